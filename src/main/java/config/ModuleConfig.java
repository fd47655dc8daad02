package config;

/**
 * What a module registers about itself.
 */
public interface ModuleConfig {
    String getName();

    int getVersion();
}
