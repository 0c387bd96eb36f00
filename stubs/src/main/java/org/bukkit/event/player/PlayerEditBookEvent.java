// Bukkit API stand-in.
package org.bukkit.event.player;

public class PlayerEditBookEvent extends org.bukkit.event.Event {
}
