// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Tasks run only when tick is called, not on a live server clock.
     */
    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay);
        tasks.add(scheduled);
        return scheduled;
    }

    // Tick by tick, runs each task that falls due and was not cancelled
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end; ) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (task.dueTick > currentTick) continue;
                tasks.remove(task);
                if (!task.isCancelled()) task.task.run();
            }
        }
    }
}
