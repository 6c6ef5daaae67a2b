/*
 * Keeps modules keyed by a normalized id and owns their lifecycle: a module is enabled before it
 * is stored, and removed from the map before it is disabled. Each successful register or
 * unregister fires the matching Bukkit event, and register can also ask the ModuleCommandService
 * to schedule command registration. Lookups, checks and removals all pass the id through the same
 * normalization, so callers may use any case or surrounding spaces.
 */
package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.event.DordetecModuleRegisterEvent;
import de.dordetec.serversystem.api.event.DordetecModuleUnregisterEvent;
import de.dordetec.serversystem.api.module.DordetecModule;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

/**
 * Central registry for all Dordetec modules.
 */
public final class ModuleRegistry {

    /**
     * Ids must start with a lowercase letter and be 1 to 32 characters of lowercase letters,
     * digits, '-' or '_'; for example 'homes' and 'my_mod-2' pass, '2fa' fails.
     */
    private static final Pattern VALID_ID = Pattern.compile("^[a-z][a-z0-9_-]{0,31}$");

    private final DordetecAPI plugin;
    private final DordetecLogger logger;
    private final ModuleCommandService commandService;
    private final Map<String, DordetecModule> modules = new ConcurrentHashMap<>();

    public ModuleRegistry(DordetecAPI plugin, DordetecLogger logger, ModuleCommandService commandService) {
        this.plugin = plugin;
        this.logger = logger;
        this.commandService = commandService;
    }

    public boolean register(DordetecModule module) {
        return register(module, true);
    }

    /**
     * @param scheduleCommandRegistration true plant die Command-Registrierung über den
     *                                     ModuleCommandService ein, false überspringt sie.
     */
    public boolean register(DordetecModule module, boolean scheduleCommandRegistration) {
        // Normalizing first means ' Homes ' becomes 'homes' and passes, while the warning below
        // still shows the raw id.
        String id = normalizeId(module.getId());

        if (!VALID_ID.matcher(id).matches()) {
            plugin.getLogger().warning("[Dordetec] Invalid module id '" + module.getId()
                    + "'. Use lowercase letters, numbers, - and _ (max 32 chars).");
            return false;
        }

        if (modules.containsKey(id)) {
            logger.debug("Module '" + id + "' is already registered.");
            return false;
        }

        // Enable runs before the map entry exists, so a module that throws on enable is never
        // visible to lookups.
        try {
            module.enable();
            modules.put(id, module);
            Bukkit.getPluginManager().callEvent(new DordetecModuleRegisterEvent(module));
            logger.info("Registered module '" + id + "' v" + module.getVersion()
                    + (module.getAuthor() != null ? " by " + module.getAuthor() : "") + ".");
            if (scheduleCommandRegistration) {
                commandService.registerCommandsFor(module);
            }
            return true;
        } catch (Exception e) {
            logger.severe("Failed to enable module '" + id + "'", e);
            // Removes only if this very module is the stored entry, so a failure after put undoes
            // the insert without touching another module under that id.
            modules.remove(id, module);
            safeDisable(module);
            return false;
        }
    }

    public boolean unregister(String id) {
        String normalized = normalizeId(id);
        // Removing first makes the module unreachable through lookups before its disable hook
        // runs.
        DordetecModule module = modules.remove(normalized);
        if (module == null) return false;

        safeDisable(module);
        Bukkit.getPluginManager().callEvent(new DordetecModuleUnregisterEvent(module));
        logger.info("Unregistered module '" + normalized + "'.");
        return true;
    }

    public DordetecModule get(String id) {
        return modules.get(normalizeId(id));
    }

    public boolean isRegistered(String id) {
        return modules.containsKey(normalizeId(id));
    }

    public Collection<DordetecModule> getAll() {
        // A read-only view over the live map values, so later registrations and removals show
        // through it.
        return Collections.unmodifiableCollection(modules.values());
    }

    public void unregisterAll() {
        for (String id : modules.keySet().toArray(new String[0])) {
            unregister(id);
        }
    }

    public void reloadAll() {
        for (DordetecModule module : modules.values()) {
            try {
                module.reload();
            } catch (Exception e) {
                logger.severe("Failed to reload module '" + module.getId() + "'", e);
            }
        }
    }

    private void safeDisable(DordetecModule module) {
        try {
            if (module.isEnabled()) {
                module.disable();
            }
        } catch (Exception e) {
            logger.severe("Failed to disable module '" + module.getId() + "'", e);
        }
    }

    private static String normalizeId(String id) {
        return id.toLowerCase(Locale.ROOT).trim();
    }
}
