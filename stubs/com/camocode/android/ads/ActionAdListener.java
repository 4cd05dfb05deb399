// Stand-in for the ad library's listener (com.camocode.android.ads), which can't be had here.
package com.camocode.android.ads;

/**
 * Told when the screen may go on with what an ad interrupted.
 */
public interface ActionAdListener {

    void startAction();
}
