package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Sends the texts of messages.yml.
 */
public final class MessageService {

    private final ConfigManager configManager;
    private FileConfiguration messages;

    public MessageService(DordetecAPI plugin, ConfigManager configManager) {
        this.configManager = configManager;
    }

    public void reload() {
        messages = configManager.loadOrCreate("messages.yml");
    }

    /**
     * Sends the text at path with each {key} replaced from the key/value pairs. A path that
     * messages.yml lacks is sent as it is.
     */
    public void send(CommandSender sender, String path, String... placeholders) {
        String text = messages.getString(path, path);
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            text = text.replace("{" + placeholders[i] + "}", placeholders[i + 1]);
        }
        sender.sendMessage(text);
    }
}
