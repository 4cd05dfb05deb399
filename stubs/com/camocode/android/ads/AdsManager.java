// Stand-in for the ad library's manager (com.camocode.android.ads): there is no ad network here.
package com.camocode.android.ads;

import android.app.Activity;

/**
 * Shows no ads: an interstitial goes straight on to its listener's action.
 */
public class AdsManager {

    public AdsManager(Activity activity) {
    }

    public void showInterstitial(Activity activity, ActionAdListener listener) {
        listener.startAction();
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
