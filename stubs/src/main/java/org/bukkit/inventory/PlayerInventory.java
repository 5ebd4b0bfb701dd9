// Stand-in for the Bukkit API: a player's inventory, of which only the hand is kept.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	/** Set by the stand-in server's hold command. */
	public ItemStack itemInHand = new ItemStack(Material.AIR);

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
