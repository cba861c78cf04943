/*
 * Drives the plugin end to end. One static plugin is enabled once, and events and packets go
 * through Bukkit.getPluginManager and the PacketEvents event manager. Every log message is
 * collected as an alert for the assertions. Violation counts and settings are static and outlive
 * each test, so each case first raises all thresholds to Integer.MAX_VALUE. A test that needs an
 * Improbable check then lowers one threshold to the current count, so the next matching flag
 * crosses it. Each test gets a new World and new Player objects, so no blocks or CheckData carry
 * over.
 */
package me.frep.vulcan.spigot;

import static com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client.ANIMATION;
import static com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client.PLAYER_FLYING;
import static com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client.PLAYER_POSITION;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;

import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.api.CheckInfo;
import me.frep.vulcan.spigot.check.impl.player.improbable.Violations;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AntiCheatPluginTest {

    private static final AntiCheatPlugin plugin = new AntiCheatPlugin();
    private static final List<String> alerts = new ArrayList<>();
    private final World world = new World();

    @BeforeAll
    static void enable() {
        plugin.onEnable();
        // The filter records every message, and because List.add returns true the records are
        // still logged.
        Bukkit.getLogger().setFilter(record -> alerts.add(record.getMessage()));
    }

    @BeforeEach
    void quiet() {
        alerts.clear();
        Settings.playerThreshold = Settings.autoClickerThreshold = Integer.MAX_VALUE;
        Settings.scaffoldThreshold = Settings.totalThreshold = Integer.MAX_VALUE;
    }

    @Test
    void airPlaceFlagsABlockPlacedAgainstItselfInMidAir() {
        airPlace(new Player("Steve"), block(0, 0, 0, Material.STONE));
        assertEquals(List.of("Steve failed Air Place (A) STONE VL: 1"), alerts);
    }

    @Test
    void airPlaceLeavesSupportedCancelledAndExemptPlaces() {
        int[][] offsets = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        for (int i = 0; i < offsets.length; i++) {
            // Cases sit 10 apart on x, so a neighbour at ±1 never touches another case: case 1
            // uses x 10, with its neighbour at 9 or 11.
            Block placed = block(10 * i, 0, 0, Material.STONE);
            int[] o = offsets[i];
            // A place against a different block, which is still air at this point, is expected not
            // to flag.
            call(new BlockPlaceEvent(placed, world.getBlockAt(10 * i + o[0], o[1], o[2]), new Player("Against")));
            block(10 * i + o[0], o[1], o[2], Material.STONE);
            // The block is placed against itself but now has a stone neighbour, so no flag is
            // expected.
            airPlace(new Player("Neighbour"), placed);
        }
        Player cancelling = new Player("Cancelling");
        Block stone = block(100, 0, 0, Material.STONE);
        BlockPlaceEvent cancelled = new BlockPlaceEvent(stone, stone, cancelling);
        cancelled.setCancelled(true);
        // CheckData records the cancelled place before running the checks, so this self-supported
        // place does not flag, and the next place within 1000 ms is exempt.
        call(cancelled);
        airPlace(cancelling, block(110, 0, 0, Material.STONE));
        Player spectator = new Player("Spectator");
        spectator.setGameMode(GameMode.SPECTATOR);
        airPlace(spectator, block(120, 0, 0, Material.STONE));
        Player breaking = new Player("Breaking");
        // The break stamps lastBlockBreak, which exempts this player's places for one second.
        call(new BlockBreakEvent(breaking));
        airPlace(breaking, block(130, 0, 0, Material.STONE));
        assertEquals(List.of(), alerts);
    }

    @Test
    void airPlaceSkipsLiquidsAndPartialBlocks() {
        Material[] skipped = {Material.WATER, Material.SCAFFOLDING, Material.LILY_PAD, Material.LADDER,
                Material.WHITE_CARPET, Material.OAK_SLAB, Material.OAK_STAIRS, Material.OAK_FENCE, Material.COBBLESTONE_WALL};
        // BlockUtil treats each of these Materials as liquid or partial, so none of these mid-air
        // places is expected to flag.
        for (int i = 0; i < skipped.length; i++) airPlace(new Player("Steve"), block(10 * i, 0, 0, skipped[i]));
        assertEquals(List.of(), alerts);
    }

    @Test
    void quitDropsThePlayersData() {
        Player player = new Player("Steve");
        airPlace(player, block(0, 0, 0, Material.STONE));
        airPlace(player, block(10, 0, 0, Material.STONE));
        call(new PlayerQuitEvent(player));
        // Quitting dropped the CheckData, so this third flag reports VL 1 again.
        airPlace(player, block(20, 0, 0, Material.STONE));
        assertEquals(List.of("Steve failed Air Place (A) STONE VL: 1", "Steve failed Air Place (A) STONE VL: 2",
                "Steve failed Air Place (A) STONE VL: 1"), alerts);
    }

    @Test
    void improbableCFlagsOnceAMinuteOnFlyingPacketsPastThePlayerThreshold() {
        Player player = new Player("Steve");
        // AirPlaceA's package is under the player package, so its flag lifts the player count to
        // threshold + 1.
        Settings.playerThreshold = Violations.getPlayerViolations();
        airPlace(player, block(0, 0, 0, Material.STONE));
        // ANIMATION is not one of the flying packet types, and the test expects it to raise no
        // alert.
        packet(player, ANIMATION);
        assertEquals(1, alerts.size());
        packet(player, PLAYER_FLYING);
        // A second flying packet straight after is expected to add nothing.
        packet(player, PLAYER_POSITION);
        assertEquals(List.of("Steve failed Air Place (A) STONE VL: 1",
                "Steve failed Improbable (C) " + (Settings.playerThreshold + 1) + " VL: 1"), alerts);
    }

    @Test
    void improbableEFlagsPastTheTotalThreshold() {
        Player player = new Player("Steve");
        Settings.totalThreshold = Violations.getTotalViolations();
        airPlace(player, block(0, 0, 0, Material.STONE));
        packet(player, PLAYER_FLYING);
        // Only the second alert is asserted; the first is the Air Place flag that pushed the total
        // past the threshold.
        assertEquals("Steve failed Improbable (E) " + (Settings.totalThreshold + 1) + " VL: 1", alerts.get(1));
    }

    @Test
    void improbableDFlagsPastTheAutoClickerThresholdOnlyWithAnAutoClickerCheck() {
        Player player = new Player("Steve");
        // Even a threshold of -1 gives no alert while the player has no check of type AUTOCLICKER.
        Settings.autoClickerThreshold = -1;
        packet(player, PLAYER_FLYING);
        assertEquals(List.of(), alerts);
        Settings.autoClickerThreshold = Violations.getAutoClickerViolations();
        plugin.getData(player).getChecks().add(new AutoClicker(plugin.getData(player)));
        // AutoClicker flags on this break, which raises the auto-clicker count to threshold + 1.
        call(new BlockBreakEvent(player));
        packet(player, PLAYER_FLYING);
        assertEquals("Steve failed Improbable (D) " + (Settings.autoClickerThreshold + 1) + " VL: 1", alerts.get(1));
    }

    @Test
    void improbableFFlagsPastTheScaffoldThreshold() {
        Player player = new Player("Steve");
        Settings.scaffoldThreshold = Violations.getScaffoldViolations();
        plugin.getData(player).getChecks().add(new Scaffold(plugin.getData(player)));
        // The added Scaffold check flags on this break, so the scaffold count reaches threshold +
        // 1.
        call(new BlockBreakEvent(player));
        packet(player, PLAYER_FLYING);
        assertEquals("Steve failed Improbable (F) " + (Settings.scaffoldThreshold + 1) + " VL: 1", alerts.get(1));
    }

    private Block block(int x, int y, int z, Material type) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type);
        return block;
    }

    private void airPlace(Player player, Block block) {
        // The placed block is also the block it is placed against, which is the mid-air case the
        // first test expects to flag.
        call(new BlockPlaceEvent(block, block, player));
    }

    private static void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    private static void packet(Player player, PacketType.Play.Client type) {
        PacketEvents.getAPI().getEventManager().callEvent(new PacketReceiveEvent(player, type));
    }

    /** A check from outside that flags on each Bukkit event. */
    private abstract static class FlagsOnEvents extends AbstractCheck {

        FlagsOnEvents(CheckData data) {
            super(data);
        }

        @Override
        public void check(Object[] args) {
        }

        @Override
        public void handle(Object[] args) {
            // Keeps the time key at args[0] and puts "test" as the detail printed after the check
            // name.
            flag(new Object[]{args[0], "test"});
        }
    }

    /**
     * "Auto Clicker" maps to AUTOCLICKER. These nested classes sit outside the player package, so
     * their flags never raise the player count.
     */
    @CheckInfo(name = "Auto Clicker", type = 'A', complexType = "Test", description = "Flags on each event.")
    private static class AutoClicker extends FlagsOnEvents {

        AutoClicker(CheckData data) {
            super(data);
        }
    }

    @CheckInfo(name = "Scaffold", type = 'A', complexType = "Test", description = "Flags on each event.")
    private static class Scaffold extends FlagsOnEvents {

        Scaffold(CheckData data) {
            super(data);
        }
    }
}
