// Bukkit API stand-in.
package org.bukkit.command;

public class Command {
    private CommandExecutor executor;

    /**
     * Bukkit puts setExecutor on PluginCommand.
     */
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor; }
}
