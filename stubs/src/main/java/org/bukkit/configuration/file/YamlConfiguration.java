// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfigurationOptions options() { return options; }

    // A file that does not exist yet has no keys.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            Map<String, Object> values = new Yaml().load(in);
            config.values.putAll(values == null ? config.values : values);
        } catch (FileNotFoundException e) {
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
