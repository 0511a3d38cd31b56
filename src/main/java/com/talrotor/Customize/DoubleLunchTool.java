package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;

public class DoubleLunchTool extends Sprite
{
    //Text for the amount of tools.
    private Text NumberText;
    //Amount of tools left.
    private int ToolsNumber;
    public DoubleLunchTool(ITextureRegion pTexture, int number)
    {
        super(0,0,pTexture, ResourcesManager.getInstance().vbom);
        ToolsNumber = number;
        //Create the rest tools number text.
        NumberText = new Text(this.getWidth()*0.66f,this.getHeight()*0.33f, ResourcesManager.getInstance().font, String.valueOf(number), 3, ResourcesManager.getInstance().vbom);
        NumberText.setScaleCenter(0.5f,0.5f);
        NumberText.setScale(0.5f);
        NumberText.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(NumberText);
    }
    //Get the rest tools number.
    public int getToolsNumber()
    {
        return ToolsNumber;
    }
    //Set the amount of tools.
    public void setToolsNumber(int number)
    {
        // Keeps the stored count and the shown text in step, so change the count only through
        // here.
        ToolsNumber = number;
        NumberText.setText(String.valueOf(ToolsNumber));
    }
}
