/*
 * Stand-in for the ad service's banner: a plain solid-colour view of banner size (320 x 50 dp),
 * filled once loaded; an empty ad unit fails to load and the view stays hidden.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private static final int WIDTH_DP = 320;
    private static final int HEIGHT_DP = 50;

    private final String adUnit;

    public AdView(Context context, String adUnit) {
        super(context);
        this.adUnit = adUnit;
        setVisibility(GONE);
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void loadAd() {
        if (adUnit.isEmpty()) {
            Log.w("Ads", "banner failed to load: empty ad unit");
            return;
        }
        setBackgroundColor(Color.rgb(255, 193, 7));
        setVisibility(VISIBLE);
    }

    public void pause() {
        Log.i("Ads", "banner paused: " + adUnit);
    }

    public void resume() {
        Log.i("Ads", "banner resumed: " + adUnit);
    }

    public void destroy() {
        Log.i("Ads", "banner destroyed: " + adUnit);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(WIDTH_DP * density), Math.round(HEIGHT_DP * density));
    }
}
