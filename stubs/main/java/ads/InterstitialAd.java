/*
 * Stand-in for the ad service's interstitial. Loading an empty ad unit fails; showing one starts
 * an Intent with ACTION_SHOW and the unit in EXTRA_AD_UNIT.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InterstitialAd {

    public static final String ACTION_SHOW = "ads.SHOW_INTERSTITIAL";
    public static final String EXTRA_AD_UNIT = "ad_unit";

    private final String adUnit;

    private InterstitialAd(String adUnit) {
        this.adUnit = adUnit;
    }

    public static void load(Context context, String adUnit, LoadCallback callback) {
        if (adUnit.isEmpty()) {
            callback.onAdFailedToLoad("empty ad unit");
        } else {
            Log.i("Ads", "interstitial loaded: " + adUnit);
            callback.onAdLoaded(new InterstitialAd(adUnit));
        }
    }

    public void show(Activity activity) {
        Log.i("Ads", "interstitial shown: " + adUnit);
        activity.startActivity(new Intent(ACTION_SHOW).putExtra(EXTRA_AD_UNIT, adUnit));
    }

    /** The answer to load. */
    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(String error);
    }
}
