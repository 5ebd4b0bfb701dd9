// Stand-in for the Bukkit API: what the block events share, the player, the block and whether it was cancelled.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public abstract class BlockEvent extends PlayerEvent {
	private final Block block;
	private final boolean cancelled;

	protected BlockEvent(Player player, Block block, boolean cancelled) {
		super(player);
		this.block = block;
		this.cancelled = cancelled;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
