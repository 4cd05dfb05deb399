// Stand-in for the cross-promotion library's loader (com.camocode.android.crosspromo): there is
// no promo server here, so it adds no items.
package com.camocode.android.crosspromo;

import android.content.Context;
import android.preference.PreferenceCategory;

/**
 * Would fill the category with the recommended apps for a location.
 */
public class DownloadAdsTask {

    public DownloadAdsTask(PreferenceCategory category, Context context, AdLocations location) {
    }

    public void setOnCrossClickListener(OnCrossClickListener listener) {
    }

    public void setOnCrossViewListener(OnCrossViewListener listener) {
    }

    public void execute() {
    }
}
