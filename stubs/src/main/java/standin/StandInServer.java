// Stand-in for a Bukkit server: loads the plug-in jars in ./plugins, reads typed lines as player
// actions or console commands, fires the plug-ins' events and prints what they answer.
package standin;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File pluginsFolder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final ConsoleCommandSender console = sender(ConsoleCommandSender.class, "CONSOLE", null);

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = new StandInServer(new File("plugins"));
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.type(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
        System.exit(0); // bStats keeps a thread running
    }

    // Loads and enables the plug-in whose plugin.yml the class loader holds.
    public void load(ClassLoader loader) throws Exception {
        plugins.add(JavaPlugin.load(this, loader, pluginsFolder));
    }

    public void stop() {
        plugins.forEach(plugin -> plugin.setEnabled(false));
    }

    public void type(String line) {
        String[] w = line.split(" +");
        Player p = w.length > 1 ? players.get(w[0]) : null;
        String[] sign = Arrays.copyOf((line.replaceFirst("^\\S+ +sign ?", "") + "|||").split("\\|", -1), 4);
        Event event = null;
        switch (p == null ? "" : w[1]) {
            case "book": event = new PlayerEditBookEvent(p); break;
            case "fish": event = new PlayerFishEvent(p); break;
            case "bed": event = new PlayerBedEnterEvent(p); break;
            case "drop": event = new PlayerDropItemEvent(p); break;
            case "fill": event = new PlayerBucketFillEvent(p); break;
            case "empty": event = new PlayerBucketEmptyEvent(p); break;
            case "sign": event = new SignChangeEvent(null, p, sign); break; // the stand-in has no world, so no block
            case "break": event = new BlockBreakEvent(block(w), p); break;
            case "place": event = new BlockPlaceEvent(block(w), p); break;
        }
        if (event != null) {
            callEvent(event);
            System.out.println("cancelled: " + event.isCancelled() + (w[1].equals("sign") ? ", sign: " + String.join("|", sign) : ""));
        } else if (w[0].equals("join") && w.length > 1) {
            Player player = sender(Player.class, w[1], Arrays.asList(w).subList(2, w.length));
            players.put(w[1], player);
            callEvent(new PlayerJoinEvent(player));
        } else if (p != null && w[1].startsWith("/")) {
            dispatchCommand(p, line.substring(line.indexOf('/') + 1));
        } else if (!line.isEmpty()) {
            dispatchCommand(console, line);
        }
    }

    private static Block block(String[] w) {
        double x = Double.parseDouble(w[2]), y = Double.parseDouble(w[3]), z = Double.parseDouble(w[4]);
        return () -> new Location(x, y, z);
    }

    // A player holding the given permissions, or the console holding all; prints what it is sent or made to do.
    private <T> T sender(Class<T> type, String name, List<String> permissions) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getName": return name;
                case "hasPermission": return permissions == null || permissions.contains(args[0]);
                case "sendMessage": System.out.println((permissions == null ? "" : "[" + name + "] ") + args[0]); return null;
                default: System.out.println(name + " " + method.getName() + " " + Arrays.toString(args)); return null;
            }
        }));
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public PluginManager getPluginManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public Logger getLogger() { return Logger.getLogger("Server"); }

    public int broadcast(String message, String permission) {
        int count = 1;
        for (Player player : players.values()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    // Hands the command to the plug-in whose plugin.yml names it, with its usage when the plug-in returns false.
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] w = commandLine.split(" +");
        for (JavaPlugin plugin : plugins) {
            Map<String, Object> command = plugin.getDescription().getCommands().get(w[0].toLowerCase());
            if (command != null) {
                if (!plugin.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length))) {
                    sender.sendMessage(String.valueOf(command.get("usage")));
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        task.run();
        return null;
    }
}
