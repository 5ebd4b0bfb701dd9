/*
 * Appends one line to plugins/EagleEye/use.log when a player right-clicks, either in the air or on
 * a block. The stamp, held item and position are all gathered before the action is checked. Left
 * clicks and physical interactions therefore do the same work but write nothing. The file is
 * opened in append mode for each logged click and closed after one line.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Calendar;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class UtiliseItem_Event implements Listener {
	
	public UtiliseItem_Event(EagleEye plugin){}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void UtiliseItem(PlayerInteractEvent event){
		//Définition des variables
		Player joueur = event.getPlayer();
		// The item comes from the player's inventory rather than the event, so the line shows
		// whatever stack is held when the event fires.
		ItemStack item = joueur.getInventory().getItemInHand();
		Calendar calendar = Calendar.getInstance();
		World world = joueur.getWorld();
		// This is the player's own position, floored to whole blocks, not the position of a
		// clicked block.
		Location l = joueur.getLocation();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int mn = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		int j = calendar.get(Calendar.DATE);
		int mois = calendar.get(Calendar.MONTH) + 1;
		// Same stamp layout as Connexions_Events: month from 1, hour of the day, no separators,
		// e.g. "[35|1479]" for March 5 at 14:07:09.
		String date = "["+mois+""+j+"|"+h+""+mn+""+s+"]";
		String X = "X:"+Integer.toString(l.getBlockX());
		String Y = "Y:"+Integer.toString(l.getBlockY());
		String Z = "Z:"+Integer.toString(l.getBlockZ());
		String monde = "("+world+")";
		
		// Of the Action values, only the two right-click ones pass; LEFT_CLICK_AIR,
		// LEFT_CLICK_BLOCK and PHYSICAL are skipped.
		if((event.getAction() == Action.RIGHT_CLICK_AIR) || event.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			try {
				PrintWriter p = new PrintWriter(new FileOutputStream("plugins/EagleEye/use.log", true));
				p.println(date+joueur+"has used"+item+"on"+X+Y+Z+monde);
				p.close();
			} catch (FileNotFoundException e) 
			{
				// Runs when use.log can't be opened; the click still goes unlogged.
				joueur.sendMessage("[EagleEye]Critical Error !");
			}
		}
	}
}
