/*
 * Holds a row of equipment sprites inside a rectangle. addTools attaches each sprite and places it
 * relative to the one added before it. In debug mode the rectangle is shown; otherwise its own
 * fill is made fully transparent.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;

/**
 * 使用者的裝備容器，用來放置使用者所擁有的裝備
 */
public class PlayerTools extends Rectangle {
    /**
     * Tools in the order they were added. addTools reads the last entry to place the next one.
     */
    private ArrayList<Sprite> mTools = new ArrayList<Sprite>();

    public PlayerTools(float pX, float pY, float pWidth, float pHight) {
        super(pX, pY, pWidth, pHight, ResourcesManager.getInstance().vbom);
        // The debug flag is read from the activity once, at construction.
        if (ResourcesManager.getInstance().activity.DEBUG) {
            setVisible(true);
        } else {
            setAlpha(0f);
            if (mTools.size() != 0) {
                for (int a = 0; a < mTools.size(); a++) {
                    mTools.get(a).setVisible(true);
                    mTools.get(a).setAlpha(1);
                }
            }
        }
    }

    public void addTools(Sprite Tool) {
        if (mTools.size() != 0) {
            attachChild(Tool);
            // Each later tool goes one of its own widths to the left of the previous tool, at the
            // same y. If the first tool is 40 wide at x 20, a second 40-wide tool lands at x -20.
            Tool.setPosition(mTools.get(mTools.size() - 1).getX() - Tool.getWidth(), mTools.get(mTools.size() - 1).getY());
            mTools.add(Tool);
        } else {
            attachChild(Tool);
            // The first tool is placed half its width in from the container's x origin and at half
            // the container's height.
            Tool.setPosition(Tool.getWidth()*0.5f, this.getHeight()*0.5f);
            mTools.add(Tool);
        }
    }
}
