package app.config;

import android.net.Uri;

import app.pay.ApiConfig;
import app.storage.AppStorage;
import app.storage.StorageKeys;

/**
 * 应用配置类
 */

public final class AppConfig {

    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 应用包名
     */
    public static final String APPLICATION_ID = "cn.seltenix.nft";

    /**
     * 构建类型：debug、release
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 内部版本号
     */
    public static final int VERSION_CODE = 1020;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0.20";

    /**
     * When false, crash reporting is off for this build; flipping it changes behaviour only where
     * other code reads this flag.
     */
    public static final boolean ENABLE_CRASH_REPORT = false;

    /**
     * Analytics collection is gated by this constant, which is false here.
     */
    public static final boolean ENABLE_ANALYTICS = false;

    /**
     * Version of the page-cache database.
     */
    private static final int DB_VERSION = 1;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isLogEnabled() {
        return DEBUG;
    }

    /**
     * Error details are shown to testers in builds that are neither debug nor release.
     */
    public static boolean isShowErrorDetail() {
        return !DEBUG && !"release".equals(BUILD_TYPE);
    }

    public static int getDbVersion() {
        return DB_VERSION;
    }

    public static boolean isCacheEnabled() {
        return true;
    }

    public static int buildVersionCode() {
        return VERSION_CODE;
    }

    /**
     * Points a link under one environment's base url at the chosen environment's; other links stay
     * as they are.
     */
    public static String getRealUrl(String url) {
        if (url == null) {
            return null;
        }
        for (int env = 0; env <= 3; env++) {
            String base = ApiConfig.baseUrl(env);
            if (url.startsWith(base)) {
                return ApiConfig.baseUrl() + url.substring(base.length());
            }
        }
        return url;
    }

    /**
     * The app's own hosts: the servers of the environments.
     */
    public static final class Hosts {

        private Hosts() {
        }

        public static boolean isOwnHost(String url) {
            String host = url == null ? null : Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            for (int env = 0; env <= 3; env++) {
                if (host.equalsIgnoreCase(Uri.parse(ApiConfig.baseUrl(env)).getHost())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Gates web pages: the JS bridge answers only pages of the app's own hosts, and own pages get the
     * login ticket. Also keeps the chosen environment.
     */
    public static final class AuthGate {

        private AuthGate() {
        }

        public static boolean isAllowed(String url) {
            return Hosts.isOwnHost(url);
        }

        public static boolean isAuthRequired(String url) {
            return url != null && url.startsWith("http") && Hosts.isOwnHost(url);
        }

        /**
         * The environment index, 0 to 3; 0 when none was chosen.
         */
        public static int getAppEnviron() {
            return AppStorage.INSTANCE.getInt(StorageKeys.AppKeys.ENVIRONMENT_KEY, 0);
        }

        public static void setAppEnviron(int env) {
            AppStorage.INSTANCE.put(StorageKeys.AppKeys.ENVIRONMENT_KEY, env);
        }
    }
}
