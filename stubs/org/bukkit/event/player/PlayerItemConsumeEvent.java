// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * No cancellation, unlike Bukkit.
 */
public record PlayerItemConsumeEvent(Player getPlayer, ItemStack getItem) {
}
