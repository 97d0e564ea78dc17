package com.ixsalin;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * The libGDX game: the core GameHub that GameEngine reaches for the platform services, the device
 * id and the interstitial state.
 */
public class Ixsalin extends ApplicationAdapter {

    // devices that show the FPS readout, the same ids as AndroidLauncher's
    public static String DEVICE_ID_NEXUS_B = "TEST_DEVICE_ID_1";
    public static String DEVICE_ID_SAMSUNG_TAB3_B = "TEST_DEVICE_ID_3";

    public ActionResolver actionResolver;
    public String currentAndroidId = "";
    public boolean isInterstitialScreen = false;
    public boolean isInterstitialScreenLoaded = false;

    public Ixsalin(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    public void setAndroidId(String androidId) {
        this.currentAndroidId = androidId;
    }

    @Override
    public void create() {
        // the managers outlive a disposed game: a game that ran before in this process freed them
        if (GameEngine.getInstance().ixsalin != null) {
            TextureManager.getInstance().init();
            SoundManager.getInstance().loadBasicSound();
        }
        // The core is set only after the check above, so that check sees only a game created
        // earlier in this process.
        GameEngine.getInstance().setCore(this);
        GameEngine.getInstance().init();
        // Without an ActionResolver the game runs and no ad is requested.
        if (actionResolver != null)
            actionResolver.loadPub();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // the match is held while the interstitial is on screen
        if (!isInterstitialScreen)
            GameEngine.getInstance().update();
        // Drawing goes on while the match is held, so the frozen match stays on screen.
        GameEngine.getInstance().draw();
        GameEngine.getInstance().drawControl();
    }

    @Override
    public void dispose() {
        // The managers freed here are rebuilt by create if a game runs again in this process.
        GameEngine.getInstance().dispose();
        SoundManager.getInstance().dispose();
        TextureManager.getInstance().dispose();
    }
}
