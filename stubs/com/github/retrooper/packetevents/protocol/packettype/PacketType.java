// Stand-in for the PacketEvents plug-in's API.
package com.github.retrooper.packetevents.protocol.packettype;

public final class PacketType {

    public static final class Play {

        public enum Client {
            ANIMATION, PLAYER_FLYING, PLAYER_POSITION, PLAYER_ROTATION, PLAYER_POSITION_AND_ROTATION
        }
    }
}
