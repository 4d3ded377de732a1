// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Bukkit's Ageable is an interface.
 */
public class Ageable extends Entity {
    private boolean adult = true;

    public Ageable(EntityType type, Location location) { super(type, location); }
    public void setBaby() { adult = false; }

    @Override
    public String toString() { return super.toString() + (adult ? " adult" : " baby"); }
}
