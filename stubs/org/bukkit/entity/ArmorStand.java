// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * An interface in Bukkit.
 */
public class ArmorStand extends Entity {

    public ArmorStand(Location location) { super(EntityType.ARMOR_STAND, location); }
}
