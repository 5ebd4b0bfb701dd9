/*
 * Writes one log line for each block a player places or breaks. Placements are appended to
 * place.log and breaks to destroy.log under plugins/EagleEye. Each line holds date(), the player
 * name, the block type, the player's own block coordinates and the world name. Each handler opens
 * the file, writes one line and closes it, so no writer is kept between events, and a file error
 * is sent to the acting player as a chat message.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class Blocs_Events implements Listener {

	public Blocs_Events(EagleEye eagleEye) {

	}

	/** The stamp, taken when the event fires. */
	String date() {
		// All five fields are read from one Calendar instance, so they describe the same instant
		// in the default time zone.
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int mn = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		int j = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
		int mois = calendar.get(Calendar.MONTH) + 1;

		// Fields are not zero-padded, so 9:05:07 on March 14 gives [3/14 | 9:5'7].
		return "[" + mois + "/" + j + " | " + h + ":" + mn + "'" + s + "]";
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void PlaceBloc(BlockPlaceEvent event) {
		Player joueur = event.getPlayer();
		Block bloc = event.getBlock();
		World world = joueur.getWorld();
		// The coordinates come from where the player stands, not from the placed block.
		Location l = joueur.getLocation();
		String X = "  X: " + Integer.toString(l.getBlockX());
		String Y = "  Y: " + Integer.toString(l.getBlockY());
		String Z = "  Z: " + Integer.toString(l.getBlockZ());
		String monde = "(" + world.getName() + ")";

		if (bloc.getType() != Material.AIR) {
			try {
				// The second argument true opens the file in append mode; a missing file is
				// created, but its folder must exist, which EagleEye.Create ensures at enable.
				FileWriter p = new FileWriter("plugins/EagleEye/place.log", true);
				p.write(date() + joueur.getName() + "has placed" + bloc.getType() + "on" + X + Y + Z + monde + "\n");
				p.close();
			} catch (FileNotFoundException e) {
				joueur.sendMessage("[EagleEye]ERROR - ERREUR");
			} catch (IOException e) {
				joueur.sendMessage("[EagelEye]Critical Error !?");
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void DetruitBloc(BlockBreakEvent event) {
		Player joueur = event.getPlayer();
		Block bloc = event.getBlock();
		World world = joueur.getWorld();
		Location l = joueur.getLocation();
		String X = " X: " + l.getBlockX();
		String Y = " Y: " + Integer.toString(l.getBlockY());
		String Z = " Z: " + Integer.toString(l.getBlockZ());
		String monde = "(" + world.getName() + ")";

		// A break already cancelled by an earlier listener is not logged, and neither is a block
		// of type AIR.
		if (event.isCancelled() || bloc.getType() == Material.AIR)
			return;

		try {
			FileWriter p = new FileWriter("plugins/EagleEye/destroy.log", true);
			p.write(date() + joueur.getName() + "has destroyed" + bloc.getType() + "on" + X + Y + Z + monde + "\n");
			p.close();
		} catch (FileNotFoundException e) {
			joueur.sendMessage("[EagleEye]Critical Error !");
		} catch (IOException e) {
			joueur.sendMessage("[EagelEye]Critical Error !?");
		}

	}

}
