// Stand-in for the Bukkit API: a handful of block and item types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, WOOD, TORCH, DIAMOND_PICKAXE, FLINT_AND_STEEL
}
