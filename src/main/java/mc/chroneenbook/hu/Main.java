/*
 * A Bukkit plugin that, when switched on by boolean keys in its config, cancels player actions
 * such as book editing, fishing, sleeping, bucket use, item drops and block breaking or placing,
 * and punishes signs with overlong lines through a configurable console command. Every handler
 * reads the live config on each event, so a reload changes behaviour without registering anything
 * again. The chroneenbook command offers info, reload and four game-mode switches, each behind its
 * own permission. On join it can unset a wildcard permission through an lp console command and
 * send an update notice. Messages come from config strings with & turned into § colour codes.
 */
package mc.chroneenbook.hu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener{
    
  	/**
  	 * Both fields are filled while the instance is built, before onEnable runs; file supplies the
  	 * version used for the %version% and %ver% placeholders.
  	 */
  	PluginDescriptionFile file = getDescription();
    ConsoleCommandSender console = getServer().getConsoleSender();
        
    @Override
    public void onEnable() {
        Bukkit.getServer().getLogger().info("ChroneenBook sikeresen elindult!"); 
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lBook §8]----------+--");
        console.sendMessage("§cFile: §eChroneenBook");
        console.sendMessage("§cVersion: §e9.5");
        console.sendMessage("§cAuthor: §eExampleAuthor");
        console.sendMessage("§cMain: §emc.chroneenbook.hu.Main");
        console.sendMessage("§cDiscord: §ediscord.example"); 
        console.sendMessage("§8--+----------[ §6§lChroneen§4§lBook §8]----------+--");
        // Without this registration none of the handlers below would fire.
        getServer().getPluginManager().registerEvents(this, this);
        // copyDefaults merges the bundled defaults into the loaded config and saveConfig writes
        // them out, so keys missing from the file get their default values on disk.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
        // A missing metrics key counts as true, so MetricsLite is created unless the key is set to
        // false.
        if(getConfig().getBoolean("metrics", true)){
            new MetricsLite(this, 13212);
        }
    }
    
    @EventHandler
    public void onSign(SignChangeEvent e){
    	// A missing Sign key reads as false, which leaves the check off.
    	if (getConfig().getBoolean("Sign")){
    		// The first of the four lines longer than 16 characters, from a player without
    		// chroneenbook.exempt, triggers the penalty and returns, so a sign with two long lines
    		// runs the command only once; exempt players just finish the loop with the sign
    		// unchanged.
    		for (int i=0; i<4; i++) {
                if (e.getLine(i).length() > 16) {
    	        	Player p = e.getPlayer();
    	        	if (!p.hasPermission("chroneenbook.exempt")) {
    	        		String pName = p.getName();
    	        		ConsoleCommandSender console = getServer().getConsoleSender();
    	        		e.setLine(0, "  ");
    	        		// Colour codes are translated before %ember% becomes the player name, then
    	        		// the result runs as the console; a value of kick %ember% for player Steve
    	        		// runs kick Steve.
    	        		Bukkit.getServer().dispatchCommand(console, ChatColor.translateAlternateColorCodes('&', getConfig().getString("Parancs-futtatás")).replace("%ember%", pName));
    	        		// The notice goes only to senders holding chroneenbook.notfiy.
    	        		Bukkit.getServer().broadcast(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Hiba-üzenet").replace("%ember%", pName)), "chroneenbook.notfiy");
    	        		return;
    	        	}
    	        }
    		}
    		return;
    	}
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {    
	    if (cmd.getName().equalsIgnoreCase("chroneenbook")  || cmd.getName().equalsIgnoreCase("chroneenbook")){	
	    	// Returning false with no arguments makes Bukkit also show the command's usage from
	    	// plugin.yml.
	    	if (args.length == 0){
	    		sender.sendMessage(getConfig().getString("Használat").replace('&', '§'));
				return false;
	    	} else if (!(sender instanceof Player)) {
	    		sender.sendMessage(getConfig().getString("Játékosnak-kell-lenni").replace('&', '§'));
	    		return true;
	    	} 
			Player p = (Player)sender;
	        // Each branch needs exactly one argument, matched case-insensitively; two or more
	        // arguments, or an unknown word, fall through to the Szintaxis message.
	        if(args.length == 1 && args[0].equalsIgnoreCase("info")){
	            if (sender.hasPermission("chroneenbook.info")) { 
			        if (args.length>0) {
			        	p.sendMessage(getConfig().getString("Információk").replace('&', '§'));
		        	}
	            } else {
            		sender.sendMessage(getConfig().getString("Nincs-hozzáférésed").replace('&', '§'));
	            }
	        } else if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
            	if (sender.hasPermission("chroneenbook.reload")) {
            		if (args.length>0) {
            			reloadConfig();
            			// Any literal version text is first turned into %version%, then both
            			// %version% and %ver% become the version, so &aReloaded %ver% with version
            			// 9.5 becomes §aReloaded 9.5.
            			p.sendMessage(getConfig().getString("Reload").replace('&', '§').
            					replace(file.getVersion(), "%version%").replace(file.getVersion(), "%ver%").
            					replace("%version%", file.getVersion()).replace("%ver%", file.getVersion()));
            		}
	            } else {
            		sender.sendMessage(getConfig().getString("Nincs-hozzáférésed").replace('&', '§'));
	            }
            } else if(args.length == 1 && args[0].equalsIgnoreCase("creative")){
            	if (sender.hasPermission("chroneenbook.creative")) {
            		if (args.length>0) {
            			// Reloading before reading the message picks up edits made to the config
            			// file since the last load; both mode placeholders take the same fixed
            			// mode name.
            			reloadConfig();
            			p.sendMessage(getConfig().getString("Creative").replace('&', '§').replace("%gamemode%", "kreatív").replace("%gm%", "kreatív"));
            			p.setGameMode(GameMode.CREATIVE);
            		}
	            } else {
            		sender.sendMessage(getConfig().getString("Nincs-hozzáférésed").replace('&', '§'));
	            }
            } else if(args.length == 1 && args[0].equalsIgnoreCase("survival")){
            	if (sender.hasPermission("chroneenbook.survival")) {
			        if (args.length>0) {
			        	reloadConfig();
			        	p.sendMessage(getConfig().getString("Survival").replace('&', '§').replace("%gamemode%", "túlélő").replace("%gm%", "túlélő"));
			        	p.setGameMode(GameMode.SURVIVAL);
		        	}
	            } else {
            		sender.sendMessage(getConfig().getString("Nincs-hozzáférésed").replace('&', '§'));
	            }
            } else if(args.length == 1 && args[0].equalsIgnoreCase("adventure")){
            	if (sender.hasPermission("chroneenbook.adventure")) {
			        if (args.length>0) {
			        	reloadConfig();
			        	p.sendMessage(getConfig().getString("Adventure").replace('&', '§').replace("%gamemode%", "kaland").replace("%gm%", "kaland"));
			        	p.setGameMode(GameMode.ADVENTURE);
		        	}
	            } else {
            		sender.sendMessage(getConfig().getString("Nincs-hozzáférésed").replace('&', '§'));
	            }
            } else if(args.length == 1 && args[0].equalsIgnoreCase("spectator")){
            	if (sender.hasPermission("chroneenbook.spectator")) {
			        if (args.length>0) {
			        	reloadConfig();
			        	p.sendMessage(getConfig().getString("Spectator").replace('&', '§').replace("%gamemode%", "néző").replace("%gm%", "néző"));
			        	p.setGameMode(GameMode.SPECTATOR);
		        	}
	            } else {
            		sender.sendMessage(getConfig().getString("Nincs-hozzáférésed").replace('&', '§'));
	            }
            } else {
            	sender.sendMessage(getConfig().getString("Szintaxis").replace('&', '§'));
            }
	        return true;
	    } 
	    // Commands with other names are still reported as handled.
	    return true;
	}

    
    @Override
    public void onDisable() {
		// Prints the same banner on shutdown as on startup.
		Bukkit.getServer().getLogger().info("ChroneenBook sikeresen leállt!"); 
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lBook §8]----------+--");
        console.sendMessage("§cFile: §eChroneenBook");
        console.sendMessage("§cVersion: §e9.5");
        console.sendMessage("§cAuthor: §eExampleAuthor");
        console.sendMessage("§cMain: §emc.chroneenbook.hu.Main");
        console.sendMessage("§cDiscord: §ediscord.example"); 
        console.sendMessage("§8--+----------[ §6§lChroneen§4§lBook §8]----------+--");
    }
    
    @EventHandler
    public void onEditBook(PlayerEditBookEvent e){
    	// When Book is true every book edit is cancelled and the player told why; with the key
    	// false or missing the edit goes through.
    	if (getConfig().getBoolean("Book")){
    	e.setCancelled(true);
    	e.getPlayer().sendMessage(getConfig().getString("Nem-használható-book").replace('&', '§'));
    	return;
    	}
    }
    
    @EventHandler
    public void onFish(PlayerFishEvent e){
    	// Same pattern as book editing, gated by the Fish key.
    	if (getConfig().getBoolean("Fish")){
    	e.setCancelled(true);
    	e.getPlayer().sendMessage(getConfig().getString("Nem-használható-fish").replace('&', '§'));
    	return;
    	}
    }
    @EventHandler
    public void onBed(PlayerBedEnterEvent e){
    	// Same pattern, gated by the Bed key.
    	if (getConfig().getBoolean("Bed")){
    	e.setCancelled(true);
    	e.getPlayer().sendMessage(getConfig().getString("Nem-használható-bed").replace('&', '§'));
    	return;
    	}
    }
    
    @EventHandler
    public void onBucketFill(PlayerBucketFillEvent e){
    	Player p = e.getPlayer();
    	// Only players holding chroneenbook.antibuild are blocked, and only while Bucket is true;
    	// everyone else fills buckets freely.
    	if (p.hasPermission("chroneenbook.antibuild"))
    	if (getConfig().getBoolean("Bucket")){
    		e.setCancelled(true);
    		e.getPlayer().sendMessage(getConfig().getString("Nem-használható-bucket").replace('&', '§'));
    		return;
    	}
    }
    @EventHandler
    public void onBucketEmpty(PlayerBucketEmptyEvent e){
    	Player p = e.getPlayer();
    	// Same permission and Bucket gate as filling.
    	if (p.hasPermission("chroneenbook.antibuild"))
    	if (getConfig().getBoolean("Bucket")){
    		e.setCancelled(true);
    		e.getPlayer().sendMessage(getConfig().getString("Nem-használható-bucket").replace('&', '§'));
    		return;
    	}
    }
    
    @EventHandler
    public void onDrop(PlayerDropItemEvent e){
    	// Same pattern, gated by the Drop key.
    	if (getConfig().getBoolean("Drop")){
    	e.setCancelled(true);
    	e.getPlayer().sendMessage(getConfig().getString("Nem-használható-drop").replace('&', '§'));
    	return;
    	}
    }
    
    @EventHandler
	public void onBreak(BlockBreakEvent e) {
    	Player p = e.getPlayer();
        // As with buckets, the cancel applies only to holders of chroneenbook.antibuild while
        // Break is true.
        if (p.hasPermission("chroneenbook.antibuild"))
        if (getConfig().getBoolean("Break")){
    	Location loc = e.getBlock().getLocation();
		e.setCancelled(true);
		e.getPlayer().sendMessage(getConfig().getString("Nem-használható-break").replace('&', '§'));
		// Location.add changes loc itself, so the sound on the next line plays at the shifted
		// point too; a block at 10, 64, -3 gives flames and sound at 10.5, 65, -2.5.
		e.getPlayer().playEffect(loc.add(0.5, 1, 0.5), Effect.MOBSPAWNER_FLAMES, 1);
		e.getPlayer().playSound(loc, Sound.CHEST_OPEN, 1, 1);
		return;
		}
	}
    
    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
    	Player p = e.getPlayer();
        if (p.hasPermission("chroneenbook.antibuild"))
        if (getConfig().getBoolean("Place")){
        Location loc = e.getBlock().getLocation();
        e.setCancelled(true);
        e.getPlayer().sendMessage(getConfig().getString("Nem-használható-place").replace('&', '§'));
        // Same in-place shift of loc as in onBreak.
        e.getPlayer().playEffect(loc.add(0.5, 1, 0.5), Effect.MOBSPAWNER_FLAMES, 1);
        e.getPlayer().playSound(loc, Sound.CHEST_OPEN, 1, 1);
        return;
        }
    }
	
	@EventHandler
    public void onAntiStar(final PlayerJoinEvent e){
		if (getConfig().getBoolean("AntiStar")){
			Player p = e.getPlayer();
    		// While AntiStar is true, this runs at every join as the console and unsets the *
    		// permission node from the joining player.
    		String antistar = "lp user "+p.getName()+" permission unset *";
    		ConsoleCommandSender konzol = Bukkit.getServer().getConsoleSender();
    		getServer().dispatchCommand(konzol, antistar);
    		return;
   		}
    }
    
	@EventHandler
    public void onUpdateNotice(PlayerJoinEvent e){
    	// Sent on every join while Frissítés is true, with the same version placeholder handling
    	// as the reload reply.
    	if (getConfig().getBoolean("Frissítés")){
    		Player p = e.getPlayer();
    		p.sendMessage(getConfig().getString("Frissítés-üzenet").replace('&', '§')
    				.replace('&', '§').
					replace(file.getVersion(), "%version%").replace(file.getVersion(), "%ver%").
					replace("%version%", file.getVersion()).replace("%ver%", file.getVersion()));
    		return;
    	}
    }
	
}
