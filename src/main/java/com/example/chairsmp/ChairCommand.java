/*
 * Handles the chair command, which gives the player an armor stand named after one of ten chair
 * types. The player picks the type by name, or asks for a random one. The random option has no
 * limit. Reroll also picks at random, but then blocks further rerolls for that player for five
 * days. That block is an expiry time kept by UUID in an in-memory map and checked before each
 * reroll.
 */
package com.example.chairsmp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChairCommand implements CommandExecutor {

    private ChairSMP plugin;
    /**
     * Maps a player's UUID to the wall-clock millisecond when their next reroll is allowed; an
     * entry is removed only when a later check finds it expired.
     */
    private Map<UUID, Long> rerollCooldowns = new HashMap<>();
    /**
     * Evaluates to 432,000,000 ms; the long suffix on 5L keeps the whole product in long
     * arithmetic.
     */
    private static final long REROLL_COOLDOWN_MS = 5L * 24 * 60 * 60 * 1000; // 5 days in milliseconds

    public ChairCommand(ChairSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        // Exactly one argument is accepted; no argument or extra words get the usage text.
        if (args.length != 1) {
            player.sendMessage("Usage: /chair <miner|farmer|lumberjack|warrior|builder|explorer|enchanter|merchant|healer|fisherman|random|reroll>");
            return true;
        }

        // Lowercased so MINER or Miner match the lowercase entries below.
        String type = args[0].toLowerCase();
        String[] validTypes = {"miner", "farmer", "lumberjack", "warrior", "builder", "explorer", "enchanter", "merchant", "healer", "fisherman"};

        if ("reroll".equals(type)) {
            long remaining = getRerollCooldownRemaining(player);
            if (remaining > 0) {
                // Adding 999 before integer division rounds up, so 1,500 ms left shows as 2
                // seconds and a few ms left never shows as 0.
                player.sendMessage("Reroll is on cooldown for " + ((remaining + 999) / 1000) + " more seconds.");
                return true;
            }
            // Randomly select a chair type
            int index = (int) (Math.random() * validTypes.length);
            type = validTypes[index];
            // The cooldown is set only after a roll succeeds, so a player refused above keeps
            // their earlier expiry.
            rerollCooldowns.put(player.getUniqueId(), System.currentTimeMillis() + REROLL_COOLDOWN_MS);
            player.sendMessage("Rerolled and received " + type + " chair.");
        } else if ("random".equals(type)) {
            // Randomly select a chair type without cooldown
            int index = (int) (Math.random() * validTypes.length);
            type = validTypes[index];
            player.sendMessage("Randomly selected " + type + " chair.");
        }

        // Randomly picked types always pass this check; it rejects any other word typed directly.
        boolean valid = false;
        for (String vt : validTypes) {
            if (vt.equals(type)) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            player.sendMessage("Invalid chair type.");
            return true;
        }

        ItemStack chair = new ItemStack(Material.ARMOR_STAND);
        ItemMeta meta = chair.getItemMeta();
        // Capitalises the first letter, so miner becomes Miner Chair; the listener strips the
        // trailing " Chair" and lowercases the rest to get the type back.
        meta.setDisplayName(type.substring(0,1).toUpperCase() + type.substring(1) + " Chair");
        chair.setItemMeta(meta);
        player.getInventory().addItem(chair);
        player.sendMessage("Given " + type + " chair.");
        return true;
    }

    /**
     * Returns milliseconds left, or 0 when there is no entry or it has passed, deleting the stale
     * entry as a side effect.
     */
    private long getRerollCooldownRemaining(Player player) {
        Long expiry = rerollCooldowns.get(player.getUniqueId());
        if (expiry == null) return 0;
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0) {
            rerollCooldowns.remove(player.getUniqueId());
            return 0;
        }
        return remaining;
    }
}
