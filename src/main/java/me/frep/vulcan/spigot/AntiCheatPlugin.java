/*
 * Sends each player's block places, block breaks and received packets to a CheckData that is made
 * on first use and dropped on quit. onEnable must run first: it registers this one object with
 * both the Bukkit plugin manager and the PacketEvents event manager, and nothing here is called
 * before that.
 */
package me.frep.vulcan.spigot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketListener;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** The main class that plugin.yml names: hands each player's events and received packets to its CheckData. */
public class AntiCheatPlugin extends JavaPlugin implements Listener, PacketListener {

    private final Map<Player, CheckData> data = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        PacketEvents.getAPI().getEventManager().registerListener(this, PacketListenerPriority.NORMAL);
    }

    CheckData getData(Player player) {
        return data.computeIfAbsent(player, CheckData::new);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        getData(event.getPlayer()).handle(event);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        getData(event.getPlayer()).handle(event);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // The next event for this player then builds a new CheckData, so its violation levels
        // restart at 1.
        data.remove(event.getPlayer());
    }

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        Player player = event.getPlayer();
        // Packets with no player are skipped, because a null key would make
        // ConcurrentHashMap.computeIfAbsent throw.
        if (player != null) getData(player).check(event);
    }
}
