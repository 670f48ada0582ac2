package nl.sydedor.userdata;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Opens YAML files in the plug-in's data folder.
 */
public class MyConfigManager {
	private final JavaPlugin plugin;

	public MyConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Opens the named file in the data folder, creating it when missing.
	 */
	public MyConfig getNewConfig(String fileName) {
		File file = new File(plugin.getDataFolder(), fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new MyConfig(file);
	}
}
