/*
 * Dart sprite handed out by DartPool, whose public isdead flag the pool sets to false on each
 * obtain; the getter and setter read and write that same flag.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class DartSprite extends Sprite
{
    public boolean isdead = false;
    private Sprite dark;

    public DartSprite(final float pX,final float pY,final ITextureRegion pTexture)
    {
        super(pX, pY, pTexture, ResourcesManager.getInstance().vbom);
        this.sortChildren();
    }

    public boolean isIsdead() {
        return isdead;
    }

    public void setIsdead(boolean isdead) {this.isdead = isdead; }

    public Sprite getDark(){
        return dark;
    }
}
