package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Bukkit's Player: prints each message it gets as "[name] text" and each change
 * made to it as "* name what value".
 */
public class Player implements CommandSender, Entity {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private boolean allowFlight;
	private double health = 20;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}

	/** Permissions not granted are for ops only, and this server grants none. */
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().ops.contains(name.toLowerCase());
	}

	public void changed(String what, Object value) {
		Bukkit.getServer().out.println("* " + name + " " + what + " " + value);
	}

	public void setGameMode(GameMode mode) {
		changed("gamemode", mode);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		changed("fly", flight);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
		changed("health", health);
	}

	public void setFoodLevel(int food) {
		changed("food", food);
	}

	public void setFireTicks(int ticks) {
		changed("fireticks", ticks);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void kickPlayer(String message) {
		changed("kicked", message);
		Bukkit.getServer().quit(this);
	}
}
