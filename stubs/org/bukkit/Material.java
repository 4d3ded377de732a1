// Bukkit API stand-in.
package org.bukkit;

/**
 * Real Material lacks maxAge; crop age lives in Ageable block data.
 */
public enum Material {
    AIR, ARMOR_STAND, DIAMOND, GOLDEN_APPLE, DIRT, OAK_SAPLING, OAK_LOG, OAK_LEAVES,
    STONE, COBBLESTONE, ANDESITE, DIORITE, GRANITE, IRON_ORE,
    WHEAT(0, 7), CARROTS(0, 7), POTATOES(0, 7), BEETROOTS(0, 3),
    IRON_PICKAXE(250, 0), IRON_AXE(250, 0), IRON_CHESTPLATE(240, 0);

    private final short maxDurability;
    // Highest age of a crop, 0 for other blocks
    public final int maxAge;

    Material() { this(0, 0); }

    Material(int maxDurability, int maxAge) {
        this.maxDurability = (short) maxDurability;
        this.maxAge = maxAge;
    }

    public short getMaxDurability() { return maxDurability; }
}
