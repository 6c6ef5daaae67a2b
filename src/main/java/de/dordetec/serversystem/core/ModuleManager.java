/*
 * Turns the modules section of the main config into registered built-in modules: each key whose
 * value is true and is not yet registered is built by the BuiltinModules factory and handed to the
 * ModuleRegistry. Reloading first drops modules that don't persist, reloads the rest, then loads
 * again, so newly enabled or just-dropped built-ins come back as new instances. Unloading empties
 * the registry.
 */
package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.DordetecModule;
import de.dordetec.serversystem.modules.BuiltinModules;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public final class ModuleManager {

    private final DordetecAPI plugin;
    private final ConfigManager configManager;
    private final DordetecLogger logger;
    private final ModuleRegistry registry;

    public ModuleManager(DordetecAPI plugin, ConfigManager configManager, DordetecLogger logger, ModuleRegistry registry) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.logger = logger;
        this.registry = registry;
    }

    public void loadModules() {
        FileConfiguration cfg = configManager.getMainConfig();
        if (!cfg.isConfigurationSection("modules")) {
            logger.info("No modules section found in config.yml.");
            return;
        }
        int loaded = 0;
        for (String id : cfg.getConfigurationSection("modules").getKeys(false)) {
            // A missing or non-boolean value falls back to false, so only keys set to true are
            // loaded.
            if (!cfg.getBoolean("modules." + id, false)) {
                logger.debug("Built-in module '" + id + "' is disabled in config.");
                continue;
            }
            // Already registered ids are skipped quietly, so calling this again creates no
            // duplicates.
            if (registry.isRegistered(id)) continue;
            DordetecModule module = createBuiltin(id);
            if (module == null) {
                logger.debug("No built-in implementation for module '" + id + "' yet.");
                continue;
            }
            // Commands are not scheduled here; false also covers an invalid id or an enable that
            // threw.
            if (registry.register(module, false)) {
                loaded++;
            }
        }
        logger.info("Loaded " + loaded + " built-in module(s). " + registry.getAll().size() + " total registered.");
    }

    public void reloadModules() {
        // Entfernt alle Module, deren persist() false liefert
        for (DordetecModule module : registry.getAll().toArray(new DordetecModule[0])) {
            if (!module.persist()) {
                registry.unregister(module.getId());
            }
        }
        registry.reloadAll();
        loadModules(); // falls config neue Module aktiviert hat
    }

    public void unloadModules() {
        registry.unregisterAll();
    }

    public ModuleRegistry getRegistry() {
        return registry;
    }

    public DordetecModule getModule(String id) {
        return registry.get(id);
    }

    private DordetecModule createBuiltin(String id) {
        return BuiltinModules.create(plugin, id);
    }

    public Set<String> getConfiguredModuleIds() {
        FileConfiguration cfg = configManager.getMainConfig();
        if (!cfg.isConfigurationSection("modules")) return Set.of();
        return new HashSet<>(cfg.getConfigurationSection("modules").getKeys(false));
    }
}
