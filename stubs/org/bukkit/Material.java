// Stand-in for the Bukkit server API (the host): the block kinds that the example and the tests place.
package org.bukkit;

public enum Material {
    AIR, STONE, WATER, SCAFFOLDING, LILY_PAD, LADDER, WHITE_CARPET, OAK_SLAB, OAK_STAIRS, OAK_FENCE, COBBLESTONE_WALL
}
