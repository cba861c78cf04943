/*
 * Named exemptions, each a test on a CheckData: spectator mode, or a cancelled place or a block
 * break less than 1000 ms ago.
 */
package me.frep.vulcan.spigot;

import java.util.function.Predicate;

import org.bukkit.GameMode;

public enum ExemptType {
    SPECTATOR(data -> data.getPlayer().getGameMode() == GameMode.SPECTATOR),
    CANCELLED_PLACE(data -> System.currentTimeMillis() - data.getLastCancelledPlace() < 1000L),
    BLOCK_BREAK(data -> System.currentTimeMillis() - data.getLastBlockBreak() < 1000L);

    private final Predicate<CheckData> exempt;

    ExemptType(Predicate<CheckData> exempt) {
        this.exempt = exempt;
    }

    public boolean isExempt(CheckData data) {
        return exempt.test(data);
    }
}
