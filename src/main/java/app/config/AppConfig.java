package app.config;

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
}
