/*
 * Appends one line to plugins/EagleEye/connexions.log each time a player joins, quits or is
 * kicked. Each of the three handlers builds the line from date(), the player's string form and
 * their bracketed socket address, then opens the file, writes the line and closes it at once, so
 * no file stays open between events. The constructor ignores the plugin it receives, and the class
 * keeps no state. If the file can't be opened, that player gets an error message instead and the
 * event goes unlogged.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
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

public class Connecte_Event implements Listener {
	
	/**
	 * The stamp, taken when the event fires. Same layout as Connexions_Events: month from 1, hour of
	 * the day, no separators, e.g. "[35|1479]" for March 5 at 14:07:09.
	 */
	String date() {
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int mn = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		int j = calendar.get(Calendar.DATE);
		int mois = calendar.get(Calendar.MONTH) + 1;
		return "["+mois+""+j+"|"+h+""+mn+""+s+"]";
	}
	
	public Connecte_Event(EagleEye plugin){}
	@EventHandler(priority=EventPriority.NORMAL)
	public void Connecte(PlayerJoinEvent event){
		//Définition des variables
		Player joueur = event.getPlayer();
		World monde = joueur.getWorld();
		InetSocketAddress IPAdresse = joueur.getAddress();
		// The brackets set the address apart from the player text before it, since the parts of
		// the line are joined with no spaces.
		String IP = "["+IPAdresse.toString()+"]";
	
		try {
			// The true flag opens in append mode so earlier entries are kept; if the
			// plugins/EagleEye folder does not exist, this throws FileNotFoundException and the
			// catch below runs.
			PrintWriter p = new PrintWriter(new FileOutputStream("plugins/EagleEye/connexions.log", true));
			p.println(date()+joueur+IP+"connected in"+monde );
			p.close();
		} catch (FileNotFoundException e) 
		{	
			joueur.sendMessage("[EagleEye]Critical Error !");
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void Déconnecte(PlayerQuitEvent event){
		//Définition des variables
		Player joueur = event.getPlayer();
		InetSocketAddress IPAdresse = joueur.getAddress();
		// Quit and kick lines use the same layout as the join line but leave out the world.
		String IP = "["+IPAdresse.toString()+"]";
	
		try {
			PrintWriter p = new PrintWriter(new FileOutputStream("plugins/EagleEye/connexions.log", true));
			p.println(date()+joueur+IP+"disconnected from the server" );
			p.close();
		} catch (FileNotFoundException e) 
		{	
			joueur.sendMessage("[EagleEye]Critical Error !");
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void Kick(PlayerKickEvent event){
		//Définition des variables
		Player joueur = event.getPlayer();
		InetSocketAddress IPAdresse = joueur.getAddress();
		String IP = "["+IPAdresse.toString()+"]";
	
		try {
			PrintWriter p = new PrintWriter(new FileOutputStream("plugins/EagleEye/connexions.log", true));
			p.println(date()+joueur+IP+"kicked from the server" );
			p.close();
		} catch (FileNotFoundException e) 
		{	
			joueur.sendMessage("[EagleEye]Critical Error !");
		}
	}
	
}
