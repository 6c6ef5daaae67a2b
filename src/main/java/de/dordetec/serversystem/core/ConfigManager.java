package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads the YAML files in the plugin's data folder, writing the bundled defaults first.
 */
public final class ConfigManager {

    private final DordetecAPI plugin;
    private FileConfiguration mainConfig;

    public ConfigManager(DordetecAPI plugin) {
        this.plugin = plugin;
    }

    /** (Re)loads config.yml. On failure the config loaded before stays. */
    public void loadAll() {
        mainConfig = loadOrCreate("config.yml");
    }

    public FileConfiguration getMainConfig() {
        return mainConfig;
    }

    /**
     * Loads a YAML file under the data folder. A missing file is first copied from the bundled
     * resource of that path, or created empty when there is none. A file that can't be read or is
     * not valid YAML throws.
     */
    public FileConfiguration loadOrCreate(String relativePath) {
        File file = new File(plugin.getDataFolder(), relativePath);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream resource = plugin.getResource(relativePath)) {
                    if (resource != null) {
                        Files.copy(resource, file.toPath());
                    } else {
                        file.createNewFile();
                    }
                }
            }
            FileConfiguration config = new YamlConfiguration();
            config.load(file);
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load " + relativePath, e);
        }
    }
}
