package com.priravex.ads;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.priravex.ads.popup.PopupAdsUtils;
import com.priravex.activities.AppBase;
import com.priravex.ads2.AdDispatcher;
import com.priravex.d.config.ConfigHelper;
import com.priravex.util.AppUsageTime;
import com.priravex.util.ExtraInfo;
import com.priravex.util.NetworkChecker;
import com.priravex.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that files each ad into one list per capability interface it implements, so one object
 * can sit in several lists. Timed ads are also kept in registeredAds and split between activeAds
 * and pendingAds. Only active timed ads appear in the capability lists.
 */
public class AdManager {
    private static AdManager instance;
    List<TimedAd> registeredAds = new ArrayList<TimedAd>();
    List<TimedAd> activeAds = new ArrayList<TimedAd>();
    List<TimedAd> pendingAds = new ArrayList<TimedAd>();
    List<GateCheck> gates = new ArrayList<GateCheck>();

    List<PreloadAd> preloadAds = new ArrayList<PreloadAd>();
    List<BannerAd> bannerAds = new ArrayList<BannerAd>();
    List<RefreshableAd> refreshableAds = new ArrayList<RefreshableAd>();
    List<NativeAd> nativeAds = new ArrayList<NativeAd>();
    List<ResumeAd> resumeAds = new ArrayList<ResumeAd>();
    List<PopInAd> popInAds = new ArrayList<PopInAd>();
    List<PopOutAd> popOutAds = new ArrayList<PopOutAd>();
    List<ServiceAd> serviceAds = new ArrayList<ServiceAd>();
    List<ActivityAd> activityAds = new ArrayList<ActivityAd>();

    private long startTime;
    private static HashMap<String, String> extras;

    private Handler handler;

    private static final Runnable idleTask = new IdleRunnable();

    /**
     * The extras map is static but is replaced here, so creating a second instance also clears the
     * extras that the shared instance passes to isDue.
     */
    public AdManager() {
        extras = new HashMap<String, String>();
        startTime = System.currentTimeMillis();
    }

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Returns null when the package named by ExtraInfo.getAppId() is not found, so callers must
     * check for null.
     */
    public static ApplicationInfo getAppInfo(Context context) {
        ApplicationInfo app = null;
        try {
            PackageManager manager = context.getPackageManager();
            app = manager.getApplicationInfo(ExtraInfo.getAppId(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * An ad whose condition is not met is skipped entirely. An object implementing several
     * interfaces is added to each matching list.
     */
    private void registerAd(Object ad) {
        if ((ad instanceof ConditionalAd) && !((ConditionalAd)ad).isConditionMet()) return;
        if (ad instanceof PreloadAd) preloadAds.add((PreloadAd) ad);
        if (ad instanceof RefreshableAd) refreshableAds.add((RefreshableAd) ad);
        if (ad instanceof NativeAd) nativeAds.add((NativeAd) ad);
        if (ad instanceof BannerAd) bannerAds.add((BannerAd) ad);
        if (ad instanceof ResumeAd) resumeAds.add((ResumeAd) ad);
        if (ad instanceof PopInAd) popInAds.add((PopInAd) ad);
        if (ad instanceof PopOutAd) popOutAds.add((PopOutAd) ad);
        if (ad instanceof ServiceAd) serviceAds.add((ServiceAd) ad);
        if (ad instanceof ActivityAd) activityAds.add((ActivityAd) ad);
    }

    private void unregisterAd(Object ad) {
        if (ad instanceof PreloadAd) preloadAds.remove(ad);
        if (ad instanceof RefreshableAd) refreshableAds.remove(ad);
        if (ad instanceof NativeAd) nativeAds.remove(ad);
        if (ad instanceof BannerAd) bannerAds.remove(ad);
        if (ad instanceof ResumeAd) resumeAds.remove(ad);
        if (ad instanceof PopInAd) popInAds.remove(ad);
        if (ad instanceof PopOutAd) popOutAds.remove(ad);
        if (ad instanceof ServiceAd) serviceAds.remove(ad);
        if (ad instanceof ActivityAd) activityAds.remove(ad);
    }

    private void reset() {
    }

    public void notifyActivityStart(Activity activity) {
        int count = activityAds.size();
        for (int i = 0; i < count; i++) {
            activityAds.get(i).onStart(activity);
        }
    }

    public void notifyServiceStart(Service service) {
        int count = serviceAds.size();
        for (int i = 0; i < count; i++) {
            serviceAds.get(i).onStart(service);
        }
    }

    /**
     * Refreshes only when more than 4 hours (14,400,000 ms) have passed since the stored usage
     * timestamp.
     */
    public void checkRefresh(Context context) {
        long lastTime = AppUsageTime.getUsageTime(AppBase.getInstance());
        long now = System.currentTimeMillis();
        if (now - lastTime > 4 * 3600000) {
            // more than 4 hours
            refreshTimedAds();
        }
    }

    public void showPreload(Context context, int count) {
        // count is today's push count from PushAdsUtils, so these events go out only for the first
        // push of the day.
        if (count == 0) {
            ConfigHelper.sendEventWithValue(context, "pushFrom", ConfigHelper.getBasePackageName(context));
            ConfigHelper.sendEventWithValue(context, "pushFromT", "dream");
        }
        PreloadAd ad = pickPreloadAd(context);
        if (ad != null) ad.show(context, count);
    }

    /**
     * A timed ad that is not yet due is parked in pendingAds and stays out of the capability lists
     * until refreshTimedAds finds it due. Non-timed ads are registered at once.
     */
    public void addAd(Object ad) {
        long usageTime = AppUsageTime.getUsageTime(AppBase.getInstance());
        if (ad instanceof TimedAd) {
            registeredAds.add((TimedAd) ad);
            if (((TimedAd) ad).isDue(usageTime, extras)) {
                activeAds.add((TimedAd) ad);
            } else {
                pendingAds.add((TimedAd) ad);
                return;
            }
        }
        registerAd(ad);
    }

    public void requestAds() {
        AdDispatcher.getInstance().getRoute().load();
    }

    public void notifyActivityStop(Activity activity) {
        int count = activityAds.size();
        for (int i = 0; i < count; i++) {
            activityAds.get(i).onStop(activity);
        }
    }

    public void notifyServiceStop(Service service) {
        int count = serviceAds.size();
        for (int i = 0; i < count; i++) {
            serviceAds.get(i).onStop(service);
        }
    }

    /**
     * Returns true only when an ad was actually shown. The caller counts only those toward the
     * daily popup limit.
     */
    public boolean tryPopOut(Context context, int times) {
        if (!NetworkChecker.isNetworkAvailable(context)) return false;

        PopOutAd ad = pickPopOutAd(context, times);
        if (ad != null && PopupAdsUtils.isPopupReady(context)) {
            ad.show(context);
            ConfigHelper.sendEventWithValue(context, "popFrom", ConfigHelper.getBasePackageName(context));
            ConfigHelper.sendEventWithValue(context, "popFromT", "dream");
            return true;
        }
        return false;
    }

    public void refreshTimedAds() {
        // move timed ads between active and pending by their due state
        long usage = AppUsageTime.getUsageTime(AppBase.getInstance());
        // The loop runs backwards so that removing the current element leaves the lower indices
        // valid.
        for (int i = activeAds.size() - 1; i >= 0; i--) {
            TimedAd ad = activeAds.get(i);
            if (!ad.isDue(usage, extras)) {
                activeAds.remove(ad);
                pendingAds.add(ad);
                unregisterAd(ad);
                if (ad instanceof RefreshableAd) {
                    ((RefreshableAd) ad).pause(AppBase.getInstance());
                }
            }
        }
        // Ads demoted by the first loop are now in pendingAds too. They are checked again here
        // with the same usage value.
        for (int i = pendingAds.size() - 1; i >= 0; i--) {
            TimedAd ad = pendingAds.get(i);
            if (ad.isDue(usage, extras)) {
                pendingAds.remove(ad);
                activeAds.add(ad);
                registerAd(ad);
                if (ad instanceof RefreshableAd) {
                    ((RefreshableAd) ad).resume(AppBase.getInstance());
                }
            }
        }
        reset();
    }

    /**
     * An empty gate list passes. Checking stops at the first gate that fails.
     */
    public boolean allGatesPassed(Context context) {
        for (GateCheck g : gates) {
            if (!g.check(context)) return false;
        }
        return true;
    }

    public boolean tryPopIn(Context context, int times) {
        if (!NetworkChecker.isNetworkAvailable(context)) return false;

        PopInAd ad = pickPopInAd(context, times);
        if (ad != null) {
            ad.show(context);
            ConfigHelper.sendEventWithValue(context, "popInFrom", ConfigHelper.getBasePackageName(context));
            ConfigHelper.sendEventWithValue(context, "popInFromT", "dream");
            return true;
        }
        return false;
    }

    /**
     * Round robin over popOutAds. The stored index advances by one per call and wraps to 0 once it
     * reaches the last index or beyond, which also covers a list that has shrunk. With 3 ads the
     * stored value goes -1→0, 0→1, 1→2, 2→0. Any exception is logged and null is returned.
     */
    public PopOutAd pickPopOutAd(Context context, int times) {
        PopOutAd ad = null;
        try {
            if (popOutAds.size() > 0) {
                int choice = PrefUtils.getIntPref(context, "popOutAdsType", -1);
                if (choice == -1) {
                    PrefUtils.putIntPref(context, "popOutAdsType", 0);
                    choice = 0;
                    ad = popOutAds.get(0);
                } else {
                    if (choice >= popOutAds.size() - 1) {
                        PrefUtils.putIntPref(context, "popOutAdsType", 0);
                        choice = 0;
                        ad = popOutAds.get(0);
                    } else {
                        PrefUtils.putIntPref(context, "popOutAdsType", choice + 1);
                        choice = choice + 1;
                        ad = popOutAds.get(choice);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Every call posts another RefreshTask 12 hours (43,200,000 ms) out and keeps only the newest
     * Handler. Earlier posts are not removed. The Handler binds to the calling thread's Looper.
     */
    public void scheduleRefresh(Context context) {
        for (RefreshableAd ad : refreshableAds) {
            ad.resume(context);
        }

        // refresh after 12 hours
        handler = new Handler();
        handler.postDelayed(new RefreshTask(this), 12 * 3600 * 1000);
    }

    public boolean hasPreloadAds() {
        return preloadAds.size() > 0;
    }

    /**
     * This is the same rotation as pickPopOutAd, under the "popInAdsType" key. The stored value is
     * the index of the ad returned, and closePopIn depends on that.
     */
    public PopInAd pickPopInAd(Context context, int times) {
        PopInAd ad = null;
        try {
            if (popInAds.size() > 0) {
                int choice = PrefUtils.getIntPref(context, "popInAdsType", -1);
                if (choice == -1) {
                    PrefUtils.putIntPref(context, "popInAdsType", 0);
                    choice = 0;
                    ad = popInAds.get(0);
                } else {
                    if (choice >= popInAds.size() - 1) {
                        PrefUtils.putIntPref(context, "popInAdsType", 0);
                        choice = 0;
                        ad = popInAds.get(0);
                    } else {
                        PrefUtils.putIntPref(context, "popInAdsType", choice + 1);
                        choice = choice + 1;
                        ad = popInAds.get(choice);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * This is the same rotation as pickPopOutAd, under "pAdsType", but exceptions are not caught
     * here.
     */
    public PreloadAd pickPreloadAd(Context context) {
        PreloadAd ad = null;
        if (preloadAds.size() > 0) {
            int choice = PrefUtils.getIntPref(context, "pAdsType", -1);
            if (choice == -1) {
                PrefUtils.putIntPref(context, "pAdsType", 0);
                choice = 0;
                ad = preloadAds.get(0);
            } else {
                if (choice >= preloadAds.size() - 1) {
                    PrefUtils.putIntPref(context, "pAdsType", 0);
                    choice = 0;
                    ad = preloadAds.get(0);
                } else {
                    PrefUtils.putIntPref(context, "pAdsType", choice + 1);
                    choice = choice + 1;
                    ad = preloadAds.get(choice);
                }
            }
        }
        return ad;
    }

    public boolean hasSinglePreloadAd() {
        return preloadAds.size() == 1;
    }

    /**
     * An empty list returns 0, the same value an ad could return as its type.
     */
    public int getFirstPreloadType() {
        if (preloadAds.isEmpty()) return 0;
        return preloadAds.get(0).getType();
    }

    /**
     * Only the first native ad is ever shown.
     */
    public void showNative(Context context) {
        if (nativeAds.size() > 0) {
            nativeAds.get(0).show(context);
        }
    }

    public long getFirstPreloadTime() {
        if (preloadAds.isEmpty()) return 0;
        return preloadAds.get(0).getTime();
    }

    public void hideBanner(Context context) {
        if (hasBannerAds()) {
            bannerAds.get(0).hide(context);
        }
    }

    public void showBanner(Context context) {
        if (hasBannerAds()) {
            try {
                bannerAds.get(0).show(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasNativeAds() {
        return nativeAds.size() > 0;
    }

    public boolean hasNativeInterstitial() {
        int count = nativeAds.size();
        for (int i = 0; i < count; i++) {
            if (nativeAds.get(i) instanceof NativeInterstitialAd) return true;
        }
        return false;
    }

    public boolean hasResumeAds(Context context) {
        return resumeAds.size() > 0;
    }

    public NativeInterstitialAd getNativeInterstitial() {
        int count = nativeAds.size();
        for (int i = 0; i < count; i++) {
            NativeAd ad = nativeAds.get(i);
            if (ad instanceof NativeInterstitialAd) return (NativeInterstitialAd) ad;
        }
        return null;
    }

    /**
     * There is no emptiness check. With no resume ads, get(0) throws and the exception is caught
     * and logged.
     */
    public void showResumeAd(Context context) {
        try {
            resumeAds.get(0).show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasBannerAds() {
        return bannerAds.size() > 0;
    }

    public boolean tryPopInDefault(Context context) {
        return tryPopIn(context, 0);
    }

    /**
     * Closes the pop-in at the index last stored by pickPopInAd, which is the one shown most
     * recently. If nothing has been picked yet (-1), nothing is closed. An index past the current
     * list size throws and is caught.
     */
    public void closePopIn(Context context) {
        try {
            if (popInAds.size() > 0) {
                int choice = PrefUtils.getIntPref(context, "popInAdsType", -1);
                if (choice != -1) {
                    popInAds.get(choice).close(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasPopInAds() {
        return popInAds.size() > 0;
    }

    public boolean hasPopOutAds() {
        return popOutAds.size() > 0;
    }

}
