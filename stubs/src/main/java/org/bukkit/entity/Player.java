// Stand-in for the Bukkit API: a connected player, read as its name; messages go to the console.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;

public class Player {
	private final String name;
	private final InetSocketAddress address;
	private final World world;
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, InetSocketAddress address, World world, Location location) {
		this.name = name;
		this.address = address;
		this.world = world;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * The message is printed on the server console here, while Bukkit sends it to the player's
	 * game client.
	 */
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	@Override
	public String toString() {
		return name;
	}
}
