/*
 * Forwards the game's requests to an Android Handler as empty messages with codes 0, 1 and 2. The
 * string passed to addGoogleAScreen is not sent.
 */
package com.ixsalin.android;

import android.os.Handler;

import com.ixsalin.ActionResolver;

public class ActionResolverAndroid implements ActionResolver {

    public Handler handler;

    public ActionResolverAndroid(Handler handler) {
        this.handler = handler;
    }

    public void showPub() {
        handler.sendEmptyMessage(2);
    }

    public void loadPub() {
        handler.sendEmptyMessage(0);
    }

    public void addGoogleAScreen(final String s) {
        handler.sendEmptyMessage(1);
    }
}
