/*
 * Appends each chat message to plugins/EagleEye/chat.log as one line holding date(), the sender's
 * name, their world in parentheses and the message text; the file is opened and closed once per
 * message, and write errors are sent back to the sender by chat.
 */
package com.IxlaRix.EagleEye;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class Chat_Event implements Listener {

	public Chat_Event(EagleEye eagleEye) {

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

	@EventHandler
	public void Chat(PlayerChatEvent event) {
		Player joueur = event.getPlayer();
		String msg = event.getMessage();
		World monde = joueur.getWorld();

		try {
			FileWriter p = new FileWriter("plugins/EagleEye/chat.log", true);
			// The message is written as the event holds it when this default-priority handler
			// runs, so changes made by lower-priority listeners show up in the log.
			p.write(date() + joueur.getName() + "(" + monde.getName() + ") :" + msg + "\n");
			p.close();
		} catch (FileNotFoundException e) {
			joueur.sendMessage("[EagleEye]Critical Error !");
		} catch (IOException e) {
			joueur.sendMessage("[EagleEye]Critical Error !?");
		}
	}
}
