// Bukkit API stand-in (no registry serves it).
package org.bukkit.potion;

public enum PotionEffectType {
    STRENGTH, SPEED, REGENERATION, ABSORPTION
}
