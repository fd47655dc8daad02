/*
 * Android helpers for sharing code: one tells whether the caller runs on the main thread, the
 * other whether a package is installed, by asking the PackageManager for its info.
 */
package share2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.util2.AppContext;

public class ShareUtils {
	
	public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
	
	public static boolean isPackageInstalled(String packageName) {
        // Null or empty names, and names the PackageManager cannot find, give false; the lookup
        // exception is printed, not rethrown.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
