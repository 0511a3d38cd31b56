/*
 * Animated weapon sprite with a 32 by 32 rectangle attached as its collision area. The rectangle
 * is shown only in debug mode. A damaged flag is kept for callers to set and read.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class WeaponSprite extends AnimatedSprite {
    private boolean isDamaged = false;
    /**
     * Field initialisers run after the superclass constructor, so getWidth and getHeight already
     * return the sprite's size and the box is centred on it. A 64 by 64 sprite gives the box a
     * position of (32, 32).
     */
    private Rectangle weaponcollies = new Rectangle(this.getWidth() * 0.5f, this.getHeight() * 0.5f, 32, 32, ResourcesManager.getInstance().vbom);

    public WeaponSprite(float pX, float pY, ITiledTextureRegion pTexture) {
        super(pX, pY, pTexture, ResourcesManager.getInstance().vbom);
        attachChild(weaponcollies);
        if (ResourcesManager.getInstance().activity.DEBUG) {
            weaponcollies.setVisible(true);
        } else {
            weaponcollies.setVisible(false);
        }

    }

    public boolean isDamaged() {
        return isDamaged;
    }

    /**
     * Plain flag with no side effects; nothing in this class reads it.
     */
    public void setDamaged(boolean damaged) {
        isDamaged = damaged;
    }

    public Rectangle getWeaponcollies() {
        return weaponcollies;
    }
}
