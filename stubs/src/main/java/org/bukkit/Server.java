package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server as the plug-in sees it: its online players, events and tasks.
 * What happens to players is printed to out; standin.ConsoleServer drives it.
 */
public class Server {
	/** The data folder of the one plug-in this server hosts. */
	public final File pluginFolder;
	public final PrintStream out;
	/** Names, in lower case, of the players who have every permission. */
	public final Set<String> ops = new HashSet<String>();
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final int maxPlayers = 20;

	public Server(File pluginFolder, PrintStream out) {
		this.pluginFolder = pluginFolder;
		this.out = out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}

	/** Host side: the player connects, then the join message goes to everyone online. */
	public void join(Player player) {
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
		pluginManager.callEvent(event);
		broadcastMessage(event.getJoinMessage());
	}

	/** Host side: the player leaves, then the quit message goes to everyone still online. */
	public void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player);
		broadcastMessage(event.getQuitMessage());
	}
}
