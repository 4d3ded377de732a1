// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z)); }
    public List<Entity> getEntities() { return entities; }

    /**
     * The item lands exactly at the location, without Bukkit's random offset.
     */
    public void dropItemNaturally(Location location, ItemStack item) { entities.add(new Item(location, item)); }

    // Armor stands, and animals and mobs, which all can be babies here
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(location) : new Ageable(type, location);
        entities.add(entity);
        return entity;
    }
}
