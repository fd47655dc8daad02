/*
 * Clears user-related state at logout: it resets the device id and clears the logout keys of both
 * stores. The user session is destroyed even if a clearing step throws.
 */
package app.lifecycle;

import app.pageinfo.UserSession;
import app.storage.AppStorage;
import app.storage.H5Storage;
import app.util2.DeviceIds;

public class AppCleaner {
	
	public static void cleanup(){
		cleanupAll(false);
	}
	
	/**
	 * 清除所有和用户有关的信息.
	 */
	public static void cleanupAll(boolean isLinkedLogout){
        try {
            

            DeviceIds.setId(null);

            

            H5Storage.INSTANCE.clearLogoutCleanKeys();
            AppStorage.INSTANCE.clearLogoutCleanKeys();
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
            
        } finally {
                     UserSession.destory();
            
        }
    }
}
