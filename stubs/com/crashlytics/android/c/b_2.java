// Stand-in for the crash reporter's kit under the name the app uses: nothing is sent.
package com.crashlytics.android.c;

public class b_2 {
}
