/*
 * Stand-in for the ad service's full-screen ad, which is not served and is not rebuilt here.
 * loadAd loads nothing, so isLoaded() stays false, the listener never hears onAdLoaded and no ad
 * is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
