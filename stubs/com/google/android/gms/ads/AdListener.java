// Stand-in for Google Play services ads (not served by any registry here): the listener an
// interstitial reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
