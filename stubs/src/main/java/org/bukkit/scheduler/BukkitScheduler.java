package org.bukkit.scheduler;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: the host runs the waiting tasks after each console line. */
public class BukkitScheduler {
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<Map.Entry<Long, Runnable>>();

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new SimpleEntry<Long, Runnable>(delay, task));
	}

	/** Host side: runs the waiting tasks in order of their delay. */
	public void runTasks() {
		while (!tasks.isEmpty()) {
			List<Map.Entry<Long, Runnable>> due = new ArrayList<Map.Entry<Long, Runnable>>(tasks);
			tasks.clear();
			due.sort(Map.Entry.<Long, Runnable>comparingByKey());
			for (Map.Entry<Long, Runnable> task : due) {
				task.getValue().run();
			}
		}
	}
}
