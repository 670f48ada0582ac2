package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerInventory: the names of the items a player holds. */
public class PlayerInventory {
	private final Player owner;
	private final List<String> items = new ArrayList<String>();

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public void add(String item) {
		items.add(item);
	}

	public void clear() {
		owner.changed("inventory cleared", items);
		items.clear();
	}
}
