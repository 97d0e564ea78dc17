/*
 * Hosts the libGDX game in an Android activity and links it to interstitial ads and analytics.
 * onCreate builds the layout, the interstitial and the game, and wires the game to a resolver
 * whose messages reach the handler here. The handler maps code 0 to loading an ad, 1 to sending a
 * "start" screen view and 2 to showing a loaded ad. Ad display and ad callbacks set the game's
 * interstitial flags so the game can react. Trackers are created on first use and cached per
 * TrackerName.
 */
package com.ixsalin.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ixsalin.Ixsalin;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AndroidLauncher extends AndroidApplication {

    private static final String PROPERTY_ID = "UA-00000000-0";
    public static String DEVICE_ID_NEXUS_B = "TEST_DEVICE_ID_1";
    public static String DEVICE_ID_HTC_B = "TEST_DEVICE_ID_2";
    public static String DEVICE_ID_SAMSUNG_TAB3_B = "TEST_DEVICE_ID_3";
    ActionResolverAndroid actionResolverAndroid;
    private Ixsalin ixsalin;

    private InterstitialAd interstitial = null;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates a tracker the first time a name is asked for and returns the cached one after that.
     * APP_TRACKER is built from PROPERTY_ID, and every other name from the global_tracker XML
     * resource. synchronized keeps two callers from both creating a tracker for the same name.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;

            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else if (trackerId == TrackerName.ECOMMERCE_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    /**
     * Returns true whenever the system reports an active network. With no network, ad loads and
     * shows are skipped.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else {
            return true;
        }
    }

    /**
     * interstitialShown is never reset, so at most one interstitial is shown per launcher
     * instance.
     */
    public void displayInterstitialLoaded() {
        if (!interstitialShown) {
            if (interstitial.isLoaded()) {

                interstitialShown = true;
                // Set before show, so the game already sees the ad-screen flag when the ad
                // appears; onAdClosed clears it.
                ixsalin.isInterstitialScreen = true;
                interstitial.show();
            }
        }
    }

    /**
     * Requests an ad only when a network is active. The listener marks the game as having a loaded
     * ad once loading succeeds, and clears the interstitial-screen flag when the ad is closed.
     */
    public void loadInterstitial() {
        if (isNetworkConnected()) {
            // The three device IDs are registered as test devices for this request.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(DEVICE_ID_NEXUS_B).addTestDevice(DEVICE_ID_HTC_B).addTestDevice(DEVICE_ID_SAMSUNG_TAB3_B).build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        ixsalin.isInterstitialScreenLoaded = true;
                    }
                }

                @Override
                public void onAdClosed() {
                    ixsalin.isInterstitialScreen = false;
                }
            });
        }
    }
    public boolean interstitialShown = false;

    /**
     * Created with no Looper argument while the activity is being constructed, so messages from
     * the resolver are handled on that thread and not on the thread that sent them.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.what holds the codes sent by ActionResolverAndroid.
            if (msg.what == 0) {
                if (isNetworkConnected()) {
                    loadInterstitial();
                }
            }
            if (msg.what == 1) {
                addGoogleAScreen("start");
            }
            if (msg.what == 2) {
                if (isNetworkConnected()) {
                    displayInterstitialLoaded();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        RelativeLayout layout = findViewById(R.id.mainLayout);

        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        actionResolverAndroid = new ActionResolverAndroid(handler);
        ixsalin = new Ixsalin(actionResolverAndroid);

        View gameView = initializeForView(ixsalin);

        layout.addView(gameView);
        // This runs before this method asks for any load, so a show happens here only if the ad
        // already reports isLoaded.
        displayInterstitialLoaded();

        // The device's Android ID is read from secure settings and handed to the game.
        String androidId = Settings.Secure.getString(getContext().
                getContentResolver(),
                Settings.Secure.ANDROID_ID);

        ixsalin.setAndroidId(androidId);
        // Sends a "home" screen view once per onCreate.
        addGoogleAScreen("home");
        if (isNetworkConnected()) {
            loadInterstitial();
        }
    }

    public void addGoogleAScreen(String s) {
        Tracker t = getTracker(TrackerName.APP_TRACKER);
        t.setScreenName(s);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
