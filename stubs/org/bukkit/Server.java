// Bukkit server stand-in: loads the plug-in from plugin.yml as a server does and turns console lines into what players do.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = message -> System.out.println(message);
    private final Location spawn = new Location(world, 0, 64, 0);
    private JavaPlugin plugin;

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        server.load();
        Scanner input = new Scanner(System.in);
        String line;
        while (input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop")) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot do: " + line);
            }
        }
        server.plugin.onDisable();
    }

    // As a server does: reads plugin.yml, creates the main class, registers its commands, enables it
    @SuppressWarnings("unchecked")
    public void load() throws ReflectiveOperationException {
        // Reads plugin.yml from the classpath root, whereas Bukkit takes it from the plug-in's
        // jar.
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setServer(this);
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Command getPluginCommand(String name) { return commands.get(name); }
    public Player getPlayer(String name) { return players.get(name); }
    public World getWorld() { return world; }

    // One console line: a world action, a command of the console, or "<player> <action> ..."
    public void run(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "set" -> {
                Material type = Material.valueOf(words[4]);
                blockAt(words, 1).setBlockData(type.maxAge > 0 ? new Ageable(type, words.length > 5 ? Integer.parseInt(words[5]) : 0) : new BlockData(type));
            }
            case "spawn" -> world.spawnEntity(spawn, EntityType.valueOf(words[1]));
            case "entities" -> System.out.println(world.getEntities());
            case "wait" -> scheduler.tick(Long.parseLong(words[1]));
            default -> {
                if (words[0].startsWith("/")) {
                    dispatch(console, words, 0);
                } else {
                    act(player(words[0]), words);
                }
            }
        }
    }

    private void act(Player player, String[] words) {
        PlayerInventory inventory = player.getInventory();
        ItemStack held = inventory.getContents()[inventory.getHeldItemSlot()];
        switch (words[1]) {
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                if (words.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
                    item.setItemMeta(meta);
                }
                inventory.addItem(item);
            }
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(words[2]));
            case "place" -> {
                world.spawnEntity(player.getLocation(), EntityType.valueOf(held.getType().name())).setCustomName(held.getItemMeta().getDisplayName());
                useUp(inventory, held);
            }
            case "use" -> pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, entity(words[2]), EquipmentSlot.HAND));
            case "sneak", "unsneak" -> pluginManager.callEvent(new PlayerToggleSneakEvent(player, words[1].equals("sneak")));
            case "right", "left" -> {
                Block block = words.length > 2 ? blockAt(words, 2) : null;
                String click = words[1].toUpperCase() + (block == null ? "_CLICK_AIR" : "_CLICK_BLOCK");
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(click), held, block));
            }
            case "break" -> {
                Block block = blockAt(words, 2);
                pluginManager.callEvent(new BlockBreakEvent(block, player));
                // The block breaks whatever the listeners did; in Bukkit a cancelled event keeps
                // the block, but this event cannot be cancelled.
                block.breakNaturally();
            }
            case "show" -> System.out.println(player.getHealth() + " health, " + player.getFoodLevel() + " food, " + player.getActivePotionEffects() + ", " + Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toList());
            case "breed" -> {
                Entity mother = entity(words[2]);
                if (mother.getType() != entity(words[3]).getType()) throw new IllegalArgumentException();
                org.bukkit.entity.Ageable baby = (org.bukkit.entity.Ageable) world.spawnEntity(mother.getLocation(), mother.getType());
                baby.setBaby();
                pluginManager.callEvent(new EntityBreedEvent(baby, player));
            }
            case "hit" -> hit(player, entity(words[2]), Double.parseDouble(words[3]));
            case "take" -> inventory.addItem(((Item) world.getEntities().remove(Integer.parseInt(words[2]))).getItemStack());
            case "wear" -> {
                ItemStack[] armor = inventory.getArmorContents();
                armor[Arrays.asList(armor).indexOf(null)] = held;
                inventory.remove(held);
            }
            case "eat" -> {
                pluginManager.callEvent(new PlayerItemConsumeEvent(player, held));
                useUp(inventory, held);
            }
            case "drop" -> {
                PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(player.getLocation(), held));
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    inventory.remove(held);
                    world.getEntities().add(event.getItemDrop());
                }
            }
            default -> dispatch(player, words, 1);
        }
    }

    // The damage, then at no health the death: its drops fall, a player comes back, anything else is gone
    private void hit(Player player, Entity target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, damage);
        pluginManager.callEvent(event);
        target.setKiller(player);
        // No armour reduction applies, unlike in Bukkit, so the listeners' damage is taken in
        // full.
        target.setHealth(Math.max(0, target.getHealth() - event.getDamage()));
        if (target.getHealth() > 0) return;
        EntityDeathEvent death = new EntityDeathEvent(target, new ArrayList<>());
        pluginManager.callEvent(death);
        death.getDrops().forEach(drop -> world.dropItemNaturally(target.getLocation(), drop));
        if (target instanceof Player) {
            // A killed player is back at full health at once, with no death and respawn as in
            // Bukkit.
            target.setHealth(target.getMaxHealth());
        } else {
            world.getEntities().remove(target);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int start) {
        String label = words[start].substring(1);
        Command command = commands.get(label);
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, start + 1, words.length));
    }

    private void useUp(PlayerInventory inventory, ItemStack item) {
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
        } else {
            inventory.remove(item);
        }
    }

    // Joins on first mention
    private Player player(String name) { return players.computeIfAbsent(name, key -> new Player(name, spawn)); }

    // An entity by its number in the entity list, or a player by name
    private Entity entity(String word) { return word.matches("\\d+") ? world.getEntities().get(Integer.parseInt(word)) : player(word); }
    private Block blockAt(String[] words, int from) { return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2])); }
}
