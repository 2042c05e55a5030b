/*
 * Turns the release of a touch on a 16 by 16 tile board, seen through a 3D camera, into a game
 * command. The screen point is projected onto the xz plane to find a tile, and the tiles around it
 * are highlighted. When the touch started as an order (uiTouchDown), the command named in
 * defenderTypeSelected runs. It can cast an area fire spell, lay a mine, raise a shield, recruit a
 * defender onto a ground tile, remove one, or put red, blue and yellow jewels into farmer units,
 * which turn into another unit type on the third jewel and may unlock combo bonuses. State lives
 * in parallel arrays indexed by defender slot and in static fields of Assets such as gold, jewel
 * stock and enemy health.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Acts as both a screen and its own InputProcessor, so touch releases arrive here directly and
 * work on the fields declared below.
 */
public class GameScreen3 extends AbstractScreen implements InputProcessor {
	
	// ********************** variables declaration and initialisation ********************** 
	OrthographicCamera cam;
	/**
	 * Counts of visible defenders per type, used to decide combos. They are zeroed and recounted
	 * each time a unit is placed, and jewel conversions read them between recounts.
	 */
	int nbRangers = 0;
	int nbArchers = 0;
	int nbRisen = 0;
	int nbKnights1 = 0;
	int nbEKnights = 0;
	int nbVampires = 0;
	int nbWitches = 0;
	int nbNecromancers = 0;
	int nbBarbarians = 0;
	/**
	 * Combo checks need exactly one of these, which the single-Arlong rule enforced by
	 * arlongPresent keeps true.
	 */
	int nbArlong = 0;
	Label message;
	Label message2;
	/**
	 * Set to 300 every time a message or combo text is posted together with bmessage1, bmessage2
	 * or bImagemessage.
	 */
	float messagecounter = 0;
	/**
	 * Raised together with the matching label or image text, so a message is flagged as pending
	 * whenever its content changes.
	 */
	boolean bmessage1 = false;
	boolean bmessage2 = false;
	boolean bImagemessage = false;
	Image imageMessage;
	/**
	 * firespellImage is the area effect drawn over the 5 by 5 target zone. The two icon images are
	 * the spell buttons, whose drawable is switched once a spell is spent.
	 */
	Image firespellImage;
	Image firespellImageI;
	Image plasmaspellImageI;
	/**
	 * One sprite per board tile, indexed [x][z] with both in 0..15. Highlighting a tile means
	 * giving its sprite texture2.
	 */
	final Sprite[][] sprites;
    /**
     * The pick ray is intersected with this plane and the hit point is written into intersection,
     * so the x and z of the touch on the board are read back from that shared vector.
     */
    final Plane xzPlane;
    final Vector3 intersection;
    /**
     * Reset to (-1, -1, -1) on every release, so no position carries over into the next touch.
     */
    final Vector3 last;
	Texture texture2;
	/**
	 * Orders run only while this is true. It is cleared at the end of each release, together with
	 * touchedDown.
	 */
	boolean uiTouchDown;
	Actor touchedDown;
	Image[] bloodSplash;
	Attacker[] goblinImages;
	Image[] defenderHalos;
	Image[] defenderImages;
	/**
	 * Name of the current command, compared case-insensitively against pin and spell names. It is
	 * set to the empty string after a successful placement, so the next tap does not place another
	 * unit.
	 */
	String defenderTypeSelected;
    /**
     * Unit code per defender slot. The halo mapping gives 0 Black Guard, 1 Barbarian, 2 Knight, 3
     * Necromancer, 4 Vampire, 5 Witch, 6 Ranger, 7 Archer, 8 Arlong and 9 Risen, and 10 is the
     * farmer that takes jewels. Slot nbDefenders is the pending slot: recruit pins write a code
     * there before placement is confirmed.
     */
    int[] defenderType;
    /**
     * Tile {x, z} of each slot. Removed units are moved to -100, -100, which can never equal a
     * board tile, so they no longer block placement or match taps.
     */
    int[][] defenderPos;
    /**
     * Three jewel sockets per farmer slot: -1 is empty, and 0, 1 and 2 are red, blue and yellow as
     * written by the jewel branches. The third socket is filled only when the jewel actually
     * converts the unit.
     */
    int[][] defenderJewels;
    /**
     * Incremented when a knight pin writes the pending slot, before the placement is confirmed.
     */
    int nbKnights;
    int raisedDeadMax; //Define the maximum possible number of raised dead
    /**
     * Incremented when a risen pin is applied and decremented when a risen unit is removed with
     * the pickaxe, so raising stops at raisedDeadMax.
     */
    int countRisen; //counts the actual number of raised
    /**
     * Enemy kind per index, parallel to goblinImages and Assets.healthEnemies. The fire spell
     * reads it to pick its damage factor.
     */
    int[] typeAttacker;
    /**
     * Number of slots used so far, which is also the index of the next free slot. Removal never
     * lowers it, so removed slots stay used with their position at -100.
     */
    int nbDefenders;
    /**
     * Reset to 0 whenever a fire spell is cast, together with setting fireSpellOn.
     */
    private float firespellTimer;
    boolean fireSpellOn;
    
    Image[][] smallRedJewelImage;
    Image[][] smallBlueJewelImage;
    Image[][] smallYellowJewelImage;
    
    /**
     * Pool of mine images with matching flags and {x, z} positions. counterPlasma is the index of
     * the most recently used slot.
     */
    Image[] plasmaspellImage;
    boolean[] plasmaOn;
    int counterPlasma;
    int[][] plasmaPos;
    
    /**
     * Pool of shield images built like the mine pool. counterShield stops at 7.
     */
    Image[] shieldspellImage;
    boolean[] shieldOn;
    int counterShield;
    int[][] shieldPos;
    
    /**
     * Set when Arlong is recruited. The pickaxe never removes type 8, so once set it stays set
     * here.
     */
    boolean arlongPresent;
    
    /**
     * Each cast consumes its flag: the spell branch clears it and swaps the button icon.
     */
    boolean fireSpellActive;
    boolean mineSpellActive;
	
	//Combos flags
	boolean charliesAngels;
	boolean georgeRRomero;
	boolean threeMousquetaires;
	boolean goodBadUgly;
	boolean baldIsBeautiful;
	boolean hellHathNoFury;
	/**
	 * Pinch state, cleared on every release so the next gesture starts fresh.
	 */
	int numberOfFingers;
	float lastDistance;

	// ********************** input methods ********************** 

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Any release ends a multi-finger gesture, whether or not the board was hit.
		numberOfFingers = 0;
        lastDistance = 0;
    	// Every exception thrown below is caught and ignored, and the method still returns false.
    	try{
            last.set(-1, -1, -1);
	        // Uses the current Gdx.input position rather than the x and y arguments of the event.
	        Ray pickRay = cam.getPickRay(Gdx.input.getX(), Gdx.input.getY());
	        Intersector.intersectRayPlane(pickRay, xzPlane, intersection);
	        // Casting to int drops the fraction. For example, a hit at (3.7, 12.2) selects tile mx
	        // 3, mz 12.
	        int mx = (int) intersection.x;
	        int mz = (int) intersection.z;

	        // All highlighting and commands need the tile to be on the 16 by 16 board. Outside it
	        // only the final resets run.
	        if ((mx >= 0) && (mx < 16) && (mz >= 0) && (mz < 16)) {
		        // Archers and necromancers get a radius-2 highlight (up to a 5 by 5 block) instead
		        // of the 3 by 3 block below. The first part paints the inner 3 by 3 ring, with
		        // each neighbour bounds-checked so taps on an edge tile stay inside the array.
		        if ((defenderTypeSelected.equalsIgnoreCase("archerPin")) || (defenderTypeSelected.equalsIgnoreCase("necroPin"))){
			        sprites[mx][mz].setTexture(texture2);
			        if ((mx+1) >= 0 && (mx+1) < 16){
			        	sprites[mx+1][mz].setTexture(texture2);
			        	if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx+1][mz+1].setTexture(texture2);
			        	if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx+1][mz-1].setTexture(texture2);
			        }
			        if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx][mz+1].setTexture(texture2);
			        if ((mx-1) >= 0 && (mx-1) < 16) {
			        	sprites[mx-1][mz].setTexture(texture2);
			        	if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx-1][mz-1].setTexture(texture2);
			        	if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx-1][mz+1].setTexture(texture2);
			        }
			        if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx][mz-1].setTexture(texture2);

			        //Wider range for archers and necromancers
			        if ((mx+2) >= 0 && (mx+2) < 16){
		        		// The outer ring is painted per side and per corner quadrant. Each corner
		        		// needs both the x and z offsets of 2 to be on the board; for mx 0, every
		        		// cell to the left is skipped and only columns 0 to 2 are lit.
		        		sprites[mx+2][mz].setTexture(texture2);
		        		sprites[mx+1][mz].setTexture(texture2);
		        		if ((mz+2) >= 0 && (mz+2) < 16){
		        			sprites[mx+2][mz+2].setTexture(texture2);
		        			sprites[mx+2][mz+1].setTexture(texture2);
		        			sprites[mx+1][mz+2].setTexture(texture2);
		        			sprites[mx+1][mz+1].setTexture(texture2);
		        		}
		        		if ((mz-2) >= 0 && (mz-2) < 16){
						    sprites[mx+2][mz-2].setTexture(texture2);
				        	sprites[mx+2][mz-1].setTexture(texture2);
				        	sprites[mx+1][mz-2].setTexture(texture2);
				        	sprites[mx+1][mz-1].setTexture(texture2);
		        		}
		        	}
			        if ((mz+2) >= 0 && (mz+2) < 16){
					    sprites[mx][mz+2].setTexture(texture2);
					    sprites[mx][mz+1].setTexture(texture2);
			        }
			        if ((mx-2) >= 0 && (mx-2) < 16) {
			        	sprites[mx-2][mz].setTexture(texture2);
			        	sprites[mx-1][mz].setTexture(texture2);
			        	if ((mz-2) >= 0 && (mz-2) < 16){
						    sprites[mx-2][mz-2].setTexture(texture2);
				        	sprites[mx-2][mz-1].setTexture(texture2);
				        	sprites[mx-1][mz-2].setTexture(texture2);
				        	sprites[mx-1][mz-1].setTexture(texture2);
			        	}
			        	if ((mz+2) >= 0 && (mz+2) < 16){
						    sprites[mx-2][mz+2].setTexture(texture2);
				        	sprites[mx-2][mz+1].setTexture(texture2);
				        	sprites[mx-1][mz+2].setTexture(texture2);
				        	sprites[mx-1][mz+1].setTexture(texture2);
			        	}
			        }
			        if ((mz-2) >= 0 && (mz-2) < 16){
					    sprites[mx][mz-2].setTexture(texture2);
					    sprites[mx][mz-1].setTexture(texture2);
			        }
		        }else if (defenderTypeSelected.equalsIgnoreCase("risenPin")){
		        	if (countRisen < raisedDeadMax){
				        sprites[mx][mz].setTexture(texture2);
				        if ((mx+1) >= 0 && (mx+1) < 16){
				        	sprites[mx+1][mz].setTexture(texture2);
				        	if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx+1][mz+1].setTexture(texture2);
				        	if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx+1][mz-1].setTexture(texture2);
				        }
				        if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx][mz+1].setTexture(texture2);
				        if ((mx-1) >= 0 && (mx-1) < 16) {
				        	sprites[mx-1][mz].setTexture(texture2);
				        	if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx-1][mz-1].setTexture(texture2);
				        	if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx-1][mz+1].setTexture(texture2);
				        }
				        if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx][mz-1].setTexture(texture2);
		        	}
		        }else{
			        sprites[mx][mz].setTexture(texture2);
			        if ((mx+1) >= 0 && (mx+1) < 16){
			        	sprites[mx+1][mz].setTexture(texture2);
			        	if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx+1][mz+1].setTexture(texture2);
			        	if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx+1][mz-1].setTexture(texture2);
			        }
			        if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx][mz+1].setTexture(texture2);
			        if ((mx-1) >= 0 && (mx-1) < 16) {
			        	sprites[mx-1][mz].setTexture(texture2);
			        	if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx-1][mz-1].setTexture(texture2);
			        	if ((mz+1) >= 0 && (mz+1) < 16) sprites[mx-1][mz+1].setTexture(texture2);
			        }
			        if ((mz-1) >= 0 && (mz-1) < 16) sprites[mx][mz-1].setTexture(texture2);
		        }
				
	        	//If it's an order and not the camera
		        if (uiTouchDown){
		        	//Cast FireSpell
		        	if (defenderTypeSelected.equalsIgnoreCase("firespell") == true && fireSpellActive){
		        		// Cleared first, so one activation allows exactly one cast.
		        		fireSpellActive = false;
				        //change icon
						firespellImageI.setDrawable(new TextureRegionDrawable(Assets.IconFireSpell2));
				        firespellImage.setVisible(true);
				        //set size
				        firespellImage.setBounds(mx-2, mz-2, 5, 5);
				        //set damage
				        fireSpellOn = true;
				        firespellTimer = 0;
			        	// Only enemies that are still alive and visible are considered. Those
			        	// whose position is closer than 2.75 tiles to the target are hit.
			        	for (int i = 0; i < goblinImages.length; i++){
			        		if (Assets.healthEnemies[i] > 0 && goblinImages[i].isVisible()){
			        			//Check if units are close the position
			        			if (Math.sqrt((goblinImages[i].getX()-mx)*(goblinImages[i].getX()-mx)+(goblinImages[i].getY()-mz)*(goblinImages[i].getY()-mz)) < 2.75f){
			        				//GoodEffects
			        				if (typeAttacker[i] == 2 || typeAttacker[i] == 6 || typeAttacker[i] == 10 || typeAttacker[i] == 17){
			        					// Damage scales remaining health rather than subtracting
			        					// from it. These kinds keep 10 percent, so 50 health drops
			        					// to 5.
			        					Assets.healthEnemies[i] = Assets.healthEnemies[i]*0.1f; 
			        				}else if (typeAttacker[i] == 3 || typeAttacker[i] == 5 || typeAttacker[i] == 11){
			        					// These kinds keep 60 percent and all others keep 40
			        					// percent: 50 health becomes 30 or 20.
			        					Assets.healthEnemies[i] = Assets.healthEnemies[i]*0.6f;
			        				}else{
			        					Assets.healthEnemies[i] = Assets.healthEnemies[i]*0.4f;
			        				}
					        		if (Assets.healthEnemies[i] <= 0 && Assets.healthEnemies[i] >= -800){
					        			//Show blood pool
					        			bloodSplash[i].setPosition(goblinImages[i].getX(),goblinImages[i].getY());
					        			bloodSplash[i].setVisible(true);
					        			SequenceAction action = Actions.action(SequenceAction.class);
					        			action.addAction(Actions.delay(4.0f));
					        			action.addAction(Actions.fadeOut(0.75f));
					        			action.addAction(Actions.delay(0.75f));
					        			// The anonymous Runnable can only capture a final local,
					        			// so the loop index is copied before the action is built.
					        			final int tmp = i;
					        			action.addAction(Actions.run(new Runnable() {
					        			    @Override
					        			    public void run() {
					        			        bloodSplash[tmp].setVisible(false);
					        			    }
					        			}));
					        			bloodSplash[i].addAction(action);
					        			
					        		}
			        			}
			        		}
			        	}
				        //play sound
				        Assets.fireSound.play();
		        	}
		        	//Cast Mines
		        	if (defenderTypeSelected.equalsIgnoreCase("plasmaspell") == true && mineSpellActive){
		        		// Cleared before the duplicate check, so tapping a tile that already has a
		        		// mine still spends the spell.
		        		mineSpellActive = false;
						//change icon
						plasmaspellImageI.setDrawable(new TextureRegionDrawable(Assets.IconMineSpell2));
						//check if mine already exists
						boolean isPresent = false;
						// Compares the target with the stored position of every mine slot, not
						// only the active ones.
						for (int s = 0; s < plasmaOn.length; s++){
							if (plasmaPos[s][0] == mx && plasmaPos[s][1] == mz) isPresent = true;
						}
						if (!isPresent){
							//activate mine
							if (counterPlasma < 8) counterPlasma++;
							plasmaspellImage[counterPlasma].setVisible(true);
							plasmaspellImage[counterPlasma].setBounds(mx, mz, 1, 1);
							plasmaOn[counterPlasma] = true;
							plasmaPos[counterPlasma][0] = mx;
							plasmaPos[counterPlasma][1] = mz;
						}
					}
		        	//Cast Shield
		        	if (defenderTypeSelected.equalsIgnoreCase("shieldspell") == true){
		        		if (mx >= 0 && mx < 16 && mz >= 0 && mz < 16){
							// The map's row index runs opposite to board z: board row mz reads map
							// row 15 - mz, so mz 0 reads row 15.
							int mtileId = Assets.tileMapRenderer2.getMap().layers.get(Assets.presentLevel).tiles[15-mz][mx];
						    // Any exception from looking up the tile or its property is ignored,
						    // and no shield is placed.
						    try{
						    	// Shields can only go on tiles whose arrival property is "1", and
						    	// each tile gets at most one.
						    	if (Assets.tileMapRenderer2.getMap().getTileProperty(mtileId, "arrival").equalsIgnoreCase("1")){
					    			//check if shield already exists
									boolean isPresent = false;
									for (int s = 0; s < shieldOn.length; s++){
										if (shieldPos[s][0] == mx && shieldPos[s][1] == mz) isPresent = true;
									}
									if (!isPresent){
					    				//activate shield
					    				if (counterShield < 7) counterShield++;
					    				shieldspellImage[counterShield].setVisible(true);
					    				shieldspellImage[counterShield].setBounds(mx, mz, 1, 1);
					    				shieldOn[counterShield] = true;
					    				shieldPos[counterShield][0] = mx;
					    				shieldPos[counterShield][1] = mz;
									}
						    	}
						    }catch(Exception e){}
		        		}
					}
			        //Get TileID and other properties
					int tileId = Assets.tileMapRenderer2.getMap().layers.get(Assets.presentLevel).tiles[15-mz][mx];
			        //If Ground Tile (to place defenders)
				    if (tileId == 0 ){
				    	//Order own units
						if (defenderTypeSelected.equalsIgnoreCase("evilkPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 0;
						}
						if (defenderTypeSelected.equalsIgnoreCase("barbarPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 1;
						}
						if (defenderTypeSelected.equalsIgnoreCase("knightPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 2;
				    		nbKnights++;
						}
						if (defenderTypeSelected.equalsIgnoreCase("necroPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 3;
				    	}	
						if (defenderTypeSelected.equalsIgnoreCase("vampirePin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 4;
				    	}	
						if (defenderTypeSelected.equalsIgnoreCase("witchPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 5;
				    	}	
						if (defenderTypeSelected.equalsIgnoreCase("rangerPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 6;
				    	}	
						if (defenderTypeSelected.equalsIgnoreCase("archerPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 7;
				    	}	
						// Risen cost no gold and are limited by raisedDeadMax. The counter goes up
						// as soon as the pin is applied.
						if (defenderTypeSelected.equalsIgnoreCase("risenPin") == true && countRisen < raisedDeadMax && nbDefenders < defenderImages.length){
				    		defenderType[nbDefenders] = 9;
				    		countRisen ++;
				    	}	
						// Arlong is free and unique: the flag blocks a second one, even after a
						// failed placement.
						if (defenderTypeSelected.equalsIgnoreCase("arlongface") == true && nbDefenders < defenderImages.length && arlongPresent == false){
				    		defenderType[nbDefenders] = 8;
				    		arlongPresent = true; //Check because it is a unique minion
				    	}	
						// Farmers cost 20 gold. They are the only units the jewel pins below act
						// on.
						if (defenderTypeSelected.equalsIgnoreCase("farmerPin") == true && nbDefenders < defenderImages.length && Assets.presentGold >= 20){
				    		defenderType[nbDefenders] = 10;
				    	}
				    	//Destroy self units
						if (defenderTypeSelected.equalsIgnoreCase("pickaxePin") == true){
							// Removes every defender on the tapped tile except Arlong (type 8).
							// The slot is not freed: its position moves off the board and its
							// images are hidden, and 10 gold comes back, half the 20 paid to
							// recruit.
							for (int s = 0; s< nbDefenders; s++){
								if (defenderPos[s][0] == mx && defenderPos[s][1] == mz && defenderType[s] != 8){
									defenderPos[s][0] = -100;
									defenderPos[s][1] = -100;
									defenderImages[s].setVisible(false);
									defenderHalos[s].setVisible(false);
									// Keeps the raise counter in step so a new risen unit can
									// replace the removed one.
									if (defenderType[s] == 9) countRisen --;
									if (defenderType[s] == 2) nbKnights1 --;
									//jewels
									smallRedJewelImage[s][0].setVisible(false);
									smallRedJewelImage[s][0].setVisible(false);
									smallRedJewelImage[s][0].setVisible(false);
									smallBlueJewelImage[s][0].setVisible(false);
									smallBlueJewelImage[s][0].setVisible(false);
									smallBlueJewelImage[s][0].setVisible(false);
									smallYellowJewelImage[s][0].setVisible(false);
									smallYellowJewelImage[s][0].setVisible(false);
									smallYellowJewelImage[s][0].setVisible(false);
									//gold returned
									Assets.presentGold = Assets.presentGold + 10;
								}
							}
						}
						///////////////////////// USING JEWELS ////////////////////////////////////////////////
						//RED JEWELS
						if (defenderTypeSelected.equalsIgnoreCase("redPin") == true){
							// Red jewel on a farmer at this tile. Sockets fill in order 0 then 1.
							// A third jewel converts the unit by the first two jewels: red,red
							// gives Vampire; red,blue in either order gives Black Guard; blue,blue
							// gives Necromancer; blue,yellow gives Knight; red,yellow gives
							// Ranger; yellow,yellow gives Barbarian. The conversion needs the
							// target unit unlocked in Assets.unitAcessible, or nothing is spent.
							for (int s = 0; s< nbDefenders; s++){
								if (defenderPos[s][0] == mx && defenderPos[s][1] == mz && (defenderType[s] == 10)){
									// A jewel is taken from stock only when a socket is filled or
									// a conversion fires. With no red jewels left, nothing
									// changes.
									if (defenderJewels[s][0] == -1 && Assets.presentRed > 0){
										defenderJewels[s][0] = 0;
										Assets.presentRed--;
										// The two visible jewels are offset by 0.1 and 0.3 tiles
										// so the second does not hide the first.
										smallRedJewelImage[s][0].setPosition(mx-0.1f,mz-0.1f);
										smallRedJewelImage[s][0].setVisible(true);
									}else if (defenderJewels[s][1] == -1 && Assets.presentRed > 0){
										defenderJewels[s][1] = 0;
										Assets.presentRed--;
										smallRedJewelImage[s][1].setPosition(mx-0.3f,mz-0.3f);
										smallRedJewelImage[s][1].setVisible(true);
									}else if (defenderJewels[s][2] == -1 && Assets.presentRed > 0){
										//Vampire
										if (defenderJewels[s][0] == 0 && defenderJewels[s][1] == 0 && Assets.unitAcessible[4] > 0){
											defenderJewels[s][2] = 0;
											Assets.presentRed--;
											defenderType[s] = 4;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloVampire));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											// Hides the socket images for both visible sockets in
											// all three colours, since the unit now shows its new
											// halo instead.
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											// Posts the new unit's icon and name for 300 ticks of
											// messagecounter.
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconVampire1));
											bImagemessage = true;
											message2.setText("Vampire Unit (Feed)");
											bmessage2=true;
											messagecounter = 300;
											// Combo counts are from the last placement recount.
											// Conversions do not recount, so the unit just
											// converted is not yet included.
											if (nbRangers >= 1 && nbWitches >= 1){
												if (charliesAngels == false){
													message.setText(" Combo: Charlie's Angels");
													bmessage1=true;
													message2.setText("dazzles enemies that get near rangers (-5% speed)");
													bmessage2=true;
													messagecounter = 300;
												}
												charliesAngels = true;
											}
										}
										//Black Guard
										if (((defenderJewels[s][0] == 0 && defenderJewels[s][1] == 1) || (defenderJewels[s][0] == 1 && defenderJewels[s][1] == 0 )) && Assets.unitAcessible[0] > 0){
											defenderJewels[s][2] = 0;
											Assets.presentRed--;
											defenderType[s] = 0;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloEKnight));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconEKnight1));
											bImagemessage = true;
											message2.setText("Black Guard Unit (Poison)");
											bmessage2=true;
											messagecounter = 300;
											if (nbKnights1 >= 1 && nbBarbarians >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
										//Necromancer
										if (defenderJewels[s][0] == 1 && defenderJewels[s][1] == 1 && Assets.unitAcessible[3] > 0){
											defenderJewels[s][2] = 0;
											Assets.presentRed--;
											defenderType[s] = 3;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloNecromancer));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconNecromancer1));
											bImagemessage = true;
											message2.setText("Necromancer Unit (Raise Undead)");
											bmessage2=true;
											messagecounter = 300;
											if (nbNecromancers >= 3){
												if (baldIsBeautiful == false){
													message.setText(" Combo: Bald is Beautiful");
													bmessage1=true;
													message2.setText("+3 xp for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												baldIsBeautiful = true;
											}
										}
										//Knight
										if (((defenderJewels[s][0] == 1 && defenderJewels[s][1] == 2) || (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 1 )) && Assets.unitAcessible[2] > 0){
											defenderJewels[s][2] = 0;
											Assets.presentRed--;
											defenderType[s] = 2;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloKnight));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconKnight1));
											bImagemessage = true;
											message2.setText("Knight Unit (Inspire)");
											bmessage2=true;
											messagecounter = 300;
											if (nbKnights1 >= 2 && nbArlong == 1){
												if (threeMousquetaires == false){
													Gdx.app.log(DefenderGame.LOG, " 3 mousquetaires:");
													message.setText(" Combo: The Three Mousquetaires");
													bmessage1=true;
													message2.setText("+5% damage to all units");
													bmessage2=true;
													messagecounter = 300;
												}
												threeMousquetaires = true;
											}
											if (nbEKnights >= 1 && nbBarbarians >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
										//Ranger
										if (((defenderJewels[s][0] == 0 && defenderJewels[s][1] == 2) || (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 0 )) && Assets.unitAcessible[6] > 0){
											defenderJewels[s][2] = 0;
											Assets.presentRed--;
											defenderType[s] = 6;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloRanger));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconRanger1));
											bImagemessage = true;
											message2.setText("Ranger Unit (Trap)");
											bmessage2=true;
											messagecounter = 300;
											if (nbVampires >= 1 && nbWitches >= 1){
												if (charliesAngels == false){
													message.setText(" Combo: Charlie's Angels");
													bmessage1=true;
													message2.setText("dazzles enemies that get near rangers (-5% speed)");
													bmessage2=true;
													messagecounter = 300;
												}
												charliesAngels = true;
											}
										}
										//Barbarian
										if (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 2 && Assets.unitAcessible[1] > 0){
											defenderJewels[s][2] = 0;
											Assets.presentRed--;
											defenderType[s] = 1;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloBarbarian));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconBarbarian1));
											bImagemessage = true;
											message2.setText("Barbarian Unit (Plunder)");
											bmessage2=true;
											messagecounter = 300;
											if (nbEKnights >= 1 && nbKnights >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
									}
								}
							}
						}
						//BLUE JEWELS
						if (defenderTypeSelected.equalsIgnoreCase("bluePin") == true){
							// Blue jewel branch, built like the red one: witch from blue,blue;
							// Black Guard from red,red; Knight from red,yellow; Necromancer from
							// red,blue; Risen from blue,yellow, each plus this blue.
							for (int s = 0; s< nbDefenders; s++){
								if (defenderPos[s][0] == mx && defenderPos[s][1] == mz && (defenderType[s] == 10)){
									if (defenderJewels[s][0] == -1 && Assets.presentBlue > 0){
										defenderJewels[s][0] = 1;
										Assets.presentBlue--;
										smallBlueJewelImage[s][0].setPosition(mx-0.1f,mz-0.1f);
										smallBlueJewelImage[s][0].setVisible(true);
									}else if (defenderJewels[s][1] == -1 && Assets.presentBlue > 0){
										defenderJewels[s][1] = 1;
										Assets.presentBlue--;
										smallBlueJewelImage[s][1].setPosition(mx-0.3f,mz-0.3f);
										smallBlueJewelImage[s][1].setVisible(true);
									}else if (defenderJewels[s][2] == -1 && Assets.presentBlue > 0){
										//Witch
										if (defenderJewels[s][0] == 1 && defenderJewels[s][1] == 1 && Assets.unitAcessible[5] > 0){
											defenderJewels[s][2] = 1;
											Assets.presentBlue--;
											defenderType[s] = 5;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloWitch));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconWitch1));
											bImagemessage = true;
											message2.setText("Witch Unit (Portal)");
											bmessage2=true;
											messagecounter = 300;
											if (nbRangers == 1 && nbVampires == 1){
												if (charliesAngels == false){
													message.setText(" Combo: Charlie's Angels");
													bmessage1=true;
													message2.setText("dazzles enemies that get near rangers (-5% speed)");
													bmessage2=true;
													messagecounter = 300;
												}
												charliesAngels = true;
											}
											if (nbWitches >= 3){
												if (hellHathNoFury == false){
													message.setText(" Combo: Hell hath no fury");
													bmessage1=true;
													message2.setText("-20% time for spell casting");
													bmessage2=true;
													messagecounter = 300;
												}
												hellHathNoFury = true;
											}
										}
										//Black Guard
										if (defenderJewels[s][0] == 0 && defenderJewels[s][1] == 0 && Assets.unitAcessible[0] > 0){
											defenderJewels[s][2] = 1;
											Assets.presentBlue--;
											defenderType[s] = 0;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloEKnight));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconEKnight1));
											bImagemessage = true;
											message2.setText("Black Guard Unit (Poison)");
											bmessage2=true;
											messagecounter = 300;
											if (nbKnights1 >= 1 && nbBarbarians >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
										//Knight
										if (((defenderJewels[s][0] == 0 && defenderJewels[s][1] == 2) || (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 0 )) && Assets.unitAcessible[2] > 0){
											defenderJewels[s][2] = 1;
											Assets.presentBlue--;
											defenderType[s] = 2;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloKnight));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconKnight1));
											bImagemessage = true;
											message2.setText("Knight Unit (Inspire)");
											bmessage2=true;
											messagecounter = 300;
											if (nbKnights1 >= 2 && nbArlong == 1){
												if (threeMousquetaires == false){
													Gdx.app.log(DefenderGame.LOG, " 3 mousquetaires:");
													message.setText(" Combo: The Three Mousquetaires");
													bmessage1=true;
													message2.setText("+5% damage to all units");
													bmessage2=true;
													messagecounter = 300;
												}
												threeMousquetaires = true;
											}
											if (nbEKnights >= 1 && nbBarbarians >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
										//Necromancer
										if (((defenderJewels[s][0] == 1 && defenderJewels[s][1] == 0) || (defenderJewels[s][0] == 0 && defenderJewels[s][1] == 1)) && Assets.unitAcessible[3] > 0){
											defenderJewels[s][2] = 1;
											Assets.presentBlue--;
											defenderType[s] = 3;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloNecromancer));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconNecromancer1));
											bImagemessage = true;
											message2.setText("Necromancer Unit (Raise Undead)");
											bmessage2=true;
											messagecounter = 300;
											if (nbNecromancers >= 3){
												if (baldIsBeautiful == false){
													message.setText(" Combo: Bald is Beautiful");
													bmessage1=true;
													message2.setText("+3 xp for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												baldIsBeautiful = true;
											}
										}
										//Risen
										if (((defenderJewels[s][0] == 1 && defenderJewels[s][1] == 2) || (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 1 )) && Assets.unitAcessible[3] > 0){
											defenderJewels[s][2] = 1;
											Assets.presentBlue--;
											defenderType[s] = 9;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloRisen));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconSkelly1));
											bImagemessage = true;
											message2.setText("Risen Unit");
											bmessage2=true;
											messagecounter = 300;
										}
									}
								}
							}
						}
						//YELLOW JEWELS
						if (defenderTypeSelected.equalsIgnoreCase("yellowPin") == true){
							// Yellow jewel branch, built like the red and blue ones.
							for (int s = 0; s< nbDefenders; s++){
								if (defenderPos[s][0] == mx && defenderPos[s][1] == mz && (defenderType[s] == 10)){
									if (defenderJewels[s][0] == -1 && Assets.presentYellow > 0){
										defenderJewels[s][0] = 2;
										Assets.presentYellow--;
										smallYellowJewelImage[s][0].setPosition(mx-0.1f,mz-0.1f);
										smallYellowJewelImage[s][0].setVisible(true);
									}else if (defenderJewels[s][1] == -1 && Assets.presentYellow > 0){
										defenderJewels[s][1] = 2;
										Assets.presentYellow--;
										smallYellowJewelImage[s][1].setPosition(mx-0.3f,mz-0.3f);
										smallYellowJewelImage[s][1].setVisible(true);
									}else if (defenderJewels[s][2] == -1 && Assets.presentYellow > 0){
										//Archer
										if (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 2 && Assets.unitAcessible[7] > 0){
											defenderJewels[s][2] = 2;
											Assets.presentYellow--;
											defenderType[s] = 7;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloArcher));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconArcher1));
											bImagemessage = true;
											message2.setText("Archer Unit (Critical)");
											bmessage2=true;
											messagecounter = 300;
										}
										//Knight
										if (((defenderJewels[s][0] == 0 && defenderJewels[s][1] == 1) || (defenderJewels[s][0] == 1 && defenderJewels[s][1] == 0 )) && Assets.unitAcessible[2] > 0){
											defenderJewels[s][2] = 2;
											Assets.presentYellow--;
											defenderType[s] = 2;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloKnight));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconKnight1));
											bImagemessage = true;
											message2.setText("Knight Unit (Inspire)");
											bmessage2=true;
											messagecounter = 300;
											if (nbKnights1 >= 2 && nbArlong == 1){
												if (threeMousquetaires == false){
													Gdx.app.log(DefenderGame.LOG, " 3 mousquetaires:");
													message.setText(" Combo: The Three Mousquetaires");
													bmessage1=true;
													message2.setText("+5% damage to all units");
													bmessage2=true;
													messagecounter = 300;
												}
												threeMousquetaires = true;
											}
											if (nbEKnights >= 1 && nbBarbarians >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
										//Ranger
										if (defenderJewels[s][0] == 0 && defenderJewels[s][1] == 0 && Assets.unitAcessible[6] > 0){
											defenderJewels[s][2] = 2;
											Assets.presentYellow--;
											defenderType[s] = 6;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloRanger));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconRanger1));
											bImagemessage = true;
											message2.setText("Ranger Unit (Trap)");
											bmessage2=true;
											messagecounter = 300;
											if (nbVampires >= 1 && nbWitches >= 1){
												if (charliesAngels == false){
													message.setText(" Combo: Charlie's Angels");
													bmessage1=true;
													message2.setText("dazzles enemies that get near rangers (-5% speed)");
													bmessage2=true;
													messagecounter = 300;
												}
												charliesAngels = true;
											}
										}
										//Barbarian
										if (((defenderJewels[s][0] == 0 && defenderJewels[s][1] == 2) || (defenderJewels[s][0] == 2 && defenderJewels[s][1] == 0 )) && Assets.unitAcessible[1] > 0){
											defenderJewels[s][2] = 2;
											Assets.presentYellow--;
											defenderType[s] = 1;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloBarbarian));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconBarbarian1));
											bImagemessage = true;
											message2.setText("Barbarian Unit (Plunder)");
											bmessage2=true;
											messagecounter = 300;
											if (nbEKnights >= 1 && nbKnights1 >= 1){
												if (goodBadUgly == false){
													message.setText(" Combo: The Good, the bad and the Ugly");
													bmessage1=true;
													message2.setText("+1 gold for each unit killed in game");
													bmessage2=true;
													messagecounter = 300;
												}
												goodBadUgly = true;
											}
										}
										//Risen
										if (defenderJewels[s][0] == 1 && defenderJewels[s][1] == 1 && Assets.unitAcessible[3] > 0){
											defenderJewels[s][2] = 2;
											Assets.presentYellow--;
											defenderType[s] = 9;
											defenderHalos[s].setDrawable(new TextureRegionDrawable(Assets.HaloRisen));
											defenderHalos[s].setBounds(mx,mz,1,1);
											defenderHalos[s].setVisible(true);
											for (int sm = 0; sm<2 ;sm++){
												smallRedJewelImage[s][sm].setVisible(false);
												smallBlueJewelImage[s][sm].setVisible(false);
												smallYellowJewelImage[s][sm].setVisible(false);
											}
											imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconSkelly1));
											bImagemessage = true;
											message2.setText("Risen Unit");
											bmessage2=true;
											messagecounter = 300;
										}
									}
								}
							}
						}
						//Check if place is available
						if (nbDefenders < defenderImages.length && defenderType[nbDefenders] != -10){
							// A tile takes only one unit. Removed units sit at -100 and never
							// block.
							boolean isPresent = false;
							for (int s = 0; s< nbDefenders; s++){
								if (defenderPos[s][0] == mx && defenderPos[s][1] == mz){
									isPresent = true;
								} 
							}
							if (!isPresent){
					        	// Arlong and risen are free; every other placed unit costs 20
					        	// gold.
					        	if (defenderType[nbDefenders] != 8 && defenderType[nbDefenders] != 9) Assets.presentGold = Assets.presentGold-20;
					        	//Update images
				        		if (defenderType[nbDefenders] == 0){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloEKnight));
				        		}
				        		if (defenderType[nbDefenders] == 1){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloBarbarian));
				        		}
				        		if (defenderType[nbDefenders] == 2){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloKnight));
				        		}
				        		if (defenderType[nbDefenders] == 3){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloNecromancer));
				        		}
				        		if (defenderType[nbDefenders] == 4){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloVampire));
				        		}
				        		if (defenderType[nbDefenders] == 5){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloWitch));
				        		}
				        		if (defenderType[nbDefenders] == 6){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloRanger));
				        		}
				        		if (defenderType[nbDefenders] == 7){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloArcher));
				        		}
				        		if (defenderType[nbDefenders] == 8){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloArlong));
				        		}
				        		if (defenderType[nbDefenders] == 9){
				        			defenderHalos[nbDefenders].setDrawable(new TextureRegionDrawable(Assets.HaloRisen));
				        		}
								defenderHalos[nbDefenders].setBounds(mx,mz,1,1);
								defenderHalos[nbDefenders].setVisible(true);
								// Farmers are drawn larger (1.2 by 2.04) than other units (1 by
								// 1.84), anchored at the tile corner.
								if (defenderType[nbDefenders] == 10){//Farmer
									defenderImages[nbDefenders].setBounds(mx,mz,1.2f,2.04f);
								}else{
									defenderImages[nbDefenders].setBounds(mx,mz,1,1.84f);
								}						    	
								defenderImages[nbDefenders].setVisible(true);
								defenderPos[nbDefenders][0] = mx;
								defenderPos[nbDefenders][1] = mz;
								//Check combos
								nbRangers = 0;
								nbArchers = 0;
								nbRisen = 0;
								nbKnights1 = 0;
								nbEKnights = 0;
								nbVampires = 0;
								nbWitches = 0;
								nbNecromancers = 0;
								nbBarbarians = 0;
								nbArlong = 0;
								for (int d = 0; d < nbDefenders; d ++){
									if (defenderImages[d].isVisible()){
										if (defenderType[d] == 0){
											nbEKnights ++;
										}
										if (defenderType[d] == 1){
											nbBarbarians ++;
										}
										if (defenderType[d] == 2){
											nbKnights1 ++;
										}		
										if (defenderType[d] == 3){
											nbNecromancers ++;
										}	
										if (defenderType[d] == 4){
											nbVampires ++;
										}	
										if (defenderType[d] == 5){
											nbWitches ++;
										}	
										if (defenderType[d] == 6){
											nbRangers ++;
										}	
										if (defenderType[d] == 7){
											nbArchers ++;
										}	
										if (defenderType[d] == 8){
											nbArlong ++;
										}	
										if (defenderType[d] == 9){
											nbRisen ++;
										}	
									}
								}
								// Placing Arlong while exactly three knights are already counted
								// unlocks Three Mousquetaires.
								if (defenderType[nbDefenders] == 8 && nbKnights1 == 3){
									if (threeMousquetaires == false){
										Gdx.app.log(DefenderGame.LOG, " 3 mousquetaires:");
										message.setText(" Combo: The Three Mousquetaires");
										bmessage1=true;
										message2.setText("+5% damage to all units");
										bmessage2=true;
										messagecounter = 300;
									}
									threeMousquetaires = true;
								}
								// Placing a risen unit when exactly three are already counted
								// triggers the combo, so with three on the board, the fourth one
								// fires it.
								if (defenderType[nbDefenders] == 9 && nbRisen == 3){
									if (georgeRRomero == false){
										message.setText(" Combo: The George R Romero");
										bmessage1=true;
										message2.setText("feeding grenzy (+5% attack speed all units)");
										bmessage2=true;
										messagecounter = 300;
									}
									georgeRRomero = true;
								}
								// Commits the slot, so the next recruit writes the following
								// index, then clears the selection.
								nbDefenders++; 
								//Cancel attack mode
								defenderTypeSelected = "";
							}
						}
					}
			     }
		    }
		    // Runs on every release that does not throw, so the next touch starts with no UI
		    // target and no pending order.
		    touchedDown = null;
		    uiTouchDown = false;
    	}catch (Exception e){
    		//errors are ignored
    	}
		// Returning false reports the event as unhandled, so any other input processor still
		// receives it.
		return false;
	}
	
}
