/*
 * A Bukkit plugin that sets join and quit messages and sends a four-line MOTD. It formats chat,
 * silences muted players, tracks AFK players and cancels damage for players in god mode. It also
 * runs admin commands such as gamemode, fly, kick, heal, whisper and mute. The class is both the
 * plugin and its listener: onEnable copies config strings into fields through readConfig, opens
 * userdata.yml and then registers every handler. Handlers and commands share three in-memory name
 * collections (muteList, afkList, hasGodMode). Of these, only mute status is stored: loadMute
 * restores it on join and saveMute writes it on quit.
 */
package nl.sydedor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;
import net.minecraft.util.org.apache.commons.lang3.StringUtils;

import nl.sydedor.userdata.MyConfig;
import nl.sydedor.userdata.MyConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Player names whose damage onPlayerDamageEvent cancels; /god adds and removes them. The set
	 * is never written to userdata, so it only lasts while the plugin is loaded.
	 */
	private final Set<String> hasGodMode = new HashSet<String>();
	/**
	 * Vault permission service, assigned by setupPermissions.
	 */
	public static Permission perms = null;
    /**
     * Vault chat service, assigned by setupChat.
     */
    public static Chat chat = null;
	/**
	 * Names marked AFK by /afk. The command checks contains before adding, and any move event by
	 * that player removes the name.
	 */
	ArrayList<String> afkList = new ArrayList<String>();
	/**
	 * Names whose PlayerChatEvent is cancelled. /mute and loadMute fill it, and saveMute writes
	 * each quitting player's state from it.
	 */
	ArrayList<String> muteList = new ArrayList<String>();
	/**
	 * motdN holds the text of MOTD line N and motdeN its enable flag; the join handlers read the
	 * flag from the config again rather than from these fields.
	 */
	String motd1, motde1, motd2, motde2, motd3, motde3, motd4, motde4;
	/**
	 * Message templates with & already turned into § by readConfig; joinquit holds the raw
	 * join/quit switch text.
	 */
	String prefix, join, quit, joinquit, kickmessage, kickmessage2, banmessage, chatformat, bprefix;
	
	/**
	 * Creates the MyConfig instance for userdata in onEnable.
	 */
	MyConfigManager manager;
	/**
	 * Per-player storage in userdata.yml, keyed "Players.<name>.Muted".
	 */
	MyConfig userdata;
	
	/**
	 * Defaults from the bundled config are copied and saved first. Then userdata.yml is opened
	 * through the manager. Listeners are registered last, so loadMute and saveMute never run while
	 * userdata is still null.
	 */
	public void onEnable()
	{
		getConfig().options().copyDefaults(true);
		saveConfig();
		saveDefaultConfig();
		// Only the main config is read here, so this call does not depend on userdata being opened
		// yet.
		readConfig();
		manager = new MyConfigManager(this);
		userdata = manager.getNewConfig("userdata.yml"); 
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Passing this as both listener and plugin activates every @EventHandler method of the
		// class.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
	}
	
	/**
	 * Reads the messages, the chat format, the join/quit switch and the MOTD texts from the
	 * config. onEnable and /sc reload both call it.
	 */
	public void readConfig()
	{
		// MOTD texts keep their & codes here; each join handler converts them just before sending.
		motd1 = getConfig().getString("motd.line1");
		motde1 = getConfig().getString("enabled.line1");
		motd2 = getConfig().getString("motd.line2");
		motde2 = getConfig().getString("enabled.line2");
		motd3 = getConfig().getString("motd.line3");
		motde3 = getConfig().getString("enabled.line3");
		motd4 = getConfig().getString("motd.line4");
		motde4 = getConfig().getString("enabled.line4");
		// replaceAll treats "&" as a literal regex, so every ampersand becomes the § colour
		// marker: "&aHi" becomes "§aHi". Each of these keys must exist, because replaceAll is
		// called on whatever getString returns.
		prefix = getConfig().getString("commandprefix").replaceAll("&", "§");
		join = getConfig().getString("message.joinmessage").replaceAll("&", "§");
		quit = getConfig().getString("message.quitmessage").replaceAll("&", "§");
		// join and quit compare this with equalsIgnoreCase("true"), so "TRUE" also turns on the
		// custom messages.
		joinquit = getConfig().getString("message.enabled");
		kickmessage = getConfig().getString("kickmessage").replaceAll("&", "§");
		kickmessage2 = getConfig().getString("kickmessage2").replaceAll("&", "§");
		banmessage = getConfig().getString("banmessage").replaceAll("&", "§");
		chatformat = getConfig().getString("chatformat").replaceAll("&", "§");
		bprefix = getConfig().getString("broadcastprefix").replaceAll("&", "§");
	}
	
	/**
	 * motdLine1 to motdLine4 each send one MOTD line with delays of 1 to 4 ticks. This makes the four
	 * lines arrive in order once the player has joined.
	 */
	@EventHandler
	public void motdLine1(PlayerJoinEvent e)
	{
		// Runs one tick later on the main thread, after the join has been processed.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() { 
			@Override
		    public void run() {
				// The line is skipped when the flag text contains "false" anywhere; any other
				// value shows it.
				if(getConfig().getString("enabled.line1").contains("false"))
				{
					e.getJoinMessage();
					} else {
						// The converted text is stored back into motd1, so later joins reuse it;
						// readConfig on /sc reload puts the raw text back.
						motd1 = motd1.replaceAll("&", "§");
					// "[player]" is replaced with the joining name: "Welcome [player]!" for Steve
					// becomes "Welcome Steve!".
					e.getPlayer().sendMessage(motd1.replace("[player]", e.getPlayer().getName()));
				}
		}
		}, 1L);
	
	
	}
	/**
	 * Sent when the sender lacks the base permission of a command.
	 */
	public void Noperm(Player player)
	{
		player.sendMessage(ChatColor.RED + "You dont have access to this command.");
	}
	
	/**
	 * Sent when the sender lacks the ".others" permission for acting on another player.
	 */
	public void Nopermothers(Player player)
	{
		player.sendMessage(ChatColor.RED + "You dont have access to use this command on others!");
	}
	
	@EventHandler
	public void motdLine2(PlayerJoinEvent e)
	{
		// Works the same as motdLine1 with the line2 keys and a 2-tick delay.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() { 
			@Override
		    public void run() {
				if(getConfig().getString("enabled.line2").contains("false"))
				{
					e.getJoinMessage();
					} else {
						motd2 = motd2.replaceAll("&", "§");
					e.getPlayer().sendMessage(motd2.replace("[player]", e.getPlayer().getName()));
				}
		}
		}, 2L);
	
	
	}
	
	@EventHandler
	public void motdLine3(PlayerJoinEvent e)
	{
		// Works the same as motdLine1 with the line3 keys and a 3-tick delay.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() { 
			@Override
		    public void run() {
				if(getConfig().getString("enabled.line3").contains("false"))
				{
					e.getJoinMessage();
					} else {
						motd3 = motd3.replaceAll("&", "§");
					e.getPlayer().sendMessage(motd3.replace("[player]", e.getPlayer().getName()));
				}
		}
		}, 3L);
	
	
	}
	
	@EventHandler
	public void motdLine4(PlayerJoinEvent e)
	{
		// Works the same as motdLine1 with the line4 keys and a 4-tick delay.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() { 
			@Override
		    public void run() {
				if(getConfig().getString("enabled.line4").contains("false"))
				{
					e.getJoinMessage();
					} else {
						motd4 = motd4.replaceAll("&", "§");
					e.getPlayer().sendMessage(motd4.replace("[player]", e.getPlayer().getName()));
				}
		}
		}, 4L);
	
	
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e)
	{
		// With the switch on, the configured template is used with [player] filled in; otherwise a
		// yellow default-style line is built.
		if(joinquit.equalsIgnoreCase("true"))
		{			
			Player player = e.getPlayer();
			e.setJoinMessage(join.replace("[player]", player.getName()));
		} else {
			e.setJoinMessage(ChatColor.YELLOW + e.getPlayer().getName() + " joined the game.");
		}
	}
	@EventHandler
	public void loadMute(PlayerJoinEvent e){
		// Reads "Players.<name>.Muted" as saveMute writes it. Any value containing "1" puts the
		// player back on muteList.
		if(userdata.getString("Players." + e.getPlayer().getName() + ".Muted").contains("1"))
		{
			muteList.add(e.getPlayer().getName());
		} else {
			// A stored value without "1", such as "0", takes any leftover entry for that name off
			// the list.
			muteList.remove(e.getPlayer().getName());
		}
	}
	
	@EventHandler
	public void saveMute(PlayerQuitEvent e) {
		if(muteList.contains(e.getPlayer().getName())){
			// "1" and "0" are the values that loadMute's contains("1") test tells apart.
			userdata.set("Players." + e.getPlayer().getName() + ".Muted", "1");
		} else {
			userdata.set("Players." + e.getPlayer().getName() + ".Muted", "0");
		}
		// The file is written on every quit, whether or not the mute state changed.
		userdata.saveConfig();
	}
	@EventHandler
	public void quit(PlayerQuitEvent e)
	{
		// Uses the same switch and placeholder rule as join.
		if(joinquit.equalsIgnoreCase("true"))
		{			
			Player player = e.getPlayer();
			e.setQuitMessage(quit.replace("[player]", player.getName()));
		} else {
			e.setQuitMessage(ChatColor.YELLOW + e.getPlayer().getName() + " left the game");
		}
	}
	
	@EventHandler
	public void onPlayerMove(final PlayerMoveEvent e) {
		Player player = e.getPlayer();
		// Any move event by an AFK player announces the return before the name is removed.
		if(afkList.contains(player.getName())){
			Bukkit.getServer().broadcastMessage(prefix + player.getName() + " is no longer afk");
		}
		// Removing a name that is not in the list changes nothing, so no contains check is needed
		// before it.
		afkList.remove(player.getName());				
		}

	/**
	 * Looks up Vault's registered Chat provider, stores it in the static field and returns whether
	 * one was set.
	 */
	private boolean setupChat() {
	        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
	        chat = rsp.getProvider();
	        return chat != null;
	}
	/**
	 * Looks up Vault's registered Permission provider, stores it in perms and returns whether one
	 * was set.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
		return perms != null;	
	}
	
	/**
	 * Both placeholders are filled before the format is set: with "[player]: [message]", Steve and
	 * "50% off", the format becomes "Steve: 50%% off", which prints as "Steve: 50% off".
	 */
	@EventHandler
	public void chat(AsyncPlayerChatEvent e)
	{
		// The format is a format string, so a literal '%' in the message must be escaped
		e.setFormat(chatformat.replace("[player]", e.getPlayer().getName()).replace("[message]", e.getMessage().replace("%", "%%")));
	}
	@EventHandler
	public void chat(PlayerChatEvent e){
		// PlayerChatEvent is the older synchronous chat event; muted senders have it cancelled and
		// get a notice.
		if(muteList.contains(e.getPlayer().getName())){
			e.setCancelled(true);
			e.getPlayer().sendMessage(prefix + "You cant talk when you're muted!");
		} else {
			// For players who are not muted, the event is explicitly marked as not cancelled.
			e.setCancelled(false);
		}	
	}
	@EventHandler
	public void onPlayerDamageEvent(final EntityDamageEvent event) 
	{
		Entity entity = event.getEntity();
		// Only Player victims are checked, and damage from every cause is cancelled for names in
		// hasGodMode.
		if (entity instanceof Player)
		{
			Player player = (Player) event.getEntity();
			if (this.hasGodMode.contains(player.getName())) 
			{
				event.setCancelled(true);
			}
		}
	}
	
	 /**
	  * Branches on cmd.getName(), which is the registered command name rather than the typed
	  * label, so any alias lands in the same branch. Each branch checks its permission before
	  * acting, and only Player senders get into the branches.
	  */
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if (sender instanceof Player) {
		        Player p = (Player) sender;
				if(cmd.getName().equalsIgnoreCase("gamemode"))
				{
					// With no arguments, /gamemode only shows its usage.
					if(args.length == 0) { // If there are no args do:
						if(!sender.hasPermission("sc.gamemode")){
							Noperm(p);
							return true;
						}
						sender.sendMessage(prefix + "Change player gamemode");
						sender.sendMessage(prefix + "Right syntax: /gm <creative:survival:adventure> <player>");
					}else if(args.length == 1) { // If there is one arg do:
						if(!sender.hasPermission("sc.gamemode")){
							Noperm(p);
							return true;
						}	
						// The mode is picked by a case-sensitive substring or a digit: "creative",
						// "creat" or "1" gives creative, but "Creative" matches nothing. These are
						// separate ifs, and an argument matching none of them changes nothing and
						// sends nothing.
						if(args[0].contains("creat") || args[0].equalsIgnoreCase("1")) {
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(prefix + "You have given yourself Creative!");
						} if(args[0].contains("survi") || args[0].equalsIgnoreCase("0")) {
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(prefix + "You have given yourself Survival!");
						} if(args[0].contains("advent") || args[0].equalsIgnoreCase("2")) {
							p.setGameMode(GameMode.ADVENTURE);
							p.sendMessage(prefix + "You have given yourself Adventure!");						
						}
					} else if(args.length == 2){
									// The two-argument form checks only sc.gamemode.others, not
									// sc.gamemode.
									if(!sender.hasPermission("sc.gamemode.others")){
										Nopermothers(p);
										return true;
									}
									// getPlayer returns null when no online player matches
									// args[1].
									Player target = Bukkit.getServer().getPlayer(args[1]);
										if(target == null) {
											p.sendMessage(prefix + "Invalid player");
											return true;
										}
								// An else-if chain is used here, so an unknown mode reaches the
								// error message.
								if(args[0].contains("creat") || args[0].equalsIgnoreCase("1")) {
									target.setGameMode(GameMode.CREATIVE);
									target.sendMessage(p.getPlayer().getName() + " has given you creative!");
									p.sendMessage(prefix + "You gave " + target.getName() + " creative!");
								} else if(args[0].contains("survi") || args[0].equalsIgnoreCase("0")) {
									target.setGameMode(GameMode.SURVIVAL);
									target.sendMessage(p.getPlayer().getName() + " has given you survival!");
									p.sendMessage(prefix + "You gave " + target.getName() + " survival!");
								} else if(args[0].contains("advent") || args[0].equalsIgnoreCase("2")) {
									target.setGameMode(GameMode.ADVENTURE);
									target.sendMessage(p.getPlayer().getName() + " has given you adventure!");
									p.sendMessage(prefix + "You gave " + target.getName() + " adventure!");
								} else {
									p.sendMessage(prefix + "That isn't a valid gamemode!");
					}	
				}	
				} else if(cmd.getName().equalsIgnoreCase("fly")) {
					if(args.length == 0) {
						if(!sender.hasPermission("sc.fly")){
							Noperm(p);
							return true;
						}		
				    // With no arguments, the sender's own allow-flight flag is flipped.
				    if (p.getAllowFlight()) {

						p.setAllowFlight(false);
						p.sendMessage(prefix + "You have disabled fly");
					} else {
				    	p.setAllowFlight(true);
				    	p.sendMessage(prefix + "You have enabled fly");
				    	}
					}
					// This is a separate if; two or more arguments fall through both branches and
					// do nothing.
					if(args.length == 1){
						if(!sender.hasPermission("sc.fly.others")){
							Nopermothers(p);
							return true;
						}		
						Player target = Bukkit.getServer().getPlayer(args[0]);
						if(target == null) {
							p.sendMessage(prefix + "Invalid player");	
							return true;
						}
						if (target.getAllowFlight()) {
						
							target.setAllowFlight(false);
							p.sendMessage(prefix + "You have taken " + target.getName() + "'s fly mode!");
							target.sendMessage(prefix + p.getName() + " has taken you fly mode!");
						} else {
					    	target.setAllowFlight(true);
					    	p.sendMessage(prefix + "You have given " + target.getName() + " fly mode!");
					    	target.sendMessage(prefix + p.getName() + " has given you fly mode!");
						}
					}
				} else if(cmd.getName().equalsIgnoreCase("broadcast")){
					if(!sender.hasPermission("sc.broadcast")){
						Noperm(p);
						return true;
						}
					if (args.length == 0) {
						p.sendMessage(ChatColor.RED + "Right syntax: /broadcast <message>");
					} if(args.length >= 1) {
						// Joins every argument with single spaces: ["Server","restart","soon"]
						// gives "Server restart soon".
						final String message = StringUtils.join(args, ' ', 0, args.length);
						Bukkit.getServer().broadcastMessage(bprefix + message);
					}
				} else if (cmd.getName().equalsIgnoreCase("kill")) {
							if(!sender.hasPermission("sc.kill")){
								Noperm(p);
								return true;
								}
							// With no arguments, /kill only points to the syntax and to /suicide.
							if (args.length == 0) {
								p.sendMessage(ChatColor.RED + "Right syntax: /kill <playername>");
								p.sendMessage(ChatColor.RED + "If you wanted to kill yourself type /suicide");
							} if (args.length == 1) {
								Player target = Bukkit.getServer().getPlayer(args[0]);
									if(target == null) {
										p.sendMessage(prefix + "Invalid player");	
									} else {
										// Health 0 kills the target; neither player gets a
										// message.
										target.setHealth(0);
									}
							} 
				} else if (cmd.getName().equalsIgnoreCase("list")) {
					if(!sender.hasPermission("sc.list")){
						Noperm(p);
						return true;
					}
					Bukkit.getServer().getMaxPlayers();
					StringBuilder players = new StringBuilder();
					// Display names are used, so nicknames and their colours appear in the list.
					for (Player player : Bukkit.getOnlinePlayers()) { //loop through all players to display them 
					    // A separator goes before every name except the first, giving "Alex,
					    // Steve".
					    if (players.length() > 0) {
					        players.append(", ");
					    }
					    players.append(player.getDisplayName());
					}
					// getOnlinePlayers() is used as an array here, so its length is the online
					// count.
					p.sendMessage("§6There are §c" + Bukkit.getServer().getOnlinePlayers().length + "§6/§c" + Bukkit.getServer().getMaxPlayers() + "§6 players online!");
					p.sendMessage("§6Online Players: §c" + players.toString());
					return true;
					} else if (cmd.getName().equalsIgnoreCase("kick")) {
									if(!sender.hasPermission("sc.kick")){
									Noperm(p);
									return true;
									}
									if (args.length == 0) {
											p.sendMessage(prefix + "Right usage: /kick <player> <reason>");
									} if(args.length == 1) {
										Player target = Bukkit.getServer().getPlayer(args[0]);
										if(target == null) {
											p.sendMessage(prefix + "Invalid player");	
											}
										if(target != null) {
											p.getPlayer();
											target.kickPlayer(kickmessage.replace("[prefix]", prefix)
													.replace("[player]", p.getName()).replace("[newline]", "\n"));
											}											
									} if (args.length >= 2) {
										// With a reason, an unknown name gives no feedback to the
										// sender.
										Player target = Bukkit.getServer().getPlayer(args[0]);
										if(target != null) {
											// Every argument after the name makes up the reason:
											// ["Max","griefing","again"] gives "griefing again".
											String reason = StringUtils.join(args, ' ', 1, args.length);
											target.kickPlayer(kickmessage2.replace("[prefix]", prefix)
													.replace("[player]", p.getName()).replace("[newline]", "\n").replace("[reason]", reason));
											}	
									}				
					} else if (cmd.getName().equalsIgnoreCase("heal")) {
									// The sc.heal check is inside the no-argument branch, so it
									// guards only self-healing.
									if(args.length == 0) {
									if(!sender.hasPermission("sc.heal")){
									Noperm(p);
									return true;
									}
									p.sendMessage(prefix + "You got healed");
									// 20 is full health and full food; fire ticks of 0 put out
									// burning.
									p.setHealth(20);
									p.setFoodLevel(20);
									p.setFireTicks(0);
									
									} if (args.length == 1) {
									if(!sender.hasPermission("sc.heal.others")){
									Nopermothers(p);
									return true;
									}
									Player target = Bukkit.getServer().getPlayer(args[0]);
									if(target == null) {
										p.sendMessage(prefix + "Invalid player");
										return true;
									}						
									target.setHealth(20);
									target.setFoodLevel(20);
									target.setFireTicks(0);
									target.sendMessage(prefix + p.getName() + " has healed you!");
									// The confirmation echoes the typed argument, not the target's
									// resolved name.
									p.sendMessage(prefix + "You have healed " + args[0]);	
									}	
							} else if (cmd.getName().equalsIgnoreCase("sc")) {
							if (args.length == 0) {
								p.sendMessage(prefix + "SuperCommands has been made by §6Brambleton");
								}
								else if (args[0].contains("reload")) {
									if(!sender.hasPermission("sc.reload")){
									sender.sendMessage(ChatColor.RED + "You dont have access to this command");
									} else {
										p.sendMessage(prefix + "You have reload SuperCommands succesfully.");
										// reloadConfig reads config.yml from disk before
										// readConfig copies the values into fields; in the reverse
										// order the fields would keep the old values.
										reloadConfig();
										readConfig();
									}	
	
								} 
								
					} else if (cmd.getName().equalsIgnoreCase("whisper")) {
								// The permission node checked is "sc.whipers".
								if(!sender.hasPermission("sc.whipers")){
									Noperm(p);
									return true;
								}
									if (args.length == 0) {
									p.sendMessage(prefix + "Right usage: /w <player> <message>");
									} if (args.length >= 2) {
									Player target = Bukkit.getServer().getPlayer(args[0]);
									// Index 1 onward is the message: ["Alex","hi","there"] sends
									// "hi there" to Alex.
									final String message = StringUtils.join(args, ' ', 1, args.length);
											if (target != null) {
												// The target sees the sender's display name, and the
												// sender sees the target's.
												target.sendMessage(ChatColor.AQUA + "[" + p.getDisplayName() + ChatColor.AQUA +" <- " + "me" + ChatColor.AQUA + "] " + ChatColor.GRAY + message);
												p.sendMessage(ChatColor.AQUA + "[" + "Me" + ChatColor.AQUA +" -> " + target.getDisplayName() + ChatColor.AQUA + "] " + ChatColor.GRAY + message);
											} else {
												p.sendMessage(prefix + "Cant find player");
											}							
									}
							} else if (cmd.getName().equalsIgnoreCase("clearinventory")) {
									if(!sender.hasPermission("sc.ci")){
										Noperm(p);
										return true;
									}
									// Only the sender's own inventory is cleared; any arguments
									// are ignored.
									p.getInventory().clear();
									p.sendMessage(prefix + "You just cleared your inventory!");
							} else if(cmd.getName().equalsIgnoreCase("mute")){
								if(!sender.hasPermission("sc.mute")){
									Noperm(p);
									return true;
								}
								if (args.length == 0) {
									p.sendMessage(prefix + "Right usage: /mute [player]");
								} if (args.length == 1) {
									Player target = Bukkit.getServer().getPlayer(args[0]);
									if(target == null) {
										p.sendMessage(prefix + "Invalid player");
										return true;
									}	
									// /mute toggles, so running it on a muted player unmutes them.
									if(muteList.contains(target.getName())){
										muteList.remove(target.getName());
										p.sendMessage(prefix + "You have unmuted " + args[0] + ".");
										target.sendMessage(prefix + p.getName() + " has unmuted you.");
									} else {
										muteList.add(target.getName());
										// muteList reaches userdata.yml only through saveMute when
										// a player quits, so this save does not record the new
										// mute.
										userdata.saveConfig();
										p.sendMessage(prefix + "You have muted " + args[0]);
										target.sendMessage(prefix + p.getName() + " has muted you");
									}
								}
							} else if(cmd.getName().equalsIgnoreCase("suicide")) {
								if(!sender.hasPermission("sc.suicide")){
									Noperm(p);
									return true;
								}
									// Only the bare command kills; any argument makes it do
									// nothing after the permission check.
									if (args.length == 0) {
									p.sendMessage(prefix + "You just killed yourself!");
									p.setHealth(0);	
									}		
							} else if (cmd.getName().equalsIgnoreCase("god")){
								if(args.length == 0) {
									// The self form needs sc.god; the one-argument form needs
									// sc.god.others.
									if (!sender.hasPermission("sc.god")){
									Noperm(p);
									return true;
									}
									if (hasGodMode.contains(p.getName())){
										hasGodMode.remove(p.getName());
										p.sendMessage(prefix + "Godmode Disabled!");
									} else {
												hasGodMode.add(p.getName());
										p.sendMessage(prefix + "Godmode Enabled!");
										}
								} else if (args.length == 1){
									if(!sender.hasPermission("sc.god.others")){
										Nopermothers(p);
										return true;
									}
									Player target = Bukkit.getServer().getPlayer(args[0]);
									if(target == null) {
										p.sendMessage(prefix + "Invalid player");
										return true;
										}
									// Toggles the target's entry by resolved name, while the
									// messages echo the typed argument.
									if (hasGodMode.contains(target.getName())){
										hasGodMode.remove(target.getName());
										p.sendMessage(prefix + "You have disabled " + args[0] + "'s godmode");
										target.sendMessage(prefix + p.getName() + " has taken you're godmode");
									} else {
												hasGodMode.add(target.getName());
										p.sendMessage(prefix + "You have enabled " + args[0] + "'s godmode");
										target.sendMessage(prefix + p.getName() + " has given you godmode");
										}
							} 
					} else if(cmd.getName().equalsIgnoreCase("afk")) {
								if(!sender.hasPermission("sc.afk")){
									Noperm(p);
									return true;
								}
								// Uses the sender's name, so each player can toggle only their own
								// AFK state; moving also clears it through onPlayerMove.
								if (!afkList.contains(sender.getName()))
								{
									afkList.add(sender.getName());
									Bukkit.getServer().broadcastMessage(prefix + sender.getName() + " is now afk");
								} else {
									afkList.remove(sender.getName());
									Bukkit.getServer().broadcastMessage(prefix + sender.getName() + " is no longer afk");
								}
							}					
				// Every player command returns true, so Bukkit never shows the usage text for
				// players, even when the arguments match no branch.
				return true;
				}	
				// Only console senders end here. A false return makes Bukkit print the command's
				// usage text.
				return false;
			
	 }
}
