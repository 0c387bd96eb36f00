// Bukkit API stand-in: flat keys from a YAML file, each falling back to a default.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public FileConfigurationOptions options() { return options; }

    /**
     * A key loaded with a null value counts as set here, whereas Bukkit's isSet reports it as
     * unset.
     */
    public boolean isSet(String key) { return values.containsKey(key); }

    public void addDefault(String key, Object value) { defaults.put(key, value); }

    public void addDefaults(Map<String, Object> map) { defaults.putAll(map); }

    private Object get(String key) { return values.containsKey(key) ? values.get(key) : defaults.get(key); }

    public boolean getBoolean(String key) { return getBoolean(key, false); }

    public boolean getBoolean(String key, boolean def) { return get(key) instanceof Boolean ? (Boolean) get(key) : def; }

    public String getString(String key) { return get(key) == null ? null : get(key).toString(); }

    public void save(File file) throws IOException {
        Map<String, Object> all = new LinkedHashMap<>(options.copyDefaults ? defaults : new HashMap<>());
        all.putAll(values);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(dumper).dump(all, out);
        }
    }
}
