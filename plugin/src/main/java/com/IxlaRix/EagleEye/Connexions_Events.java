/*
 * Appends join, quit and kick records to the single file plugins/EagleEye/connexions.log, so the
 * three handlers share that file and their lines follow event order. Each record starts with this
 * class's compact date() stamp, then the player name and the bracketed socket address. Only joins
 * also record the world name. Every handler opens, writes and closes the file itself, and it
 * reports an open or write failure to the player by chat.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Calendar;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Connexions_Events implements Listener {

	/**
	 * The stamp, taken when the event fires. It has no separators inside its two groups: with mois 3,
	 * j 14, h 9, mn 5 and s 7 it reads "[314|957]".
	 */
	String date() {
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int mn = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		int j = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH starts at 0, which is why 1 is added here.
		int mois = calendar.get(Calendar.MONTH) + 1;

		return "[" + mois + j + "|" + h + mn + s + "]";
	}

	public Connexions_Events(EagleEye eagleEye) {
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void Connecte(PlayerJoinEvent event) {
		Player joueur = event.getPlayer();
		World monde = joueur.getWorld();
		// getAddress gives the client's socket address, and its toString form holds both the
		// address and the port, so the port is logged along with the IP.
		InetSocketAddress IPAdresse = joueur.getAddress();
		String IP = "[" + IPAdresse.toString() + "]";

		try {
			FileWriter p = new FileWriter("plugins/EagleEye/connexions.log", true);
			p.write(date() + joueur.getName() + IP + "connect in" + monde.getName() + "\n");
			p.close();
		} catch (FileNotFoundException e) {
			joueur.sendMessage("[EagleEye]Critical Error !");
		} catch (IOException e) {
			joueur.sendMessage("[EagelEye]Critical Error !?");
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void Déconnecte(PlayerQuitEvent event) {
		Player joueur = event.getPlayer();
		InetSocketAddress IPAdresse = joueur.getAddress();
		String IP = "[" + IPAdresse.toString() + "]";

		try {
			// Quit records go to the same file as joins but leave out the world, so a session
			// shows as a join line followed later by a disconnect line.
			FileWriter p = new FileWriter("plugins/EagleEye/connexions.log", true);
			p.write(date() + joueur.getName() + IP + "disconnect\n");
			p.close();
		} catch (FileNotFoundException e) {
			joueur.sendMessage("[EagleEye]Critical Error !");
		} catch (IOException e) {
			joueur.sendMessage("[EagelEye]Critical Error !?");
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void Kick(PlayerKickEvent event) {
		Player joueur = event.getPlayer();
		InetSocketAddress IPAdresse = joueur.getAddress();
		String IP = "[" + IPAdresse.toString() + "]";

		try {
			FileWriter p = new FileWriter("plugins/EagleEye/connexions.log", true);
			p.write(date() + joueur.getName() + IP + "was kicked from the server\n");
			p.close();
		} catch (FileNotFoundException e) {
			joueur.sendMessage("[EagleEye]Critical Error !");
		} catch (IOException e) {
			joueur.sendMessage("[EagelEye]Critical Error !?");
		}
	}
}
