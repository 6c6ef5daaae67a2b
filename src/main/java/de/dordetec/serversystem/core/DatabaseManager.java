package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Holds the connection to the SQLite file that config.yml's database.file names in the data
 * folder.
 */
public final class DatabaseManager {

    private final DordetecAPI plugin;
    private final ConfigManager configManager;
    private final DordetecLogger logger;
    private volatile Connection connection;

    public DatabaseManager(DordetecAPI plugin, ConfigManager configManager, DordetecLogger logger) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.logger = logger;
    }

    /** Opens the connection off the calling thread; completes exceptionally when it can't. */
    public CompletableFuture<Void> initialize() {
        File file = new File(plugin.getDataFolder(), configManager.getMainConfig().getString("database.file", "dordetec.db"));
        return CompletableFuture.runAsync(() -> {
            try {
                connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
                logger.debug("Opened database " + file.getName() + ".");
            } catch (SQLException e) {
                throw new CompletionException(e);
            }
        });
    }

    /** Closes the connection and opens it again from the reloaded config. */
    public CompletableFuture<Void> reload() {
        shutdown();
        return initialize();
    }

    public void shutdown() {
        if (connection == null) return;
        try {
            connection.close();
        } catch (SQLException e) {
            logger.severe("Failed to close the database", e);
        }
        connection = null;
    }
}
