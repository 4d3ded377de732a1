// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not cancellable here.
 */
public record PlayerToggleSneakEvent(Player getPlayer, boolean isSneaking) {
}
