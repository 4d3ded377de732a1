/*
 * Entry point: on enable it sends the chair command to ChairCommand and registers ChairListener
 * for events; disable only logs a message.
 */
package com.example.chairsmp;

import org.bukkit.plugin.java.JavaPlugin;

public class ChairSMP extends JavaPlugin {

    @Override
    public void onEnable() {
        getLogger().info("ChairSMP has been enabled!");
        getCommand("chair").setExecutor(new ChairCommand(this));
        getServer().getPluginManager().registerEvents(new ChairListener(this), this);
    }

    @Override
    public void onDisable() {
        getLogger().info("ChairSMP has been disabled!");
    }
}
