// Stand-in for the crash reporter's kit under the name the app uses: nothing is sent.
package com.crashlytics.android;

import android.util.Log;

public class a_2 {

    /**
     * Writes the line to the log only.
     */
    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
