/*
 * Turns a settings label into a raw resource id by testing the two non-default labels in turn,
 * keeping no state.
 */
package com.jalbeza.lw.videowallpaper.helpers;

import com.jalbeza.lw.videowallpaper.R;

/**
 * Maps the names on the settings list to the videos in res/raw.
 */
public class VideoHelper {

    /**
     * Any name that is not on the list gets Background 1's video, the default of the settings.
     */
    public static int getVideoForBackground(String background) {
        // Matching is exact and case-sensitive, and equals on the literal means null does not
        // throw; "background 2" or null both fall to background1.
        if ("Background 2".equals(background)) {
            return R.raw.background2;
        }
        if ("Background 3".equals(background)) {
            return R.raw.background3;
        }
        return R.raw.background1;
    }
}
