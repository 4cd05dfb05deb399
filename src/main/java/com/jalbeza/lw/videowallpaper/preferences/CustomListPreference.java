/*
 * Adds nothing to ListPreference; the (Context, AttributeSet) constructor is the one used when the
 * preference is inflated from XML.
 */
package com.jalbeza.lw.videowallpaper.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * The settings screen's list of videos.
 */
public class CustomListPreference extends ListPreference {

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
