/*
 * Stand-in for the ad service's entry point. The ad service is not rebuilt: initialising only
 * calls the listener back.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class Ads {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "initialized");
        listener.onInitializationComplete(Collections::emptyMap);
    }
}
