/*
 * Holds one player's list of checks and the times of that player's last block break and last
 * cancelled place, which the exemptions read. handle and check read the current time once and pass
 * it with the event to every check in list order. handle records the timestamps first, so the
 * checks already see them.
 */
package me.frep.vulcan.spigot;

import java.util.ArrayList;
import java.util.List;

import com.github.retrooper.packetevents.event.PacketEvent;

import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.impl.player.airplace.AirPlaceA;
import me.frep.vulcan.spigot.check.impl.player.improbable.ImprobableC;
import me.frep.vulcan.spigot.check.impl.player.improbable.ImprobableD;
import me.frep.vulcan.spigot.check.impl.player.improbable.ImprobableE;
import me.frep.vulcan.spigot.check.impl.player.improbable.ImprobableF;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/** One per online player: its checks and what they are exempted by. */
public class CheckData {

    private final Player player;
    private final List<AbstractCheck> checks = new ArrayList<>();
    /**
     * Both times stay 0 until the first matching event, which leaves the one-second exemptions
     * off.
     */
    private long lastBlockBreak;
    private long lastCancelledPlace;

    public CheckData(Player player) {
        this.player = player;
        // The list order is the run order, so AirPlaceA sees each event before the Improbable
        // checks do.
        checks.add(new AirPlaceA(this));
        checks.add(new ImprobableC(this));
        checks.add(new ImprobableD(this));
        checks.add(new ImprobableE(this));
        checks.add(new ImprobableF(this));
    }

    public void handle(Event event) {
        long time = System.currentTimeMillis();
        if (event instanceof BlockBreakEvent) lastBlockBreak = time;
        if (event instanceof BlockPlaceEvent && ((BlockPlaceEvent) event).isCancelled()) lastCancelledPlace = time;
        for (AbstractCheck check : checks) check.handle(new Object[]{time, event});
    }

    public void check(PacketEvent event) {
        long time = System.currentTimeMillis();
        for (AbstractCheck check : checks) check.check(new Object[]{time, event});
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * The live list is returned, so a check that a caller adds to it runs from the next event on.
     */
    public List<AbstractCheck> getChecks() {
        return checks;
    }

    public long getLastBlockBreak() {
        return lastBlockBreak;
    }

    public long getLastCancelledPlace() {
        return lastCancelledPlace;
    }
}
