/*
 * Bukkit plugin entry point: enabling creates the plugin's data folders when the main one is
 * missing and registers a PluginListener for server events, while disabling only logs a message.
 */
package com.IxlaRix.EagleEye;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EagleEye extends JavaPlugin {

	Logger log = getLogger();
	
	File dataFolder = new File("plugins/EagleEye");
	File oldLogsFolder = new File(dataFolder+"/old_logs");
	
	@Override
	public void onEnable() {
		
		PluginManager pm = getServer().getPluginManager();
		
		// Only the main folder is tested, so old_logs is created only when both are missing
		// together.
		if(!dataFolder.isDirectory()) {
			log.info("Creating plugin's folders...");
			dataFolder.mkdir();
			// Made after dataFolder because mkdir creates no missing parent directories.
			oldLogsFolder.mkdir();
		}
		
		log.info("Loading events...");
		
		pm.registerEvents(new PluginListener(), this);

		
		log.info("EagleEye "+this.getDescription().getVersion()+"enabled !");
	}
	
	@Override
	public void onDisable() {
		
		log.info("EagleEye correctly disabled !");
	}
	
}
