// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {
    private Server server;
    /**
     * Named by class, unlike Bukkit's logger tagged with the plugin name.
     */
    private final Logger logger = Logger.getLogger(getClass().getSimpleName());

    // Set by the server that loads the plug-in
    public void setServer(Server server) { this.server = server; }
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    public Command getCommand(String name) { return server.getPluginCommand(name); }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
