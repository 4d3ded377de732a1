// Bukkit API stand-in (no registry serves it).
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, ITEM, COW, PIG, SHEEP
}
