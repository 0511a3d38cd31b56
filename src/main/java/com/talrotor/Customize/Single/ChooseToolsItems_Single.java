/*
 * A shop entry sprite that shows a tool's name, its coin price and how many of it have been
 * picked, with left and right arrow buttons to change that count. The arrow handlers read and
 * write the scene's shared CoinNo and CoinText, so buying moves coins out of the scene total and
 * selling returns them. The arrows are registered as touch areas on the scene at the end of
 * construction. Other code reads the count through getToolNo and clears it with ResetToolNo.
 */
package com.talrotor.Customize.Single;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.SingleGameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class ChooseToolsItems_Single extends Sprite {
	private int needMoney;
	private Text toolNumber;
	/**
	 * Number of units picked; the left arrow's guard stops it going below zero.
	 */
	private int toolNo;
	private SingleGameScene mScene;
	
	public ChooseToolsItems_Single(float x, float y,
			ITextureRegion pTexture, int Money,String Name,SingleGameScene scene) {
		super(x, y, pTexture, ResourcesManager.getInstance().vbom);
		needMoney=Money;
		mScene=scene;
		toolNo=0;
		Text ToolName=new Text(this.getWidth()*0.5f, this.getHeight()+10,
				ResourcesManager.getInstance().font, Name, ResourcesManager.getInstance().vbom);
		ToolName.setHorizontalAlign(HorizontalAlign.CENTER);
		ToolName.setScale(0.5f);
		ToolName.setColor(Color.BLUE);
		this.attachChild(ToolName);
		
		Sprite CoinIcon=new Sprite(this.getWidth()*0.66f, this.getHeight()*0.33f
				, ResourcesManager.getInstance().ToolCoinTextureRegion, ResourcesManager.getInstance().vbom);
		this.attachChild(CoinIcon);
		
		Text moneyText=new Text(35, CoinIcon.getHeight()*0.5f-3,
				ResourcesManager.getInstance().font, String.valueOf(needMoney), ResourcesManager.getInstance().vbom);
		moneyText.setScale(0.4f);
		moneyText.setColor(Color.RED);
		CoinIcon.attachChild(moneyText);
		
		toolNumber=new Text(this.getWidth()*0.5f, -13,
				ResourcesManager.getInstance().font, String.valueOf(toolNo), 3, ResourcesManager.getInstance().vbom);
		toolNumber.setScale(0.5f);
		toolNumber.setColor(Color.BLUE);
		this.attachChild(toolNumber);
		
		// decreases the tool count and refunds its price
		Sprite LeftT=new Sprite(this.getWidth()*0.15f, -13,
				ResourcesManager.getInstance().TriangleTextureRegion, ResourcesManager.getInstance().vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					this.setScale(0.95f);
	            }
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					// Guards against a negative count; e.g. price 50, count 2, coins 100 gives
					// count 1 and coins 150.
					if(toolNo>0){
						toolNo=toolNo-1;
						toolNumber.setText(String.valueOf(toolNo));
						mScene.CoinNo=mScene.CoinNo+needMoney;
						mScene.CoinText.setText(String.valueOf(mScene.CoinNo));
					}
				}
				// Returning false leaves the touch unconsumed so other areas can still receive it.
				return false;
			}
		};
		this.attachChild(LeftT);
		
		// increases the tool count if enough coins are left
		Sprite RightT=new Sprite(this.getWidth()*0.85f, -13,
				ResourcesManager.getInstance().TriangleTextureRegion, ResourcesManager.getInstance().vbom){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown()){
							this.setScale(0.95f);
			            }
						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);
							// Buys only if the whole price fits; with 40 coins and a price of 50,
							// nothing changes.
							if(mScene.CoinNo>=needMoney){
								toolNo=toolNo+1;
								toolNumber.setText(String.valueOf(toolNo));
								mScene.CoinNo=mScene.CoinNo-needMoney;
								mScene.CoinText.setText(String.valueOf(mScene.CoinNo));
							}
						}
						return false;
					}
				};
		// The same triangle texture is mirrored so this arrow points the other way.
		RightT.setFlippedHorizontal(true);
		this.attachChild(RightT);
		// Without this registration the scene would not route touches to the arrow handlers.
		mScene.registerTouchArea(LeftT);
		mScene.registerTouchArea(RightT);
	}
	
	public Text getToolNumberText(){
		return toolNumber;
	}
	
	/**
	 * Zeroes the count without refunding coins, so any coin restore is up to the caller.
	 */
	public void ResetToolNo(){
		toolNo=0;
		toolNumber.setText(String.valueOf(toolNo));
	}
	
	public int getToolNo(){
		return toolNo;
	}

}
