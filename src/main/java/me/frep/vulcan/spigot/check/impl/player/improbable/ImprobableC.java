/*
 * Flags a player once a combined player violation count exceeds Settings.playerThreshold. check
 * takes a time value and a packet event from args and gates on isValidPacket and on the marker
 * shared through ImprobableF. While that marker is non-null and time is positive, a 60 second
 * cooldown since the last flag applies. The count and the time, XORed with a constant, then go to
 * flag; handle does nothing.
 */
package me.frep.vulcan.spigot.check.impl.player.improbable;

import com.github.retrooper.packetevents.event.PacketEvent;

import me.frep.vulcan.spigot.Settings;
import me.frep.vulcan.spigot.CheckData;
import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.api.CheckInfo;

@CheckInfo(name = "Improbable", type = 'C', complexType = "Player", description = "Too many combined player violations.")
public class ImprobableC extends AbstractCheck {

    /**
     * Wall-clock milliseconds of the last flag; it starts at 0, so the first cooldown comparison
     * always finds the 60000 ms window already passed.
     */
    private long lastFlagged;

    public ImprobableC(CheckData checkData) {
        super(checkData);
    }

    @Override
    public void check(Object[] args) {
        // args must hold a Long at index 0 and a PacketEvent at index 1, or these casts throw.
        long time = (long) args[0];
        PacketEvent event = (PacketEvent) args[1];
        String marker = ImprobableF.getMarker();

        // Without a marker the packet result itself stands in for the violation count
        int playerViolations = isValidPacket(new Object[]{time ^ 0x533F4D83BB50L, event}) ? 1 : 0;
        // With a marker, a failed packet test ends the check, and a passing one swaps the
        // placeholder 1 for the count read from Violations.
        if (marker != null) {
            if (playerViolations == 0) {
                return;
            }
            playerViolations = Violations.getPlayerViolations();
        }

        // Yields -1 under 60 s since the last flag, 0 at exactly 60 s and 1 beyond; for example, a
        // flag 30000 ms ago gives -1.
        int value = Long.compare(System.currentTimeMillis() - lastFlagged, 60000L);
        // At time 0 the early return below is skipped but the count still replaces value; without
        // a marker, value stays -1, 0 or 1 for the threshold test.
        if (time >= 0L && marker != null) {
            if (value < 0 && time > 0L) {
                return;
            }
            value = playerViolations;
        }

        if (value > Settings.playerThreshold) {
            String info = suffix + playerViolations;

            flag(new Object[]{time ^ 0x478E3EE26809L, info});
            // The cooldown restarts only when a flag was actually issued.
            lastFlagged = System.currentTimeMillis();
        }
    }

    @Override
    public void handle(Object[] args) {
    }

    private static final String suffix;

    static {
        // Each character is XORed with 18 XOR a mask that repeats every seven indices, and the
        // result is interned once at class load.
        char[] charArray = "".toCharArray();
        int n = 0;
        while (n < charArray.length) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 84;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 66;
                    break;
                default:
                    mask = 51;
                    break;
            }
            charArray[n] = (char) (charArray[n] ^ (18 ^ mask));
            n++;
        }
        suffix = new String(charArray).intern();
    }
}
