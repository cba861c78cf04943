/*
 * Process-wide counters that AbstractCheck.flag raises through add. Every flag counts toward the
 * total, and toward the player, auto-clicker or scaffold count by its package or CheckType.
 * Nothing shown resets them.
 */
package me.frep.vulcan.spigot.check.impl.player.improbable;

import me.frep.vulcan.spigot.CheckType;
import me.frep.vulcan.spigot.check.AbstractCheck;

/** Counts of the flags since the server started. */
public final class Violations {

    private static final String PLAYER_CHECKS = "me.frep.vulcan.spigot.check.impl.player";

    private static int totalViolations;
    private static int playerViolations;
    private static int autoClickerViolations;
    private static int scaffoldViolations;

    public static void add(AbstractCheck check) {
        totalViolations++;
        String name = check.getClass().getPackageName();
        // The dot keeps a package such as ...impl.player2 out, while ...impl.player.airplace
        // counts.
        if (name.equals(PLAYER_CHECKS) || name.startsWith(PLAYER_CHECKS + ".")) playerViolations++;
        // getCheckType runs here too, so a check whose name maps to no CheckType makes add throw.
        if (check.getCheckType() == CheckType.AUTOCLICKER) autoClickerViolations++;
        if (check.getCheckType() == CheckType.SCAFFOLD) scaffoldViolations++;
    }

    public static int getTotalViolations() {
        return totalViolations;
    }

    public static int getPlayerViolations() {
        return playerViolations;
    }

    public static int getAutoClickerViolations() {
        return autoClickerViolations;
    }

    public static int getScaffoldViolations() {
        return scaffoldViolations;
    }
}
