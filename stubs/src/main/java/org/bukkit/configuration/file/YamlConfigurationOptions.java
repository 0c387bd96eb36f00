// Bukkit API stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    public YamlConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    /**
     * The header text is dropped, whereas Bukkit keeps it and writes it above the saved YAML.
     */
    public YamlConfigurationOptions header(String value) { return this; }
}
