// Stand-in for the Bukkit API: the base class of a plug-in, created and enabled by the stand-in server.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin {
	/** Handed in by the server that loads the plug-in. */
	public Server server;

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
