/*
 * Check metadata kept at run time so that AbstractCheck can read it with getAnnotation.
 */
package me.frep.vulcan.spigot.check.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CheckInfo {

    String name();

    char type();

    String complexType();

    String description();
}
