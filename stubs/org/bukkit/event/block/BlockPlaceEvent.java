// Stand-in for the Bukkit server API (the host).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Holds placed block, block placed against, player and a settable cancel flag.
 */
public class BlockPlaceEvent extends Event {

    private final Block block, blockAgainst;
    private final Player player;
    private boolean cancelled;

    public BlockPlaceEvent(Block block, Block blockAgainst, Player player) {
        this.block = block;
        this.blockAgainst = blockAgainst;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public Block getBlockAgainst() {
        return blockAgainst;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
