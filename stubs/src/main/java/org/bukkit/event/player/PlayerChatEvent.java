package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerChatEvent, fired after AsyncPlayerChatEvent with its format. */
public class PlayerChatEvent extends PlayerEvent {
	/**
	 * Fixed here, whereas Bukkit's chat format can be set.
	 */
	private final String format;
	private boolean cancelled;

	public PlayerChatEvent(Player player, String format) {
		super(player);
		this.format = format;
	}

	public String getFormat() {
		return format;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
