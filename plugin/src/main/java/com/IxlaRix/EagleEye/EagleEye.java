/*
 * Plugin entry point. On enable it makes sure the plugins/EagleEye folder and its five log files
 * exist, then registers the four listeners that append to them; on disable it only logs a message.
 */
package com.IxlaRix.EagleEye;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EagleEye extends JavaPlugin {
	Logger log;

	String path = "plugins/EagleEye";

	File dataFolder = new File(path);
	File placelog = new File(path + "/place.log");
	File destroylog = new File(path + "/destroy.log");
	File uselog = new File(path + "/use.log");
	File clog = new File(path + "/connexions.log");
	File mlog = new File(path + "/chat.log");

	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		// log must be set before Create runs, because Create writes to it.
		log = this.getLogger();
		Create();
		log.info("Loading events...");
		pm.registerEvents(new Utilise_Events(this), this);
		pm.registerEvents(new Blocs_Events(this), this);
		pm.registerEvents(new Chat_Event(this), this);
		pm.registerEvents(new Connexions_Events(this), this);
		log.info("Eagle-Eye v1.0.2 enabled !");
	}

	public void onDisable() {
		log = this.getLogger();
		log.info("Eagle-Eye correctly disabled !");
	}

	public void Create() {
		// Files are created here only when the folder is missing; if the folder already exists, a
		// missing log file is created instead by the first FileWriter that appends to it.
		if (!dataFolder.isDirectory()) {
			log.info("Creating files and folder...");
			dataFolder.mkdir();
			try {
				clog.createNewFile();
				placelog.createNewFile();
				destroylog.createNewFile();
				uselog.createNewFile();
				mlog.createNewFile();
			} catch (IOException e) {
				log.severe("CRITICAL ERROR: can't create files !");
			}
		}
	}
}
