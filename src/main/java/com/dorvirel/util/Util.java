package com.dorvirel.util;

import java.util.Locale;

/**
 * Time formatting for the player.
 */
public class Util {

    /**
     * Milliseconds to "mm:ss"; minutes keep counting past 59 (65 minutes gives "65:00"). A
     * negative value counts as 0.
     */
    public static String formatTime(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
