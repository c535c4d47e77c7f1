/*
 * Formats a colour as "#RRGGBB" without alpha, e.g. 0xFF00FF00 gives "#00FF00".
 */
package com.zenrerix.berkeley;

public final class ColorItem {

    public static String makeHexString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    private ColorItem() {
    }
}
