/*
 * Loads one image from the internal assets into a libGDX texture and wraps it in a Sprite that
 * spans the whole image. Callers place, rotate and draw that sprite through draw, into either the
 * engine's shared batch or a given one. The sprite can also be resized or replaced from outside.
 */
package com.ixsalin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Texture {

    public Animation animation;
    public com.badlogic.gdx.graphics.Texture texture = null;

    private TextureRegion[] walkFrames;
    private TextureRegion currentFrame;

    private int frame = 8;
    private int frameDelay = 100;
    private float scale = 1.0f;
    public boolean runFrame = true;
    public Sprite sprite;
    public String textureName;
    private Vector2 size = null;

    public boolean direction = true;
    public boolean directionY = true;

    public float stateTime = 0.0f;

    public Texture(String name) {
        this.textureName = name;
        // Loading goes through Gdx.files, so a Texture can only be built after libGDX has started.
        // Linear filtering smooths the image both when it is shrunk and when it is enlarged.
        texture = new com.badlogic.gdx.graphics.Texture(Gdx.files.internal(name));
        texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);

        size = new Vector2(0, 0);
        initSprite();

    }

    public void draw(float x, float y, float degrees) {
        sprite.setPosition(x, y);
        // The origin is reset to the centre on every draw, so rotation turns the sprite about its
        // middle while x and y set its lower-left corner.
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setRotation(degrees);
        // The shared batch must already have begun, as SpriteBatch requires before any draw.
        sprite.draw(GameEngine.getInstance().batch);
    }

    public void draw(float x, float y, float degrees, SpriteBatch sb) {
        sprite.setPosition(x, y);
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setRotation(degrees);
        sprite.draw(sb);
    }

    public void initSprite() {

        // Builds a new sprite over the whole texture, so calling this again drops any size set on
        // the previous sprite.
        TextureRegion region = new TextureRegion(this.texture, 0, 0, texture.getWidth(), texture.getHeight());
        this.sprite = new Sprite(region);
        this.sprite.setOrigin(0, 0);
    }

    public float getWidth() {
        return this.size.x;
    }

    public float getHeight() {
        return this.size.y;
    }

    public com.badlogic.gdx.graphics.Texture getTexture() {
        return texture;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public String getTextureName() {
        return textureName;
    }

    public String getTextureNameNoExt() {
        // split treats its argument as a regular expression and keeps the text before the first
        // match, so "box.png" gives "box".
        return textureName.split(".png")[0];
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public Vector2 getSize() {
        return size;
    }
}
