// Stand-in for the Bukkit API: a player broke a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {
	public BlockBreakEvent(Player player, Block block, boolean cancelled) {
		super(player, block, cancelled);
	}
}
