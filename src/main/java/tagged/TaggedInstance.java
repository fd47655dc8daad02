package tagged;

import logging.LogManager;
import registry.TagRegistry;

/**
 * A logger owned by one registered tag; its lines go to the app log under the tag given per call.
 */
public class TaggedInstance {
    private final String owner;

    private TaggedInstance(String owner) {
        this.owner = owner;
    }

    public static TaggedInstance forTag(String owner) {
        return new TaggedInstance(owner);
    }

    /**
     * The owner's registration is checked on every call, not at creation, so lines stop as soon as
     * the owner is unregistered. The per-call tag, not the owner, names the line.
     */
    public void log(String tag, String msg) {
        if (TagRegistry.getInstance().isRegistered(owner)) {
            LogManager.tag(tag).log(msg);
        }
    }
}
