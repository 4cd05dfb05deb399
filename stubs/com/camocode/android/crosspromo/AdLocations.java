// Stand-in for the cross-promotion library (com.camocode.android.crosspromo), which can't be had here.
package com.camocode.android.crosspromo;

/**
 * The places in the app that show recommended apps.
 */
public enum AdLocations {
    wallapaper_settings
}
