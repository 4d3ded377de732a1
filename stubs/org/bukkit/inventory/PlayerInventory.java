// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armorContents = new ItemStack[4];
    private int heldItemSlot;

    // Into the first empty slot
    public void addItem(ItemStack item) {
        // Never merges into a like stack, and a full inventory loses the item, whereas Bukkit
        // merges and returns leftovers.
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                contents[slot] = item;
                return;
            }
        }
    }

    public void remove(ItemStack item) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (item.equals(contents[slot])) contents[slot] = null;
        }
    }

    public ItemStack getItemInMainHand() { return contents[heldItemSlot] != null ? contents[heldItemSlot] : new ItemStack(Material.AIR); }
    public int getHeldItemSlot() { return heldItemSlot; }
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
    public ItemStack[] getContents() { return contents; }
    public ItemStack[] getArmorContents() { return armorContents; }
}
