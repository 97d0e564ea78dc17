package com.ixsalin.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Writes text on screen with libGDX's default font, in screen pixels, with its own batch.
 */
public class TextWriter {

    private static TextWriter INSTANCE = new TextWriter();

    public BitmapFont font;
    private SpriteBatch batch;

    public static TextWriter getInstance() {
        return INSTANCE;
    }

    /** Builds the font and batch again, freeing the previous ones. */
    public void init() {
        if (font != null)
            font.dispose();
        if (batch != null)
            batch.dispose();
        font = new BitmapFont();
        batch = new SpriteBatch();
    }

    /** Draws text whose top-left corner is at (x, y), the font scaled by scale. */
    public void drawText(String text, int x, int y, float scale) {
        // Call init first: font and batch are null until then.
        font.getData().setScale(scale);
        batch.begin();
        font.draw(batch, text, x, y);
        batch.end();
        // The font is public, so its scale goes back to 1 for other users.
        font.getData().setScale(1);
    }
}
