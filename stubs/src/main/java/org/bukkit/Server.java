// Stand-in for a Minecraft server running the Bukkit API: it loads the plug-in jars of ./plugins, enables them,
// then turns each line typed on standard input into one event, until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
			} catch (Exception e) {
				System.out.println("Could not load " + jar + ": " + e);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.command(line);
		}
		server.stop();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Creates the class named by main in the loader's plugin.yml, hands it this server and enables it. */
	public void load(ClassLoader loader) throws Exception {
		String yml = new String(loader.getResourceAsStream("plugin.yml").readAllBytes(), StandardCharsets.UTF_8);
		// Only the main key of plugin.yml is read here, whereas Bukkit also requires name and
		// version and rejects a file that lacks them.
		Matcher main = Pattern.compile("(?m)^main:\\s*(\\S+)").matcher(yml);
		if (!main.find()) {
			throw new IllegalArgumentException("plugin.yml names no main class");
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main.group(1)).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugins.add(plugin);
		// The plug-in is enabled as soon as it is created, while Bukkit loads every plug-in first
		// and enables them later.
		plugin.onEnable();
	}

	/** Reads one command line and fires its event; a line it can't read is reported, and nothing is fired. */
	public void command(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "join":
				Player joining = new Player(words[1], new InetSocketAddress(words[2], 0), new World(words[3]),
						new Location(Integer.parseInt(words[4]), Integer.parseInt(words[5]), Integer.parseInt(words[6])));
				players.put(words[1], joining);
				pluginManager.callEvent(new PlayerJoinEvent(joining));
				break;
			case "hold":
				player(words[1]).getInventory().itemInHand = new ItemStack(Material.valueOf(words[2]));
				break;
			case "place":
				pluginManager.callEvent(new BlockPlaceEvent(player(words[1]), new Block(Material.valueOf(words[2])), false));
				break;
			case "break":
				boolean cancelled = words.length > 3 && words[3].equals("cancelled");
				pluginManager.callEvent(new BlockBreakEvent(player(words[1]), new Block(Material.valueOf(words[2])), cancelled));
				break;
			case "click":
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.valueOf(words[2])));
				break;
			case "chat":
				pluginManager.callEvent(new PlayerChatEvent(player(words[1]), line.trim().split(" +", 3)[2]));
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
				break;
			case "kick":
				pluginManager.callEvent(new PlayerKickEvent(player(words[1])));
				players.remove(words[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown command " + words[0]);
			}
		} catch (RuntimeException e) {
			System.out.println("Can't read \"" + line + "\": " + e);
		}
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}
}
