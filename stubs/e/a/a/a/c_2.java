// Stand-in for the crash reporter's start-up under the name the app uses: nothing is sent.
package e.a.a.a;

import android.content.Context;

public class c_2 {

    /**
     * Keeps nothing: there is no reporting service here.
     */
    public static void a(Context context, Object... kits) {
    }
}
