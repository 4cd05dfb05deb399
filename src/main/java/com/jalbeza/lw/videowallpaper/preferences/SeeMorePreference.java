/*
 * Behaves as a plain Preference; the (Context, AttributeSet) constructor is the one used when the
 * preference is inflated from XML.
 */
package com.jalbeza.lw.videowallpaper.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * The settings screen's entry that opens the video preview.
 */
public class SeeMorePreference extends Preference {

    public SeeMorePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
