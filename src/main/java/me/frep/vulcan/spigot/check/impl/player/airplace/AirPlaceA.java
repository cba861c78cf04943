/*
 * Reports a block placement whose supporting block has the same coordinates as the placed block
 * and whose checked face neighbours are all air. handle takes a key and a Bukkit event and derives
 * per-call keys from the key by XOR. It then runs a chain of early returns that skips cancelled or
 * exempt placements and placements of liquids, scaffolding, lily pads, climbable blocks, carpets,
 * slabs, stairs, fences and walls. The static initializer sets the shared class flag that gates
 * most of that chain and builds the prefix used in the report.
 */
package me.frep.vulcan.spigot.check.impl.player.airplace;

import me.frep.vulcan.spigot.BlockUtil;
import me.frep.vulcan.spigot.ExemptType;
import me.frep.vulcan.spigot.CheckData;
import me.frep.vulcan.spigot.check.AbstractCheck;
import me.frep.vulcan.spigot.check.api.CheckInfo;

import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;

@CheckInfo(name = "Air Place", type = 'A', complexType = "Invalid", description = "Invalid block placement.")
public class AirPlaceA extends AbstractCheck {

    public AirPlaceA(CheckData data) {
        super(data);
    }

    @Override
    public void check(Object[] args) {
    }

    @Override
    public void handle(Object[] args) {
        // args[0] must hold a Long and args[1] an Event, or these casts throw.
        long key = (long) args[0];
        Event bukkitEvent = (Event) args[1];
        // Each derived key feeds one call: scaffoldingKey goes to isScaffolding, climbableKey to
        // isClimbable, failKey to flag and exemptKey to isExempt.
        long scaffoldingKey = key ^ 0x1b63f2d028c9L;
        long climbableKey = key ^ 0x19345eb74153L;
        long failKey = key ^ 0x15def4557f75L;
        long exemptKey = key ^ 0x7d1d9bd08a39L;
        // Read once, so every gate below sees the same value of the static flag for this call.
        boolean active = isInitialized();

        // The type check only runs while the class flag is set
        if (active && !(bukkitEvent instanceof BlockPlaceEvent)) return;
        BlockPlaceEvent event = (BlockPlaceEvent) bukkitEvent;
        // Computed before the cancelled test but read only after it, so a cancelled placement
        // returns without using it.
        boolean exempt = isExempt(new Object[]{exemptKey, new ExemptType[]{ExemptType.SPECTATOR, ExemptType.CANCELLED_PLACE, ExemptType.BLOCK_BREAK}});
        // Holds a flag (0/1) or a coordinate that is compared with other
        int result = event.isCancelled() ? 1 : 0;
        // Each gate returns as soon as result is non-zero, so the first matching condition ends
        // the call. For example, a cancelled event sets result to 1, and this gate returns before
        // the exemption is used.
        if (key >= 0 && active) {
            if (result != 0) return;
            result = exempt ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isLiquid(event.getBlock().getType()) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isScaffolding(new Object[]{event.getBlock().getType(), scaffoldingKey}) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isLilyPad(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        // The climbable, carpet and slab gates need a key above zero, so at key 0 they are
        // skipped. The second carpet gate below still runs for any non-negative key.
        if (key > 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isClimbable(new Object[]{event.getBlock().getType(), climbableKey}) ? 1 : 0;
        }
        if (key > 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isCarpet(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        if (key > 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isSlab(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isCarpet(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isStair(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isFence(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result != 0) return;
            result = BlockUtil.isWall(new Object[]{event.getBlock().getType()}) ? 1 : 0;
        }
        // From here result holds the supporting block's X, compared with the placed block's X,
        // then Y, then Z. Any mismatch returns, so only a placement whose supporting block shares
        // all three coordinates goes on.
        if (key >= 0 && active) {
            if (result != 0) return;
            result = event.getBlockAgainst().getX();
        }
        int other = event.getBlock().getX();
        if (key >= 0 && active) {
            if (result != other) return;
            result = event.getBlockAgainst().getY();
            other = event.getBlock().getY();
        }
        boolean checkAbove = true;
        if (active) {
            if (result != other) return;
            result = event.getBlockAgainst().getZ();
            // With a negative key the placed block's Z is not loaded and the comparison before the
            // air tests is skipped.
            if (key < 0) {
                checkAbove = false;
            } else {
                other = event.getBlock().getZ();
            }
        }
        // From here result is 1 when the neighbour is air. Each gate returns on 0, so one non-air
        // neighbour ends the call. The order is above, below, +X, -X, +Z, -Z.
        if (checkAbove) {
            if (result != other) return;
            result = BlockUtil.isAir(event.getBlock().getLocation().add(0.0, 1.0, 0.0).getBlock().getType()) ? 1 : 0;
        }
        // Below, -X and +Z are examined only for a key above zero.
        if (key > 0 && active) {
            if (result == 0) return;
            result = BlockUtil.isAir(event.getBlock().getLocation().add(0.0, -1.0, 0.0).getBlock().getType()) ? 1 : 0;
        }
        if (key >= 0 && active) {
            if (result == 0) return;
            result = BlockUtil.isAir(event.getBlock().getLocation().add(1.0, 0.0, 0.0).getBlock().getType()) ? 1 : 0;
        }
        if (key > 0 && active) {
            if (result == 0) return;
            result = BlockUtil.isAir(event.getBlock().getLocation().add(-1.0, 0.0, 0.0).getBlock().getType()) ? 1 : 0;
        }
        if (key > 0 && active) {
            if (result == 0) return;
            result = BlockUtil.isAir(event.getBlock().getLocation().add(0.0, 0.0, 1.0).getBlock().getType()) ? 1 : 0;
        }
        if (active) {
            if (result == 0) return;
            result = BlockUtil.isAir(event.getBlock().getLocation().add(0.0, 0.0, -1.0).getBlock().getType()) ? 1 : 0;
        }
        // The report carries the prefix followed by the placed block's material name.
        if (result != 0) flag(new Object[]{failKey, messagePrefix + event.getBlock().getType()});

    }

    /**
     * Shared by all instances, set by the static initializer and read at the start of every handle
     * call.
     */
    private static boolean initialized;


    private static final String messagePrefix;


    static {
        // Runs when the class loads, so the flag is already true before any instance handles an
        // event.
        if (!isInitialized()) setInitialized(true);
        // Each character is XORed with 7 ^ a mask picked from seven values by its index modulo 7.
        // For example, index 8 gives 8 % 7 = 1, so mask 66, and the character is XORed with 7 ^ 66
        // = 69.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 121;
                    break;
                case 4:
                    mask = 106;
                    break;
                case 5:
                    mask = 120;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (7 ^ mask));
        }
        // Interned, so the prefix is one canonical String instance.
        messagePrefix = new String(chars).intern();
    }

    public static void setInitialized(final boolean initialized) {
        AirPlaceA.initialized = initialized;
    }

    public static boolean isInitialized() {
        return AirPlaceA.initialized;
    }

    /**
     * Inverse of isInitialized.
     */
    public static boolean isDisabled() {
        return !isInitialized();
    }
}
