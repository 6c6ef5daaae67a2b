// Stand-in for Bukkit's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {

    /** Runs the task on the next server tick. */
    void runTask(JavaPlugin plugin, Runnable task);
}
