// Stand-in for the Bukkit API: an event, of a player and of a block where it has one; any event may be cancelled.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class Event {
    private final Player player;
    private final Block block;
    private boolean cancelled;

    protected Event(Player player, Block block) { this.player = player; this.block = block; }

    public final Player getPlayer() { return player; }

    public final Block getBlock() { return block; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
