/*
 * Launches AndroidLauncher on Device instances with chosen ids and network state and checks what
 * reaches the game and the printed log: the view in its layout, the id, ad requests and shows, the
 * FPS readout and the lifecycle. Ad timing runs on the main looper, which Device.frames advances
 * 16 ms per frame.
 */
package com.ixsalin.android;

import static com.ixsalin.android.Device.*;
import static org.junit.Assert.*;

import android.view.View;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.android.gms.ads.InterstitialAd;
import com.ixsalin.GameEngine;
import com.ixsalin.Item;
import com.ixsalin.Ixsalin;
import com.ixsalin.utils.TextWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** The launcher's part: the game view, the device id, analytics, ads and the Android lifecycle. */
@RunWith(GdxTestRunner.class)
public class AndroidLauncherTest {

    /**
     * 3000 / 16 = 187 frames, plus 10 gives 197, about 3152 ms of looper time, enough for the
     * delayed close to run.
     */
    static final int AD_FRAMES = (int) (InterstitialAd.SHOWN_MILLIS / 16) + 10;

    Ixsalin game() {
        return GameEngine.getInstance().ixsalin;
    }

    /** Draws of the text writer, which only the FPS readout uses, in a few frames. */
    int textDrawsOnLaunch(String androidId) {
        new Device(androidId, true).frames(5);
        // SpriteBatch.totalRenderCalls counts the batch's draws since it was built; it is read
        // after the five frames.
        SpriteBatch batch = ReflectionHelpers.getField(TextWriter.getInstance(), "batch");
        return batch.totalRenderCalls;
    }

    @Test
    public void launchPutsTheGameInTheLayoutAndRequestsAnAd() {
        Device device = new Device("device-a", true);
        View gameView = device.graphics.getView();
        assertSame(device.launcher.findViewById(R.id.mainLayout), gameView.getParent());
        assertTrue(game().actionResolver instanceof ActionResolverAndroid);
        assertEquals("device-a", game().currentAndroidId);
        assertTrue(device.printed.toString().contains("screen home"));
        // one request from the launcher, one that the game asks for through loadPub when it starts
        assertEquals(3, device.printed.toString().split("ad: request").length);
        // The posted load has already run during the launch frame's turn of the looper.
        assertTrue(game().isInterstitialScreenLoaded);
    }

    @Test
    public void offlineLaunchRequestsNoAdAndReplayShowsNone() {
        Device device = new Device("device-a", false);
        device.tap(REPLAY, ROW);
        // Offline, not even a request is printed, and replay leaves both flags false.
        assertFalse(device.printed.toString().contains("ad: "));
        assertFalse(game().isInterstitialScreenLoaded);
        assertFalse(game().isInterstitialScreen);
    }

    @Test
    public void fpsReadoutOnlyOnTheListedDevices() {
        assertEquals(0, textDrawsOnLaunch("device-a"));
        assertTrue(textDrawsOnLaunch(Ixsalin.DEVICE_ID_NEXUS_B) > 0);
    }

    @Test
    public void adMessagesReachTheLauncherAndTheAdScreenHoldsTheMatch() {
        Device device = new Device("device-a", true);
        device.tap(BALL1, ROW);
        // Marks where the log stood, so the next check only finds a request made after launch.
        int launched = device.printed.length();
        device.actionResolver().loadPub();
        device.frames(1);
        assertTrue(device.printed.indexOf("ad: request", launched) > 0);
        device.actionResolver().showPub();
        device.actionResolver().addGoogleAScreen("ignored");
        device.frames(1);
        assertTrue(game().isInterstitialScreen);
        assertTrue(device.printed.toString().contains("screen start"));
        Item ball = GameEngine.getInstance().balls.get(0);
        int life = ball.itemLife;
        // Ball life holds still for ten frames while the ad screen is up, because render skips the
        // engine's update then.
        device.frames(10);
        assertEquals(life, ball.itemLife);
        device.frames(AD_FRAMES);
        assertFalse(game().isInterstitialScreen);
        life = ball.itemLife;
        // Once the ad closes, aging resumes at one per frame.
        device.frames(10);
        assertEquals(life - 10, ball.itemLife);
    }

    @Test
    public void replayShowsTheLoadedAdOncePerLaunch() {
        Device device = new Device("device-a", true);
        device.tap(REPLAY, ROW);
        assertTrue(game().isInterstitialScreen);
        device.frames(AD_FRAMES);
        device.tap(REPLAY, ROW);
        assertFalse(game().isInterstitialScreen);
        String printed = device.printed.toString();
        // Equal first and last positions mean a single "ad: shown"; the earlier
        // isInterstitialScreen check rules out none.
        assertEquals(printed.indexOf("ad: shown"), printed.lastIndexOf("ad: shown"));
    }

    @Test
    public void pauseResumeKeepTheMatchAndOpeningAgainStartsAFreshOne() {
        Device device = new Device("device-a", true);
        device.tap(BALL1, ROW);
        // Pause and resume keep the one ball; leave runs the final GL frame, after which the
        // engine's world is null.
        device.controller.pause().resume();
        device.frames(10);
        assertEquals(1, GameEngine.getInstance().balls.size());
        device.leave();
        assertNull(GameEngine.getInstance().world);
        // A new launch starts a fresh match: one ball after one tap and a score of 0.
        new Device("device-a", true).tap(BALL1, ROW);
        assertEquals(1, GameEngine.getInstance().balls.size());
        assertEquals(0, GameEngine.getInstance().playerItem1.score);
    }
}
