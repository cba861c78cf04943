/*
 * Flags a player once a combined total violation count exceeds Settings.totalThreshold. check
 * takes a time value and a packet event from args. It reads the count from Violations only when
 * the shared marker from ImprobableF is set and isValidPacket passes. A 60 second cooldown then
 * applies for a positive time, after which flag receives the time XORed with a constant and an
 * info string holding the count. handle does nothing.
 */
package me.frep.vulcan.spigot.check.impl.player.improbable;

import com.github.retrooper.packetevents.event.PacketEvent;

import me.frep.vulcan.spigot.Settings;
import me.frep.vulcan.spigot.CheckData;
import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.api.CheckInfo;

@CheckInfo(name = "Improbable", type = 'E', complexType = "Total", description = "Too many combined violations.")
public class ImprobableE extends AbstractCheck {

    /**
     * Wall-clock milliseconds of the last flag; starting at 0, the first call sees the cooldown as
     * over.
     */
    private long lastFlagged;

    public ImprobableE(CheckData checkData) {
        super(checkData);
    }

    @Override
    public void check(Object[] args) {
        // Expects a Long and a PacketEvent at indices 0 and 1; other types make these casts throw.
        long time = (long) args[0];
        PacketEvent event = (PacketEvent) args[1];
        String marker = ImprobableF.getMarker();

        // Without a marker the packet result itself stands in for the violation count
        int totalViolations = isValidPacket(new Object[]{time ^ 0x46247C29DB48L, event}) ? 1 : 0;
        // A failed packet test with a marker returns early; a passing one replaces the 1 with the
        // total count.
        if (marker != null) {
            if (totalViolations == 0) {
                return;
            }
            totalViolations = Violations.getTotalViolations();
        }

        // Comparison sign against 60000 ms: negative inside the cooldown, for example 45000 ms,
        // and positive after it.
        int value = Long.compare(System.currentTimeMillis() - lastFlagged, 60000L);
        // Time must be above 0 here; at 0, or without a marker, value keeps the -1, 0 or 1
        // comparison result for the threshold test.
        if (time > 0L && marker != null) {
            if (value < 0 && time >= 0L) {
                return;
            }
            value = totalViolations;
        }

        if (value > Settings.totalThreshold) {
            String info = suffix + totalViolations;

            flag(new Object[]{time ^ 0x478E3EE26809L, info});
            // Restarts the cooldown only after flag has run.
            lastFlagged = System.currentTimeMillis();
        }
    }

    @Override
    public void handle(Object[] args) {
    }

    private static final String suffix;

    static {
        // Each character is XORed with 115 XOR a seven-step cycling mask, once at class load.
        char[] charArray = "".toCharArray();
        int n = 0;
        while (n < charArray.length) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 102;
                    break;
                default:
                    mask = 69;
                    break;
            }
            charArray[n] = (char) (charArray[n] ^ (115 ^ mask));
            n++;
        }
        suffix = new String(charArray).intern();
    }
}
