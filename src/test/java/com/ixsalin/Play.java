/*
 * Launches the game with an FPS-listed id and walks the taps property step by step, printing a
 * one-line state summary after launch and after each tap, with no assertions. Steps run in order
 * on one Device until "open" replaces it with a fresh launch.
 */
package com.ixsalin;

import com.ixsalin.android.Device;
import com.ixsalin.android.GdxTestRunner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a test: plays the game from AndroidLauncher in its host, as a finger would. Run it with
 * mvn test -Dtest=Play -Dtaps="x,y,frames x,y,frames ..." (add -Doffline=true to launch it
 * offline); the words "leave" and "open" in the taps leave the app and open it again.
 */
@RunWith(GdxTestRunner.class)
public class Play {

    @Test
    public void play() {
        Device device = new Device(Ixsalin.DEVICE_ID_NEXUS_B, !Boolean.getBoolean("offline"));
        show("launched", device);
        // A blank or unset property splits into one empty step, which the isEmpty check skips, so
        // the run only launches and prints once.
        for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
            if (step.equals("leave")) {
                device.leave();
                System.out.println("== left the app");
                continue;
            }
            if (step.equals("open")) {
                // The new Device also takes over System.out, so its printed log starts from this
                // launch.
                device = new Device(Ixsalin.DEVICE_ID_NEXUS_B, !Boolean.getBoolean("offline"));
                show("opened again", device);
                continue;
            }
            if (step.isEmpty())
                continue;
            String[] p = step.split(",");
            device.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
            // "x,y" alone adds no frames beyond the tap's own two; "100,200,30" taps and then runs
            // 30 more.
            device.frames(p.length > 2 ? Integer.parseInt(p[2]) : 0);
            show("tap " + step, device);
        }
    }

    static boolean musicPlays() {
        // Reads SoundManager's private sounds map by reflection and asks the entry under "music"
        // whether it is playing.
        Map<String, Sound> sounds = ReflectionHelpers.getField(SoundManager.getInstance(), "sounds");
        return sounds.get("music").music.isPlaying();
    }

    static void show(String what, Device device) {
        GameEngine e = GameEngine.getInstance();
        StringBuilder balls = new StringBuilder();
        for (Item ball : e.balls)
            balls.append(" owner ").append(ball.ownerNumPlayer).append(" life ").append(ball.itemLife).append(';');
        System.out.println("== " + what + ": score \"" + e.scoreReplay.getText().toString().replace("\n", "\\n") + "\""
                + " | balls:" + balls + " | presses P1 \"" + e.playerItem1.lastActions + "\" P2 \"" + e.playerItem2.lastActions + "\""
                + " | splash " + e.splashItemCount + " goal " + e.goalItemCount + " mega " + e.megaItemCount
                + " | music " + (musicPlays() ? "playing" : "stopped") + ", volume " + SoundManager.getInstance().currentVol
                + " | ad loaded " + e.ixsalin.isInterstitialScreenLoaded + ", ad screen " + e.ixsalin.isInterstitialScreen);
    }
}
