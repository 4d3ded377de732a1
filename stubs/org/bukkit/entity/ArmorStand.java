// Bukkit API stand-in (no registry serves it).
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {

    public ArmorStand(Location location) { super(EntityType.ARMOR_STAND, location); }
}
