// Stand-in for Google Analytics of Google Play services (not served by any registry here): it
// prints each hit with the screen it was sent for, instead of sending it.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        System.out.println("analytics: " + trackingId + " screen " + screenName + " " + hit);
    }
}
