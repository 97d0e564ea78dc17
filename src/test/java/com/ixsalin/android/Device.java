package com.ixsalin.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a device for AndroidLauncher under Robolectric: an ANDROID_ID, media info
 * for the music, the network, and the GL thread, which calls the game's renderer once a frame
 * (a frame is 1/60 s of the main looper's clock).
 */
public class Device {

    /**
     * Every GL10 call returns null except glGetString. A GL10 method with a primitive return would
     * throw on that null.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /** Centres of the buttons on the 640x360 screen: the players' buttons lie in one row. */
    public static final float ROW = 317, HIT1 = 42, BALL1 = 119, JUMP1 = 195, HIT2 = 597, BALL2 = 521, JUMP2 = 445,
            REPLAY = 320, SOUND_X = 330, SOUND_Y = 13;

    /**
     * Captured once, so each Device wraps the real console rather than an earlier Device's stream.
     */
    static final PrintStream CONSOLE = System.out;

    /** What the app printed since launch: the ad and analytics stand-ins' lines among them. */
    public final StringBuilder printed = new StringBuilder();
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;

    /** Launches AndroidLauncher on a device with the given id, online or not, and shows its first frame. */
    public Device(String androidId, boolean online) {
        // Only println(String) is recorded; other print calls reach the console without it.
        System.setOut(new PrintStream(CONSOLE, true) {
            @Override
            public void println(String line) {
                printed.append(line).append('\n');
                super.println(line);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // Robolectric's MediaPlayer needs media info for each source; here every source lasts 2000
        // ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        if (!online)
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // No GL thread runs here, so the surface callbacks are made by hand, created before
        // changed.
        graphics.onSurfaceCreated(GL, null);
        View view = graphics.getView();
        graphics.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
        frames(1);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(GL);
            // Each frame moves the main looper on by 16 ms and runs the messages that fall due,
            // such as the ad stub's.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public ActionResolverAndroid actionResolver() {
        return launcher.actionResolverAndroid;
    }

    /** A finger down and up at a point of the screen, in pixels from its top-left corner. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The frame between down and up lets the game handle the down before the finger lifts.
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** Taps the players' buttons of the row at these x, three frames apart. */
    public void press(float... xs) {
        for (float x : xs) {
            tap(x, ROW);
            // The combo tests rely on presses being three frames apart.
            frames(3);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The player leaves the app: Android pauses, finishes and destroys the activity. */
    public void leave() {
        launcher.finish();
        // the GL thread's part: the last frame, in which the game is disposed
        Thread glThread = new Thread(() -> {
            while (!(Boolean) ReflectionHelpers.getField(graphics, "destroy"))
                Thread.onSpinWait();
            graphics.onDrawFrame(GL);
        });
        glThread.start();
        // destroy() waits for a frame to clear the destroy flag, and only the thread above draws
        // that frame; without it this call would not return.
        controller.pause().stop().destroy();
    }

}
