/*
 * AbstractCheck maps each CheckInfo name onto one of these constants.
 */
package me.frep.vulcan.spigot;

public enum CheckType {
    AIRPLACE, AUTOCLICKER, IMPROBABLE, SCAFFOLD
}
