// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private final Location location;
    private String customName;
    private double health = getMaxHealth();
    private Player killer;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public String getCustomName() { return customName; }
    public void setCustomName(String customName) { this.customName = customName; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    /**
     * Fixed at 20 for every entity, whereas in Bukkit a cow has 10.
     */
    public double getMaxHealth() { return 20; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }

    @Override
    public String toString() { return type + (customName == null ? "" : " \"" + customName + "\""); }
}
