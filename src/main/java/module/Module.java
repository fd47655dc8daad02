package module;

import java.util.concurrent.ConcurrentHashMap;

import config.ModuleConfig;
import logging.LogManager;

/**
 * A named part of the app. Configs are registered by name; modules are kept by name once got.
 */
public class Module {
    private static final ConcurrentHashMap<String, ModuleConfig> CONFIGS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Module> MODULES = new ConcurrentHashMap<>();
    private String name;

    /**
     * A later register under the same name replaces the earlier config.
     */
    public static void register(String name, ModuleConfig config) {
        CONFIGS.put(name, config);
    }

    /** The module kept under name; with create, one is made and kept when there is none. */
    public static Module get(String name, boolean create) {
        // Without create, an unknown name gives null.
        Module module = MODULES.get(name);
        if (module == null && create) {
            ModuleConfig config = CONFIGS.get(name);
            module = new Module();
            // Named by the config only if it was registered first; a later config does not rename
            // a kept module.
            module.name = config != null ? config.getName() : name;
            // Two threads may both build one; putIfAbsent keeps the first, so all callers share
            // it.
            Module kept = MODULES.putIfAbsent(name, module);
            if (kept != null) module = kept;
        }
        return module;
    }

    public String getName() {
        return name;
    }

    /** Reports a caught failure inside the module to the app log. */
    public void reportException(Throwable e) {
        LogManager.report(e);
    }
}
