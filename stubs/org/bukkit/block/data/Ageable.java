// Bukkit API stand-in.
package org.bukkit.block.data;

import org.bukkit.Material;

public class Ageable extends BlockData {
    private int age;

    public Ageable(Material material, int age) {
        super(material);
        this.age = age;
    }

    public int getAge() { return age; }
    /**
     * Takes any age, whereas Bukkit rejects an age out of range.
     */
    public void setAge(int age) { this.age = age; }
    public int getMaximumAge() { return getMaterial().maxAge; }
}
