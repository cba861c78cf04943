// Stand-in for the Bukkit server API (the host).
package org.bukkit.entity;

import org.bukkit.GameMode;

/**
 * Named player; game mode starts at SURVIVAL.
 */
public class Player {

    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
