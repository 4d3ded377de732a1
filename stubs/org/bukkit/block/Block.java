// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private BlockData data = new BlockData(Material.AIR);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return data.getMaterial(); }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ); }

    // Becomes air and drops its item into the world
    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        // Drops one item of the block's own type, whereas Bukkit uses loot rules, so stone gives
        // cobblestone there.
        world.dropItemNaturally(getLocation(), new ItemStack(getType()));
        data = new BlockData(Material.AIR);
        return true;
    }

    public BlockData getBlockData() { return data; }
    public void setBlockData(BlockData data) { this.data = data; }
}
