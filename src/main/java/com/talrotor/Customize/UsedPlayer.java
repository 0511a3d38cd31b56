/*
 * Sprite drawn with the shared used-player texture that also carries a selected sprite and a
 * player number for its callers. Both values are plain fields with getters and setters.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;

public class UsedPlayer extends Sprite {
    private Sprite PlayerSelected;
    /**
     * Defaults to 0 until setPlayerNo is called.
     */
    private int PlayerNo;

    public UsedPlayer(float pX, float pY) {
        super(pX, pY, ResourcesManager.getInstance().UsedTextureRegion, ResourcesManager.getInstance().vbom);
    }

    public Sprite getPlayerSelected() {
        return PlayerSelected;
    }

    public void setPlayerSelected(Sprite playerSelected) {
        PlayerSelected = playerSelected;
    }

    public int getPlayerNo() {
        return PlayerNo;
    }

    public void setPlayerNo(int playerNo) {
        PlayerNo = playerNo;
    }
}
