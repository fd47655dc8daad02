package registry;

import java.util.concurrent.ConcurrentHashMap;

import settings.TagSettings;

/**
 * The log tags in use and their settings; a tagged instance writes only once its tag is here.
 */
public class TagRegistry {
    private static final TagRegistry INSTANCE = new TagRegistry();
    private final ConcurrentHashMap<String, TagSettings> tags = new ConcurrentHashMap<>();

    public static TagRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A tag registered again keeps only its new settings.
     */
    public void register(String tag, TagSettings settings) {
        tags.put(tag, settings);
    }

    /**
     * Only presence counts, not the settings.
     */
    public boolean isRegistered(String tag) {
        return tags.containsKey(tag);
    }
}
