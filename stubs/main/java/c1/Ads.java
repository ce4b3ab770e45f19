/*
 * Stand-in for the ad service's entry point. The ad service is not rebuilt: initialising only
 * calls the listener back.
 */
package c1;

import android.content.Context;
import android.util.Log;

public class Ads {

    public static void initialize(Context context, c_2 listener) {
        Log.i("Ads", "initialized");
        listener.a(new b_2());
    }
}
