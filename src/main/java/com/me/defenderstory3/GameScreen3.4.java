/*
 * Handles one game screen's per-frame crystal scroll and its touch input. update() moves the
 * crystal texture window each frame, and isLast() looks up the current level's wave table.
 * touchDown() is the main path for input. It records up to two finger positions for pinching and
 * hit-tests the stage to find the touched UI actor. It casts the ice spell when that icon is
 * picked, then projects the touch onto the board to find a tile. On that tile it shows the details
 * of a defender standing there and collects any jewels. The screen shares its state with Assets
 * through static fields: enemy health, wave tables, unit stats and jewel counters.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.text.DecimalFormat;

/*
 * Game screen. Handles the per-frame scroll animation of the crystals, the
 * wave lookup, and the touch input that selects icons, shows unit details,
 * and collects jewels on the board.
 */
public class GameScreen3 extends AbstractScreen implements InputProcessor {

	OrthographicCamera cam;
	String defenderTypeSelected;
	/**
	 * Pointer ids of the first and second touches, so that later events can tell the two fingers
	 * of a pinch apart.
	 */
	int fingerOnePointer;
	int fingerTwoPointer;
	Image icespellAnim;
	Image icespellImageI;
	Image imageMessage;
	Label message2;
	Label message3;

	/**
	 * Index into the defender arrays of the unit whose details are shown; -1 until a defender tile
	 * is touched.
	 */
	int nbSelected=-1;
	int maxKnights = 0;
	/**
	 * Set to 300 whenever a defender's details are shown, together with the three message flags
	 * below.
	 */
	float messagecounter = 0.0f;
	boolean bmessage2 = false;
	boolean bmessage3 = false;
	boolean bImagemessage = false;

    /**
     * Plane that board touches are projected onto; the intersection vector is reused for every
     * touch rather than allocated.
     */
    final Plane xzPlane;
    final Vector3 intersection;

	/**
	 * Set only when the stage hit test finds an actor; touchDown never clears it.
	 */
	boolean uiTouchDown;
	Actor touchedDown;

	DecimalFormat df;
	Image[] bloodSplash;
	Attacker[] goblinImages;
	int[] defenderType;
	int[][] defenderPos;
	int[] typeAttacker;
	int nbDefenders;

    /**
     * Offset in [0, 1] that slides the crystal texture coordinates.
     */
    private float scrollTimer;

	Image[] mediumRedJewelImage;
	Image[] mediumBlueJewelImage;
	Image[] mediumYellowJewelImage;
	/**
	 * Parallel to the jewel image arrays: true while the jewel at that index can still be
	 * collected.
	 */
	boolean[] redVisible;
	boolean[] blueVisible;
	boolean[] yellowVisible;
	boolean iceSpellActive;
	int numberOfFingers;
	/**
	 * Distance between the two fingers when the second one went down, kept as the starting value
	 * for a pinch.
	 */
	float lastDistance;
	Vector3 fingerOne;
	Vector3 fingerTwo;

    /**
     * Advances the crystal offset from the frame time reported by Gdx.graphics. It then sets a
     * window that is one unit wide in each direction, starting at that offset.
     */
    public void update(float deltaTime) {
        // At 0.03 per second the offset needs about 33 seconds to pass 1; at 60 fps each frame
        // adds about 0.0005.
        scrollTimer+=Gdx.graphics.getDeltaTime()*0.03f;
        if (scrollTimer > 1.0f) {
            scrollTimer = 0.0f;
        }
        // U runs from t down to t-1 and V from t up to t+1, so the region always spans one full
        // texture period, shifted by t.
        Assets.crystalsRegion.setU(scrollTimer);
        Assets.crystalsRegion.setU2(scrollTimer  -1.0f);
        Assets.crystalsRegion.setV(scrollTimer);
        Assets.crystalsRegion.setV2(scrollTimer+1.0f);
    }

    /**
     * Returns true if any wave of the present level has nb in its column 1. It scans every row
     * without stopping early, and returns false for a level with no waves.
     */
    public boolean isLast(int nb) {
		boolean result = false;

		for (int i = 0; i < Assets.attackingWaves[Assets.presentLevel].length; i++) {
			if (Assets.attackingWaves[Assets.presentLevel][i][1] == nb) {
				result = true;
			}
		}
		return result;
	}

	private void checkTileTouched() {
	    Gdx.input.justTouched();
    }

    /**
     * The key handlers return false, so key events stay unhandled here and can pass on to other
     * processors.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Always returns true, so every touch is consumed by this screen whether or not it hit
     * anything.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Counts touches as they go down. Only the first two are recorded; a third or later finger
        // changes nothing but the count.
        numberOfFingers++;
        if (numberOfFingers == 1){
            fingerOnePointer = pointer;
            fingerOne.set(screenX, screenY, 0);
        } else if (numberOfFingers == 2) {
            fingerTwoPointer = pointer;
            fingerTwo.set(screenX, screenY, 0);
            // With both fingers down, their screen distance becomes the starting value for a
            // pinch.
            float distance = fingerOne.dst(fingerTwo);
            lastDistance = distance;
        }

		// Vector2.tmp is a shared static vector, so its value must be used before any other code
		// overwrites it.
		Vector2 stageCoords = Vector2.tmp;
		stage.screenToStageCoordinates(stageCoords.set(Gdx.input.getX(), Gdx.input.getY()));
		// Hit test with touchable filtering; null means the touch landed on no UI actor.
		Actor actor = stage.hit(stageCoords.x, stageCoords.y, true);
		if (actor != null) {
			uiTouchDown = true;
		}

		// The name is read from the touched actor. When actor is null the call throws, the empty
		// catch skips the assignment, and the previous selection is kept.
		touchedDown = actor;

		try{
	            defenderTypeSelected = actor.getName();
	    }catch(Exception e){
        }

	    try{
	        // The spell fires only when the ice spell icon is picked and a charge is available. It
	        // clears iceSpellActive, so another cast needs that flag set true again.
	        if(defenderTypeSelected.equalsIgnoreCase("icespell") && iceSpellActive){
	            iceSpellActive =false;
	            icespellImageI.setDrawable(new TextureRegionDrawable(Assets.IconMineSpell2));

	            // Shows the spell image, fades it in over 0.55 s, holds it 2 s, fades it out over
	            // 0.55 s and hides it: about 3.1 s in all.
	            SequenceAction action = Actions.action(SequenceAction.class);
	            action.addAction(Actions.run(new Runnable() {
	                public void run () {
	                    icespellAnim.setVisible(true); } }));
	             action.addAction(Actions.fadeIn(0.55f));
	             action.addAction(Actions.delay(2.0f));
	             action.addAction(Actions.fadeOut(0.55f));
	            action.addAction(Actions.run(new Runnable() {
	                public void run () {
	                    icespellAnim.setVisible(false);} }));
	            icespellAnim.addAction(action);

                // damage every visible living attacker, scaled by attacker type
                for (int i = 0; i<goblinImages.length; i++){
                    // healthEnemies, typeAttacker and bloodSplash are indexed in step with
                    // goblinImages; only living, visible attackers are hit.
                    if(Assets.healthEnemies[i]>0 && goblinImages[i].isVisible()){
                        // Types 2, 6 and 10 keep 86.6% of their health and lose 2 more, so 100
                        // becomes 84.6.
                        if(typeAttacker[i]==2 ||typeAttacker[i]==6||typeAttacker[i]==10){
                            Assets.healthEnemies[i]= 0.866f*Assets.healthEnemies[i];
                            Assets.healthEnemies[i]-=2f;
                        }else if(typeAttacker[i]==17){
                            Assets.healthEnemies[i]= Assets.maxHealthAttackers[typeAttacker[i]];
                        }else if(typeAttacker[i]==3||typeAttacker[i]==5||typeAttacker[i]==11){
                            if(typeAttacker[i]!=17){
                                Assets.healthEnemies[i]= 0.6f*Assets.healthEnemies[i];
                                Assets.healthEnemies[i]-=3f;
                            }
                        }else{
                            // All other types keep half and lose 2, so 100 becomes 48 and 3
                            // becomes -0.5.
                            Assets.healthEnemies[i]= 0.5f*Assets.healthEnemies[i];
                            Assets.healthEnemies[i]-=2f;
                        }
                    }

                    // This runs for every index whose health lies between -800 and 0, whether or
                    // not the spell changed it this time.
                    if(Assets.healthEnemies[i]<=0 && Assets.healthEnemies[i]>=-800){
                        bloodSplash[i].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
                        bloodSplash[i].setVisible(true);
                        SequenceAction sequenceAct2 = Actions.action(SequenceAction.class);
                        sequenceAct2.addAction(Actions.delay(4f));
                        sequenceAct2.addAction(Actions.fadeOut(0.75f));
                        sequenceAct2.addAction(Actions.delay(0.75f));
                        // The anonymous Runnable can capture only a final local, so the loop index
                        // is copied.
                        final int tmp = i;
                        sequenceAct2.addAction(Actions.run(new Runnable() {
                            public void run () {
                                bloodSplash[tmp].setVisible(false);} }));
                        bloodSplash[i].addAction(sequenceAct2);
                    }
                }
                // Clearing the selection stops the next touch from matching the ice spell branch
                // again.
                defenderTypeSelected = "";
                Assets.crystalSound.play();
            }
        }catch(Exception e){
        }

        // find the board tile under the touch
        Ray pickRay = cam.getPickRay(Gdx.input.getX(), Gdx.input.getY());
        // The ray from the camera through the touch point meets the board plane; intersection then
        // holds board x and z.
        Intersector.intersectRayPlane(pickRay, xzPlane, intersection);

        // The int cast truncates toward zero. A hit at (3.7, 12.2) selects tile (3, 12), and -0.5
        // also becomes 0.
        int mx = (int)(intersection.x);
        int mz = (int)(intersection.z);

        // Only touches on the 16 by 16 board go on to defender and jewel handling.
        if (mx >= 0 && mx < 16 && mz >= 0 && mz < 16){
            // show details of the unit standing on the touched tile

            for (int s = 0; s < nbDefenders; s++) {
                // Every defender on the tile is checked, so when several share it the last match
                // in the arrays sets the messages. Types without a branch here show nothing.
                if (defenderPos[s][0] == mx && defenderPos[s][1] == mz) {
                    if (defenderType[s] == 0) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconEKnight1));
                        bImagemessage = true;
                        message2.setText("Black Guard Unit (Poison)");
                        bmessage2 = true;
                        // Damage is 1 + maxKnights × 0.1 × (1 + ability of unit type 2) + the
                        // unit's own damage. With 2 knights, ability 0.5 and damage 3 that gives 1
                        // + 0.3 + 3 = 4.3. Speed is 1 / (0.5 − speed × 0.05), so speed 0 shows 2
                        // and speed 4 shows about 3.33. Strikes is multiple + 1.
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 1) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconBarbarian1));
                        bImagemessage = true;
                        message2.setText("Barbarian Unit (Plunder)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 2) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconKnight1));
                        bImagemessage = true;
                        message2.setText("Knight Unit (Inspire)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 3) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconNecromancer1));
                        bImagemessage = true;
                        message2.setText("Necromancer Unit (Raise Undead)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 4) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconVampire1));
                        bImagemessage = true;
                        message2.setText("Vampire Unit (Feed).");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 5) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconWitch1));
                        bImagemessage = true;
                        message2.setText("Witch Unit (Portal)");
                        bmessage2 = true;
                        // The witch uses a base of 2 instead of 1 in the damage sum.
                        message3.setText("Base Damage:" + df.format(2.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 6) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconRanger1));
                        bImagemessage = true;
                        message2.setText("Ranger Unit (Trap)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 7) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconArcher1));
                        bImagemessage = true;
                        message2.setText("Archer Unit (Critical)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0f) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 8) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconArlong));
                        bImagemessage = true;
                        message2.setText("Arlong - no ability");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 9) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconSkelly1));
                        bImagemessage = true;
                        message2.setText("Risen Unit - no ability");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+(float) maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ (float) Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format((double) 1.0 / (0.5 - (float) Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                }
            }

            // collect jewels lying on the touched tile
            for (int s = 0; s < redVisible.length; s++) {
                // A jewel's image x is compared with tile x and its image y with tile z. A gap
                // under 1 on both axes matches, so a jewel at x 3.5 can be collected from tile 3
                // or tile 4.
                if (Math.abs(mediumRedJewelImage[s].getX() - mx) < 1.0 && Math.abs(mediumRedJewelImage[s].getY() - mz) < 1.0 && redVisible[s]) {
                    // The jewel is moved far off the board as well as hidden. Clearing its flag
                    // means it is never counted twice.
                    mediumRedJewelImage[s].setPosition(-1000, -1000);
                    Assets.presentRed += 1;
                    mediumRedJewelImage[s].setVisible(false);
                    redVisible[s] = false;
                }
            }

            for (int s = 0; s < blueVisible.length; s++) {
                if (Math.abs(mediumBlueJewelImage[s].getX() - mx) < 1.0 && Math.abs(mediumBlueJewelImage[s].getY() - mz) < 1.0 && blueVisible[s]) {
                    mediumBlueJewelImage[s].setPosition(-1000, -1000);
                    Assets.presentBlue += 1;
                    mediumBlueJewelImage[s].setVisible(false);
                    blueVisible[s] = false;
                }
            }


            for (int s = 0; s < yellowVisible.length; s++) {
                if (Math.abs(mediumYellowJewelImage[s].getX() - mx) < 1.0 && Math.abs(mediumYellowJewelImage[s].getY() - mz) < 1.0 && yellowVisible[s]) {
                    mediumYellowJewelImage[s].setPosition(-1000, -1000);
                    Assets.presentYellow += 1;
                    mediumYellowJewelImage[s].setVisible(false);
                    yellowVisible[s] = false;
                }
            }

            // Board touches return true, like every other path out of touchDown.
            return true;
        }

		return true;
    }

}
