/*
 * Appends one line to plugins/EagleEye/destroy.log when a player breaks a block, unless the event
 * is cancelled or the block is air. The single handler first gathers the time stamp, coordinates
 * and world, then checks the event. It then opens the file in append mode, writes the line and
 * closes it.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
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

public class DetruitBloc_Event implements Listener{

	public DetruitBloc_Event(EagleEye plugin){}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void DetruitBloc(BlockBreakEvent event){
		//Définition des variables
		Player joueur = event.getPlayer();
		Block bloc = event.getBlock();
		Calendar calendar = Calendar.getInstance();
		World world = joueur.getWorld();
		// The coordinates come from the player's position, not the broken block's, so they mark
		// where the player stood; getBlockX/Y/Z floor them, so X -3.4 gives -4.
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
		
		// Only uncancelled breaks of non-air blocks are logged; the empty branch does nothing.
		if(event.isCancelled() || bloc.getType() == Material.AIR)
		{
			
		}
		else
		{
			try {
				PrintWriter p = new PrintWriter(new FileOutputStream("plugins/EagleEye/destroy.log", true));
				p.println(date+joueur+"has destroyed"+bloc+"on"+X+Y+Z+monde);
				p.close();
			} catch (FileNotFoundException e) 
			{
				// Raised when the log file can't be opened; the player is told and this break goes
				// unlogged.
				joueur.sendMessage("[EagleEye]Critical Error !");
			}
		}
	}
	
}
