// Bukkit API stand-in.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, ITEM, COW, PIG, SHEEP
}
