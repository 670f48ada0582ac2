package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses, printing as § codes. */
public enum ChatColor {
	RED('c'), YELLOW('e'), AQUA('b'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
