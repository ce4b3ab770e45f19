/*
 * Stand-in for the analytics service. The service is not rebuilt: each event is written to
 * android.util.Log (tag "Analytics") as its name followed by its parameters in name order.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static Analytics getInstance(Context context) {
        Log.i(TAG, "started");
        return new Analytics();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        for (String key : new TreeSet<>(params.keySet())) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, line.toString());
    }
}
