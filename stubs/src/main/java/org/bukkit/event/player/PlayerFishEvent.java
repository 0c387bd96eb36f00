// Bukkit API stand-in.
package org.bukkit.event.player;

public class PlayerFishEvent extends org.bukkit.event.Event {
}
