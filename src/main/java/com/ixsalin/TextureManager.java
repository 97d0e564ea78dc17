/*
 * Keeps one shared registry of named textures, which are loaded when the manager is built.
 * getTexture hands out a fresh, separately loaded copy of a registered image, sized for the
 * screen. dispose releases every registered texture and empties the registry, and init rebuilds
 * it.
 */
package com.ixsalin;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {

    /**
     * Created when the class is first loaded, and that loads every basic texture, so Gdx.files
     * must already be available at that point.
     */
    private static TextureManager INSTANCE = new TextureManager();

    public static TextureManager getInstance() {
        return INSTANCE;
    }
    private Map<String, Texture> textures;

    public void dispose() {
        // Only textures held in the map are released here; copies returned by getTexture are not
        // kept in it and stay the caller's to dispose.
        for (Texture t : textures.values()) {
            if (t.texture != null) {
                t.texture.dispose();
            }
            t.texture = null;
        }
        textures.clear();
    }

    public TextureManager() {
        init();
    }

    public void init() {
        textures = new HashMap<String, Texture>();
        // put basic textures in map
        loadBasicTextures();
    }

    private void loadBasicTextures() {
        // put basic textures in map
        textures.put("box", new Texture("box.png"));
        textures.put("ball1", new Texture("ball1.png"));
        textures.put("back1", new Texture("back1.png"));
        textures.put("splash", new Texture("splash.png"));
        textures.put("goal", new Texture("goal.png"));
        textures.put("head1", new Texture("head1.png"));
        textures.put("head2", new Texture("head2.png"));
        textures.put("body1", new Texture("body1.png"));
        textures.put("body2", new Texture("body2.png"));
        textures.put("arm1", new Texture("arm1.png"));
        textures.put("arm2", new Texture("arm2.png"));
        textures.put("leg1", new Texture("leg1.png"));
        textures.put("leg2", new Texture("leg2.png"));
        textures.put("mega", new Texture("mega.png"));
        // Keys need not match file names: btn1 loads btnHover.png and btn0 loads btnH.png.
        textures.put("btn1", new Texture("btnHover.png"));
        textures.put("btn0", new Texture("btnH.png"));
    }

    public Texture getTexture(String textureName, float sizeX, float sizeY) {
        Texture tex = null;
        Texture scaledTexture = null;
        try {
            tex = textures.get(textureName);
            // An unknown name prints a message and gives null.
            if (tex == null) {
                System.out.println("Texture: " + textureName + " not isset");
                scaledTexture = null;
            } else {
                float scaleRate = GameEngine.getInstance().scaleRate;
                // The copy is reloaded from the stored file name, not the map key.
                scaledTexture = new Texture(tex.getTextureName());
                // The requested size is multiplied by the engine's scale rate, so 50 by 40 at a
                // rate of 2 gives a 100 by 80 sprite.
                scaledTexture.getSprite().setSize(sizeX * scaleRate, sizeY * scaleRate);
            }
        } catch (Exception ex) {
            System.out.println(tex.texture + ", " + tex.getTextureName() + ", " + tex.getSize());
        }
        return scaledTexture;
    }

}
