// Bukkit API stand-in.
package org.bukkit.scheduler;

/**
 * Lacks Bukkit's getTaskId and getOwner.
 */
public class BukkitTask {
    final Runnable task;
    final long dueTick;
    private boolean cancelled;

    BukkitTask(Runnable task, long dueTick) {
        this.task = task;
        this.dueTick = dueTick;
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
