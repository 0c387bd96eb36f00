// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfigurationOptions options() { return options; }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            Map<String, Object> values = new Yaml().load(in);
            if (values != null) {
                config.values.putAll(values);
            }
        } catch (FileNotFoundException e) {
            return config;
        } catch (IOException e) {
            // Read errors throw here, whereas Bukkit's loadConfiguration logs them and returns the
            // empty config.
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
