// Stand-in for the Bukkit API: a plug-in's main class, with its server, plugin.yml, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    // Set by load before the main class is created, so that its field initializers can use them.
    private static Server nextServer;
    private static PluginDescriptionFile nextDescription;
    private static File nextDataFolder;
    private final Server server = nextServer;
    private final PluginDescriptionFile description = nextDescription;
    private final File dataFolder = nextDataFolder;
    private FileConfiguration config;
    private boolean enabled;

    /** The server's part: creates the main class that the loader's plugin.yml names, and enables it. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        nextServer = server;
        nextDescription = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        nextDataFolder = new File(pluginsFolder, nextDescription.getName());
        JavaPlugin plugin = loader.loadClass(nextDescription.getMain()).asSubclass(JavaPlugin.class).newInstance();
        plugin.setEnabled(true);
        return plugin;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public boolean isEnabled() { return enabled; }

    public PluginDescriptionFile getDescription() { return description; }

    public Server getServer() { return server; }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return Logger.getLogger(description.getName()); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // The data folder's config.yml, with the plug-in jar's own as its defaults.
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        config.addDefaults(new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml")));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    // False has the server show the command's usage.
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
