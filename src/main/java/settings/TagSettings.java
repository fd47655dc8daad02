package settings;

/**
 * Settings a log tag is registered with.
 */
public class TagSettings {
    /**
     * One shared instance for tags with no settings of their own.
     */
    public static final TagSettings DEFAULT = new TagSettings();
}
