// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitTask (the Minecraft server supplies the real one).
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();

    void cancel();
}
