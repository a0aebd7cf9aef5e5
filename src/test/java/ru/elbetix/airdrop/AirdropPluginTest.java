/*
 * Checks the airdrop code end to end through Host: each test writes files into a temporary folder,
 * starts Host on it, feeds it text lines such as "join Steve", "tick 9000" or "Steve /airdrops",
 * then checks what Host logged, the blocks at height 64, the world's entities and the files under
 * AirDrop. Messages to a player are logged as "[name] text", which said strips back to the text. A
 * second start reuses the same folder, so files the first start wrote, and any edits the test made
 * to them, are read by the second.
 */
package ru.elbetix.airdrop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class AirdropPluginTest {

    /**
     * JUnit gives each test its own empty folder, so no files carry over between tests.
     */
    @TempDir
    File folder;
    private Host host;

    private void start(String... lines) throws Exception {
        // Each start makes a new Host on the same folder, so a restart reloads whatever is on
        // disk.
        host = new Host(folder);
        run(lines);
    }

    private void run(String... lines) {
        Arrays.stream(lines).forEach(host::run);
    }

    private List<String> said(String name) {
        // For "Steve", "[Steve] hi" gives "hi": the cut is the name's 5 characters plus 3 for the
        // brackets and the space.
        return host.log.stream().filter(line -> line.startsWith("[" + name + "] "))
                .map(line -> line.substring(name.length() + 3)).collect(Collectors.toList());
    }

    private long errors(String name) {
        // Counts the error messages a player got, those starting with §cОшибка.
        return said(name).stream().filter(line -> line.startsWith("§cОшибка")).count();
    }

    private boolean noHandlerFailed() {
        return host.log.stream().noneMatch(line -> line.startsWith("Could not"));
    }

    private String last(String name) {
        // An empty list makes get(-1) throw, so this is only called once a player has been sent
        // something.
        List<String> lines = said(name);
        return lines.get(lines.size() - 1);
    }

    private File data(String path) {
        // Every data file sits under AirDrop in the temporary folder.
        return new File(folder, "AirDrop/" + path);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(data(path).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String path, String text) throws Exception {
        data(path).getParentFile().mkdirs();
        Files.write(data(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private Material type(int x, int z) {
        // Drops and placements in these tests are all checked at y 64.
        return host.world.getBlockAt(x, 64, z).getType();
    }

    // A 301-second countdown, drops within a block of 0, 0; Steve waits until one has landed
    private Block landScheduled() throws Exception {
        start();
        // Edits the config the first start wrote, turning each "3600" into "301" and each "1000"
        // into "1", and the second start reads the result.
        write("config.yml", read("config.yml").replace("3600", "301").replace("1000", "1"));
        // Steve joins before any tick, so he hears every notice; Early joins after 9000 ticks, and
        // 3400 more ticks let the drop land.
        start("join Steve", "tick 9000", "join Early", "tick 3400");
        // The first entity is taken as the drop's stand, and the chest is looked up in its column
        // at y 64.
        Location stand = host.world.entities.get(0).getLocation();
        return host.world.getBlockAt(stand.getBlockX(), 64, stand.getBlockZ());
    }

    @Test
    void startWritesKeepsAndLoadsTheFiles() throws Exception {
        start();
        assertTrue(data("config.yml").isFile());
        // The edited ClassicAir file must survive the restart and show its new name in the menu.
        write("airdrops/ClassicAir.yml", read("airdrops/ClassicAir.yml").replace("Классический", "Мой"));
        // A new file is loaded by the id written inside it; the give below matches "secondair"
        // whatever its case.
        write("airdrops/Second.yml", "id: SecondAir\nname: Второй\nskull-texture: x\nitems-list: []\n");

        start("join Steve", "Steve /airdrops", "op Steve", "Steve /airdrops give Steve secondair");
        // The first line is the menu from /airdrops, which must show both airdrops' names; the
        // second, after op, confirms the give.
        assertTrue(said("Steve").get(0).contains("Мой аирдроп") && said("Steve").get(0).contains("\"Второй\""));
        assertTrue(said("Steve").get(1).endsWith("SecondAir"));
    }

    @Test
    void scheduledDropCountsDownAnnouncesAndLandsOnce() throws Exception {
        Block chest = landScheduled();
        // Notices in order: 5 minutes and 1 minute ahead, each second from 5 down to 0, then the
        // landing coordinates.
        String[] expected = {"5 минут", "1 минуту", "5 сек.", "4 сек.", "3 сек.", "2 сек.", "1 сек.", "0 сек.",
                "X: " + chest.getX() + " Z: " + chest.getZ()};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(said("Steve").get(i).endsWith(expected[i]), said("Steve").get(i));
        }
        assertTrue(host.world.entities.get(0).toString().matches("ArmorStand \".+аирдроп\" at .+ invisible"));

        Inventory loot = ((Chest) chest.getState()).getBlockInventory();
        int filled = 0;
        for (int slot = 0; slot < loot.getSize(); slot++) {
            filled += loot.getItem(slot) == null ? 0 : 1;
        }
        // The chest must hold between one and five filled slots.
        assertTrue(filled >= 1 && filled <= 5);

        // 7000 more ticks still leave one entity and one coordinates message, so the drop neither
        // lands again nor vanishes.
        run("tick 7000");
        assertEquals(1, host.world.entities.size());
        assertEquals(1, said("Steve").stream().filter(line -> line.contains("X:")).count());
    }

    @Test
    void joinWhileADropIsActiveTellsWhereItIs() throws Exception {
        Block chest = landScheduled();
        run("join Alex");
        // Early, who joined late, first hears the one-minute notice, and no handler failed.
        assertTrue(said("Early").get(0).endsWith("1 минуту") && noHandlerFailed());
        // Alex joins after the landing and gets exactly one message, naming the airdrop and its
        // coordinates.
        assertEquals(1, said("Alex").size());
        assertTrue(last("Alex").endsWith("§eClassicAir§f: §eX: " + chest.getX() + " Z: " + chest.getZ()));
    }

    @Test
    void claimRewardsASurvivalFinderButNotACreativeOne() throws Exception {
        Block chest = landScheduled();
        // "click x 64 z" is a block click at the chest.
        String click = " click " + chest.getX() + " 64 " + chest.getZ();
        // A creative player's click gives one error and leaves the chest in place.
        run("join Alex", "Alex mode creative", "Alex" + click);
        assertEquals(1, errors("Alex"));
        assertEquals(Material.CHEST, chest.getType());

        // Bob joins after Steve's claim, to check that a claimed drop is no longer reported to
        // newcomers.
        run("Steve" + click, "join Bob");
        assertTrue(last("Alex").endsWith("§eSteve §fнашёл аирдроп §eClassicAir"));
        assertTrue(last("Steve").endsWith("Вы нашли аирдроп §eClassicAir§f!"));
        assertTrue(host.log.contains("[console] give Steve diamond 5"));
        assertEquals(Material.AIR, chest.getType());
        // Claiming clears the chest and the stand; only a firework is left.
        assertTrue(host.world.entities.size() == 1 && host.world.entities.get(0) instanceof Firework);
        assertTrue(said("Bob").isEmpty());
    }

    @Test
    void menuListsTheAirdropsAndOpensTheirLoot() throws Exception {
        start("join Steve", "Steve /airdrops", "Steve slot 0");
        String menu = last("Steve");
        // The list menu runs from slot 0 to 44, with panes at both ends and ClassicAir's head at
        // slot 10.
        assertTrue(menu.startsWith("opens \"Список аирдропов\": 0 STAINED_GLASS_PANE:15 x1 \"§r\", 1 "), menu);
        assertTrue(menu.contains(", 10 SKULL_ITEM:3") && menu.endsWith(", 44 STAINED_GLASS_PANE:15 x1 \"§r\""), menu);

        // Slot 10 opens the loot menu; clicking its slot 0 opens nothing more and puts nothing
        // into Steve's inventory.
        run("Steve slot 10", "Steve slot 0");
        assertEquals("opens \"§6§lКлассический аирдроп\": 0 DIAMOND x3, 1 IRON_INGOT x16, 2 GOLDEN_APPLE x2", last("Steve"));
        assertNull(host.getPlayer("Steve").getInventory().getItem(0));

        int lines = host.log.size();
        // The console's /airdrops must produce no logged line at all.
        host.dispatchCommand(host.getConsoleSender(), "airdrops");
        assertEquals(lines, host.log.size());
    }

    @Test
    void adminSpawnsADropInHisColumn() throws Exception {
        // A spawn with no name and one with an unknown name give the two errors; the third drops
        // in Steve's column -3, -7.
        start("join Steve", "op Steve", "join Alex", "Steve /airdrops spawn", "Steve /airdrops spawn nope",
                "Steve tp -3 64 -7", "Steve /airdrops spawn ClassicAir", "tick 2400");
        assertEquals(2, errors("Steve"));
        // After 2400 ticks Alex's last notice still says 2 minutes and the column is empty; 400
        // more ticks bring the chest.
        assertTrue(last("Alex").endsWith("упадёт через 2 минуты"));
        assertEquals(Material.AIR, type(-3, -7));

        run("tick 400");
        assertEquals(Material.CHEST, type(-3, -7));
    }

    @Test
    void giveHandsTheTexturedHead() throws Exception {
        // Three gives fail: no airdrop named, an unknown player Bob and an unknown airdrop; the
        // last matches player and airdrop in any case.
        start("join Steve", "op Steve", "join Alex", "Steve /airdrops give Alex", "Steve /airdrops give Bob classicair",
                "Steve /airdrops give Alex nope", "Steve /airdrops give alex classicair");
        assertEquals(3, errors("Steve"));
        assertTrue(said("Steve").contains("§aВы успешно выдали игроку Alex аирдроп ClassicAir (x1)"));
        assertEquals(1, said("Alex").size());

        ItemStack head = host.getPlayer("Alex").getInventory().getItem(0);
        assertTrue(head.toString().matches("SKULL_ITEM:3 x1 \".+аирдроп\" \\[.+] 1 texture"), head.toString());
        // The texture is read back from the meta's private profile field, the one ItemUtil sets,
        // and must equal the quoted skull-texture in the airdrop file.
        Field profile = head.getItemMeta().getClass().getDeclaredField("profile");
        profile.setAccessible(true);
        String texture = ((GameProfile) profile.get(head.getItemMeta())).getProperties().get("textures").iterator().next().getValue();
        assertTrue(read("airdrops/ClassicAir.yml").contains("skull-texture: '" + texture + "'"));
    }

    @Test
    void placingTheHeadCallsADropForPlayersNearby() throws Exception {
        // Far stands 200 blocks away and must hear nothing of the call.
        start("join Steve", "op Steve", "join Alex", "join Far", "Far tp 200 64 0", "Steve /airdrops give Alex classicair",
                "Alex mode creative", "Alex place");
        assertEquals(1, errors("Alex"));
        assertNotNull(host.getPlayer("Alex").getItemInHand());
        // A skull without the airdrop's texture is placed as a plain block and makes no handler
        // fail.
        ItemStack plainHead = new ItemStack(Material.SKULL_ITEM, 1);
        plainHead.setDurability((short) 3);
        host.getPlayer("Steve").setItemInHand(plainHead);
        run("Steve tp 3 64 3", "Steve place");
        assertTrue(type(3, 3) == Material.SKULL_ITEM && noHandlerFailed());

        // In survival the head is used up and, 2800 ticks later, the chest stands at 0, 0, the
        // spot named in Steve's message.
        run("Alex mode survival", "Alex place", "tick 2800");
        assertNull(host.getPlayer("Alex").getItemInHand());
        assertTrue(last("Alex").endsWith("Ваш аирдроп упадёт через 2 минуты"));
        assertTrue(last("Steve").endsWith("§eAlex §fвызвал аирдроп §eClassicAir §fна §eX: 0 Z: 0"));
        assertTrue(said("Far").isEmpty());
        assertEquals(Material.CHEST, type(0, 0));
    }

    @Test
    void clickingACustomDropRemovesIt() throws Exception {
        // A custom drop that has landed is removed, chest and stand, by a click on its chest.
        start("join Steve", "op Steve", "Steve /airdrops spawn classicair", "tick 2800", "Steve click 0 64 0");
        assertEquals(Material.AIR, type(0, 0));
        assertTrue(host.world.entities.isEmpty());
    }

    @Test
    void onlyADropsNamedStandIsKept() throws Exception {
        start("join Steve", "op Steve", "Steve /airdrops spawn classicair", "tick 2800", "Steve stand");
        // After an unnamed stand is put at the drop's spot, the second "stand" action must log
        // "stand manipulated" where the first logged "stand kept".
        host.world.spawn(new Location(host.world, 0.5, 64, 0.5), ArmorStand.class);
        run("Steve stand");
        assertEquals(Arrays.asList("stand kept", "stand manipulated"), host.log.subList(host.log.size() - 2, host.log.size()));
    }

    @Test
    void stopRemovesTheActiveAndTheCustomDrops() throws Exception {
        Block chest = landScheduled();
        // A custom drop at 5, 5 lands beside the scheduled one; host.stop must remove both chests
        // and every entity.
        run("op Steve", "Steve tp 5 64 5", "Steve /airdrops spawn classicair", "tick 2800");
        assertEquals(Material.CHEST, type(5, 5));

        host.stop();
        assertEquals(Material.AIR, chest.getType());
        assertEquals(Material.AIR, type(5, 5));
        assertTrue(host.world.entities.isEmpty());
    }

    @Test
    void lootMayFillEverySlot() throws Exception {
        // A count of 1000 from a one-entry list must fill all 27 chest slots.
        write("airdrops/Lots.yml", "id: Lots\nname: Lots\nskull-texture: x\ndrop-items-count: 1000\nitems-list: ['minecraft:diamond;1']\n");
        start("join Steve", "op Steve", "Steve /airdrops spawn lots", "tick 2800");
        Inventory loot = ((Chest) host.world.getBlockAt(0, 64, 0).getState()).getBlockInventory();
        for (int slot = 0; slot < 27; slot++) {
            assertNotNull(loot.getItem(slot), "slot " + slot);
        }
    }
}
