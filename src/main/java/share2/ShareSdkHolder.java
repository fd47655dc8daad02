/*
 * Lazily creates a TaggedInstance under the "SHARESDK" tag and registers that tag with default
 * settings on first use.
 */
package share2;

import registry.TagRegistry;
import settings.TagSettings;
import tagged.TaggedInstance;

public class ShareSdkHolder {
	public static TaggedInstance instance;
	
	public static TaggedInstance init() {
        instance = TaggedInstance.forTag("SHARESDK");
        TagRegistry.getInstance().register("SHARESDK", TagSettings.DEFAULT);
        return instance;
    }
	
	public static TaggedInstance getInstance() {
		// init runs again on any call made while instance is still null.
		if(instance==null) {
			init();
		}
		return instance;
	}
}
