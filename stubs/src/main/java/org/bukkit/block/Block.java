// Stand-in for the Bukkit API: a block, read as its type.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
