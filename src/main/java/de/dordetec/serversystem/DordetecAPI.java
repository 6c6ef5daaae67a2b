/*
 * Bootstraps the Paper plugin. onLoad publishes the static instance. onEnable builds the logger,
 * config, messages, database, module registry and manager, then binds the public facade, waits for
 * the database, loads modules and only then hooks command registration. onDisable tears down
 * modules, then the database, the facade and the instance, and tolerates fields that enable never
 * set. reloadPlugin reruns the config, message, database and module loading on the existing
 * objects.
 */
package de.dordetec.serversystem;

import de.dordetec.serversystem.commands.DordetecCommands;
import de.dordetec.serversystem.core.DordetecLogger;
import de.dordetec.serversystem.core.DordetecServicesImpl;
import de.dordetec.serversystem.core.ConfigManager;
import de.dordetec.serversystem.core.DatabaseManager;
import de.dordetec.serversystem.core.MessageService;
import de.dordetec.serversystem.core.ModuleCommandService;
import de.dordetec.serversystem.core.ModuleManager;
import de.dordetec.serversystem.core.ModuleRegistry;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bukkit.plugin.java.JavaPlugin;

public final class DordetecAPI extends JavaPlugin {

    /**
     * Shared with DordetecCommands, which reads it through getInstance when building and running
     * commands; it is set in onLoad so it exists before onEnable runs.
     */
    private static DordetecAPI instance;

    private DordetecLogger dordetecLogger;
    private ConfigManager configManager;
    private MessageService messageService;
    private DatabaseManager databaseManager;
    private ModuleRegistry moduleRegistry;
    private ModuleManager moduleManager;
    private ModuleCommandService moduleCommandService;

    /**
     * Returns the plugin instance. It is {@code null} before {@link #onLoad()}
     * and after {@link #onDisable()}.
     */
    public static DordetecAPI getInstance() {
        return instance;
    }

    @Override
    public void onLoad() {
        instance = this;
    }

    @Override
    public void onEnable() {
        // Built before the try block so the catch below can always log through it.
        dordetecLogger = new DordetecLogger(this);

        configManager = new ConfigManager(this);
        try {
            configManager.loadAll();
            // The message service and later the database manager take the ConfigManager, so
            // loadAll runs first.
            messageService = new MessageService(this, configManager);
            messageService.reload();

            databaseManager = new DatabaseManager(this, configManager, dordetecLogger);
            moduleCommandService = new ModuleCommandService(this, dordetecLogger);
            moduleRegistry = new ModuleRegistry(this, dordetecLogger, moduleCommandService);
            moduleManager = new ModuleManager(this, configManager, dordetecLogger, moduleRegistry);
            // Once the facade is bound here, static facade calls no longer throw
            // IllegalStateException, including any made while the database starts and modules
            // load.
            de.dordetec.serversystem.api.DordetecAPI.bind(
                new DordetecServicesImpl(this, moduleRegistry)
            );

            // Block until the database is initialized before loading modules.
            databaseManager.initialize().join();
            moduleManager.loadModules();
            // Reached only after a successful load, so the /dordetec tree is built from the modules
            // loaded above. A failed enable registers no commands.
            registerLifecycleHandlers();
            dordetecLogger.info("DordetecAPI v" + getPluginMeta().getVersion() + " enabled.");
        } catch (Exception e) {
            // Any exception above, including one surfaced by join, disables the plugin. onDisable
            // then runs with only the fields set so far, which is why it checks each for null.
            dordetecLogger.severe("Failed to enable DordetecAPI", e);
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        // Unload modules first, then shut down the database.
        if (moduleManager != null) {
            moduleManager.unloadModules();
        }
        if (databaseManager != null) {
            databaseManager.shutdown();
        }
        // Unbinds the facade so its static calls throw IllegalStateException until the next bind.
        de.dordetec.serversystem.api.DordetecAPI.shutdown();
        if (dordetecLogger != null) {
            dordetecLogger.info("DordetecAPI disabled.");
        }
        instance = null;
    }

    /**
     * Reloads configuration, messages, the database and all modules.
     * Returns {@code false} if any step fails.
     */
    public boolean reloadPlugin() {
        try {
            // Steps run in the onEnable order. If one throws, the earlier ones stay applied and
            // the later ones are skipped; for example, a database failure leaves the new config in
            // place but the modules unreloaded.
            configManager.loadAll();
            messageService.reload();
            databaseManager.reload().join();
            moduleManager.reloadModules();
            return true;
        } catch (Exception e) {
            dordetecLogger.severe("DordetecAPI reload failed", e);
            return false;
        }
    }

    /**
     * Paper calls DordetecCommands.register each time the COMMANDS event fires, and that method
     * reads the module branches from the registry at that moment.
     */
    private void registerLifecycleHandlers() {
        getLifecycleManager().registerEventHandler(
            LifecycleEvents.COMMANDS,
            DordetecCommands::register
        );
    }

    public DordetecLogger getDordetecLogger() {
        return dordetecLogger;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public ModuleRegistry getModuleRegistry() {
        return moduleRegistry;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }
}
