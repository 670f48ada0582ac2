package nl.sydedor.userdata;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file: values are read and set by dotted path and written back by saveConfig.
 */
public class MyConfig {
	private final File file;
	private final YamlConfiguration config;

	public MyConfig(File file) {
		this.file = file;
		config = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * The text at the path, or "" where it holds no value.
	 */
	public String getString(String path) {
		String value = config.getString(path);
		return value == null ? "" : value;
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
