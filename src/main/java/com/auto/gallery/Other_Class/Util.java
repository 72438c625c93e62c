/*
 * Keeps process-wide static counters and flags, and wraps integer preferences stored per Activity.
 */
package com.auto.gallery.Other_Class;

import android.app.Activity;

public class Util {

    public static int unhidealllayout = 0;
    public static int slideshow = 0;
    public static int stopsongstop = 0;
    public static int songpostion = 0;
    public static int rotationscreen = 0;

    public static void putPrefInt(Activity ctx, String key,
                                  int value) {
        // getPreferences is scoped to the calling Activity's class; commit writes synchronously
        // before returning.
        ctx.getPreferences(Activity.MODE_PRIVATE)
                .edit().putInt(key, value).commit();

    }

    public static int getPrefInt(Activity ctx, String key, int defvalue) {
        // Returns defvalue when the key was never stored.
        return ctx.getPreferences(Activity.MODE_PRIVATE).getInt(key, defvalue);
    }
}
