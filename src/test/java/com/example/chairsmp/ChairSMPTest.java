/*
 * Plays the plug-in through scripted console lines and checks the state that results: chat
 * messages, inventories, blocks, entities, health and effects. Each line goes through Server.run,
 * which turns it into a command or an event for the plug-in's listeners, and the helpers read the
 * state back afterwards. Entities are addressed by their place in the world's entity list, so each
 * test places its chair first to make it entity 0. Time passes only through "wait" lines, which
 * advance the scheduler by the given number of ticks.
 */
package com.example.chairsmp;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The plug-in as the stand-in server loads it, played from console lines
class ChairSMPTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own world, players and
     * plug-in instance.
     */
    private final Server server = new Server();

    @BeforeEach
    void load() throws ReflectiveOperationException {
        server.load();
    }

    private void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    // Before any other entity, so the chair is entity 0
    private void sit(String chairType) {
        run("Steve /chair " + chairType, "Steve place", "Steve use 0");
    }

    private Player steve() {
        return server.getPlayer("Steve");
    }

    private String lastMessage() {
        List<String> messages = steve().getMessages();
        // Fails with an index error if the player has had no message yet.
        return messages.get(messages.size() - 1);
    }

    private Material block(int x, int y, int z) {
        return server.getWorld().getBlockAt(x, y, z).getType();
    }

    private long dropped(Material type) {
        // Only Item entities count, so chairs and animals in the list are skipped.
        return server.getWorld().getEntities().stream().filter(entity -> entity instanceof Item item && item.getItemStack().getType() == type).count();
    }

    @Test
    void givesTheNamedChair() {
        run("Steve /chair miner");
        assertEquals("Given miner chair.", lastMessage());
        // The text is the type, the amount and the quoted display name, as ItemStack.toString
        // builds it.
        assertEquals("ARMOR_STAND x1 \"Miner Chair\"", steve().getInventory().getContents()[0].toString());
        assertNull(steve().getInventory().getContents()[1]);
    }

    @Test
    void randomAndRerollGiveOneValidChairThenRerollWaits() {
        // 432000 seconds is five days, so the second reroll, right after the first, is refused and
        // no third chair appears.
        run("Steve /chair random", "Steve /chair reroll", "Steve /chair reroll");
        ItemStack[] contents = steve().getInventory().getContents();
        for (int slot = 0; slot < 2; slot++) assertTrue(contents[slot].getItemMeta().getDisplayName().endsWith(" Chair"));
        assertNull(contents[2]);
        assertEquals("Reroll is on cooldown for 432000 more seconds.", lastMessage());
    }

    @Test
    void refusesWrongArgumentsUnknownTypesAndTheConsole() {
        run("Steve /chair", "Steve /chair miner farmer");
        // Both the empty form and the two-word form get the usage line.
        assertTrue(steve().getMessages().stream().allMatch(message -> message.startsWith("Usage: /chair <miner|")));
        run("Steve /chair sofa");
        assertEquals("Invalid chair type.", lastMessage());
        assertNull(steve().getInventory().getContents()[0]);
        List<String> console = new ArrayList<>();
        // Calling the executor directly lets the test collect the console's reply in a list; the
        // Command argument here is null.
        server.getPluginCommand("chair").getExecutor().onCommand(console::add, null, "chair", new String[] {"miner"});
        assertEquals(List.of("Only players can use this command."), console);
    }

    @Test
    void sitsOnThePlacedChairAndStandsUp() {
        sit("warrior");
        assertEquals("Sitting on warrior chair.", lastMessage());
        // Sneaking stands Steve up, and the later right click and 400 ticks bring no new message
        // and leave no effect.
        run("Steve right", "Steve sneak", "Steve unsneak", "Steve right", "wait 400");
        assertEquals("Stood up from warrior chair.", lastMessage());
        assertTrue(steve().getActivePotionEffects().isEmpty());
        // Even after those 400 ticks, sitting again and clicking reports 20 seconds of cooldown.
        run("Steve use 0", "Steve right");
        assertEquals("Ability is on cooldown for 20 seconds.", lastMessage());
    }

    @Test
    void abilityRunsItsTimeThenCoolsDown() {
        sit("explorer");
        // A left click starts nothing, so the last message is still the sitting one.
        run("Steve left");
        assertEquals("Sitting on explorer chair.", lastMessage());
        run("Steve right", "wait 399");
        // The duration is the largest int, so the player effect never ends on its own and its
        // removal comes from the plug-in.
        assertEquals("[PotionEffect[type=SPEED, duration=2147483647, amplifier=0]]", steve().getActivePotionEffects().toString());
        // The 400th tick ends the ability, which is still on at 399.
        run("wait 1");
        assertEquals("Your explorer ability timer has ended.", lastMessage());
        assertTrue(steve().getActivePotionEffects().isEmpty());
        run("Steve right");
        assertEquals("Ability is on cooldown for 20 seconds.", lastMessage());
    }

    @Test
    void chairSoulsRaiseTheLevelToFiveWhileSitting() {
        sit("healer");
        // Bob places the second chair (entity 1). Alex comes back at full health after each kill,
        // and the drops from these deaths follow the two chairs in the list, so entity 2 is the
        // first drop.
        run("Bob /chair warrior", "Bob place", "Bob use 1", "Bob right");
        for (int kill = 0; kill < 80; kill++) run("Bob hit Alex 30");
        run("Steve take 2");
        // The taken item lands in slot 0, which has been empty since the chair was placed, and
        // becomes a stack of five.
        steve().getInventory().getContents()[0].setAmount(5);
        // The named diamond goes to slot 1. The four clicks with slot 0 held use four of the five
        // souls (5 to 1), and the last one reaches level 5.
        run("Steve give DIAMOND 1 Chair Soul", "Steve right", "Steve right", "Steve right", "Steve right");
        assertEquals("Your healer ability has been upgraded to level 5!", lastMessage());
        run("Steve right");
        assertEquals("Your healer ability is already at max level.", lastMessage());
        assertEquals(1, steve().getInventory().getContents()[0].getAmount());
        // A diamond merely named so is no soul: the ability starts
        run("Steve hold 1", "Steve right");
        // The effect's amplifier of 4 matches level 5.
        assertEquals(4, steve().getActivePotionEffects().iterator().next().amplifier());
        run("Steve sneak", "Steve unsneak", "Steve hold 0", "Steve right");
        // Once Steve has stood up, even the real soul in slot 0 is refused.
        assertEquals("You must be sitting on a chair to use a Chair Soul.", lastMessage());
    }

    @Test
    void minerBreaksVeinsAndStoneAroundOnlyWithAPickaxe() {
        sit("miner");
        // The hand is empty, so the touching ore at (1,0,0) stays.
        run("Steve right", "set 0 0 0 IRON_ORE", "set 1 0 0 IRON_ORE", "Steve break 0 0 0");
        assertEquals(IRON_ORE, block(1, 0, 0));
        run("Steve give IRON_PICKAXE", "set 1 1 0 IRON_ORE", "set 3 0 0 IRON_ORE", "Steve break 1 0 0");
        // The pickaxe fills the empty held slot 0. The ore touching (1,0,0) goes with it, but
        // (3,0,0) stays, cut off by air at (2,0,0).
        assertEquals(AIR, block(1, 1, 0));
        assertEquals(IRON_ORE, block(3, 0, 0));
        for (int x = -1; x <= 2; x++) run("set " + x + " 9 0 STONE", "set " + x + " 10 0 STONE");
        run("Steve break 0 10 0");
        // Breaking (0,10,0) clears the stone one block away, diagonals included, but leaves
        // (2,9,0), which is two blocks off.
        assertEquals(AIR, block(-1, 9, 0));
        assertEquals(STONE, block(2, 9, 0));
        // Two pickaxe breaks cost 2 food (20 to 18) and 2 durability, though six extra blocks
        // fell.
        assertEquals(18, steve().getFoodLevel());
        assertEquals(2, steve().getInventory().getItemInMainHand().getDurability());
    }

    @Test
    void lumberjackFellsTheTreeAndLeavesDropSaplings() {
        sit("lumberjack");
        run("Steve give IRON_AXE", "Steve right", "set 0 0 0 OAK_LOG", "set 0 1 0 OAK_LOG", "set 0 3 0 OAK_LOG", "Steve break 0 0 0");
        // Logs touching the broken one fall, but (0,3,0) stays across the air gap at y 2.
        assertEquals(AIR, block(0, 1, 0));
        assertEquals(OAK_LOG, block(0, 3, 0));
        for (int y = 10; y < 310; y++) run("set 0 " + y + " 0 OAK_LOG");
        run("Steve break 0 10 0");
        // A column of 300 logs is not felled to its top, so felling stops short of 300 blocks.
        assertEquals(OAK_LOG, block(0, 309, 0));
        for (int leaves = 0; leaves < 100; leaves++) run("set 5 5 5 OAK_LEAVES", "Steve break 5 5 5");
        // A broken leaf block drops only leaves by itself, so any sapling from these 100 tries
        // comes from the plug-in.
        assertTrue(dropped(OAK_SAPLING) > 0);
    }

    @Test
    void farmerReplantsRipeCropsOnly() {
        sit("farmer");
        // Wheat at age 7 is at its maximum, while carrots at age 6 are one short of their maximum
        // of 7.
        run("Steve right", "set 0 0 0 WHEAT 7", "set 1 0 0 CARROTS 6", "Steve right 0 0 0", "Steve right 1 0 0");
        assertEquals(WHEAT, block(0, 0, 0));
        // The ripe wheat is reset to age 0 in place and drops one wheat item, while the unripe
        // carrots drop nothing.
        assertEquals(0, ((Ageable) server.getWorld().getBlockAt(0, 0, 0).getBlockData()).getAge());
        assertEquals(1, dropped(WHEAT));
        assertEquals(0, dropped(CARROTS));
    }

    @Test
    void farmerBreedingSometimesGivesTwins() {
        sit("farmer");
        run("spawn COW", "spawn COW");
        for (int breed = 0; breed < 200; breed++) run("Steve breed 1 2");
        // The chair, the two cows and one baby per breed make 3 + 200 = 203 entities while the
        // ability is off.
        assertEquals(203, server.getWorld().getEntities().size());
        run("Steve right");
        for (int breed = 0; breed < 200; breed++) run("Steve breed 1 2");
        // With the ability on, 200 breeds add more than 200 entities, so some of them gave twins.
        assertTrue(server.getWorld().getEntities().size() > 403);
    }

    @Test
    void warriorHitsArmouredPlayersHarderAndGainsFromKills() {
        // Bob wears the chestplate from slot 0 and then takes a plain 2 damage (20 to 18).
        run("Bob give IRON_CHESTPLATE", "Bob wear", "Steve hit Bob 2");
        sit("warrior");
        run("Steve right", "Steve hit Bob 2", "Steve hit Alex 2", "spawn COW", "Steve hit 1 20");
        // The warrior hit does 4 to armoured Bob (18 to 14) but only 2 to unarmoured Alex (20 to
        // 18).
        assertEquals(14, server.getPlayer("Bob").getHealth());
        assertEquals(18, server.getPlayer("Alex").getHealth());
        // Killing the cow (entity 1, after the chair) gives 200 ticks of absorption at amplifier
        // 1.
        assertTrue(steve().getActivePotionEffects().toString().contains("type=ABSORPTION, duration=200, amplifier=1"));
    }

    @Test
    void healerGoldenApplesHealMoreUpToFullHealth() {
        sit("healer");
        run("Steve give GOLDEN_APPLE 3", "Alex hit Steve 8", "Steve eat");
        // With the ability off, the apple heals nothing here, so Steve stays at 20 − 8 = 12.
        assertEquals(12, steve().getHealth());
        run("Steve right", "Steve eat");
        // With the ability on, an apple heals 5 (12 to 17), and the next one stops at 20 instead
        // of 22.
        assertEquals(17, steve().getHealth());
        run("Steve eat");
        assertEquals(20, steve().getHealth());
    }

    @Test
    void chairsCannotBeDroppedOtherItemsCan() {
        run("Steve /chair miner", "Steve drop", "Steve give DIRT", "Steve hold 1", "Steve drop");
        // The cancelled drop keeps the chair in slot 0, while the dirt held in slot 1 drops as the
        // only entity.
        assertEquals("You cannot drop a chair. It has been returned to your inventory.", lastMessage());
        assertEquals("ARMOR_STAND x1 \"Miner Chair\"", steve().getInventory().getContents()[0].toString());
        assertEquals("[ITEM DIRT x1]", server.getWorld().getEntities().toString());
    }
}
