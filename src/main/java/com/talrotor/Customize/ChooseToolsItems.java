/*
 * A shop row that lets the player choose how many of one tool to buy, paying from the coin count
 * held in the game scene. The constructor builds the tool name, coin icon with price, a count
 * label and two triangle buttons, and registers the buttons with the scene so they get touches.
 * The right button takes one price from mScene.CoinNo and raises the count, and the left one
 * lowers the count and gives the price back, each updating both labels. ResetToolNo sets the count
 * to zero without touching the coins.
 */
package com.talrotor.Customize;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class ChooseToolsItems extends Sprite
{
    //Money need to buy the tools.
    private int needMoney;
    //Game scene.
    private GameScene mScene;
    //Chosen amount of tools.
    private int toolNo;
    //Text for the tool number.
    private Text toolNumber;

    public ChooseToolsItems(final float pX, final float pY, final ITextureRegion pTexture, int Money, ITextureRegion Name, GameScene scene)
    {
        super(pX, pY, pTexture, ResourcesManager.getInstance().vbom);
        // Price of a single tool, charged or refunded once per button press.
        needMoney = Money;
        mScene = scene;
        toolNo = 0;
        //Tool name.
        Sprite ToolName = new Sprite(this.getWidth()*0.5f,this.getHeight()+5,Name,ResourcesManager.getInstance().vbom);
        this.attachChild(ToolName);
        //The tool coin icon.
        Sprite CoinIcon = new Sprite(this.getWidth()*1.1f,this.getHeight()*0.3f,ResourcesManager.getInstance().ToolCoinTextureRegion,ResourcesManager.getInstance().vbom);
        this.attachChild(CoinIcon);
        //The need money amount.
        Text moneyText = new Text(48, CoinIcon.getHeight()*0.5f-3, ResourcesManager.getInstance().font,String.valueOf(needMoney), ResourcesManager.getInstance().vbom);
        moneyText.setScale(0.4f);
        moneyText.setColor(Color.RED);
        CoinIcon.attachChild(moneyText);
        //The tool number text.
        toolNumber = new Text(this.getWidth()*0.5f,-13,ResourcesManager.getInstance().font,String.valueOf(toolNo),3,ResourcesManager.getInstance().vbom);
        toolNumber.setScale(0.5f);
        toolNumber.setColor(0f,0.54f,0.965f,1);
        this.attachChild(toolNumber);
        //The left triangle icon.
        Sprite LeftT = new Sprite(this.getWidth()*0.05f,-13,ResourcesManager.getInstance().TriangleTextureRegion,ResourcesManager.getInstance().vbom){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown())
                {
                    //Animate the click.
                    this.setScale(0.95f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    //Animate the click.
                    this.setScale(1);
                    //Reduce the tool amount.
                    if(toolNo>0)
                    {
                        toolNo--;
                        toolNumber.setText(String.valueOf(toolNo));
                        // Refund one unit's price, e.g. with price 30 and 70 coins the scene shows
                        // 100 after one press.
                        mScene.CoinNo = mScene.CoinNo + needMoney;
                        mScene.CoinText.setText(String.valueOf(mScene.CoinNo));
                    }
                }
                // Returning false leaves the touch unconsumed, so other registered areas may also
                // see it.
                return false;
            }
        };
        this.attachChild(LeftT);
        //The right triangle icon.
        Sprite RightT = new Sprite(this.getWidth()*0.95f,-13,ResourcesManager.getInstance().TriangleTextureRegion,ResourcesManager.getInstance().vbom){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown())
                {
                    //Animate the click.
                    this.setScale(0.95f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    //Animate the click.
                    this.setScale(1);
                    //Add the tool amount.
                    if(mScene.CoinNo>=needMoney)
                    {
                        // Runs only while coins cover the price: with price 30 and 70 coins,
                        // presses leave 40, then 10, then nothing changes.
                        toolNo++;
                        toolNumber.setText(String.valueOf(toolNo));
                        mScene.CoinNo = mScene.CoinNo - needMoney;
                        mScene.CoinText.setText(String.valueOf(mScene.CoinNo));
                    }
                }
                return false;
            }
        };
        // Mirrors the shared triangle texture so this button points the other way.
        RightT.setFlippedHorizontal(true);
        this.attachChild(RightT);
        // Without registering, the scene never calls these onAreaTouched overrides; the row itself
        // is not registered here.
        mScene.registerTouchArea(LeftT);
        mScene.registerTouchArea(RightT);
    }
    //Get the tool number text.
    public Text getToolNumberText()
    {
        return toolNumber;
    }
    //Reset the tool number.
    public void ResetToolNo()
    {
        // Coins spent on the previous count are not returned here.
        toolNo = 0;
        toolNumber.setText(String.valueOf(toolNo));
    }
    //Get the chosen tool number.
    public int getToolNo()
    {
        return toolNo;
    }
}
