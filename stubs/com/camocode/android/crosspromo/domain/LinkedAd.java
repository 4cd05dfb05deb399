// Stand-in for the cross-promotion library (com.camocode.android.crosspromo), which can't be had here.
package com.camocode.android.crosspromo.domain;

/**
 * One recommended app.
 */
public class LinkedAd {
}
