/*
 * Drives chair behaviour from game events: right-clicking an armor stand named as a chair seats
 * the player on that type, and releasing sneak stands them up. While seated, a right-click starts
 * a 20-second ability that applies the chair's potion effect and turns on type-specific perks in
 * the block, breed, damage, death and consume handlers. When the ability ends or is cancelled, a
 * 20-second cooldown begins. State lives in per-player maps shared by all handlers: seat type, the
 * running end task, cooldown expiry, and per-type levels from 1 to 5, which Chair Soul items
 * dropped on warrior kills of players raise.
 */
package com.example.chairsmp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class ChairListener implements Listener {

    private ChairSMP plugin;
    /**
     * Key presence means seated; the value is the lowercase chair type that every perk handler
     * compares against.
     */
    private Map<Player, String> sittingPlayers = new HashMap<>();
    private Map<Player, Long> lastReroll = new HashMap<>();
    /**
     * A player's ability counts as active exactly while their scheduled end task is in this map.
     */
    private Map<Player, BukkitTask> activeAbilityTasks = new HashMap<>();
    /**
     * Wall-clock expiry in ms before the next activation is allowed, set whenever an ability ends
     * or is cancelled.
     */
    private Map<Player, Long> abilityCooldowns = new HashMap<>();
    /**
     * Keyed by player UUID, then by chair type, so levels earned on one type do not carry over to
     * another.
     */
    private Map<UUID, Map<String, Integer>> abilityLevels = new HashMap<>();
    private static final int MAX_ABILITY_LEVEL = 5;
    /**
     * Passed to runTaskLater, so this counts server ticks, not milliseconds.
     */
    private static final long ABILITY_DURATION_TICKS = 400; // 20 seconds
    private static final long ABILITY_COOLDOWN_MS = TimeUnit.SECONDS.toMillis(20);
    /**
     * Caps how many logs one felling breaks, bounding both the recursion depth and the area
     * cleared.
     */
    private static final int MAX_FELLED_LOGS = 256;
    /**
     * Tags Chair Soul items in their persistent data; built from the plugin, so the key is
     * namespaced to it.
     */
    private final NamespacedKey soulKey;

    public ChairListener(ChairSMP plugin) {
        this.plugin = plugin;
        this.soulKey = new NamespacedKey(plugin, "chair_soul");
    }

    @EventHandler
    public void onPlayerInteractAtEntity(PlayerInteractAtEntityEvent event) {
        // Only the main-hand event is handled, since the interaction fires once per hand and would
        // otherwise seat the player twice.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!(event.getRightClicked() instanceof ArmorStand)) return;
        ArmorStand stand = (ArmorStand) event.getRightClicked();
        // Any armor stand whose custom name ends in " Chair" counts, whatever item created it.
        if (stand.getCustomName() == null || !stand.getCustomName().endsWith(" Chair")) return;
        Player player = event.getPlayer();
        // Strips the suffix and lowercases, so Miner Chair becomes miner, matching the strings the
        // perk switches use.
        String chairType = stand.getCustomName().replace(" Chair", "").toLowerCase();
        // Sitting on another chair overwrites the stored type without touching a running ability
        // task.
        sittingPlayers.put(player, chairType);
        // Gives a type used for the first time level 1, without lowering an existing level.
        ensureAbilityLevel(player, chairType);
        player.sendMessage("Sitting on " + chairType + " chair.");
    }

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        // Acts when sneak is released, not when it is pressed.
        if (event.isSneaking()) return;
        Player player = event.getPlayer();
        if (!sittingPlayers.containsKey(player)) return;
        String chairType = sittingPlayers.remove(player);
        player.sendMessage("Stood up from " + chairType + " chair.");
        // Removes the effect even if no ability was running; cancelling a running task also starts
        // the cooldown.
        removeChairEffect(player, chairType);
        cancelActiveAbility(player);
    }

    private void applyChairEffect(Player player, String chairType) {
        // Level 1 maps to amplifier 0 (effect I) and level 5 to amplifier 4 (effect V); Math.max
        // guards against a level below 1. The duration is unlimited, so the effect lasts until the
        // end task runs or the player stands.
        int level = getAbilityLevel(player, chairType);
        switch (chairType) {
            case "warrior":
                player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, Integer.MAX_VALUE, Math.max(0, level - 1)));
                break;
            case "explorer":
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, Math.max(0, level - 1)));
                break;
            case "healer":
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, Integer.MAX_VALUE, Math.max(0, level - 1)));
                break;
            // Other chairs have no passive effects
        }
    }

    private void removeChairEffect(Player player, String chairType) {
        switch (chairType) {
            case "warrior":
                player.removePotionEffect(PotionEffectType.STRENGTH);
                break;
            case "explorer":
                player.removePotionEffect(PotionEffectType.SPEED);
                break;
            case "healer":
                player.removePotionEffect(PotionEffectType.REGENERATION);
                break;
        }
    }

    private boolean isAbilityActive(Player player) {
        return activeAbilityTasks.containsKey(player);
    }

    private void activateAbility(Player player, String chairType) {
        if (isAbilityActive(player)) {
            player.sendMessage("Your " + chairType + " ability is already active.");
            return;
        }
        // The effect is applied first, then the end task is scheduled and stored; its presence in
        // activeAbilityTasks is what isAbilityActive reports.
        player.sendMessage("Activated " + chairType + " ability for 20 seconds.");
        // Apply chair ability effects
        applyChairEffect(player, chairType);
        // Schedule task to deactivate ability after duration
        BukkitTask task = plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            player.sendMessage("Your " + chairType + " ability timer has ended.");
            removeChairEffect(player, chairType);
            // Removing itself from the map ends the active state, so the next right-click goes
            // through the cooldown check instead of the active branch.
            activeAbilityTasks.remove(player);
            // Start cooldown after ability ends
            abilityCooldowns.put(player, System.currentTimeMillis() + ABILITY_COOLDOWN_MS);
        }, ABILITY_DURATION_TICKS);
        activeAbilityTasks.put(player, task);
    }

    private void cancelActiveAbility(Player player) {
        // Removing first means a player with no running task gets no cooldown; cancelling stops
        // the end task, so the cooldown it would have set is set here instead.
        BukkitTask task = activeAbilityTasks.remove(player);
        if (task != null) {
            task.cancel();
            abilityCooldowns.put(player, System.currentTimeMillis() + ABILITY_COOLDOWN_MS);
        }
    }

    /**
     * Uses the same scheme as the reroll cooldown: it returns ms left or 0, and drops an entry
     * that has passed.
     */
    private long getCooldownRemaining(Player player) {
        Long expiry = abilityCooldowns.get(player);
        if (expiry == null) return 0;
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0) {
            abilityCooldowns.remove(player);
            return 0;
        }
        return remaining;
    }

    /**
     * Returns null when the player is not seated; every handler uses that to skip.
     */
    public String getChairType(Player player) {
        return sittingPlayers.get(player);
    }

    private void ensureAbilityLevel(Player player, String chairType) {
        Map<String, Integer> levels = abilityLevels.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
        levels.putIfAbsent(chairType, 1); // Start at level 1
    }

    private int getAbilityLevel(Player player, String chairType) {
        Map<String, Integer> levels = abilityLevels.get(player.getUniqueId());
        // An unknown player or type reads as level 1, so effects and perks work even before
        // ensureAbilityLevel has run.
        if (levels == null) return 1;
        return levels.getOrDefault(chairType, 1);
    }

    private void setAbilityLevel(Player player, String chairType, int level) {
        Map<String, Integer> levels = abilityLevels.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
        // Clamped to MAX_ABILITY_LEVEL, so a requested 6 is stored as 5.
        levels.put(chairType, Math.min(MAX_ABILITY_LEVEL, level));
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        String chair = getChairType(player);
        // Perks apply only while the player is seated and the ability is running.
        if (chair == null || !isAbilityActive(player)) return;
        Block block = event.getBlock();
        Material mat = block.getType();
        switch (chair) {
            case "miner":
                // Any held item whose material name contains PICKAXE qualifies.
                if (!player.getInventory().getItemInMainHand().getType().name().contains("PICKAXE")) return;
                // Vein mining for ores
                if (mat.name().contains("ORE")) {
                    // A material name containing ORE starts a vein, and only connected blocks of
                    // that exact material are broken.
                    veinMine(block, mat);
                } else if (isStoneType(mat)) {
                    // 3x3 mining for stone
                    break3x3(block, mat);
                }
                // Penalty: -1 hunger, tool durability x2
                player.setFoodLevel(Math.max(0, player.getFoodLevel() - 1));
                // The hunger and durability cost applies to every pickaxe break while the ability
                // is active, whether or not extra blocks were broken.
                ItemStack tool = player.getInventory().getItemInMainHand();
                // Only damageable items are changed; getMaxDurability is 0 for items without
                // durability.
                if (tool.getType().getMaxDurability() > 0) {
                    tool.setDurability((short)(tool.getDurability() + 1)); // simulate double durability loss
                }
                break;
            case "lumberjack":
                // Checking for names that end in _AXE accepts axes but not pickaxes, whose names
                // end in PICKAXE.
                if (!player.getInventory().getItemInMainHand().getType().name().endsWith("_AXE")) return;
                if (mat.name().contains("LOG")) {
                    fellTree(block);
                } else if (mat.name().contains("LEAVES") && Math.random() < 0.2) {
                    // Sapling drop chance
                    block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.OAK_SAPLING));
                }
                break;
            default:
                break;
        }
    }

    private boolean isStoneType(Material mat) {
        return mat == Material.STONE || mat == Material.COBBLESTONE || mat == Material.ANDESITE || mat == Material.DIORITE || mat == Material.GRANITE;
    }

    private void veinMine(Block start, Material type) {
        Set<Block> visited = new HashSet<>();
        veinMineRecursive(start, type, visited);
    }

    private void veinMineRecursive(Block block, Material type, Set<Block> visited) {
        // The visited set stops revisits; a block already broken is now air, so it also fails the
        // type check.
        if (visited.contains(block) || block.getType() != type) return;
        visited.add(block);
        block.breakNaturally();
        // Steps through every BlockFace value, horizontal diagonals included, so ores touching
        // only at a corner in the same layer are still followed; SELF leads back to a visited
        // block and stops at once.
        for (BlockFace face : BlockFace.values()) {
            veinMineRecursive(block.getRelative(face), type, visited);
        }
    }

    private void fellTree(Block start) {
        Set<Block> visited = new HashSet<>();
        fellTreeRecursive(start, visited);
    }

    private void fellTreeRecursive(Block block, Set<Block> visited) {
        // The size check comes before adding, so at most MAX_FELLED_LOGS blocks are broken per
        // felling.
        if (visited.size() >= MAX_FELLED_LOGS || visited.contains(block) || !block.getType().name().contains("LOG")) return;
        visited.add(block);
        block.breakNaturally();
        for (BlockFace face : BlockFace.values()) {
            fellTreeRecursive(block.getRelative(face), visited);
        }
    }

    /**
     * Covers a 3×3×3 cube of 27 positions centred on the broken block, breaking only blocks of the
     * same material.
     */
    private void break3x3(Block center, Material type) {
        Location loc = center.getLocation();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    // Cloning keeps the centre location unchanged across iterations, since add
                    // changes the Location it is called on.
                    Block b = loc.clone().add(x, y, z).getBlock();
                    if (b.getType() == type) {
                        b.breakNaturally();
                    }
                }
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Right-clicks on air and on blocks both reach here, so activation needs no target block.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        Player player = event.getPlayer();
        ItemStack held = event.getItem();

        // A held item counts as a Chair Soul because of its persistent data tag, not its name or
        // material.
        if (held != null && held.hasItemMeta() && held.getItemMeta().getPersistentDataContainer().has(soulKey, PersistentDataType.BYTE)) {
            String chair = getChairType(player);
            if (chair == null) {
                player.sendMessage("You must be sitting on a chair to use a Chair Soul.");
                return;
            }
            int currentLevel = getAbilityLevel(player, chair);
            if (currentLevel >= MAX_ABILITY_LEVEL) {
                player.sendMessage("Your " + chair + " ability is already at max level.");
                return;
            }
            // Example: a soul used at level 4 raises it to 5, and the check above then refuses
            // later souls.
            setAbilityLevel(player, chair, currentLevel + 1);
            player.sendMessage("Your " + chair + " ability has been upgraded to level " + (currentLevel + 1) + "!");
            // Uses up one soul: a stack shrinks by one, and a single item is removed from the
            // inventory.
            if (held.getAmount() > 1) {
                held.setAmount(held.getAmount() - 1);
            } else {
                player.getInventory().remove(held);
            }
            return;
        }

        String chair = getChairType(player);
        if (chair == null) return;

        // While the ability is active, right-clicks never reactivate it; only the farmer uses
        // them, for replanting.
        if (isAbilityActive(player)) {
            // For farmer: auto-replant crops while ability active
            if ("farmer".equals(chair)) {
                Block block = event.getClickedBlock();
                if (block != null) {
                    Material mat = block.getType();
                    if ((mat == Material.WHEAT || mat == Material.CARROTS || mat == Material.POTATOES || mat == Material.BEETROOTS) && block.getBlockData() instanceof Ageable) {
                        // The crop data is read before breaking so it can be written back at age
                        // 0, replanting the same crop on the cleared block.
                        Ageable ageable = (Ageable) block.getBlockData();
                        if (ageable.getAge() == ageable.getMaximumAge()) {
                            block.breakNaturally();
                            ageable.setAge(0);
                            block.setBlockData(ageable);
                        }
                    }
                }
            }
            return;
        }

        // Reached only when the player is seated and has no running ability; activation also needs
        // the cooldown to have passed.
        long cooldownRemaining = getCooldownRemaining(player);
        if (cooldownRemaining > 0) {
            player.sendMessage("Ability is on cooldown for " + ((cooldownRemaining + 999) / 1000) + " seconds.");
            return;
        }

        activateAbility(player, chair);
    }

    @EventHandler
    public void onEntityBreed(EntityBreedEvent event) {
        if (!(event.getBreeder() instanceof Player)) return;
        Player player = (Player) event.getBreeder();
        String chair = getChairType(player);
        if (!"farmer".equals(chair) || !isAbilityActive(player)) return;
        int level = getAbilityLevel(player, chair);
        // Double breed chance increased by level
        if (Math.random() < 0.1 + (0.02 * (level - 1))) {
            // For double breed, spawn another baby
            Entity baby = event.getEntity();
            // The chance is 0.1 plus 0.02 per level above 1, so 10% at level 1 and 18% at level 5;
            // the extra animal is a new entity of the parent's type, made a baby if it can age.
            Entity extra = baby.getWorld().spawnEntity(baby.getLocation(), baby.getType());
            if (extra instanceof org.bukkit.entity.Ageable) {
                ((org.bukkit.entity.Ageable) extra).setBaby();
            }
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) return;
        Player player = (Player) event.getDamager();
        String chair = getChairType(player);
        if (!"warrior".equals(chair) || !isAbilityActive(player)) return;
        if (event.getEntity() instanceof Player) {
            Player victim = (Player) event.getEntity();
            int level = getAbilityLevel(player, chair);
            // Higher damage bonus to players with armor
            if (hasArmor(victim)) {
                // Adds 1 plus the level to the event's damage, e.g. +4 at level 3; players without
                // armor take normal damage.
                event.setDamage(event.getDamage() + 1.0 + level);
            }
        }
    }

    private boolean hasArmor(Player player) {
        // True if any armor slot holds a non-null item.
        return player.getInventory().getArmorContents().length > 0 && Arrays.stream(player.getInventory().getArmorContents()).anyMatch(item -> item != null);
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntity().getKiller() instanceof Player) {
            Player player = event.getEntity().getKiller();
            String chair = getChairType(player);
            // A killer who is not a warrior with an active ability leaves the method here, which
            // also skips the soul drop below.
            if (!"warrior".equals(chair) || !isAbilityActive(player)) return;
            // Absorption lasts 200 ticks plus 20 per level above 1, so 10 s at level 1 and 14 s at
            // level 5, always at amplifier 1.
            int level = getAbilityLevel(player, chair);
            // Give player absorption for longer time at higher levels
            player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 200 + 20 * (level - 1), 1));
        }
        // Chair soul drop logic
        if (event.getEntity() instanceof Player && event.getEntity().getKiller() instanceof Player) {
            // Only kills of players can drop a soul, with a one-in-four roll.
            Player killer = event.getEntity().getKiller();
            String chair = getChairType(killer);
            if (!"warrior".equals(chair) || !isAbilityActive(killer)) return;
            if (Math.random() < 0.25) { // 25% chance to drop chair soul
                // The soul is a renamed diamond; the byte tag under soulKey is what
                // onPlayerInteract checks.
                ItemStack soul = new ItemStack(Material.DIAMOND);
                ItemMeta meta = soul.getItemMeta();
                meta.setDisplayName("Chair Soul");
                meta.getPersistentDataContainer().set(soulKey, PersistentDataType.BYTE, (byte) 1);
                soul.setItemMeta(meta);
                event.getDrops().add(soul);
            }
        }
    }

    @EventHandler
    public void onPlayerItemConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        String chair = getChairType(player);
        if (!"healer".equals(chair) || !isAbilityActive(player)) return;
        // The bonus is 4 plus the level, so 6 extra health at level 2, capped at max health.
        if (event.getItem().getType() == Material.GOLDEN_APPLE) {
            int level = getAbilityLevel(player, chair);
            // Increase healing based on ability level
            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 4.0 + level));
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        ItemStack dropped = event.getItemDrop().getItemStack();
        if (dropped.hasItemMeta() && dropped.getItemMeta().hasDisplayName()) {
            String displayName = dropped.getItemMeta().getDisplayName();
            if (displayName.endsWith(" Chair")) {
                // Cancelling the drop keeps the item with the player; only items whose display
                // name ends in " Chair" are held back.
                event.setCancelled(true);
                Player player = event.getPlayer();
                player.sendMessage("You cannot drop a chair. It has been returned to your inventory.");
            }
        }
    }
}
