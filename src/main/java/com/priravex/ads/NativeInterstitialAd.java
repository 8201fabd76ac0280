package com.priravex.ads;

public interface NativeInterstitialAd extends NativeAd {
}
