// Bukkit API stand-in; any event may be cancelled.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class Event {
    private Player player;
    private Block block;
    private boolean cancelled;

    // Set by the server.
    public Event at(Player player, Block block) {
        this.player = player;
        this.block = block;
        return this;
    }

    public final Player getPlayer() { return player; }

    public final Block getBlock() { return block; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
