package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerMoveEvent. */
public class PlayerMoveEvent extends PlayerEvent {
	/**
	 * Holds no from or to location, unlike Bukkit's.
	 */
	public PlayerMoveEvent(Player player) {
		super(player);
	}
}
