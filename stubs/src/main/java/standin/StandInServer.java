// Stand-in for a Bukkit server: runs the jars in ./plugins; typed lines are player actions or console commands.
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

public class StandInServer implements Server, PluginManager {
    public PrintStream out = System.out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final ConsoleCommandSender console = sender(ConsoleCommandSender.class, "CONSOLE", null);

    public StandInServer() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.type(line.trim());
        }
        server.stop();
        System.exit(0); // bStats keeps a thread running
    }

    // Enables the main class that the class loader's plugin.yml names.
    public void load(ClassLoader loader) throws Exception {
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        JavaPlugin plugin = loader.loadClass(main).asSubclass(JavaPlugin.class).newInstance();
        plugins.add(plugin);
        plugin.setEnabled(true);
    }

    public void stop() {
        plugins.forEach(plugin -> plugin.setEnabled(false));
    }

    public void type(String line) {
        String[] w = line.split(" +");
        Player p = w.length > 1 ? players.get(w[0]) : null;
        String[] sign = Arrays.copyOf((line.replaceFirst("^\\S+ +sign ?", "") + "|||").split("\\|", -1), 4);
        Event event = null;
        Block block = null; // the stand-in has no world: a sign stands nowhere
        switch (p == null ? "" : w[1]) {
            case "book": event = new PlayerEditBookEvent(); break;
            case "fish": event = new PlayerFishEvent(); break;
            case "bed": event = new PlayerBedEnterEvent(); break;
            case "drop": event = new PlayerDropItemEvent(); break;
            case "fill": event = new PlayerBucketFillEvent(); break;
            case "empty": event = new PlayerBucketEmptyEvent(); break;
            case "sign": event = new SignChangeEvent(sign); break;
            case "break": event = new BlockBreakEvent(); block = block(w); break;
            case "place": event = new BlockPlaceEvent(); block = block(w); break;
        }
        if (event != null) {
            callEvent(event.at(p, block));
            out.println("cancelled: " + event.isCancelled() + (w[1].equals("sign") ? ", sign: " + String.join("|", sign) : ""));
        } else if (w[0].equals("join") && w.length > 1) {
            players.put(w[1], sender(Player.class, w[1], Arrays.asList(w).subList(2, w.length)));
            callEvent(new PlayerJoinEvent().at(players.get(w[1]), null));
        } else if (p != null && w[1].startsWith("/")) {
            dispatchCommand(p, line.substring(line.indexOf('/') + 1));
        } else if (!line.isEmpty()) {
            dispatchCommand(console, line);
        }
    }

    private static Block block(String[] w) {
        Location at = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
        return () -> at;
    }

    // A player, or the console if permissions is null; prints what it gets.
    private <T> T sender(Class<T> type, String name, List<String> permissions) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getName": return name;
                case "hasPermission": return permissions == null || permissions.contains(args[0]);
                case "sendMessage": out.println((permissions == null ? "" : "[" + name + "] ") + args[0]); return null;
                default: out.println(name + " " + method.getName() + " " + Arrays.toString(args)); return null;
            }
        }));
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public PluginManager getPluginManager() { return this; }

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

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] w = commandLine.split(" +");
        for (JavaPlugin plugin : plugins) {
            // Matches the exact command name only, whereas Bukkit also resolves aliases from
            // plugin.yml and checks the command's declared permission before calling onCommand.
            Map<String, Object> command = plugin.getDescription().getCommands().get(w[0]);
            if (command != null) {
                if (!plugin.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length))) {
                    // Sends the usage text as written, whereas Bukkit replaces <command> with the
                    // label and sends nothing when the usage is empty.
                    sender.sendMessage((String) command.get("usage"));
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    /**
     * Ignores the plugin argument, whereas Bukkit's registerEvents throws when that plugin is not
     * enabled.
     */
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
}
