/*
 * Flags a player once a combined scaffold violation count exceeds Settings.scaffoldThreshold. It
 * also holds the static marker that all four Improbable checks read through getMarker. check
 * follows the same path as ImprobableC: a packet test, then a marker-gated count lookup and a 60
 * second cooldown, and finally flag with the time XORed with a constant and an info string. Static
 * initialization fills an absent marker before any outside getMarker call returns.
 */
package me.frep.vulcan.spigot.check.impl.player.improbable;

import com.github.retrooper.packetevents.event.PacketEvent;

import me.frep.vulcan.spigot.Settings;
import me.frep.vulcan.spigot.CheckData;
import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.api.CheckInfo;

@CheckInfo(name = "Improbable", type = 'F', complexType = "Scaffold", description = "Too many combined Scaffold violations.")
public class ImprobableF extends AbstractCheck {

    /**
     * Wall-clock milliseconds of this check's last flag; starting at 0, the first call finds the
     * 60 s window already passed.
     */
    private long lastFlagged;
    /**
     * Shared by ImprobableC, D, E and F; when null, each of them skips the count lookup and the
     * cooldown and tests the plain comparison result.
     */
    private static String marker;

    public ImprobableF(CheckData checkData) {
        super(checkData);
    }

    @Override
    public void check(Object[] args) {
        long time = (long) args[0];
        PacketEvent event = (PacketEvent) args[1];
        String currentMarker = getMarker();

        // Without a marker the packet result itself stands in for the violation count
        int scaffoldViolations = isValidPacket(new Object[]{time ^ 0x533F4D83BB50L, event}) ? 1 : 0;
        if (currentMarker != null) {
            if (scaffoldViolations == 0) {
                return;
            }
            scaffoldViolations = Violations.getScaffoldViolations();
        }

        int value = Long.compare(System.currentTimeMillis() - lastFlagged, 60000L);
        // As in ImprobableC, time 0 skips the cooldown return but still uses the count.
        if (time >= 0L && currentMarker != null) {
            if (value < 0 && time > 0L) {
                return;
            }
            value = scaffoldViolations;
        }

        if (value > Settings.scaffoldThreshold) {
            String info = suffix + scaffoldViolations;

            flag(new Object[]{time ^ 0x478E3EE26809L, info});
            // Only an issued flag restarts the cooldown.
            lastFlagged = System.currentTimeMillis();
        }
    }

    @Override
    public void handle(Object[] args) {
    }

    static {
        // Runs on class initialization, which any first static call from the other checks
        // triggers, so marker starts non-null unless setMarker later assigns null.
        if (getMarker() == null) {
            setMarker("");
        }
    }

    /**
     * Replaces the marker for all four checks on their next check call; passing null moves them
     * onto the path without a marker.
     */
    public static void setMarker(String marker) {
        ImprobableF.marker = marker;
    }

    public static String getMarker() {
        return marker;
    }

    private static final String suffix;

    static {
        // Each character is XORed with 85 XOR a mask cycling every seven indices, after the marker
        // block above has run.
        char[] charArray = "".toCharArray();
        int n = 0;
        while (n < charArray.length) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 26;
                    break;
                case 4:
                    mask = 94;
                    break;
                case 5:
                    mask = 72;
                    break;
                default:
                    mask = 72;
                    break;
            }
            charArray[n] = (char) (charArray[n] ^ (85 ^ mask));
            n++;
        }
        suffix = new String(charArray).intern();
    }
}
