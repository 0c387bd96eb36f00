// Bukkit API stand-in.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;

public interface Server {
    ConsoleCommandSender getConsoleSender();
    PluginManager getPluginManager();
    boolean dispatchCommand(CommandSender sender, String commandLine);
    int broadcast(String message, String permission);
    Logger getLogger();
}
