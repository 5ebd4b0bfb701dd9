package com.IxlaRix.EagleEye;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: prepares the log folder, then registers the four logging listeners.
 */
public class EagleEye extends JavaPlugin {
	Logger log;

	String Str = "plugins/EagleEye";

	File D = new File(Str);
	File placelog = new File(Str + "/place.log");
	File destroylog = new File(Str + "/destroy.log");
	File uselog = new File(Str + "/use.log");
	File clog = new File(Str + "/connexions.log");
	File mlog = new File(Str + "/chat.log");

	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		// Must be set before Create, which logs through it.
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

	/**
	 * Runs only when the folder is absent. Once the folder exists, missing files are not recreated
	 * here, but each listener's append-mode writer creates its file on first write.
	 */
	public void Create() {
		if (!D.isDirectory()) {
			log.info("Creating files and folder...");
			D.mkdir();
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
