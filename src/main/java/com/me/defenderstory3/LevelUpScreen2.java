/*
 * Shows an upgrade screen for one defender unit, where experience points buy levels in damage,
 * speed, number of strikes and ability. Building the layout happens only on the first show; each
 * later show just reloads the unit index from Assets.unitLevelView and swaps the unit image. The
 * add buttons raise a stat on the shared Assets.defenderUnitTypes entry, deduct the cost from
 * Assets.presentXp, copy both into the hero profile and persist it. Each render frame rereads that
 * shared state to refresh the cost labels, the level bars and the XP label, so the display follows
 * any upgrade without rebuilding widgets.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LevelUpScreen2 extends AbstractScreen {

	 /**
	  * Root layout table from AbstractScreen; field initialisers run after super(game) returns, so
	  * getTable() is called on an already constructed base screen.
	  */
	 Table table=super.getTable();
	 
	 /**
	  * Eight buttons are created, but only indices 0 to 3 are placed in the layout and handled by
	  * the listener, as damage, speed, strikes and ability in that order.
	  */
	 ImageButton[] addButton=new ImageButton[8];
	 
	 Image unit;
	 
	 Table contentUnit;
	 
	 Group unitGroup= new Group();
	 
	 Label titleXp;
	 
	 /**
	  * Index into both Assets.defenderUnitTypes and the hero's myUnits, copied from
	  * Assets.unitLevelView at each show; the listeners read this field at click time, so they
	  * follow whichever unit is current.
	  */
	 int type;
	 
	 Label titleChoice;
	 
	 Label damageCost, speedCost, multipleCost, abilityCost, ruthlessnessLabel;
	 
	 Label unitAbilityLabel;
	 
	 // bars 0-4: damage, 5-9: speed, 10-14: strikes, 15-19: ability
	 TextButton[] bars=new TextButton[20];
	 
	 /**
	  * Display name of the unit's ability, chosen by matching the unit type name; a name with no
	  * match leaves the previous value, initially empty.
	  */
	 String unitAbility="";
	 
	 ScrollPane scrollPane;
	 
	 /**
	  * Cleared by hide(), so only the first show builds widgets and layout.
	  */
	 boolean firstTime=true;
	 
	public LevelUpScreen2(DefenderGame game) {
		super(game);
	}
	
	/**
	 * Maps a current stat level to the XP price of the next level: 0 costs 100, 1 costs 300, 2
	 * costs 600, 3 costs 1000 and 4 costs 1500. Any other level, including 5 and negatives, gives
	 * 0, so an XP check against it always passes and the per-stat caps alone stop further raises.
	 */
	public int xpCostFromLevel(int level)
	{
		int xpCost=0;
		
		if (level==0) xpCost=100;
		if (level==1) xpCost=300;
		if (level==2) xpCost=600;
		if (level==3) xpCost=1000;
		if (level==4) xpCost=1500;
		
		return xpCost;
	}
	
	@Override
	public void show() 
	{
		
		// Routes touch input to this screen's stage so its add and return buttons receive touchUp
		// events.
		Gdx.input.setInputProcessor(stage);
		
		super.show();
		
		if (firstTime)
		{
	
			// Resizes the viewport to the current window with the camera centred, before any
			// widget sizes are computed from the screen dimensions.
			stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), true);
			
			// Index 8 gets a fixed title text, while other indices take the type name from their
			// Assets entry.
			if (Assets.unitLevelView<8) titleChoice=new Label("Unit: "+Assets.defenderUnitTypes[Assets.unitLevelView].type,getSkin());
			if (Assets.unitLevelView==8) titleChoice=new Label("Unit: "+"Arlong",getSkin());
			if (Assets.unitLevelView==9) titleChoice=new Label("Unit: "+Assets.defenderUnitTypes[Assets.unitLevelView].type,getSkin());
			
			titleXp=new Label("Xp: "+Assets.presentXp,getSkin());
			
			// Built once here and not refreshed in render, so it shows the values present at first
			// show.
			ruthlessnessLabel=new Label("Ruthlessness: +"+Assets.ruthlessness+" - Empathy: +"+Assets.empathy,getSkin());
			
				
			// The bars are disabled, empty TextButtons used only as colour segments: red marks a
			// bought level, and render resets unbought ones to gray.
			for (int i=0;i<bars.length;i++)
			{
				bars[i]=new TextButton("",Assets.skin2);
				bars[i].setDisabled(true);
			}
			
			type=Assets.unitLevelView;
			// The image starts at the region's pixel size, but the table cell size set below
			// decides how large it is drawn.
			unit=new Image(Assets.defenderUnitTypes[type].imageRegion);
			unit.setWidth(Assets.defenderUnitTypes[type].imageRegion.getRegionWidth());
			unit.setHeight(Assets.defenderUnitTypes[type].imageRegion.getRegionHeight());
		
		for (int i=0;i<addButton.length;i++)
		{
		addButton[i]=new ImageButton(new TextureRegionDrawable(Assets.addRegion));
		addButton[i].setWidth(Assets.addRegion.getRegionWidth());
		addButton[i].setHeight(Assets.addRegion.getRegionHeight());
		// Final copy of the loop index so the anonymous listener can capture which stat this
		// button upgrades.
		final int buttonIndex=i;
		addButton[i].addListener(new DefaultInputListener()
		{
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				
				// Damage upgrade. The outer test only requires XP for the current level; each
				// inner test pairs a cap with one type name, and since the name does not change,
				// at most one block runs. The cost taken is for the level before the increment: a
				// Knight at damage 2 with 700 XP passes 700 >= 600, goes to 3 and is left with 100
				// XP. A cap of 0 means that type never gains damage here.
				if (buttonIndex==0&&Assets.presentXp>=xpCostFromLevel(Assets.defenderUnitTypes[type].damage))
				{
					
					if (Assets.defenderUnitTypes[type].damage<2&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Black Guard")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
						
					}
				
					if (Assets.defenderUnitTypes[type].damage<3&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Barbarian")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Necromancer")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<0&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Vampire")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<3&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Witch")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Ranger")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<0&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Archer")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<4&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Knight")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<5&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Arlong")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}
					
					if (Assets.defenderUnitTypes[type].damage<4&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Risen")) 
					{
						Assets.defenderUnitTypes[type].damage++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].damage-1);
					}

					
					
					
					// Runs whenever the outer XP test passes, even if the cap blocked the raise,
					// so the profile is rewritten and persisted with unchanged values in that
					// case.
					game.profileManager.profile.getHero().xp=Assets.presentXp;
					game.profileManager.profile.getHero().myUnits[type].damage=Assets.defenderUnitTypes[type].damage;
					
					
					game.profileManager.persist();
					
					
					
				}
				
				// Speed upgrade, with the same pattern as damage: XP test on the current level,
				// one name-matched cap, increment, then deduct the price of the level just left.
				// Example: a Vampire at speed 0 with 150 XP goes to speed 1 and keeps 50 XP.
				if (buttonIndex==1&&Assets.presentXp>=xpCostFromLevel(Assets.defenderUnitTypes[type].speed))
				{
					if (Assets.defenderUnitTypes[type].speed<2&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Black Guard")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Barbarian")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Necromancer")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					if (Assets.defenderUnitTypes[type].speed<3&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Vampire")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<0&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Witch")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Ranger")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<0&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Archer")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					if (Assets.defenderUnitTypes[type].speed<0&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Knight")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<5&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Arlong")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}
					
					if (Assets.defenderUnitTypes[type].speed<4&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Risen")) 
					{
						Assets.defenderUnitTypes[type].speed++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].speed-1);
					}

					// Mirrors the new XP and speed into the hero profile before persisting, so the
					// saved profile matches the shared Assets state.
					game.profileManager.profile.getHero().xp=Assets.presentXp;
					

					game.profileManager.profile.getHero().myUnits[type].speed=Assets.defenderUnitTypes[type].speed;
					
					
					game.profileManager.persist();
				}
				
				// Strike-count upgrade, again capped per type name. An Archer at 3 strikes with
				// 1200 XP pays 1000 and reaches 4, its cap.
				if (buttonIndex==2&&Assets.presentXp>=xpCostFromLevel(Assets.defenderUnitTypes[type].multiple))
				{
					if (Assets.defenderUnitTypes[type].multiple<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Black Guard")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Barbarian")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<2&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Necromancer")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					if (Assets.defenderUnitTypes[type].multiple<2&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Vampire")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<2&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Witch")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<3&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Ranger")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<4&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Archer")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<1&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Knight")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					if (Assets.defenderUnitTypes[type].multiple<5&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Arlong")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}
					
					
					if (Assets.defenderUnitTypes[type].multiple<4&&Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Risen")) 
					{
						Assets.defenderUnitTypes[type].multiple++;
						Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].multiple-1);
					}

					
					
					
					game.profileManager.profile.getHero().xp=Assets.presentXp;

					game.profileManager.profile.getHero().myUnits[type].multiple=Assets.defenderUnitTypes[type].multiple;
					
					
					game.profileManager.persist();
				}
				
				// Ability upgrade with one cap of 5 for every type and no name check. The cap is
				// tested before XP, so level 5, whose price reads as 0, cannot be bought.
				if (buttonIndex==3&&Assets.defenderUnitTypes[type].ability<5&&Assets.presentXp>=xpCostFromLevel(Assets.defenderUnitTypes[type].ability))
				{
					
					Assets.defenderUnitTypes[type].ability++;
					Assets.presentXp=Assets.presentXp-xpCostFromLevel(Assets.defenderUnitTypes[type].ability-1);
				
					
					game.profileManager.profile.getHero().xp=Assets.presentXp;
				
					game.profileManager.profile.getHero().myUnits[type].ability=Assets.defenderUnitTypes[type].ability;
					game.profileManager.persist();
				}

			}
		});
		}
		
		
		// Plays the click sound and switches back to the unit selection screen held by
		// DefenderGame.
		ImageButton returnGameButton=new ImageButton(new TextureRegionDrawable(Assets.returnRegion));
		returnGameButton.addListener(new DefaultInputListener()
		{
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				game.setScreen(DefenderGame.unitSelection);
			}
		});

		
	
		// The root table fills the stage, and its rows are anchored to the top-left corner.
		table.setFillParent(true);
		table.top().left();
		
		
		
		table.row().height(25f);
		// Widths are fractions of the window: 70 percent for the unit title and 30 percent for the
		// XP label.
		table.add(titleChoice).height(25f).center().width(0.7f*Gdx.graphics.getWidth());
		table.add(titleXp).height(25f).center().width(0.3f*Gdx.graphics.getWidth());
		
		table.row().top().left();
		// The image height is the window height divided by 1.25, and the width is that height
		// times 1.3298. For a 720-pixel-high window this gives 576 by about 766. Index 8 uses
		// 1.29, giving about 558 by 742.
		if (type!=8) table.add(unit).top().left().height(Gdx.graphics.getHeight()/1.25f).width(Gdx.graphics.getHeight()/1.25f*1.3298f);
		if (type==8) table.add(unit).top().left().height(Gdx.graphics.getHeight()/1.29f).width(Gdx.graphics.getHeight()/1.29f*1.3298f);
		
		// Rows are 20 pixels for indices 8 and 9 and 25 for the others; the spell icons below
		// depend on this value.
		float rowHeight=25f;
		if (type==8||type==9) rowHeight=20f;
		if (type<8) rowHeight=25f;
		
		contentUnit=new Table();
		
		contentUnit.top().right();
		contentUnit.row().height(rowHeight);
		contentUnit.add(new Label("Damage:",getSkin())).left();
		damageCost=new Label("(cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].damage)+") ",getSkin());
		// Colspan 7 lets the cost label stretch across the columns that the bar row below uses.
		contentUnit.add(damageCost).colspan(7);
		contentUnit.row().height(rowHeight);
		contentUnit.add(addButton[0]).expand();
		
		int n;
		
		
		// Bars per stat are fixed by unit index, and the loop bound is the number of segments
		// shown. Index 0 shows 2 damage bars, and indices 4 and 7 show none. Only bars already
		// bought are coloured red here; render recolours all of them every frame.
		if (type==0) {for (n=0;n<2;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==1) {for (n=0;n<3;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==2) {for (n=0;n<4;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==3) {for (n=0;n<1;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==4) {for (n=0;n<0;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==5) {for (n=0;n<3;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==6) {for (n=0;n<1;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==7) {for (n=0;n<0;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==8) {for (n=0;n<5;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		if (type==9) {for (n=0;n<4;n++) {contentUnit.add(bars[n]).right().fill();
		if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);}}
		
		
		contentUnit.row().height(rowHeight);
		contentUnit.add(new Label("Speed:",getSkin())).left();
		speedCost=new Label("(cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].speed)+") ",getSkin());
		contentUnit.add(speedCost).colspan(7);
		contentUnit.row().height(rowHeight);
		contentUnit.add(addButton[1]).expand();
		
		// Speed bars start at array index 5, so n-5 is the level compared; a bound equal to 5
		// shows no speed bars for that unit index.
		if (type==0) {for (n=5;n<7;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==1) {for (n=5;n<6;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==2) {for (n=5;n<5;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==3) {for (n=5;n<6;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==4) {for (n=5;n<8;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==5) {for (n=5;n<5;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==6) {for (n=5;n<6;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==7) {for (n=5;n<5;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==8) {for (n=5;n<10;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		if (type==9) {for (n=5;n<9;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);}}
		
		
		contentUnit.row().height(rowHeight);
		contentUnit.add(new Label("Nb strikes:",getSkin())).left();
		multipleCost=new Label("(cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].multiple)+") ",getSkin());
		contentUnit.add(multipleCost).colspan(7);
		contentUnit.row().height(rowHeight);
		contentUnit.add(addButton[2]).expand();
		
		// Strike bars start at index 10, and n-10 is compared with the multiple level; every unit
		// index shows at least one bar.
		if (type==0) {for (n=10;n<11;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==1) {for (n=10;n<11;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==2) {for (n=10;n<11;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==3) {for (n=10;n<12;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==4) {for (n=10;n<12;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==5) {for (n=10;n<12;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==6) {for (n=10;n<13;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==7) {for (n=10;n<14;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==8) {for (n=10;n<15;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		if (type==9) {for (n=10;n<14;n++) {contentUnit.add(bars[n]).right().fill();
		if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);}}
		
		
		
		
		// This row uses a fixed 25-pixel height, unlike rowHeight.
		contentUnit.row().height(25f);
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Black Guard")) unitAbility="Poison";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Barbarian")) unitAbility="Plunder";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Knight")) unitAbility="Inspire";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Archer")) unitAbility="Critical";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Ranger")) unitAbility="Trap";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Necromancer")) unitAbility="Rise undead";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Vampire")) unitAbility="Feed";
		if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Witch")) unitAbility="Portal";
		
		// The label shows the ability name only until the first render, which rewrites it with the
		// cost appended.
		unitAbilityLabel=new Label(unitAbility,getSkin());
		
		// Only indices below 8 get the ability row, with all five bars 15 to 19. Index 8 shows
		// spells instead, and index 9 shows neither, although its ability can still be raised
		// through the shared data.
		if (type<8)
		{
			contentUnit.add(new Label("Ability:",getSkin())).left();
		
			contentUnit.row().height(rowHeight);
			contentUnit.add(unitAbilityLabel).colspan(7);
			contentUnit.row().height(rowHeight);
			contentUnit.add(addButton[3]).expand();
	
			for (n=15;n<20;n++) {contentUnit.add(bars[n]).right().fill();
			if (n-15<Assets.defenderUnitTypes[type].ability) bars[n].setColor(Color.RED);}
	
		}
		
		// Spell icons appear only when their Assets.spellAcessible flag is set, at most two per
		// row. Each is 10 pixels wider than the row height, 30 when rowHeight is 20.
		if (type==8) 
		{
			contentUnit.row().height(rowHeight);
			contentUnit.add(new Label("Spells:",getSkin())).left().expand();
		
			contentUnit.row().height(10f+rowHeight);
			if (Assets.spellAcessible[0]) contentUnit.add(new Image(Assets.IconShieldSpell)).right().width(10f+rowHeight).colspan(2);
			if (Assets.spellAcessible[2]) contentUnit.add(new Image(Assets.IconIceSpell)).left().width(10f+rowHeight).colspan(2);
			contentUnit.row().height(10f+rowHeight);
			if (Assets.spellAcessible[1]) contentUnit.add(new Image(Assets.IconFireSpell)).right().width(10f+rowHeight).colspan(2);
			if (Assets.spellAcessible[3]) contentUnit.add(new Image(Assets.IconMineSpell)).left().width(10f+rowHeight).colspan(2);
		
		}
		
		table.add(contentUnit).align(Align.left).top();
		
		// For index 8, the ruthlessness and empathy label gets its own row under the unit image.
		if (type==8)
		{
			table.row();
			Table contentUnit2=new Table();
			contentUnit2.top().right();
			table.row();
			table.add(ruthlessnessLabel).height(rowHeight);
		}
		
		table.row();
		// The return button sits in the last row, 30 pixels high, at the left.
		table.add(returnGameButton).height(30f).left().top();
		
		}
		
		
		    // Runs on every show, so the listeners and render use the newly selected unit. The bar
		    // counts and ability or spell rows stay as laid out at first show.
		    type=Assets.unitLevelView;
			
			unit.setDrawable(new TextureRegionDrawable(Assets.defenderUnitTypes[type].imageRegion));
			
	}
        /**
         * Advances stage actions, clears to black, then refreshes every data-driven widget from
         * the shared state before drawing. This is how clicks show up without any explicit update
         * calls.
         */
        @Override
        public void render (float delta) {
        	
        	
        	stage.act(delta);
        	Gdx.gl.glClearColor(0, 0, 0, 1);
        	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        	
        	
        	// Nothing is drawn between begin and end; all visible output comes from stage.draw at
        	// the end of the frame.
        	getBatch().begin();

                getBatch().end();   
                
                // The title is refreshed from Assets.unitLevelView each frame, but only for
                // indices up to 8.
                if (Assets.unitLevelView<8) titleChoice.setText("Unit: "+Assets.defenderUnitTypes[Assets.unitLevelView].type);
    			if (Assets.unitLevelView==8) titleChoice.setText("Unit: "+"Arlong");
    		
    			// The ability name is recomputed every frame from the current type, so it follows
    			// unit changes made by show.
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Black Guard")) unitAbility="Poison";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Barbarian")) unitAbility="Plunder";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Knight")) unitAbility="Inspire";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Archer")) unitAbility="Critical";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Ranger")) unitAbility="Trap";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Necromancer")) unitAbility="Rise undead";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Vampire")) unitAbility="Feed";
    			if (Assets.defenderUnitTypes[type].type.equalsIgnoreCase("Witch")) unitAbility="Portal";
    			
    			// Costs shown are for the next level; at level 5 and above xpCostFromLevel returns
    			// 0, so a maxed stat reads "(cost: 0)".
    			damageCost.setText("(cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].damage)+") ");
    		
    			speedCost.setText("(cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].speed)+") ");
    		
    			multipleCost.setText("(cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].multiple)+") ");
    			
    			// Replaces the plain ability name set in show with the name plus its next-level
    			// cost.
    			unitAbilityLabel.setText(unitAbility+" (cost: "+xpCostFromLevel(Assets.defenderUnitTypes[type].ability)+") ");
    			
    			// Each bar is reset to gray before being marked red, so a segment never keeps a
    			// stale colour when the type or level changes. Bars that are not in the layout are
    			// recoloured too but never drawn.
    			for (int n=0;n<5;n++) {
    				bars[n].setColor(Color.GRAY);
    				if (n<Assets.defenderUnitTypes[type].damage) bars[n].setColor(Color.RED);
    				}
    			for (int n=5;n<10;n++) {
    				bars[n].setColor(Color.GRAY);
    				if (n-5<Assets.defenderUnitTypes[type].speed) bars[n].setColor(Color.RED);
    				}
    			for (int n=10;n<15;n++) {
    				bars[n].setColor(Color.GRAY);
    				if (n-10<Assets.defenderUnitTypes[type].multiple) bars[n].setColor(Color.RED);
    				}
    			for (int n=15;n<20;n++) {
    				bars[n].setColor(Color.GRAY);
    				if (n-15<Assets.defenderUnitTypes[type].ability) bars[n].setColor(Color.RED);
    				}
    			
    			
    			// Shows the XP left after any purchase made since the last frame.
    			titleXp.setText("Xp: "+Assets.presentXp);
    			
    			
    			// Drawn last, so this frame already shows the texts and colours updated above.
    			stage.draw();
			
        }
        
        
        /**
         * After the first hide, show skips widget construction and only swaps the unit index and
         * image.
         */
        @Override
        public void hide()
        {
        	firstTime=false;
        }

	
	
	
}
