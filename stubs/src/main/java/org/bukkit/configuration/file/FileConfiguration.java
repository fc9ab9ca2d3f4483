// Stand-in of the Bukkit API: a plug-in's YAML config file, read by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Object yaml;

	public FileConfiguration(File file) {
		try(Reader in = new FileReader(file)) {
			yaml = new Yaml().load(in);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The number at a dotted path such as "level.sharpness", or 0 when there is none. */
	public int getInt(String path) {
		Object value = yaml;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
