/*
 * Appends one timestamped text line per player event to log files under plugins/EagleEye. Each
 * logging method first measures its file and, above 5.5 KiB, calls clear on a named log, which
 * copies that log's lines into a timestamped file in old_logs and then truncates it. Every call
 * opens, writes, flushes and closes its file anew, and IOExceptions are caught by empty handlers.
 */
package com.IxlaRix.EagleEye;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Writer {

	/**
	 * The stamp, taken when a line is written, with the hour of the day (0-23) and the month from 1,
	 * so March prints as 3.
	 */
	String date() {
		Calendar calendar = Calendar.getInstance();
		
		int year = calendar.get(Calendar.YEAR);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int mois = calendar.get(Calendar.MONTH) + 1;
		
		// Fields are not zero-padded: 15:05:07 prints as 15:5'7.
		return "["+year+"/"+mois+"/"+day+" | "+hour+":"+minute+"'"+second+"] ";
	}
	
	/**
	 * The path is built from the action string, so each distinct action writes to its own log
	 * file.
	 */
	public void LogInteraction(Player joueur, String action, Block objet, String location) {
		
		File fichier = new File("plugins/EagleEye/"+action+".log");
		
		// Size in KiB: a 6000-byte file gives 5.859375, above 5.5, so a clear runs first; a
		// missing file has length 0 and never clears.
		double poid = fichier.length()/1024.0;
		
		if (poid > 5.5) {
			
			clear("place.log");
		}
		
		try {
			// The true flag appends, keeping earlier lines instead of overwriting them.
			BufferedWriter bw = new BufferedWriter(new FileWriter(fichier, true));
			
			bw.write(date()+joueur+"has "+action+"ed"+objet+" at "+location);
			bw.newLine();
			bw.flush();
			bw.close();
		}
		
		catch(IOException ioe) {
			
		}
	}
	
	/**
	 * Overload that also records a tool; its line always reads "has breaked", whatever action
	 * holds.
	 */
	public void LogInteraction(Player joueur, String action, Block objet, String outil, String location) {
		
		File fichier = new File("plugins/EagleEye/"+action+".log");
		
		double poid = fichier.length()/1024.0;
		
		if (poid > 5.5) {
			
			clear("destroy.log");
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(fichier, true));
			
			bw.write(date()+joueur+"has breaked"+objet+"with"+outil+" at "+location);
			bw.newLine();
			bw.flush();
			bw.close();
		}
		
		catch(IOException ioe) {
			
		}
	}
	
	/**
	 * Overload taking an ItemStack instead of a Block, written with "has used".
	 */
	public void LogInteraction(Player joueur, String action, ItemStack objet, String location) {
		
		File fichier = new File("plugins/EagleEye/"+action+".log");

		double poid = fichier.length()/1024.0;
		
		if (poid > 5.5) {
			
			clear("use.log");
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(fichier, true));
				
			bw.write(date()+joueur+"has used"+objet+" at "+location);
			bw.newLine();
			bw.flush();
			bw.close();
		}
			
		catch(IOException ioe) {
				
		}
	}
	
	/**
	 * All connection events share connexions.log whatever the action.
	 */
	public void LogConnexionEvent(Player joueur, String action, String IP, String monde) {
		
		File fichier = new File("plugins/EagleEye/connexions.log");
		
		double poids = fichier.length()/1024.0;
			
		if (poids > 5.5) {
			
			clear("connexions.log");
		}
			
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(fichier, true));
				
			// A null world selects the shorter line with the IP last; otherwise the IP comes
			// before the action and the world is appended.
			if (monde == null) {
				bw.write(date()+joueur+" "+action+" "+IP);
			}
			
			else {
				
				bw.write(date()+joueur+" "+IP+" "+action+" in "+monde);
			}
			bw.newLine();
			bw.flush();
			bw.close();
		}
			
		catch(IOException ioe) {
				
		}
	}
	
	public void LogChatRelativeAction(Player joueur, String monde, String message) {
			
		// Chat from every world shares this one file.
		File fichier = new File("plugins/EagleEye/chat.log");
			
		double poids = fichier.length()/1024.0;
			
		if (poids > 5.5) {
			
			clear("chat.log");
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(fichier, true));
			
			bw.write(date()+joueur+monde+": "+message);
			bw.newLine();
			bw.flush();
			bw.close();
		}
		
		catch(IOException ioe) {
			
		}
	}
	
	// Copies the log into old_logs, then empties it
	public void clear(String fichier) {
		
		// Named after the clear: on March 14 at 15:05 this gives "3-14(155)-chat.log"; the archive is
		// opened in append mode, so clears within one minute land in the same file.
		Calendar calendar = Calendar.getInstance();
		File old = new File("plugins/EagleEye/old_logs/"+(calendar.get(Calendar.MONTH) + 1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+"("+calendar.get(Calendar.HOUR_OF_DAY)+calendar.get(Calendar.MINUTE)+")-"+fichier);
		
		try (BufferedReader br = new BufferedReader(new FileReader("plugins/EagleEye/"+fichier));
			BufferedWriter bw = new BufferedWriter(new FileWriter(old, true))) {
			
			String line = null;
			
			// readLine strips line terminators, so newLine re-adds the platform separator after
			// each copied line.
			while ((line = br.readLine()) != null) {
				bw.write(line);
				bw.newLine();
			}
			
			// Closed here, before truncation, so the archive is fully flushed; the automatic close
			// at the end of the try then does nothing more.
			br.close();
			bw.close();
			
			// Emptied only once its lines are copied.
			FileWriter fw = new FileWriter("plugins/EagleEye/"+fichier, false);
			fw.write("");
			fw.close();
			}
			
		catch(FileNotFoundException fnfe) {
				
		}
			
		catch(IOException ioe) {

		}
	}
}
