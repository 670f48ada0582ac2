package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the host part of a Bukkit server, not a server: it loads the plug-in that
 * plugin.yml names, enables it, then plays console lines (see the README) until they end, when
 * every online player quits.
 */
public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, "UTF-8")), new PrintStream(System.out, true, "UTF-8"));
	}

	@SuppressWarnings("unchecked")
	public static void run(File folder, BufferedReader in, PrintStream out) throws Exception {
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server(new File(folder, "plugins/" + description.get("name")), out);
		Bukkit.setServer(server);
		Map<String, String> commands = new HashMap<String, String>();
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			commands.put(command.getKey(), command.getKey());
			if (command.getValue().get("aliases") != null) {
				for (String alias : (List<String>) command.getValue().get("aliases")) {
					commands.put(alias, command.getKey());
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		PluginManager events = server.getPluginManager();
		// Waiting tasks run after each line whatever their delay, not on timed ticks as in Bukkit.
		for (String line; (line = in.readLine()) != null; server.getScheduler().runTasks()) {
			String[] words = line.split(" ", 3);
			try {
				if (words[0].endsWith(":")) {
					Player player = online(server, words[0].substring(0, words[0].length() - 1));
					String text = line.substring(words[0].length() + 1);
					if (text.startsWith("/")) {
						String[] typed = text.substring(1).split(" ");
						String name = commands.get(typed[0].toLowerCase());
						if (name == null) {
							player.sendMessage("Unknown command");
						} else {
							// The result is ignored, whereas Bukkit sends the command's usage when
							// onCommand returns false.
							plugin.onCommand(player, new Command(name), typed[0], Arrays.copyOfRange(typed, 1, typed.length));
						}
					} else {
						// Fired on this thread, not asynchronously as in Bukkit.
						AsyncPlayerChatEvent async = new AsyncPlayerChatEvent(player, text);
						events.callEvent(async);
						PlayerChatEvent chat = new PlayerChatEvent(player, async.getFormat());
						events.callEvent(chat);
						if (!chat.isCancelled()) {
							server.broadcastMessage(String.format(chat.getFormat(), player.getDisplayName(), text));
						}
					}
				} else if (words[0].equals("join")) {
					server.join(new Player(words[1]));
				} else if (words[0].equals("op")) {
					server.ops.add(words[1].toLowerCase());
				} else if (words[0].equals("move")) {
					events.callEvent(new PlayerMoveEvent(online(server, words[1])));
				} else if (words[0].equals("damage")) {
					Player player = online(server, words[1]);
					EntityDamageEvent damage = new EntityDamageEvent(player);
					events.callEvent(damage);
					if (!damage.isCancelled()) {
						player.setHealth(player.getHealth() - Double.parseDouble(words[2]));
					}
				} else if (words[0].equals("give")) {
					online(server, words[1]).getInventory().add(words[2]);
				} else if (words[0].equals("quit")) {
					server.quit(online(server, words[1]));
				} else {
					throw new IllegalArgumentException("Unknown console line: " + line);
				}
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		for (Player player : server.getOnlinePlayers()) {
			server.quit(player);
		}
	}

	private static Player online(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}
}
