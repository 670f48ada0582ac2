package org.bukkit.plugin;

/** Stand-in for Bukkit's ServicesManager. Nothing registers a service on this server. */
public class ServicesManager {
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return null;
	}
}
