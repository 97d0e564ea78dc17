// Stand-in for Google Play services ads (not served by any registry here): no ad network is
// reached. A requested ad loads on the next turn of the main looper; a shown ad stays up for
// SHOWN_MILLIS, as if the player read it, then closes. Each step is printed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public static final long SHOWN_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * With no ad unit id this stub requests anyway, while the real class throws.
     */
    public void loadAd(final AdRequest request) {
        System.out.println("ad: request for " + adUnitId + ", test devices " + request.testDevices);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                System.out.println("ad: loaded");
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        // an interstitial is shown once
        loaded = false;
        System.out.println("ad: shown");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("ad: closed");
                if (adListener != null)
                    adListener.onAdClosed();
            }
        }, SHOWN_MILLIS);
    }
}
