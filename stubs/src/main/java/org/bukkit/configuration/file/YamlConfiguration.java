// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * Reads the file as UTF-8; a file that can't be read gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> values = new Yaml().load(reader);
            if (values != null) {
                configuration.root.putAll(values);
            }
        } catch (IOException | RuntimeException exception) {
            System.err.println("Cannot load " + file + ": " + exception);
        }
        return configuration;
    }
}
