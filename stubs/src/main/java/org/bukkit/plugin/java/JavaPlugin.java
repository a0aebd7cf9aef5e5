// Bukkit 1.12 API stand-in, for running here.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    @Getter
    private Server server;
    @Getter
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /**
     * Called by the stand-in server in place of a real plugin loader.
     */
    public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, the bundled config.yml is not applied as defaults.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        resourcePath = resourcePath.replace('\\', '/');
        File outFile = new File(dataFolder, resourcePath);
        if (outFile.exists() && !replace) {
            // Bukkit logs a warning when it skips a file; this stub stays silent.
            return;
        }

        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("No bundled resource " + resourcePath);
            }
            outFile.getParentFile().mkdirs();
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            // Bukkit logs a failed copy rather than throwing.
            throw new UncheckedIOException(exception);
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
