/*
 * Classifies a Material by its enum name rather than by its constants, so each test also matches
 * any constant whose name fits the pattern. The Object[] methods read only args[0], which must be
 * a Material.
 */
package me.frep.vulcan.spigot;

import org.bukkit.Material;

/** Tests a Material by its name, so that they hold on every server version. */
public final class BlockUtil {

    public static boolean isAir(Material material) {
        String name = material.name();
        return name.equals("AIR") || name.equals("CAVE_AIR") || name.equals("VOID_AIR");
    }

    public static boolean isLiquid(Material material) {
        String name = material.name();
        // Suffix match: WATER, LAVA and any name ending in either count as liquid.
        return name.endsWith("WATER") || name.endsWith("LAVA");
    }

    public static boolean isScaffolding(Object[] args) {
        return name(args).equals("SCAFFOLDING");
    }

    public static boolean isLilyPad(Object[] args) {
        return name(args).equals("LILY_PAD") || name(args).equals("WATER_LILY");
    }

    public static boolean isClimbable(Object[] args) {
        return name(args).equals("LADDER") || name(args).contains("VINE");
    }

    public static boolean isCarpet(Object[] args) {
        return name(args).endsWith("CARPET");
    }

    public static boolean isSlab(Object[] args) {
        return name(args).contains("SLAB") || name(args).contains("STEP");
    }

    public static boolean isStair(Object[] args) {
        return name(args).endsWith("STAIRS");
    }

    public static boolean isFence(Object[] args) {
        // This is a substring test, so a name such as OAK_FENCE_GATE matches as well as OAK_FENCE.
        return name(args).contains("FENCE");
    }

    public static boolean isWall(Object[] args) {
        return name(args).endsWith("WALL");
    }

    private static String name(Object[] args) {
        // A non-Material at args[0] throws ClassCastException, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return ((Material) args[0]).name();
    }
}
