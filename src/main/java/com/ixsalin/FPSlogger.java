/*
 * Copies the libGDX frame rate into fps once more than a second has passed since the last copy;
 * log() needs calling every frame.
 */
package com.ixsalin;

import com.badlogic.gdx.Gdx;

public class FPSlogger {
	public long startTime = System.currentTimeMillis();
	public float fps = 0;

	public void log() {
		if (System.currentTimeMillis() - startTime > 1000) {
			fps = Gdx.graphics.getFramesPerSecond();
			startTime = System.currentTimeMillis();

		}

	}
}
