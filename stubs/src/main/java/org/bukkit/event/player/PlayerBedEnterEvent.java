// Bukkit API stand-in.
package org.bukkit.event.player;

public class PlayerBedEnterEvent extends org.bukkit.event.Event {
}
