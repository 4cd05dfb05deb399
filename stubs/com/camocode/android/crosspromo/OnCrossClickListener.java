// Stand-in for the cross-promotion library (com.camocode.android.crosspromo), which can't be had here.
package com.camocode.android.crosspromo;

import com.camocode.android.crosspromo.domain.LinkedAd;

/**
 * Told when a recommended app is clicked.
 */
public interface OnCrossClickListener {

    void onItemClick(LinkedAd item);
}
