/*
 * Stand-in for an ad of the outside ad network (not part of this app): it shows nothing and logs
 * each call under the tag "StandInAd" as "<name> <call>". It is due once the usage time reaches its
 * delay and is filed only while the network is available.
 */
package stub.adnetwork;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.priravex.activities.AppBase;
import com.priravex.ads.ActivityAd;
import com.priravex.ads.BannerAd;
import com.priravex.ads.ConditionalAd;
import com.priravex.ads.NativeInterstitialAd;
import com.priravex.ads.PopInAd;
import com.priravex.ads.PopOutAd;
import com.priravex.ads.PreloadAd;
import com.priravex.ads.RefreshableAd;
import com.priravex.ads.ResumeAd;
import com.priravex.ads.ServiceAd;
import com.priravex.ads.TimedAd;
import com.priravex.util.NetworkChecker;

import java.util.HashMap;

public class StandInAd implements PreloadAd, BannerAd, RefreshableAd, NativeInterstitialAd, ResumeAd,
        PopInAd, PopOutAd, ServiceAd, ActivityAd, TimedAd, ConditionalAd {
    private final String name;
    private final int type;
    private final long delay;
    private final long loadTime = System.currentTimeMillis();

    public StandInAd(String name, int type, long delay) {
        this.name = name;
        this.type = type;
        this.delay = delay;
    }

    private void log(String call) {
        Log.i("StandInAd", name + " " + call);
    }

    @Override
    public void show(Context context, int count) {
        log("show preload " + count);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getTime() {
        return loadTime;
    }

    @Override
    public void show(Context context) {
        log("show");
    }

    @Override
    public void hide(Context context) {
        log("hide");
    }

    @Override
    public void close(Context context) {
        log("close");
    }

    @Override
    public void pause(Context context) {
        log("pause");
    }

    @Override
    public void resume(Context context) {
        log("resume");
    }

    @Override
    public void onStart(Service service) {
        log("service start");
    }

    @Override
    public void onStop(Service service) {
        log("service stop");
    }

    @Override
    public void onStart(Activity activity) {
        log("activity start");
    }

    @Override
    public void onStop(Activity activity) {
        log("activity stop");
    }

    @Override
    public boolean isDue(long usageTime, HashMap<String, String> extras) {
        return usageTime >= delay;
    }

    @Override
    public boolean isConditionMet() {
        return NetworkChecker.isNetworkAvailable(AppBase.getInstance());
    }

    @Override
    public String toString() {
        return name;
    }
}
