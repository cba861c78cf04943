/*
 * Flags a player once a combined autoclicker violation count exceeds
 * Settings.autoClickerThreshold. check reads a time value and a packet event from args and
 * consults the marker held by ImprobableF. When a marker is set, the packet must pass
 * isValidPacket and checkTypes must return false for AUTOCLICKER before the count is read. A 60
 * second cooldown applies only for a positive time with a marker. flag receives the time XORed
 * with a constant and an info string; handle does nothing.
 */
package me.frep.vulcan.spigot.check.impl.player.improbable;

import com.github.retrooper.packetevents.event.PacketEvent;

import me.frep.vulcan.spigot.Settings;
import me.frep.vulcan.spigot.CheckType;
import me.frep.vulcan.spigot.CheckData;
import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.api.CheckInfo;

@CheckInfo(name = "Improbable", type = 'D', complexType = "Auto Clicker", description = "Too many combined autoclicker violations.")
public class ImprobableD extends AbstractCheck {

    /**
     * Wall-clock milliseconds of the last flag; its initial 0 makes the first comparison report
     * the cooldown as expired.
     */
    private long lastFlagged;

    public ImprobableD(CheckData checkData) {
        super(checkData);
    }

    @Override
    public void check(Object[] args) {
        // Index 0 must be a Long and index 1 a PacketEvent, or these casts throw.
        long time = (long) args[0];
        PacketEvent event = (PacketEvent) args[1];
        String marker = ImprobableF.getMarker();

        // Without a marker the packet result itself stands in for the violation count
        int autoClickerViolations = isValidPacket(new Object[]{time ^ 0x52EA1D702C24L, event}) ? 1 : 0;
        if (marker != null) {
            if (autoClickerViolations == 0) {
                return;
            }
            // A true result for AUTOCLICKER ends the check here, so the count is never read in
            // that case.
            if (checkTypes(new Object[]{time ^ 0x2F4D51679D45L, new CheckType[]{CheckType.AUTOCLICKER}})) {
                return;
            }
            autoClickerViolations = Violations.getAutoClickerViolations();
        }

        // For example, 59000 ms since the last flag gives -1, and 61000 ms gives 1.
        int value = Long.compare(System.currentTimeMillis() - lastFlagged, 60000L);
        // Unlike ImprobableC, time must be strictly positive here; at 0 the comparison result, not
        // the count, reaches the threshold test.
        if (time > 0L && marker != null) {
            if (value < 0 && time >= 0L) {
                return;
            }
            value = autoClickerViolations;
        }

        if (value > Settings.autoClickerThreshold) {
            // The info string is suffix followed by the decimal count, so a count of 7 appends
            // "7".
            String info = suffix + autoClickerViolations;
            flag(new Object[]{time ^ 0x478E3EE26809L, info});

            // Only an issued flag restarts the cooldown window.
            lastFlagged = System.currentTimeMillis();
        }
    }

    @Override
    public void handle(Object[] args) {
    }

    private static final String suffix;

    static {
        // Each character is XORed with 91 XOR a mask cycling every seven indices; this runs once
        // when the class loads.
        char[] charArray = "".toCharArray();
        int n = 0;
        while (n < charArray.length) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 64;
                    break;
                default:
                    mask = 53;
                    break;
            }
            charArray[n] = (char) (charArray[n] ^ (91 ^ mask));
            n++;
        }
        suffix = new String(charArray).intern();
    }
}
