/*
 * Stand-in for the outside ad network (not part of this app): load hands two stand-in ads to the
 * AdManager, one due at once and one due after a day of usage.
 */
package stub.adnetwork;

import android.util.Log;

import com.priravex.ads.AdManager;

public class AdRoute {
    public void load() {
        load(new StandInAd("now", 1, 0));
        load(new StandInAd("dayLater", 2, 24 * 3600 * 1000L));
    }

    private void load(StandInAd ad) {
        Log.i("AdRoute", "loaded " + ad);
        AdManager.getInstance().addAd(ad);
    }
}
