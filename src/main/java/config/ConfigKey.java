/*
 * Wraps the name of one configuration entry in an immutable object.
 */
package config;

/**
 * Name of a configuration entry.
 */
public class ConfigKey {
    public final String key;

    public ConfigKey(String key) {
        this.key = key;
    }
}
