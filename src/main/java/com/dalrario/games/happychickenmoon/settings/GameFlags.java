/*
 * Holds one process-wide mutable flag, false until something sets it.
 */
package com.dalrario.games.happychickenmoon.settings;

public class GameFlags {

    public static boolean enabled = false;

}
