/*
 * Keeps the user id, role id and login token in a lazily created shared instance, and copies each
 * value into AppStorage so it outlives that instance. Setters write both the field and storage.
 * Getters fall back to storage when their field is unset. The token is stored encrypted when
 * encryption succeeds and is decrypted on read. destory clears the stored id, token and password
 * flag and drops the instance.
 */
package app.pageinfo;

import android.text.TextUtils;

import app.crypto.Crypto;
import app.storage.AppStorage;

import java.io.Serializable;

/**
 * 用户会话信息
 */
public class UserSession implements Serializable {

	/**
	 * Shared instance, created by getInstance and set back to null by destory.
	 */
	public static UserSession instance;

	private Long userId;
	private Long roleId;
	private String token;

	/**
	 * 销毁用户信息
	 */
	public static void destory() {
		AppStorage pref = AppStorage.INSTANCE;
		
		pref.remove("user_id");
		pref.remove("user_login_token");
		pref.remove("user_login_pwd_flag");
		
		
		// Dropping the instance makes the next getInstance build a fresh one, whose fields reload
		// from the storage keys cleared above.
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 获取当前实例
	 * 
	 * @return
	 */
	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				// Checked again under the lock so a thread that waited here does not replace an
				// instance another thread just created.
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	public static Long userId() {
		if (instance == null) {
			// With no instance, storage is read first, so a stored id below 1 returns null without
			// creating a session. A stored id of 42 creates the instance, which then reloads 42.
			long userId = AppStorage.INSTANCE.getLong("user_id");
			if(userId < 1) {
				return null;
			} else {
				return getInstance().getUserId();
			}
		}
		return instance.getUserId();
	}

	/**
	 * 设置token，加密后存储
	 * 
	 * @param token
	 */
	public final void setToken(String token) {

		if (TextUtils.isEmpty(token)) {
			this.token = null;

			AppStorage.INSTANCE.remove("user_login_token");

			return;
		} else {
			this.token = token;
		}

        try {
            // The field keeps the plain token, while storage gets the encrypted form. If
            // encryption throws or returns empty text, the plain token is stored instead.
            String encryToken = Crypto.encrypt(token);
            if (encryToken != null && encryToken.length() > 0) {
                token = encryToken;
            }
        } catch (Exception ex) {
        }

		AppStorage.INSTANCE.put("user_login_token", token, true);

	}

	/**
	 * 设置用户角色
	 * 
	 * @param roleId
	 */
	public final void setRoleId(Long roleId) {
		this.roleId = roleId;
		
		if(roleId == null) {
			AppStorage.INSTANCE.remove("user_role_id");
		} else {
			AppStorage.INSTANCE.put("user_role_id", roleId, true);
		}
	}

	/**
	 * 设置用户id
	 * 
	 * @param userId
	 */
	public final void setUserId(Long userId) {
		
		// 小于 -1 的 userId 取反后保存
		if (userId != null && userId < -1) {
			// For example, -5 is saved as 5, while -1 and 0 are kept as they are.
			userId = -userId;
		}
		this.userId = userId;
		
		if(userId == null) {
			AppStorage.INSTANCE.remove("user_id");
		} else {
			AppStorage.INSTANCE.put("user_id", userId, true);
		}
	}

	/**
	 * 获取角色id
	 * 
	 * @return
	 */
	public Long getRoleId() {

		// A role id below 1 counts as unset and is reloaded from storage on each call.
		if (roleId == null || roleId < 1) {
			roleId = AppStorage.INSTANCE.getLong("user_role_id");
		}

		return roleId;
	}

	/**
	 * 当前会话token
	 * 
	 * @return
	 */
	public String getToken() {

		{
			// Storage is read only while the cached token is empty. If decryption throws or yields
			// empty text, the stored string itself is cached and returned.
			if (token == null || token.length() == 0) {
				
				token = AppStorage.INSTANCE.getString("user_login_token");
	
				if (token == null || token.length() == 0) {
					return "";
				} 
				
				
				// 解密后返回
				try {
					
					String decrypted = Crypto.decrypt(token);
					if (!TextUtils.isEmpty(decrypted)) {
						token = decrypted;
					}
					
				} catch (Exception ex) {
				}
				
			}
				

			
			return token;
		}
		
	}

	public Long getUserId() {
		if (userId == null || userId < 1) {
			userId = AppStorage.INSTANCE.getLong("user_id");
		}
		// An id of -1 or 0 gives null. An id below -1, such as -7, is returned as 7, matching the
		// sign flip in setUserId.
		if (this.userId < 1) {
			if(this.userId < -1) {
				return -this.userId;
			}else{
				return null;
			}
		}
		return this.userId;
	}

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		
		// This reads through the shared instance rather than this object. Any non-empty token
		// counts as logged in.
		String loginToken =getInstance().getToken();
		if (loginToken == null || loginToken.length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 是否是学校方管理人员
	 * 
	 * @return
	 */
	public boolean isSchoolAdminRole() {
		Long role_id = getRoleId();
		if (role_id == null) {
			return false;
		}
		// Role ids 200 through 299 qualify.
		return role_id >= 200L && role_id < 300L;
	}

	private Boolean superPwdLogin;

	public boolean isSuperPwdLogin() {
		if(superPwdLogin != null) {
			return superPwdLogin;
		}
		// The flag is read from storage once and cached. A value of 2 means true.
		return superPwdLogin = (AppStorage.INSTANCE.getInt("user_login_pwd_flag") == 2);
	}

	/**
	 * 更新会话信息，通常情况下， 只设置三个属性
	 * 
	 * @param userId
	 * @param roleId
	 * @param token
	 */
	public void update(Long userId, Long roleId, String token, boolean isSuperPwd) {
		this.setUserId(userId);
		this.setRoleId(roleId);
		this.setToken(token);
	}
}
