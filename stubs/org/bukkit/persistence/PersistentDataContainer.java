// Bukkit API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public void set(NamespacedKey key, PersistentDataType type, Object value) { values.put(key, value); }
    /**
     * The type is ignored, unlike Bukkit, which also requires the stored value to match it.
     */
    public boolean has(NamespacedKey key, PersistentDataType type) { return values.containsKey(key); }
}
