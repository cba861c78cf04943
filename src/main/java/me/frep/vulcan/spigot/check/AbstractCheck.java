/*
 * Base of every check, with one instance per player and check class. Subclasses receive events
 * through check and handle and report through flag. flag raises this instance's level, adds to the
 * global Violations counts and logs a line. The class's CheckInfo annotation supplies the name,
 * the letter and the CheckType, so every subclass must carry it.
 */
package me.frep.vulcan.spigot.check;

import java.util.Arrays;
import java.util.List;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerFlying;

import me.frep.vulcan.spigot.CheckData;
import me.frep.vulcan.spigot.CheckType;
import me.frep.vulcan.spigot.ExemptType;
import me.frep.vulcan.spigot.check.api.CheckInfo;
import me.frep.vulcan.spigot.check.impl.player.improbable.Violations;

import org.bukkit.Bukkit;

/** A check of one player; args[0] of each method is a key that the methods here do not read. */
public abstract class AbstractCheck {

    private final CheckData data;
    private final CheckInfo info = getClass().getAnnotation(CheckInfo.class);
    private int violationLevel;

    public AbstractCheck(CheckData data) {
        this.data = data;
    }

    /** args: {time, PacketEvent} */
    public abstract void check(Object[] args);

    /** args: {time, Event} */
    public abstract void handle(Object[] args);

    public CheckType getCheckType() {
        // Spaces are removed and the rest is upper-cased, so "Air Place" gives AIRPLACE; a name
        // with no matching constant throws IllegalArgumentException.
        return CheckType.valueOf(info.name().replace(" ", "").toUpperCase());
    }

    protected boolean isExempt(Object[] args) {
        // args[1] must be an ExemptType[]; an empty array means not exempt.
        return Arrays.stream((ExemptType[]) args[1]).anyMatch(type -> type.isExempt(data));
    }

    protected boolean isValidPacket(Object[] args) {
        return args[1] instanceof PacketReceiveEvent
                && WrapperPlayClientPlayerFlying.isFlying(((PacketReceiveEvent) args[1]).getPacketType());
    }

    /** True when none of the player's checks is of the given types. */
    protected boolean checkTypes(Object[] args) {
        List<CheckType> types = Arrays.asList((CheckType[]) args[1]);
        return data.getChecks().stream().noneMatch(check -> types.contains(check.getCheckType()));
    }

    protected void flag(Object[] args) {
        violationLevel++;
        Violations.add(this);
        // The logged line reads like "Steve failed Air Place (A) STONE VL: 1", with args[1] as the
        // detail.
        Bukkit.getLogger().info(data.getPlayer().getName() + " failed " + info.name() + " (" + info.type() + ") "
                + args[1] + " VL: " + violationLevel);
    }
}
