/*
 * Logs each right click a player makes while holding an item. Every such click appends one line to
 * plugins/EagleEye/use.log holding date(), the player name, the item type, the player's block
 * coordinates and the world name. The file is opened, written and closed once per click, and
 * failures are reported to the player by chat.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Utilise_Events implements Listener {

	public Utilise_Events(EagleEye eagleEye) {

	}

	/** The stamp, taken when the event fires. */
	String date() {
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int mn = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		int j = calendar.get(Calendar.DAY_OF_MONTH);
		int mois = calendar.get(Calendar.MONTH) + 1;

		return "[" + mois + "/" + j + " | " + h + ":" + mn + "'" + s + "]";
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void UtiliseItem(PlayerInteractEvent event) {
		Player joueur = event.getPlayer();
		// The held item is read from the player's inventory at the moment of the click, not taken
		// from the event.
		ItemStack item = joueur.getInventory().getItemInHand();
		World world = joueur.getWorld();
		Location l = joueur.getLocation();
		// These are the player's own position floored to block numbers, so x = -0.5 gives -1, and
		// a click on a distant block still records where the player stands.
		String X = " X: " + Integer.toString(l.getBlockX());
		String Y = " Y: " + Integer.toString(l.getBlockY());
		String Z = " Z: " + Integer.toString(l.getBlockZ());
		String monde = "(" + world.getName() + ")";

		// Only RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK pass this check; left clicks and physical
		// actions, such as stepping on a pressure plate, write nothing.
		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (item.getType() != Material.AIR) {
				try {
					FileWriter p = new FileWriter("plugins/EagleEye/use.log", true);
					p.write(date() + joueur.getName() + "has used" + item.getType() + "on" + X + Y + Z + monde + "\n");
					p.close();
				} catch (FileNotFoundException e) {
					joueur.sendMessage("[EagleEye]Critical Error !");
				} catch (IOException e) {
					joueur.sendMessage("[EagleEye]Critical Error !?");
				}
			}
		}

	}
}
