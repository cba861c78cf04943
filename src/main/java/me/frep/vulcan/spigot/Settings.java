/*
 * Static, mutable thresholds shared by every player; tests reassign them directly.
 */
package me.frep.vulcan.spigot;

public class Settings {

    public static int playerThreshold = 10;
    public static int autoClickerThreshold = 10;
    public static int scaffoldThreshold = 10;
    public static int totalThreshold = 20;
}
