/*
 * Runs one level of a tower-defence game frame by frame: enemy actors walk scripted paths, placed
 * defenders damage enemies in range, spells and mines change enemy or player health, and kills pay
 * out gold, xp and jewel drops. Per-entity state lives in parallel arrays, indexed by enemy slot
 * (goblinImages, typeAttacker, Assets.healthEnemies, motionDirection and the status flags) or by
 * defender slot (defenderImages, defenderType, defenderTimers, defenderSpeeds), so these must keep
 * the same length and order. render either runs a reduced paused pass or the full pass. The full
 * pass refreshes the HUD and cooldowns, resolves kills and rewards, picks animation frames and
 * draws, then runs defender combat and draws health bars over everything. Zero player health saves
 * xp and opens the game-over screen; enough departed enemies saves and opens the level-won screen.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.util.Random;

public class GameScreen3 extends AbstractScreen implements InputProcessor {


	// Buttons
	
	TextButton healthLabel;
	/**
	 * Together with healthLabel, these buttons serve only as number displays here: the unpaused
	 * pass rewrites their text every frame from Assets.presentXp, presentHealth and presentGold,
	 * and nbWavesLabel shows the present wave over the number of wave entries of the level.
	 */
	TextButton XpLabel;
	TextButton GoldLabel;
	TextButton nbWavesLabel;
	
	// Jewel counters
	Label redNb;
	/**
	 * Jewel counters; their text is a colon followed by Assets.presentRed, presentBlue or
	 * presentYellow, refreshed in both the paused and the unpaused pass so totals stay current
	 * even while paused.
	 */
	Label blueNb;
	Label yellowNb;
	
	
	// Camera, renderer, world etc.		
	OrthographicCamera cam;
	/**
	 * cam drives the tile map and the shape renderer; stagecam is updated and zoomed in lockstep
	 * with it, so both always share the same zoom, kept between roughly 1.0 and 2.95 by the zoom
	 * steps near the end of the unpaused pass.
	 */
	OrthographicCamera stagecam;
	/**
	 * Draws enemy health bars and the selected defender's range circle in world units; its
	 * projection and transform must be set from cam.combined and matrix before begin() is called,
	 * which both passes do before their combat loops draw.
	 */
	ShapeRenderer topRenderer;
		
	// Messages
	Label message;
	/**
	 * The three text lines are cleared together once messagecounter runs out; the visibility of
	 * message is the test that triggers that clearing.
	 */
	Label message2;
	Label message3;
	
		
	// Table, window, message
	Table messageTable;
	/**
	 * Made visible by the delayed first-time tip action, after messageTable has been refilled with
	 * the tip rows.
	 */
	Window messageWindow;
	
	
	// Images, imageButton & Textures of all characters etc
	
	Image heroImage;
	/**
	 * Build-bar unit icons; the unpaused pass swaps each between its '1' and '2' drawable when
	 * gold crosses 20, using defenderAbled so the swap happens only on the crossing.
	 */
	Image farmerImage;
	Image barbarianImage;
	Image knightImage;
	Image necroImage;
	Image vampireImage;
	Image witchImage;
	Image rangerImage;
	Image archerImage;
	/**
	 * Switched to Assets.IconSkelly1 when raisable is set while countRisen is still below
	 * raisedDeadMax, and to IconSkelly2 once countRisen reaches that limit.
	 */
	Image risenImage;
	/**
	 * Shown while bImagemessage is set and hidden again together with the text messages when
	 * messagecounter expires.
	 */
	Image imageMessage;
	
	// Spell images & textures
	Image firespellImage;
	/**
	 * Fireball animation: firespellFrame holds the key frame for firespellTimer, is copied into
	 * the reusable firespelltex, and that drawable is reassigned to firespellImage so it shows the
	 * new frame.
	 */
	TextureRegion firespellFrame;
	TextureRegionDrawable firespelltex;
	/**
	 * Spell button icons; each gets its ready icon back whenever the matching cooldown counter is
	 * at 0.
	 */
	Image firespellImageI;
	Image icespellImageI;
	Image plasmaspellImageI;
	
	
	// Multipliers & indexes
	
	int nbSelected = -1;
	int nbKnights1 = 0;
	/**
	 * maxKnights is nbKnights1 capped at 5, recomputed every unpaused frame; it feeds the bonus
	 * maxKnights*0.1*(1 + ability of unit type 2) that every defender adds to its damage, e.g. 3
	 * knights with ability 1 add 0.6.
	 */
	int maxKnights = 0;

	
	
	// Message counters et al
	
	float messagecounter =0;
	/**
	 * While any of the three flags is set, messagecounter drops by one per frame (not per second);
	 * bImagemessage additionally keeps imageMessage visible until the same expiry.
	 */
	boolean bmessage1 = false;
	boolean bmessage2 = false;
	boolean bmessage3 = false;
	boolean bImagemessage = false;
	
		
	// Matrices & et al
	
	final Matrix4 matrix;
	/**
	 * matrix is the transform given to topRenderer and matrix2 the transform given to the tile map
	 * renderer; both are applied again every frame before drawing.
	 */
	final Matrix4 matrix2;
	
	
	// Array of images, timers etc for attackers
	
	
	Image[] bloodSplash;
	
	
			
	// Sequences for attackers, end of game etc
	
	Action[] actionsSeq;
	
	
		
	// Keyboard or TouchEvent button pressed
		
	boolean zoomInDown;
	boolean zoomOutDown;
	/**
	 * When true render takes the reduced branch: stage still acts, plasma and shield visuals and
	 * defender swipe/guard frames update, but enemies, cooldowns, rewards, gamestage actions and
	 * the win and lose checks do not advance.
	 */
	boolean pause;
	
	/**
	 * Enemy actors, one per slot; slot i also indexes typeAttacker, motionDirection, keyFrame,
	 * goblintex, Assets.healthEnemies, Assets.timerDiffEnemies and the poison, slow and teleport
	 * flags. Their attacked flag is reset and set again for each defender while combat runs, so it
	 * reflects the defender currently being processed.
	 */
	Attacker[] goblinImages;
	TextureRegion[] keyFrame;
	TextureRegionDrawable[] goblintex;
	/**
	 * Remaining poison ticks per enemy; while positive the enemy loses a small share of its
	 * current health per tick and its bar is drawn green. A successful type-0 defender proc sets
	 * it to (ability+1)*400.
	 */
	int[] poisonedCounter;
	/**
	 * Once-only flags: slowed guards the ranger slow, Cslowed the extra charliesAngels slow, and
	 * teletransported the witch teleport, so each is applied at most once per enemy slot.
	 */
	boolean[] slowed;
	boolean[] Cslowed;
	boolean[] teletransported;
	
	/**
	 * Defender actors; only slots below nbDefenders are processed, each paired with defenderType,
	 * timers, speeds, attack flags and counters at the same index.
	 */
	Image[] defenderImages;
	TextureRegion[] defenderFrame;
	TextureRegionDrawable[] defendertex;
	/**
	 * Animation clock per defender, reset to 0 after passing 1 second so the guard or swipe
	 * animation loops.
	 */
	float[] defenderTimers;
	/**
	 * Attack cooldown per defender: it grows by frame time and is reset to 0 when it passes 0.5 -
	 * speed*0.05 seconds (0.475 - speed*0.05 with georgeRRomero); damage and procs apply only on
	 * frames where it is exactly 0.
	 */
	float[] defenderSpeeds;
	boolean[] defenderAttack;
	/**
	 * Unit type 0..10, indexing Assets.defenderUnitTypes for speed, damage, ability and multiple,
	 * and selecting the swipe and guard animation set; 7 and 3 also get the 3-unit ranged attack.
	 */
	int[] defenderType;
	/**
	 * Number of distinct enemies defender j has hit this frame; reset to 0 at the start of each
	 * defender's pass and capped at multiple + 1.
	 */
	int[] nbAttacked;
	/**
	 * Grows on a 50% roll for each frame a vampire sees a dead enemy of a type other than 2, 6 or
	 * 10; each later hit by that vampire subtracts vampireFeedCounter*0.02*ability extra health.
	 */
	int[] vampireFeedCounter;
	
	/**
	 * raisedDeadMax is raised by necromancer rolls, never past that necromancer's ability value;
	 * countRisen is compared against it to decide whether the risen icon is enabled.
	 */
	int raisedDeadMax;
	int countRisen;
	/**
	 * raisable and notraisable are one-frame triggers: render swaps the risen icon and clears
	 * them, so the drawable is replaced only once per trigger.
	 */
	boolean raisable;
	boolean notraisable;
	/**
	 * Records which icon set is showing so the build-bar drawables are replaced only when gold
	 * crosses 20, not on every frame.
	 */
	boolean defenderAbled;
	boolean enoughGold;
	
	
	/**
	 * Enemy type per slot; it selects rewards, walk animations, damage multipliers, immunities and
	 * the reference health for bars.
	 */
	int[] typeAttacker;
	/**
	 * Number of used defender slots; combat and animation loops run only over indexes below it.
	 */
	int nbDefenders;
	/**
	 * Incremented once per kill, after which the enemy's health is set to -1000, and once when a
	 * teleported enemy finishes its replacement path; exceeding the threshold in the level's wave
	 * table wins the level.
	 */
	int countAttackersGone;
	/**
	 * Shared scratch probability, overwritten right before each random roll, so no value carries
	 * over between procs.
	 */
	float probCritical;
	
	/**
	 * Fireball animation time; once it passes 1 second it is reset, fireSpellOn is cleared and the
	 * fireball hidden.
	 */
	private float firespellTimer;
	/**
	 * Shared 0..1 second clock for both the plasma mine and shield animations; it advances only in
	 * the unpaused pass, so these show a frozen frame while paused.
	 */
	private float plasmaspellTimer;
	boolean fireSpellOn;
	
	
	/**
	 * Pools of jewel images, one pool per colour; a drop reuses the first slot whose visible flag
	 * is false.
	 */
	Image[] mediumRedJewelImage;
	Image[] mediumBlueJewelImage;
	Image[] mediumYellowJewelImage;
	
	/**
	 * Occupied flags for the jewel pools; a drop takes the first free slot of the rolled colour
	 * and is skipped when every slot of that colour is in use.
	 */
	boolean[] redVisible;
	boolean[] blueVisible;
	boolean[] yellowVisible;
		
	Image[] plasmaspellImage;
	TextureRegion[] plasmaspellFrame;
	TextureRegionDrawable[] plasmaspelltex;
	/**
	 * Active flag per mine, 10 slots; a mine fires on the first enemy it finds within 0.2 units
	 * and is then switched off and hidden.
	 */
	boolean[] plasmaOn;
	/**
	 * Stored mine positions as x,y pairs; a triggered mine's entry is set to -100,-100.
	 */
	int[][] plasmaPos;
	
	
	/**
	 * Shield slots, 8 of them; each active one adds 5 player health once, shows one animation
	 * frame and clears its flag in the same frame.
	 */
	Image[] shieldspellImage;
	TextureRegion[] shieldspellFrame;
	TextureRegionDrawable[] shieldspelltex;
	boolean[] shieldOn;
	
	/**
	 * Set the first time a type-16 enemy reacts to a change of successfulAttacker, so that effect
	 * costs the player 1 health at most once.
	 */
	boolean monkeffect;
	
	/**
	 * Cooldown seconds for spells 1, 2 and 3, counted only while the spell is accessible; at 0 the
	 * matching Active flag is set and the ready icon restored.
	 */
	float iceSpellCnt;
	float fireSpellCnt;
	float mineSpellCnt;
	boolean iceSpellActive;
	boolean fireSpellActive;
	boolean mineSpellActive;
	
	/**
	 * Per-type reference health used as the full width of health bars; a bar at this value is 0.75
	 * world units wide.
	 */
	float[] presentHealthAttackers;
	/**
	 * Modifier flags read by render: charliesAngels adds a second, smaller ranger slow,
	 * georgeRRomero shortens every cooldown by 0.025 s, threeMousquetaires multiplies defender
	 * damage by 1.05, goodBadUgly adds 1 gold and baldIsBeautiful 3 xp per kill, hellHathNoFury
	 * cuts spell cooldowns by 24 s.
	 */
	boolean charliesAngels;
	boolean georgeRRomero;
	boolean threeMousquetaires;
	boolean goodBadUgly;
	boolean baldIsBeautiful;
	boolean hellHathNoFury;
	
	String level;
	
	
	/**
	 * Walk direction per enemy, 1..4, written by path actions before each moveTo and used to
	 * choose the directional walk animation.
	 */
	int[] motionDirection;
	/**
	 * The type-16 effect fires only on frames where successfulAttacker differs from
	 * previousSuccessfulAttacker, after which the two are made equal again.
	 */
	int successfulAttacker;
	int previousSuccessfulAttacker;
	
	/**
	 * Drawn before the tile map, while stage is drawn after it and therefore on top; only stage
	 * acts while paused.
	 */
	final Stage gamestage;
	

	
// Per-frame logic: while paused only spell effects and defenders are animated;
// otherwise enemies, defenders, spells and messages are updated, and the game ends when health runs out.
@Override
public void render(float delta) {
		
	
		
			
// The paused pass ends with its own draw and return, so nothing after this block (cooldowns,
// rewards, enemy animation, win or lose checks) runs while paused.
if (pause){
		
		// stage keeps acting during pause, so its queued actions, such as the delayed first-time
		// tip, still run.
		stage.act(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT); 
		cam.update();
		stagecam.update();
		
		// plasmaspellTimer is not advanced in this pass, so active mines keep showing the same
		// animation frame while paused.
		for (int cnt = 0; cnt < 10; cnt++) {
			if (plasmaOn[cnt]){
				plasmaspellImage[cnt].setVisible(true);
				plasmaspellFrame[cnt] = Assets.plasmaAnim.getKeyFrame(plasmaspellTimer);
				plasmaspelltex[cnt].setRegion(plasmaspellFrame[cnt]);
				plasmaspellImage[cnt].setDrawable(plasmaspelltex[cnt]);
		
			}	
		}
		

		for (int i = 0; i < (goblinImages.length); i++){
					
			for (int cntP = 0; cntP < 10; cntP++) {

				if (plasmaOn [cntP]) {
					
					if (goblinImages[i].isVisible()){
							// Straight-line distance below 0.2 world units triggers a mine; in the
							// paused pass it takes a flat 5 health and the mine disappears, unlike
							// the proportional cut of the unpaused pass.
							if (Math.sqrt((goblinImages[i].getX() - plasmaspellImage[cntP].getX())*
								(goblinImages[i].getX() - plasmaspellImage[cntP].getX()) +
								(goblinImages[i].getY() - plasmaspellImage[cntP].getY())*
								(goblinImages[i].getY() - plasmaspellImage[cntP].getY())) < 0.2){
								Assets.healthEnemies[i] -= 5.f;
								plasmaOn[cntP]= false;
								plasmaspellImage[cntP].setVisible(false);	
							}
					}
					
					if (Assets.healthEnemies[i]>0 && goblinImages[i].isVisible() && (Assets.healthEnemies[i] <= 0) && Assets.healthEnemies[i] >= -800){
						bloodSplash[i].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
						bloodSplash[i].setVisible(true);
						SequenceAction action = Actions.action(SequenceAction.class);
						action.addAction(Actions.delay(4.f));
						action.addAction(Actions.fadeOut(0.75f));
						action.addAction(Actions.delay(0.75f));
			
						final int tmp = i;
		
						action.addAction(Actions.run(new Runnable() {
							
							public void run(){	
								bloodSplash[tmp].setVisible(false);	
																							
							}
						}));
		
						bloodSplash[i].addAction(action);
					
						
					}			
							
				}
					 
			}			
			
		}
			
		// Unlike the unpaused loop, this one also refreshes healthLabel, because the label refresh
		// at the end of the unpaused pass does not run while paused.
		for (int cnt = 0; cnt < 8; cnt++) {
			if (shieldOn[cnt]){
				shieldspellImage[cnt].setVisible(true);
				shieldspellFrame[cnt] = Assets.shieldAnim.getKeyFrame(plasmaspellTimer);
				shieldspelltex[cnt].setRegion(shieldspellFrame[cnt]);
				shieldspellImage[cnt].setDrawable(shieldspelltex[cnt]);
				Assets.presentHealth += 5;
				healthLabel.setText(""+Assets.presentHealth);	
				shieldOn[cnt]= false;				
			}	
		}
	
	
	// While paused defenders deal no damage: a visible living enemy within 1.5 units only sets
	// defenderAttack so the swipe animation is shown, and marks the enemy for a health bar.
	int splashNb = 0;
	for (int j = 0; j < nbDefenders; j++) {
			
	
		defenderAttack[j] = false;
		// Only the cooldown grows here; defenderTimers is not advanced in this pass, so the
		// defender animations hold their current frame.
		defenderSpeeds[j] += Gdx.graphics.getDeltaTime(); 
		
		
		if (defenderTimers[j] > 1) {
			defenderTimers[j] = 0.f;
		}
		
		if (defenderSpeeds[j] >  (0.5 - Assets.defenderUnitTypes[defenderType[j]].speed * 0.05)) {
			defenderSpeeds[j] = 0.f;

		}

		if (defenderImages[j].isVisible()){
		
			for (int i = 0; i < (goblinImages.length); i++) {	
				
				goblinImages[i].attacked = false;
				
				if ((goblinImages[i].isVisible()) && (Math.sqrt((goblinImages[i].getX() - defenderImages[j].getX())*
						(goblinImages[i].getX() - defenderImages[j].getX()) +
						(goblinImages[i].getY() - defenderImages[j].getY())*
						(goblinImages[i].getY() - defenderImages[j].getY())) < 1.5) && (Assets.healthEnemies[i] > 0)){
					defenderAttack[j]= true;	
					goblinImages[i].attacked = true;
					splashNb++;				
				}
				
				// splashNb counts in-range enemies seen so far in this pass, so the splash slot
				// used depends on loop order rather than on i.
				if ((Assets.healthEnemies[i] <= 0) && Assets.healthEnemies[i] >= -800){	
					bloodSplash[splashNb].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
					bloodSplash[splashNb].setVisible(true);				
				}

				if (goblinImages[i].attacked){					
					topRenderer.begin(ShapeRenderer.ShapeType.FilledRectangle);
					float level;
					if (Assets.healthEnemies[i] <= 0.f){
						level = 0.f;
					}
					else {
						// Bar width is the health fraction times 0.75 units: 30 health against a
						// reference of 60 gives 0.5*0.75 = 0.375; dead enemies get a zero-width
						// bar.
						level = (Assets.healthEnemies[i]/ presentHealthAttackers[typeAttacker[i]]) * 0.75f;
					}
					topRenderer.filledRect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.RED, Color.RED, Color.RED, Color.RED);
					topRenderer.end();
				}
				
			}
		}
		
	
		// Each type matches exactly one branch: swipe animations when the defender has something
		// in reach this frame, guard animations otherwise; the checks for 8 and 10 follow 9 but do
		// not overlap.
		if (defenderAttack[j]) {
					if  (defenderType[j] == 0){
						defenderFrame[j] = Assets.figureEvilkSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 1){
						defenderFrame[j] = Assets.figureBarbarianSwipAnim.getKeyFrame(defenderTimers[j]);
					}	
					if  (defenderType[j] == 2){
						defenderFrame[j] = Assets.figureBladeSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 3){
						defenderFrame[j] = Assets.figureNecroSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 4){
						defenderFrame[j] = Assets.figureVampireSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 5){
						defenderFrame[j] = Assets.figureWitchSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 6){
						defenderFrame[j] = Assets.figureRangerSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 7){
						defenderFrame[j] = Assets.figureArcherBowAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 9){
						defenderFrame[j] = Assets.figureRisenSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 8){
						defenderFrame[j] = Assets.arlongBladeSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 10){
						defenderFrame[j] = Assets.farmerBladeSwipAnim.getKeyFrame(defenderTimers[j]);
					}			
			
		}
		else {
			if  (defenderType[j] == 0){
				defenderFrame[j] = Assets.figureEvilkGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 1){
				defenderFrame[j] = Assets.figureBarbarianGuardAnim.getKeyFrame(defenderTimers[j]);
			}	
			if  (defenderType[j] == 2){
				defenderFrame[j] = Assets.figureBladeGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 3){
				defenderFrame[j] = Assets.figureNecroGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 4){
				defenderFrame[j] = Assets.figureVampireGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 5){
				defenderFrame[j] = Assets.figureWitchGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 6){
				defenderFrame[j] = Assets.figureRangerGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 7){
				defenderFrame[j] = Assets.figureArcherGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 9){
				defenderFrame[j] = Assets.figureRisenGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 8){
				defenderFrame[j] = Assets.arlongBladeGuardAnim.getKeyFrame(defenderTimers[j]);
			}
			if  (defenderType[j] == 10){
				defenderFrame[j] = Assets.farmerGuardAnim.getKeyFrame(defenderTimers[j]);
			}		
		}
		// The chosen region is copied into the defender's reusable drawable and reassigned so the
		// Image picks up the new frame.
		defendertex[j].setRegion(defenderFrame[j]);
	 	defenderImages[j].setDrawable(defendertex[j]);
	 	
	 
		
		
	}	

	
	// Jewel and gold totals are refreshed while paused too, since they can change through spending
	// while the game waits.
	redNb.setText(":"+Assets.presentRed);
	blueNb.setText(":"+Assets.presentBlue);
	yellowNb.setText(":"+Assets.presentYellow);
	GoldLabel.setText(""+Assets.presentGold);
	
	// Draw order gamestage, then the tile map, then stage, so stage content ends up on top of the
	// map.
	gamestage.draw();	
		
	// Only one map layer is rendered, the one whose index equals Assets.presentLevel.
	int[] layerss = {Assets.presentLevel}; 
	Assets.tileMapRenderer2.getProjectionMatrix().set(cam.combined);
	Assets.tileMapRenderer2.getTransformMatrix().set(matrix2);
	Assets.tileMapRenderer2.render(cam, layerss);
	topRenderer.setProjectionMatrix(cam.combined);
	topRenderer.setTransformMatrix(matrix);	
	stage.draw();	
	
	return;
	
}

	// Caps the knight count used by the shared damage bonus: 7 knights still count as 5.
	if (nbKnights1 <= 5){
		maxKnights = nbKnights1;
	}
	if (nbKnights1 > 5) {
		maxKnights = 5;
	}
		
	// First-time tip for level 0 once player health is exactly 4. After a 1 second delay it pauses
	// the game, fills messageTable with three tip rows and icons, shows the window, and saves the
	// cleared firstTimeMessage[1] to the hero profile so the tip is not offered again.
	if (Assets.presentHealth == 4 &&  Assets.presentLevel == 0  && Assets.firstTimeMessage[1]) {
		
		SequenceAction actionMessage = Actions.action(SequenceAction.class);
		actionMessage.addAction(Actions.delay(1.f));		
		actionMessage.addAction(Actions.run(new Runnable() {
			
		public void run(){	
			 
			if (!pause) {
				pause = true;
			}
			
			Label message = new Label("", getSkin());
			Label message2 =new Label("", getSkin());
			Label message3 = new Label("", getSkin());
			
		
			Label.LabelStyle style= new Label.LabelStyle(Assets.fontC20, Color.WHITE);
			 
			 // fontC20 is used up to 800x480, fontC25 only when both dimensions exceed that; mixed
			 // cases, such as a wide but short screen, keep fontC20.
			 if (Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <= 800){
					style = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
				}
				 
			if (Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() > 800){
					style = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
				}			
				 

			Label txt1 = new Label("If you struggle to prevail, here is a piece of advice: \n Level up your character as soon as you have enough xp - it makes a huge difference.", style);
			Label txt2 = new Label("Place unit with a short range of attacks in corners so as to maximise the exposition of ennemies to their fire.", style);
			Label txt3 = new Label("Place unit with a long range of attacks at the center of circular or u-shaped road patterns, so as to also maximise the exposition of ennemies to their fire.", style);

			 
			 txt1.setWrap(true);
			 txt2.setWrap(true);
			 txt3.setWrap(true);
			
			messageTable.clear();
			messageTable.row();
			// Each row has the tip text at 60% of screen width, an icon at 10%, and an empty 5%
			// spacer column.
			messageTable.add(txt1).left().top().width(Gdx.graphics.getWidth() * 0.6f);
			messageTable.add(new Image(Assets.optionsRegion)).left().top().width(Gdx.graphics.getWidth() * 0.1f);
			messageTable.add().width(Gdx.graphics.getWidth() * 0.05f);
			messageTable.row();
			messageTable.add(txt2).left().top().width(Gdx.graphics.getWidth() * 0.6f);
			messageTable.add(new Image(Assets.IconCorner1)).left().top().width(Gdx.graphics.getWidth() * 0.1f);
			messageTable.add().width(Gdx.graphics.getWidth() * 0.05f);
			messageTable.row();
			messageTable.add(txt3).left().top().width(Gdx.graphics.getWidth() * 0.6f);
			messageTable.add(new Image(Assets.IconCorner2)).left().top().width(Gdx.graphics.getWidth() * 0.1f);
			messageTable.add().width(Gdx.graphics.getWidth() * 0.05f);
					
			messageWindow.setVisible(true);
			Assets.firstTimeMessage[1] = false;
			game.profileManager.profile.getHero().firstTimeMessage[1] = Assets.firstTimeMessage[1];
			game.profileManager.persist();
			
			}
		}));
		actionMessage.addAction(Actions.removeActor());
		stage.addAction(actionMessage);		
	}
				
	// Counts frames, not seconds: a counter of 180 lasts 180 frames whatever the frame rate.
	if (bmessage1 || bmessage2|| bmessage3) {
		messagecounter -= 1;
	}
	
	if (bImagemessage && !imageMessage.isVisible()){
		imageMessage.setVisible(true);
	}
	
	// When the countdown is spent and message is still visible, all three lines are emptied, the
	// image hidden and every flag and the counter reset, so the next message starts from a clean
	// state.
	if (messagecounter <= 0 && message.isVisible()){	
		imageMessage.setVisible(false);
		message.setText("");
		message2.setText("");
		message3.setText("");
		bImagemessage = false;
		bmessage1 = false;
		bmessage2 = false;
		bmessage3 = false;
		messagecounter = 0;
	}
	
	// Seconds removed from every spell cooldown when hellHathNoFury is set.
	int timeReduction = 0;
	
	if (hellHathNoFury) {
		timeReduction = 24;
	}
	
	// Cooldown limit is 120 - ruthlessness/10 - timeReduction seconds; with ruthlessness 100 and
	// hellHathNoFury that is 120 - 10 - 24 = 86 seconds before the counter resets to 0.
	if (Assets.spellAcessible [1]){
		fireSpellCnt += Gdx.graphics.getDeltaTime();			
		if (fireSpellCnt > 120.f - (Assets.ruthlessness / 10) - timeReduction){
			fireSpellCnt = 0;
		}
	}
		
	if (Assets.spellAcessible [2]){
		iceSpellCnt += Gdx.graphics.getDeltaTime();			
		if (iceSpellCnt > 120.f - (Assets.ruthlessness / 10) - timeReduction){
			iceSpellCnt = 0;
		}
	}
	
	if (Assets.spellAcessible [3]){
		mineSpellCnt += Gdx.graphics.getDeltaTime();			
		if (mineSpellCnt > 120.f - (Assets.ruthlessness / 10) - timeReduction){
			mineSpellCnt = 0;
		}
	}
	
	// A counter at exactly 0, either just reset or never started because the spell is not
	// accessible, marks the spell ready and restores its ready icon; this repeats every frame
	// while the counter stays 0.
	if (fireSpellCnt == 0){
		fireSpellActive = true;
		firespellImageI.setDrawable(new TextureRegionDrawable(Assets.IconFireSpell));
	}

	if (iceSpellCnt == 0){
		iceSpellActive = true;
		icespellImageI.setDrawable(new TextureRegionDrawable(Assets.IconIceSpell));
	}
	
	if (mineSpellCnt == 0){	
		mineSpellActive = true;
		plasmaspellImageI.setDrawable(new TextureRegionDrawable(Assets.IconMineSpell));
	}

	
	// Below 20 gold enoughGold is false and the icons switch to the '2' set once; at 20 or more
	// they switch back to the '1' set, with defenderAbled preventing repeated swaps.
	if (Assets.presentGold < 20){
		enoughGold = false;
		if (defenderAbled) {
			farmerImage.setDrawable(new TextureRegionDrawable(Assets.IconFarmer2));
			heroImage.setDrawable(new TextureRegionDrawable(Assets.IconEKnight2));
			barbarianImage.setDrawable(new TextureRegionDrawable(Assets.IconBarbarian2));
			knightImage.setDrawable(new TextureRegionDrawable(Assets.IconKnight2));
			necroImage.setDrawable(new TextureRegionDrawable(Assets.IconNecromancer2));
			vampireImage.setDrawable(new TextureRegionDrawable(Assets.IconVampire2));
			witchImage.setDrawable(new TextureRegionDrawable(Assets.IconWitch2));
			rangerImage.setDrawable(new TextureRegionDrawable(Assets.IconRanger2));
			archerImage.setDrawable(new TextureRegionDrawable(Assets.IconArcher2));
			defenderAbled = false;
		}
	}
		
	if (Assets.presentGold >= 20){
		enoughGold = true;
		if (!defenderAbled) {
			farmerImage.setDrawable(new TextureRegionDrawable(Assets.IconFarmer1));
			heroImage.setDrawable(new TextureRegionDrawable(Assets.IconEKnight1));
			barbarianImage.setDrawable(new TextureRegionDrawable(Assets.IconBarbarian1));
			knightImage.setDrawable(new TextureRegionDrawable(Assets.IconKnight1));
			necroImage.setDrawable(new TextureRegionDrawable(Assets.IconNecromancer1));
			vampireImage.setDrawable(new TextureRegionDrawable(Assets.IconVampire1));
			witchImage.setDrawable(new TextureRegionDrawable(Assets.IconWitch1));
			rangerImage.setDrawable(new TextureRegionDrawable(Assets.IconRanger1));
			archerImage.setDrawable(new TextureRegionDrawable(Assets.IconArcher1));
			defenderAbled = true;
		}
	}
	
	// The enabled risen icon is shown only while raisable is set and the raise limit is not
	// reached; reaching the limit forces the disabled icon on the same frame.
	if (raisable && (countRisen < raisedDeadMax)) {
		risenImage.setDrawable(new TextureRegionDrawable(Assets.IconSkelly1));
		raisable = false;
	}

	if (countRisen >= raisedDeadMax) {
		notraisable = true;
	}
		
	if (notraisable){
		risenImage.setDrawable(new TextureRegionDrawable(Assets.IconSkelly2));
		notraisable = false;			
	}
	
    // Assets.timeline accumulates the frame delta in every unpaused frame, including the final
    // frame that leads to game over.
    Assets.timeline += delta;		
    
	// The full pass runs only while the player has health; otherwise control falls through to the
	// game-over save at the end of render.
	if (Assets.presentHealth > 0) {
		cam.update();
		stagecam.update();
		stage.act(delta);
		gamestage.act(delta);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT); 
		
	
		// The level is won when countAttackersGone exceeds element [1] of the last entry in this
		// level's attackingWaves table; after a 2 second delay the wave index is reset, xp saved
		// to the profile and LevelWonScreen shown.
		if (countAttackersGone > Assets.attackingWaves[Assets.presentLevel][(Assets.attackingWaves[Assets.presentLevel]).length -1][1]){		
			SequenceAction action = Actions.action(SequenceAction.class);
			action.addAction(Actions.delay(2.f));
	
			action.addAction(Actions.run(new Runnable() {
			public void run() {			
				Assets.presentWave = 0;
				game.profileManager.profile.getHero().xp = Assets.presentXp;
				game.profileManager.persist();

				game.setScreen(new LevelWonScreen(game));

			}
			}));
	
			stage.addAction(action);
	
		}
			
		// Shows, for example, 3/10: the present wave over the number of wave entries for this
		// level.
		nbWavesLabel.setText(Assets.presentWave+"/"+Assets.attackingWaves[Assets.presentLevel].length);
		
		

	
		// One clock drives both mine and shield animations; wrapping at 1 second keeps it within
		// the animations' loop length.
		plasmaspellTimer += Gdx.graphics.getDeltaTime();
		
		if (plasmaspellTimer > 1) {
			plasmaspellTimer = 0.0f;
		}
		
			
		for (int cnt = 0; cnt < 10; cnt++) {
			if (plasmaOn[cnt]){
				plasmaspellImage[cnt].setVisible(true);
				plasmaspellFrame[cnt] = Assets.plasmaAnim.getKeyFrame(plasmaspellTimer);
				plasmaspelltex[cnt].setRegion(plasmaspellFrame[cnt]);
				plasmaspellImage[cnt].setDrawable(plasmaspelltex[cnt]);
		
			}	
		}
		

		for (int i = 0; i < (goblinImages.length-1); i++){
			for (int cntP = 0; cntP < 10; cntP++){
				
				if (plasmaOn[cntP]) {
					if (Math.sqrt((goblinImages[i].getX() - plasmaspellImage[cntP].getX())*
									(goblinImages[i].getX() - plasmaspellImage[cntP].getX()) +
									(goblinImages[i].getY() - plasmaspellImage[cntP].getY())*
									(goblinImages[i].getY() - plasmaspellImage[cntP].getY())) < 0.2){
						// Unpaused mines scale health rather than subtract: types 3, 5, 10, 11 and
						// 17 keep 15%, all others keep 40%; 80 health becomes 12 or 32.
						if (typeAttacker[i] == 3 || typeAttacker[i] == 5 || typeAttacker[i] == 10 || typeAttacker[i] == 11 || typeAttacker[i] == 17 ){						
							Assets.healthEnemies[i] = Assets.healthEnemies[i]*0.15F; 	 
						}
						else {			
							Assets.healthEnemies[i] = Assets.healthEnemies[i]*0.4F;
						}		
						plasmaOn[cntP]= false;
						plasmaspellImage[cntP].setVisible(false);	
						plasmaPos[cntP][0] = -100;
						plasmaPos[cntP][1] = -100;	
					}					
				
					if (Assets.healthEnemies[i]>0 && goblinImages[i].isVisible() && (Assets.healthEnemies[i] <= 0) && Assets.healthEnemies[i] >= -800){
						bloodSplash[i].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
						bloodSplash[i].setVisible(true);
						SequenceAction action = Actions.action(SequenceAction.class);
						action.addAction(Actions.delay(4.f));
						action.addAction(Actions.fadeOut(0.75f));
						action.addAction(Actions.delay(0.75f));
			
						final int tmp = i;
		
						action.addAction(Actions.run(new Runnable() {
							
							public void run(){	
								bloodSplash[tmp].setVisible(false);	
																							
							}
						}));
		
						bloodSplash[i].addAction(action);
					
						
					}
				}
			}
		
		
		}	
	
		// Each active shield adds 5 player health on the frame it is raised; the HUD label picks
		// the new value up at the end of the pass.
		for (int cnt = 0; cnt < 8; cnt++) {
			if (shieldOn [cnt]) {
				shieldspellImage[cnt].setVisible(true);
				shieldspellFrame[cnt] = Assets.shieldAnim.getKeyFrame(plasmaspellTimer);
				shieldspelltex[cnt].setRegion(shieldspellFrame[cnt]);
				shieldspellImage[cnt].setDrawable(shieldspelltex[cnt]);
				Assets.presentHealth += 5;				
				shieldOn[cnt]= false;
			}	
		}
		
		 // The fireball plays for 1 second of frame time after fireSpellOn is set, then hides
		 // itself and clears the flag.
		 if (fireSpellOn) {
				firespellTimer += Gdx.graphics.getDeltaTime();
				
				if (firespellTimer > 1.f) {
					firespellTimer = 0.0f;
					fireSpellOn = false;
					firespellImage.setVisible(false);
				}			
				firespellFrame= Assets.fireBallAnim.getKeyFrame(firespellTimer);
				firespelltex.setRegion(firespellFrame);
				firespellImage.setDrawable(firespelltex);
						
	        } 


		// Kill xp is summed here for the whole frame and added to Assets.presentXp in one step
		// after the enemy loop.
		int myxp = 0;
				
		 for (int i = 0; i < goblinImages.length; i++){
				
			 
			// Needs a visible type-16 enemy and a changed successfulAttacker; the player loses 1
			// health only the first time, since monkeffect is never cleared in this method.
			if (typeAttacker[i]== 16 && goblinImages[i].isVisible() && successfulAttacker != previousSuccessfulAttacker){
				previousSuccessfulAttacker = successfulAttacker;
				if (!monkeffect) {
					monkeffect = true;
					Assets.presentHealth -= 1;
					
				}		 
			}

			// Health in -800..0 means killed but not yet rewarded: the enemy fades out and is
			// removed, counted as gone, paid out, and its health set to -1000 so this branch never
			// fires for it again.
			if (Assets.healthEnemies[i] <= 0 && Assets.healthEnemies[i] >= -800){
				// Clearing the actor's actions first drops its path sequence, leaving the fade-out
				// and removal as its only actions.
				goblinImages[i].getActions().clear();
				goblinImages[i].addAction(Actions.sequence(Actions.fadeOut(0.5F), Actions.removeActor()));

				countAttackersGone += 1;
				
				int extraGold = 0;
				
				if (goodBadUgly) {
					extraGold = 1;
				}		
				
				int extraXP = 0;
				
				if (baldIsBeautiful) {
					extraXP = 3;
				}
				
				Assets.healthEnemies[i]= -1000;
				
				// Reward table by enemy type; type 7, for example, gives 24 xp and 9 gold, or 27
				// xp and 10 gold with both baldIsBeautiful and goodBadUgly. Types outside 0..19
				// give nothing.
				if (typeAttacker[i] == 0) {
					myxp += 5 + extraXP;
					Assets.presentGold += 3 + extraGold;
				}
				if (typeAttacker[i] == 1) {
					myxp += 12+ extraXP;
					Assets.presentGold += 5 + extraGold;
				}
				
				if (typeAttacker[i] == 2) {
					myxp += 12+ extraXP;
					Assets.presentGold += 5 + extraGold;
				}			
				if (typeAttacker[i] == 3) {
					myxp += 12+ extraXP;
					Assets.presentGold += 5 + extraGold;
				}			
				if (typeAttacker[i] == 4) {
					myxp += 12+ extraXP;
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 5) {
					myxp += 14+ extraXP;		
					Assets.presentGold += 8 + extraGold;
				}
				
				if (typeAttacker[i] == 6) {
					myxp += 12+ extraXP;				
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 7) {
					myxp += 24+ extraXP;	
					Assets.presentGold += 9 + extraGold;
				}
				
				if (typeAttacker[i] == 8) {
					myxp += 12+ extraXP;	
					Assets.presentGold += 13 + extraGold;
				}
				
				if (typeAttacker[i] == 9) {
					myxp += 16+ extraXP;	
					Assets.presentGold += 13 + extraGold;
				}
				
				if (typeAttacker[i] == 10) {
					myxp += 14+ extraXP;
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 11) {
					myxp += 17+ extraXP;	
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 12) {
					myxp += 18+ extraXP;		
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 13) {
					myxp += 13+ extraXP;
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 14) {
					myxp += 21+ extraXP;			
					Assets.presentGold += 11 + extraGold;
				}
				if (typeAttacker[i] == 15) {
					myxp += 16+ extraXP;		
					Assets.presentGold += 8 + extraGold;
				}
				if (typeAttacker[i] == 16) {
					myxp += 16+ extraXP;				
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 17) {
					myxp += 15+ extraXP;				
					Assets.presentGold += 8 + extraGold;
				}
				if (typeAttacker[i] == 18) {
					myxp += 12+ extraXP;		
					Assets.presentGold += 5 + extraGold;
				}
				if (typeAttacker[i] == 19) {
					myxp += 19+ extraXP;	
					Assets.presentGold += 10 + extraGold;
				}

				
			}
			
			// Per-enemy animation clock, wrapped at 1 second so walk animations loop; each enemy
			// has its own phase.
			Assets.timerDiffEnemies[i] += Gdx.graphics.getDeltaTime();

	
			if (Assets.timerDiffEnemies[i] > 1) {
				Assets.timerDiffEnemies[i] = 0.f;
			}

	//direction motion 1= down left, 2 = up left, 3= down right, 4 = up right
				
				//0 = goblin, 1 = fat goblin, 2 = skelly, 3 = bandit, 4 = bandit leader, 5 = behemot, 6 = skelly archer, 7 = demon, 8 = snake man  
			 	//9 = snake woman 10 = armored skelly 11 golem, 12= minotaur, 13=spider, 14 = dragon
			
			if (typeAttacker[i] == 0){		
	
			// The walk frame comes from the type's four directional animations; a direction
			// outside 1..4 leaves keyFrame[i] holding the previous frame.
			if (motionDirection[i]== 1){
				keyFrame[i] = Assets.goblinDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}						 		
			if (motionDirection[i]== 2){
				keyFrame[i] = Assets.goblinUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}
			if (motionDirection[i]== 3){
				keyFrame[i] = Assets.goblinDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}
			if (motionDirection[i]== 4){
				keyFrame[i] = Assets.goblinUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}
			
			}
			if (typeAttacker[i] == 1){		
	    	
			if (motionDirection[i]== 1){
				keyFrame[i] = Assets.fatGoblinDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}						 		
			if (motionDirection[i]== 2){
				keyFrame[i] = Assets.fatGoblinUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}
			if (motionDirection[i]== 3){
				keyFrame[i] = Assets.fatGoblinDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}
			if (motionDirection[i]== 4){
				keyFrame[i] = Assets.fatGoblinUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
			}
			}
			if (typeAttacker[i] == 2){		
				if (motionDirection[i]== 1){
					keyFrame[i] = Assets.skeletonDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
				}							
				if (motionDirection[i]== 2){
					keyFrame[i] = Assets.skeletonUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
				}							
				if (motionDirection[i]== 3){
					keyFrame[i] = Assets.skeletonDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
				}							
				if (motionDirection[i]== 4){
					keyFrame[i] = Assets.skeletonUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
				}							
			}
					if (typeAttacker[i] == 3){
						if (motionDirection[i]== 1){
							keyFrame[i] = Assets.banditDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
						}							
						if (motionDirection[i]== 2){
							keyFrame[i] = Assets.banditUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
						}							
						if (motionDirection[i]== 3){
							keyFrame[i] = Assets.banditDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
						}							
						if (motionDirection[i]== 4){
							keyFrame[i] = Assets.banditUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
						}	
					
				}
						if (typeAttacker[i] == 4){
					
							if (motionDirection[i]== 1){
								keyFrame[i] = Assets.banditLeaderDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
							}							
							if (motionDirection[i]== 2){
								keyFrame[i] = Assets.banditLeaderUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
							}							
							if (motionDirection[i]== 3){
								keyFrame[i] = Assets.banditLeaderDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
							}							
							if (motionDirection[i]== 4){
								keyFrame[i] = Assets.banditLeaderUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
							}	
						
					}
							if (typeAttacker[i] == 5){
								
								if (motionDirection[i]== 1){
									keyFrame[i] = Assets.behemotDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
								}							
								if (motionDirection[i]== 2){
									keyFrame[i] = Assets.behemotUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
								}							
								if (motionDirection[i]== 3){
									keyFrame[i] = Assets.behemotDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
								}							
								if (motionDirection[i]== 4){
									keyFrame[i] = Assets.behemotUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
								}	
							
							}
									if (typeAttacker[i] == 6){
										
										if (motionDirection[i]== 1){
											keyFrame[i] = Assets.skellyBowDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
										}							
										if (motionDirection[i]== 2){
											keyFrame[i] = Assets.skellyBowUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
										}							
										if (motionDirection[i]== 3){
											keyFrame[i] = Assets.skellyBowDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
										}							
										if (motionDirection[i]== 4){
											keyFrame[i] = Assets.skellyBowUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
										}	
								
										}
											if (typeAttacker[i] == 7){
												
												if (motionDirection[i]== 1){
													keyFrame[i] = Assets.demonDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
												}							
												if (motionDirection[i]== 2){
													keyFrame[i] = Assets.demonUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
												}							
												if (motionDirection[i]== 3){
													keyFrame[i] = Assets.demonDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
												}							
												if (motionDirection[i]== 4){
													keyFrame[i] = Assets.demonUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
												}	
								
												
												}
												if (typeAttacker[i] == 8){
													
													if (motionDirection[i]== 1){
														keyFrame[i] = Assets.snakeManDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
													}							
													if (motionDirection[i]== 2){
														keyFrame[i] = Assets.snakeManUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
													}							
													if (motionDirection[i]== 3){
														keyFrame[i] = Assets.snakeManDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
													}							
													if (motionDirection[i]== 4){
														keyFrame[i] = Assets.snakeManUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
													}	
												
													}
													if (typeAttacker[i] == 9){										
														if (motionDirection[i]== 1){
															keyFrame[i] = Assets.snakeWomanDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
														}							
														if (motionDirection[i]== 2){
															keyFrame[i] = Assets.snakeWomanUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
														}							
														if (motionDirection[i]== 3){
															keyFrame[i] = Assets.snakeWomanDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
														}							
														if (motionDirection[i]== 4){
															keyFrame[i] = Assets.snakeWomanUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
														}	
														
														}
														if (typeAttacker[i] == 10){
														
															if (motionDirection[i]== 1){
																keyFrame[i] = Assets.armoredSkellyDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
															}							
															if (motionDirection[i]== 2){
																keyFrame[i] = Assets.armoredSkellyUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
															}							
															if (motionDirection[i]== 3){
																keyFrame[i] = Assets.armoredSkellyDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
															}							
															if (motionDirection[i]== 4){
																keyFrame[i] = Assets.armoredSkellyUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
															}	
													
														}
															if (typeAttacker[i] == 11){
																
																if (motionDirection[i]== 1){
																	keyFrame[i] = Assets.golemDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																}							
																if (motionDirection[i]== 2){
																	keyFrame[i] = Assets.golemUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																}							
																if (motionDirection[i]== 3){
																	keyFrame[i] = Assets.golemDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																}							
																if (motionDirection[i]== 4){
																	keyFrame[i] = Assets.golemUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																}	
																
															}
																if (typeAttacker[i] == 12){
																	
																	// For types 12 and 13 the direction numbers map
																	// differently from the other types: 2 picks
																	// DownLeft, 1 UpLeft, 4 DownRight and 3 UpRight.
																	if (motionDirection[i]== 2){
																		keyFrame[i] = Assets.minotaurDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																	}							
																	if (motionDirection[i]== 1){
																		keyFrame[i] = Assets.minotaurUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																	}							
																	if (motionDirection[i]== 4){
																		keyFrame[i] = Assets.minotaurDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																	}							
																	if (motionDirection[i]== 3){
																		keyFrame[i] = Assets.minotaurUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																	}	
																	 
																	
																}
																	if (typeAttacker[i] == 13){
																		
																		if (motionDirection[i]== 2){
																			keyFrame[i] = Assets.spiderDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																		}							
																		if (motionDirection[i]== 1){
																			keyFrame[i] = Assets.spiderUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																		}							
																		if (motionDirection[i]== 4){
																			keyFrame[i] = Assets.spiderDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																		}							
																		if (motionDirection[i]== 3){
																			keyFrame[i] = Assets.spiderUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																		}	
																		 
																			
																	
																	}
																		if (typeAttacker[i] == 14){
																			
																			if (motionDirection[i]== 1){
																				keyFrame[i] = Assets.dragonDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 2){
																				keyFrame[i] = Assets.dragonUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 3){
																				keyFrame[i] = Assets.dragonDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 4){
																				keyFrame[i] = Assets.dragonUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}	
																		
																		}
																		if (typeAttacker[i] == 15){
																			
																			if (motionDirection[i]== 1){
																				keyFrame[i] = Assets.flyingDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 2){
																				keyFrame[i] = Assets.flyingUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 3){
																				keyFrame[i] = Assets.flyingDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 4){
																				keyFrame[i] = Assets.flyingUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}	
																		
																		}
																		if (typeAttacker[i] == 16){
																			
																			if (motionDirection[i]== 1){
																				keyFrame[i] = Assets.monkDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 2){
																				keyFrame[i] = Assets.monkUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 3){
																				keyFrame[i] = Assets.monkDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 4){
																				keyFrame[i] = Assets.monkUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}	
																		
																		}
																		if (typeAttacker[i] == 17){
																			
																			if (motionDirection[i]== 1){
																				keyFrame[i] = Assets.frostGiantDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 2){
																				keyFrame[i] = Assets.frostGiantUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 3){
																				keyFrame[i] = Assets.frostGiantDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 4){
																				keyFrame[i] = Assets.frostGiantUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}	
																		
																		}
																		if (typeAttacker[i] == 18){
																			
																			if (motionDirection[i]== 1){
																				keyFrame[i] = Assets.shamanDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 2){
																				keyFrame[i] = Assets.shamanUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 3){
																				keyFrame[i] = Assets.shamanDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 4){
																				keyFrame[i] = Assets.shamanUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}	
																			
																			// the shaman heals nearby attackers
																			for (int j = 0; j < goblinImages.length; j++) {
																					
																				// Every visible living enemy within 2 units of a
																				// living type-18 enemy is healed, the type-18 enemy
																				// itself included since its distance to itself is 0.
																				if ((goblinImages[i].isVisible()) && (goblinImages[j].isVisible()) && (Assets.healthEnemies[j] > 0) && (Assets.healthEnemies[i] > 0)&&(Math.sqrt((goblinImages[i].getX() - goblinImages[j].getX())*
																						 (goblinImages[i].getX() - goblinImages[j].getX()) +
																						 (goblinImages[i].getY() - goblinImages[j].getY())*
																						 (goblinImages[i].getY() - goblinImages[j].getY())) < 2)){
																					 
																					 // Heals 0.2% of the missing health per frame: with a
																					 // maximum of 100 and 50 left, 50 + 50*0.002 = 50.1;
																					 // healing slows as health nears the maximum.
																					 Assets.healthEnemies[j]  = Assets.healthEnemies[j] + ((Assets.maxHealthAttackers [typeAttacker[j]]) - Assets.healthEnemies[j]) * 0.002F;
																				 }
																					
																			 }
																			 
																		}
																		
																		if (typeAttacker[i] == 19){
																			
																			if (motionDirection[i]== 1){
																				keyFrame[i] = Assets.antlionDownLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 2){
																				keyFrame[i] = Assets.antlionUpLeftAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 3){
																				keyFrame[i] = Assets.antlionDownRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}							
																			if (motionDirection[i]== 4){
																				keyFrame[i] = Assets.antlionUpRightAnim.getKeyFrame(Assets.timerDiffEnemies[i]);			
																			}	
																			
																		}
			
						// The selected walk frame is copied into the enemy's reusable drawable and
						// reassigned to its image.
						goblintex[i].setRegion(keyFrame[i]);
						goblinImages[i].setDrawable(goblintex[i]);
	
		}
			
	
		// HUD refresh happens after kills are paid, so the numbers include this frame's rewards.
		Assets.presentXp += myxp;
		XpLabel.setText(""+Assets.presentXp);
		healthLabel.setText(""+Assets.presentHealth);		
		GoldLabel.setText(""+Assets.presentGold);
		redNb.setText(":"+Assets.presentRed);
		blueNb.setText(":"+Assets.presentBlue);
		yellowNb.setText(":"+Assets.presentYellow);	
		Table.drawDebug(stage);
		Table.drawDebug(gamestage);
		
		// Zoom moves 0.01 per frame while a button is held, applied to both cameras so map and
		// stages stay aligned; the bounds keep zoom between about 1.0 and 2.95.
		if (zoomOutDown == true) {
			if (cam.zoom <= 2.949){
				cam.zoom += 0.01;
				stagecam.zoom += 0.01;
			}
		}

		if (zoomInDown == true) {	
			if (cam.zoom >= 1.01){
				cam.zoom -= 0.01;
				stagecam.zoom -= 0.01;
			}
					
		}
		
		// Draw order gamestage, tile map, stage; topRenderer gets this frame's camera matrices
		// before the combat pass below uses it.
		gamestage.draw();
		
		Assets.tileMapRenderer2.getProjectionMatrix().set(cam.combined);
		Assets.tileMapRenderer2.getTransformMatrix().set(matrix2);	
		int[] layerss = {Assets.presentLevel}; 
		Assets.tileMapRenderer2.render(cam, layerss);		
		topRenderer.setProjectionMatrix(cam.combined);
		topRenderer.setTransformMatrix(matrix);		
		update(delta); 			
		stage.draw();
		
		checkTileTouched();
		
		
		
		// Combat pass, one defender at a time; it runs after stage.draw, so the health bars and
		// range circles it draws appear on top of everything.
		int splashNb= 0;
		for (int j = 0; j < nbDefenders; j++) {
			
	//defender attack function
	
			nbAttacked[j] = 0;
	
			defenderAttack[j] = false;
			// Both clocks use frame time; defenderTimers drives the animation, defenderSpeeds the
			// attack rate.
			defenderTimers[j] += Gdx.graphics.getDeltaTime(); 
			defenderSpeeds[j] += Gdx.graphics.getDeltaTime(); 
				
			
			if (defenderTimers[j] > 1) {
				defenderTimers[j] = 0.f;
			}
			
			// With speed 4 the limit is 0.5 - 0.2 = 0.3 seconds, or 0.275 with georgeRRomero. The
			// reset happens before the attack code, so attacks fire on the same frame the cooldown
			// rolls over.
			if (georgeRRomero && defenderSpeeds[j] >  (0.475f -  Assets.defenderUnitTypes[defenderType[j]].speed * 0.05)) {
				defenderSpeeds[j] = 0.f;
			}
	
			if (!georgeRRomero && defenderSpeeds[j] >  (0.5f -  Assets.defenderUnitTypes[defenderType[j]].speed * 0.05)) {
				defenderSpeeds[j] = 0.f;
	
			}

				
			if (defenderImages[j].isVisible()){
			
				
				// While bmessage3 is set and a defender is selected, its range is outlined: radius
				// 3 for types 7 and 3, matching their ranged attack distance, and 1.5 for the
				// others.
				if (bmessage3 && nbSelected >= 0){
					topRenderer.begin(ShapeRenderer.ShapeType.Circle);
					if (defenderType[nbSelected] != 7 && defenderType[nbSelected] != 3){
						topRenderer.circle(defenderImages[nbSelected].getX(), defenderImages[nbSelected].getY(), 1.5f, 12);
					}
					else{
						topRenderer.circle(defenderImages[nbSelected].getX(), defenderImages[nbSelected].getY(), 3.f, 12);
					}
					topRenderer.end();
				}
				
				
				
				
				for (int i = 0; i < (goblinImages.length); i++) {	
					
					if (goblinImages[i].isVisible()){
						
						// Poison removes a share of current health proportional to ability: with
						// ability 5 it is 0.00006*5 = 0.03% per tick, 0.3 health from 1000.
						if ((poisonedCounter [i] > 0)&& (Assets.healthEnemies[i] > 0)){
							Assets.healthEnemies[i] = Assets.healthEnemies[i]- (Assets.healthEnemies[i]*(0.00006f * Assets.defenderUnitTypes[defenderType[0]].ability) );
							poisonedCounter [i] -= 1;
						}
					
					// attacked is reset per defender, so the bars drawn later in this pass show
					// only enemies hit by the current defender.
					goblinImages[i].attacked = false;
					
					
					// Poisoned enemies get a green bar every defender pass whether attacked or
					// not, and the counter is decremented here as well as in the tick above, so a
					// counter of 400 lasts about 200 ticks.
					if (poisonedCounter [i] > 0){
						
						
						topRenderer.begin(ShapeRenderer.ShapeType.FilledRectangle);
						float level;
						if (Assets.healthEnemies[i] <= 0.f){
							level = 0.f;
						}
						else {
							level = (Assets.healthEnemies[i]/ presentHealthAttackers[typeAttacker[i]]) * 0.75f;
						}
						if (poisonedCounter [i] > 0){
							topRenderer.filledRect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
						}else {
							topRenderer.filledRect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.RED, Color.RED, Color.RED, Color.RED);
						}
						topRenderer.end();
					
						poisonedCounter [i] -=1;
							
					}
					
					// Ranged reach of 3 units, used only by types 7 and 3; other types fall
					// through to the 1.5-unit melee check below.
					if ((goblinImages[i].isVisible()) && (Math.sqrt((goblinImages[i].getX() - defenderImages[j].getX())*
							(goblinImages[i].getX() - defenderImages[j].getX()) +
							(goblinImages[i].getY() - defenderImages[j].getY())*
							(goblinImages[i].getY() - defenderImages[j].getY())) < 3.f)) {
						
						
						// Each defender hits at most multiple + 1 distinct enemies per frame; an
						// enemy already marked attacked does not count twice.
						if (defenderType[j] == 7 && (Assets.healthEnemies[i] > 0) && nbAttacked[j] < (Assets.defenderUnitTypes[defenderType[j]].multiple + 1)){
							
							defenderAttack[j]= true;	
							
							if (!goblinImages[i].attacked) {
							    ++nbAttacked[j];
							}	
						    goblinImages[i].attacked = true;	
						    splashNb++;		
	
							if (defenderSpeeds[j] == 0) {
								
								// Critical chance is (ability+1)*1%; a critical cuts health by
								// ability*5%. With ability 3: a 4% chance of losing 15% of current
								// health, never against types 2, 6 or 10.
								probCritical = (Assets.defenderUnitTypes[defenderType[j]].ability +1) * 0.01f;	
								
								 Random r = new Random();	
								 float rd= r.nextFloat();
								 
								 if (rd <= probCritical && (typeAttacker[i] != 2) && (typeAttacker[i] != 6) && (typeAttacker[i] != 10)) {
									 Assets.healthEnemies[i] = Assets.healthEnemies[i]*(1-(Assets.defenderUnitTypes[defenderType[j]].ability * 0.05f * 1.f));			 
								    
								 	}
							
								
								// Types 2, 6 and 10 go to the reduced branch even though 10 also
								// appears in the armoured list; for the rest, with bonus 0.4 and
								// damage 4: armoured types lose 1 + 0.4 + 4 = 5.4, others 1.15 +
								// 0.4 + 6 = 7.55, times 1.05 with threeMousquetaires.
								if ((typeAttacker[i] != 2) && (typeAttacker[i] != 6) && (typeAttacker[i] != 10)){								
									if (typeAttacker[i] == 3 || typeAttacker[i] == 5 || typeAttacker[i] == 10 || typeAttacker[i] == 11 || typeAttacker[i] == 17 ){
										
										if (threeMousquetaires) {
											Assets.healthEnemies[i] -= (1.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.f)) * 1.05f;	
										}
										
										if (!threeMousquetaires) {
											Assets.healthEnemies[i] -= 1.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.f);								
										}
									}
									else {
										
										if (threeMousquetaires) {
											Assets.healthEnemies[i] -= (1.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0 * 1.5)) * 1.05f;
										}		
										
										if (!threeMousquetaires) {
											Assets.healthEnemies[i] -= 1.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0 * 1.5);											
										}										
									}							    
								
								}
								else {
									
									// Against types 2, 6 and 10 the unit's own damage counts only
									// a tenth: bonus 0.4 and damage 4 give 1 + 0.4 + 0.4 = 1.8.
									if (threeMousquetaires) {
								    	
								    	Assets.healthEnemies[i] -= (1.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 0.1f)) * 1.05;

									}
									
									if (!threeMousquetaires) {
								    	
								    	Assets.healthEnemies[i] -= 1.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 0.1f);

									}
								    
								}
									
								
							}
						
						
						}
							
					//def 3 necro
					
						if (defenderType[j] == 3 && (Assets.healthEnemies[i] > 0) && nbAttacked[j] < (Assets.defenderUnitTypes[defenderType[j]].multiple + 1)){
							defenderAttack[j]= true;

							if (!goblinImages[i].attacked) {
							    ++nbAttacked[j];
							   }	
						    goblinImages[i].attacked = true;				

						    splashNb++;
						    
						    // Ranged damage for type 3: armoured types 3, 5, 10, 11 and 17 take
						    // 1.15 + bonus + damage*0.75, all others 1 + bonus + damage, each
						    // times 1.05 with threeMousquetaires.
						    if (defenderSpeeds[j] == 0) {
						
								if ((typeAttacker[i] == 3 || typeAttacker[i] == 5 || typeAttacker[i] == 10 || typeAttacker[i] == 11 || typeAttacker[i] == 17 )){
									
									if (threeMousquetaires) {
										Assets.healthEnemies[i] -= (1.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 0.5 * 1.5)) * 1.05f;
									}
									
									if (!threeMousquetaires) {
										Assets.healthEnemies[i] -= 1.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 0.5 * 1.5);
									}
									
								}
								else {
								   	  
												if (threeMousquetaires) {
										    	   
										    	   Assets.healthEnemies[i] -= (1.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0)) * 1.05f;	
										    	   
												}
												if (!threeMousquetaires) {
										    	   
										    	   Assets.healthEnemies[i] -= 1.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0);
										    	   
												}
								}
															    	  
							}	
						    
						   
						}
					}
									
					// Melee reach of 1.5 units for every defender type; a type-7 defender this
					// close also qualifies here, on top of its ranged hit above.
					if ((goblinImages[i].isVisible()) && (Math.sqrt((goblinImages[i].getX() - defenderImages[j].getX())*
							(goblinImages[i].getX() - defenderImages[j].getX()) +
							(goblinImages[i].getY() - defenderImages[j].getY())*
							(goblinImages[i].getY() - defenderImages[j].getY())) < 1.5) && (Assets.healthEnemies[i] > 0) && nbAttacked[j] < (Assets.defenderUnitTypes[defenderType[j]].multiple + 1)){
						
							defenderAttack[j]= true;
							
							if (!goblinImages[i].attacked) {
							    ++nbAttacked[j];
							   }
						    goblinImages[i].attacked = true;
							splashNb++;
														
							if (defenderSpeeds[j] == 0){

										// Type 3 and type 5 are not in this list: type 3 deals
										// damage only through the ranged branch, and type 5 has
										// its own formula below.
										if (defenderType[j] == 0  || defenderType[j] == 1 || defenderType[j] == 2  || defenderType[j] == 4 || defenderType[j] == 6 || defenderType[j] == 7 || defenderType[j] == 8  || defenderType[j] == 9 || defenderType[j] == 10){
											
											// Non-armoured targets take 2.15 + bonus + damage*1.5;
											// unit type 2 against enemy types 2 or 6 uses
											// damage*3.1 instead, e.g. damage 4 gives 2.15 + 0.4 +
											// 12.4 = 14.95.
											if (typeAttacker[i] != 3 && typeAttacker[i] != 5 && typeAttacker[i] != 10 && typeAttacker[i] != 11 && typeAttacker[i] != 17){
												
												if (defenderType[j] == 2 && (typeAttacker[i] == 2 || typeAttacker[i] == 6)) {
		
													if (threeMousquetaires){
														Assets.healthEnemies[i] -= (2.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0) * 3.1) * 1.05f;
													}
													
													if (!threeMousquetaires){
														Assets.healthEnemies[i] -= 2.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0) * 3.1;
														
													}
								    
												}
												else {
												
													if (threeMousquetaires){
														Assets.healthEnemies[i] -= (2.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0) * 1.5) * 1.05f ;
													}
													
													if (!threeMousquetaires){
														Assets.healthEnemies[i] -= 2.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0) * 1.5;
													
													}										    
												}
												
												
											}
											else if (defenderType[j] == 2 && typeAttacker[i] == 10) {
												
												// Unit type 2 also gets the 3.1 multiplier against
												// armoured type 10, with a 2.0 base.
												if (threeMousquetaires){
													Assets.healthEnemies[i] -= (2.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0) * 3.1) * 1.05f;
												}
												
												if (!threeMousquetaires){
													Assets.healthEnemies[i] -= 2.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0) * 3.1;
												}
												
											}
											else {
												
												
												// Other armoured cases take 2 + bonus + damage with
												// no type multiplier, times 1.05 with
												// threeMousquetaires.
												if (threeMousquetaires){
													Assets.healthEnemies[i] -= (2.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0)) * 1.05f;
												}
												
												if (!threeMousquetaires){
													Assets.healthEnemies[i] -= 2.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + Assets.defenderUnitTypes[defenderType[j]].damage* 1.0;
												}
												
											}
									   }

									
									
										// Type-5 damage: armoured targets take 2.15 + bonus +
										// damage*0.75, others 2 + bonus + damage.
										if (defenderType[j] == 5){
											
											if ((typeAttacker[i] == 3 || typeAttacker[i] == 5 || typeAttacker[i] == 10 || typeAttacker[i] == 11 || typeAttacker[i] == 17 )){
												
												if (threeMousquetaires){
													Assets.healthEnemies[i] -= (2.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 0.5) * 1.5) * 1.05f;
													
												}
												
												if (!threeMousquetaires){
													Assets.healthEnemies[i] -= 2.15f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 0.5) * 1.5;
													
												}
												
											}
											else{
												
												if (threeMousquetaires){
													Assets.healthEnemies[i] -= (2.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0)) * 1.05f;
													
												}
												
												if (!threeMousquetaires){
													Assets.healthEnemies[i] -= 2.f + (maxKnights*0.1f* (1 + Assets.defenderUnitTypes[2].ability)) + (Assets.defenderUnitTypes[defenderType[j]].damage* 1.0);
													
												}
												
											}
											
																				
										}
										
										// Poison proc for type 0, with types 2, 6, 7, 8, 9, 10 and
										// 11 immune: chance (ability+1)*8%, counter
										// (ability+1)*400. With ability 2 that is a 24% chance of
										// 1200 ticks, and a new proc overwrites any remaining
										// count.
										if (defenderType[j] == 0 && (typeAttacker[i] != 2) && (typeAttacker[i] != 6) && (typeAttacker[i] != 10) && (typeAttacker[i] != 8) && (typeAttacker[i] != 9) && (typeAttacker[i] != 7) && (typeAttacker[i] != 11)){
											
											
											probCritical = (Assets.defenderUnitTypes[defenderType[j]].ability+1) * 0.08f;	
											 
											 Random r = new Random();	
											 float rd= r.nextFloat();
											
											 if (rd <= probCritical) {
										       
											    	poisonedCounter [i] = (Assets.defenderUnitTypes[defenderType[j]].ability+1) * 400;
											
											}
										   
										}
										
										// Vampire bonus damage grows with the number of feeds: 10
										// feeds and ability 2 remove 10*0.02*2 = 0.4 extra health
										// per hit.
										if (defenderType[j] == 4 && (typeAttacker[i] != 2) && (typeAttacker[i] != 6) && (typeAttacker[i] != 10)){
											
											Assets.healthEnemies[i] = Assets.healthEnemies[i] - (vampireFeedCounter[j]*(0.02F * Assets.defenderUnitTypes[defenderType[j]].ability));
										   
										}
										
										if (defenderType[j] == 5) {
											
											// Teleport chance is (ability+1)*1% per hit, applied
											// at most once per enemy because teletransported stays
											// set.
											probCritical = (Assets.defenderUnitTypes[defenderType[j]].ability + 1) * 0.01f;	
											 
											 Random r = new Random();	
											 float rd= r.nextFloat();										
											
											 if (rd <= probCritical) {
										       
												 if (!teletransported[i]) {
													 
													teletransported[i] = true;		
								
												 	
												 	int pathStream = 0;
													final int tmp = i;
													
													// Detaching the current path sequence from its actor
													// keeps it from moving the enemy any further before
													// the replacement is attached.
													actionsSeq[i].setActor(null);
													// send the attacker back along its path from the start
													SequenceAction action = Actions.action(SequenceAction.class);
													
													// Each waypoint in attackerPaths[level][path] holds
													// x, y, duration and direction; path 0 is always
													// used here. Before every moveTo a run step sets
													// motionDirection from the waypoint being headed to,
													// so the walk animation turns at the right time.
													action.addAction(Actions.moveTo(Assets.attackerPaths[Assets.presentLevel][pathStream][0][0], Assets.attackerPaths[Assets.presentLevel][pathStream][0][1], Assets.attackerPaths[Assets.presentLevel][pathStream][0][2]));
													for (int cnt = 1; cnt < Assets.attackerPaths[Assets.presentLevel][pathStream].length; cnt++){
														final int tp = Assets.presentLevel;
														final int ps= pathStream;
														final int tcnt = cnt;
														
														action.addAction(Actions.run(new Runnable() {
														
															public void run () {
																motionDirection[tmp] = Assets.attackerPaths[tp][ps][tcnt][3];
																
															}
														
														}));
							
														action.addAction(Actions.moveTo(Assets.attackerPaths[Assets.presentLevel][pathStream][cnt][0], Assets.attackerPaths[Assets.presentLevel][pathStream][cnt][1], Assets.attackerPaths[Assets.presentLevel][pathStream][cnt][2]));
														
													}
													action.addAction(Actions.fadeOut(0.5f));
													
													// Reaching the end of the replacement path counts
													// the enemy as gone and hides it, so it contributes
													// to the win threshold without paying a reward.
													action.addAction(Actions.run(new Runnable() {
							
														public void run() {
													
															countAttackersGone +=1;
													
															goblinImages[tmp].setVisible(false);
													
												
														}
													}));

													action.addAction(Actions.removeActor());
													
													actionsSeq[tmp] = action;
													
													// The replacement sequence is stored in actionsSeq
													// first, so later slow effects wrap the new path,
													// and it is attached through a TimeScaleAction1 set
													// to scale 0.
													TimeScaleAction1 actionS = Actions.action(TimeScaleAction1.class);
													actionS.setScale(0.f);
													actionS.setAction(actionsSeq[i]);	
													goblinImages[i].addAction(actionS);
													
												}
											
										   }
										}
										
										// Ranger slow roll, with types 14 and 15 excluded:
										// (ability+1)*2% normally, doubled to 4% for types 1, 5, 7
										// and 17; ability 2 gives 6% or 12%.
										if (defenderType[j] == 6 && (typeAttacker[i] != 14) && (typeAttacker[i] != 15)){
											
											
											if (typeAttacker[i] != 1 && typeAttacker[i] != 5 && typeAttacker[i] != 7 && typeAttacker[i] != 17){
												probCritical = (Assets.defenderUnitTypes[defenderType[j]].ability+1) * 0.02f;
												
											}
											else{
												probCritical = (Assets.defenderUnitTypes[defenderType[j]].ability+1) * 0.04f;
												
											}
											
											 Random r = new Random();	
											 float rd= r.nextFloat();										
											
											 if (rd <= probCritical) {
										       
												 if (!slowed[i]){
													 
													
													 
													 // The slow wraps the enemy's current path sequence
													 // in a TimeScaleAction1 with scale -0.5;
													 // charliesAngels adds a separate one with scale
													 // -0.05, each once per enemy.
													 TimeScaleAction1 action = Actions.action(TimeScaleAction1.class);
													 action.setScale(-.5f);
													 action.setAction(actionsSeq[i]);	
													 goblinImages[i].addAction(action);
													 slowed[i] =true;											
													
												}
											
										    }
											
											if (charliesAngels){
												if (!Cslowed[i]){

													
													 TimeScaleAction1 action = Actions.action(TimeScaleAction1.class);
													 action.setScale(-.05f);			
													 action.setAction(actionsSeq[i]);	
													 goblinImages[i].addAction(action);
													 Cslowed[i] = true;	
													 													
												}
											}
										
										}
									
								
						}
					
					
					
					
					}
					// These rolls need only a visible dead enemy, not one in this defender's
					// reach. A freshly killed enemy stays in the -800..0 band only until the next
					// frame's reward pass sets it to -1000, so the rolls happen on the frame it
					// dies.
					if ((Assets.healthEnemies[i] <= 0) && Assets.healthEnemies[i] >= -800){
					// necromancer may raise the dead
						if (defenderType[j] == 3){
							  
							probCritical = (Assets.defenderUnitTypes[defenderType[j]].ability+1) *0.02f;							
	
							Random r = new Random();	
							float rd= r.nextFloat();
							
							// Chance (ability+1)*2% per roll; the limit never passes the
							// necromancer's ability, so ability 3 allows at most 3 raises at 8%
							// per roll.
							if (rd <= probCritical && raisedDeadMax < Assets.defenderUnitTypes[defenderType[j]].ability) {
						       raisedDeadMax +=1;
						       raisable = true;
						    
						   }							
							
						  
						}					
					
						if (defenderType[j] == 4  && (typeAttacker[i] != 2) && (typeAttacker[i] != 6) && (typeAttacker[i] != 10)){
						//defender4 vampire	
						
						probCritical = 0.5f;								
							
								Random r = new Random();	
								float rd= r.nextFloat();
								
								if (rd <= probCritical) {
								   vampireFeedCounter[j] +=1;
								    
								}
												
							
							
							
						}
					}
					
				
					
					// Each dead enemy, once per defender pass on its death frame, shows a blood
					// splash and may drop a jewel: 5% chance by default.
					if ((Assets.healthEnemies[i] <= 0) && Assets.healthEnemies[i] >= -800){
						

						bloodSplash[splashNb].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
						bloodSplash[splashNb].setVisible(true);			
						probCritical = 0.05f;
									
						
						// Type-1 defenders, except against enemy types 13, 15 and 19, add gold and
						// raise the drop chance: ability 3 gives +6 gold and 15% for most targets,
						// +12 gold and 10% for types 2, 6 and 10.
						if (defenderType[j] == 1  && typeAttacker[i] != 13 && typeAttacker[i] != 15 && typeAttacker[i] != 19){
							
							
							
							if ((typeAttacker[i] != 2) && (typeAttacker[i] != 6) && (typeAttacker[i] != 10)){
								probCritical = 0.15f;
							
								Assets.presentGold +=Assets.defenderUnitTypes[defenderType[j]].ability*2;
							}
							else {								
								Assets.presentGold +=Assets.defenderUnitTypes[defenderType[j]].ability*4;
								probCritical = 0.1f;								
							}			

						}
						
						Random r = new Random();	
						float rd= r.nextFloat();
						
						if (rd <= probCritical) {
							// The colour is uniform over red, blue and yellow; the drop appears
							// where the enemy died.
							int mcolor = new Random().nextInt(3);

							if (mcolor == 0) {
								
								boolean once = true;
								
								// once stops the scan after the first free slot, so a drop fills
								// exactly one image of its colour.
								for (int sm=0; sm < redVisible.length; sm++) {
									if (!redVisible [sm] && once){
										mediumRedJewelImage[sm].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
										mediumRedJewelImage[sm].setVisible(true);	
										redVisible [sm] = true;
										once = false;
									}
							
								}							     
							   
							}
							else if (mcolor == 1) {
								boolean once = true;
								
								for (int sm=0; sm < blueVisible.length; sm++) {
									if (!blueVisible[sm] && once){
										mediumBlueJewelImage[sm].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
										mediumBlueJewelImage[sm].setVisible(true);
										blueVisible[sm] = true;	
										once = false;
									}
								}
							   
							}
							else if (mcolor == 2) {
								
								boolean once = true;
								
								for (int sm=0; sm < yellowVisible.length; sm++) {
									if (!yellowVisible[sm] && once){
										mediumYellowJewelImage[sm].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
										mediumYellowJewelImage[sm].setVisible(true);
										yellowVisible[sm] = true;	
										once = false;
									}
								}
							   
							}
														     
						   
						}
						
						
					}
				
					
						// The bar drawn after this defender's attack shows the health left after
						// its damage, green while poisoned and red otherwise.
						if (goblinImages[i].attacked){					
							topRenderer.begin(ShapeRenderer.ShapeType.FilledRectangle);
							float level;
							if (Assets.healthEnemies[i] <= 0.f){
								level = 0.f;
							}
							else {
								level = (Assets.healthEnemies[i]/ presentHealthAttackers[typeAttacker[i]]) * 0.75f;
							}
							if (poisonedCounter [i] > 0){
								topRenderer.filledRect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
							}else {
								topRenderer.filledRect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.RED, Color.RED, Color.RED, Color.RED);
							}
							topRenderer.end();
						}
				
						
					}
				}
			}
	
		
			// Animation uses the defenderAttack result of this pass: any enemy in reach, even on a
			// cooldown frame, shows the swipe animation.
			if (defenderAttack[j]) {
				
					if  (defenderType[j] == 0){
						defenderFrame[j] = Assets.figureEvilkSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 1){
						defenderFrame[j] = Assets.figureBarbarianSwipAnim.getKeyFrame(defenderTimers[j]);
					}	
					if  (defenderType[j] == 2){
						defenderFrame[j] = Assets.figureBladeSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 3){
						defenderFrame[j] = Assets.figureNecroSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 4){
						defenderFrame[j] = Assets.figureVampireSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 5){
						defenderFrame[j] = Assets.figureWitchSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 6){
						defenderFrame[j] = Assets.figureRangerSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 7){
						defenderFrame[j] = Assets.figureArcherBowAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 9){
						defenderFrame[j] = Assets.figureRisenSwipAnim.getKeyFrame(defenderTimers[j]);
					}
					if  (defenderType[j] == 8){
						defenderFrame[j] = Assets.arlongBladeSwipAnim.getKeyFrame(defenderTimers[j]);
					}		
					if  (defenderType[j] == 10){
						defenderFrame[j] = Assets.farmerBladeSwipAnim.getKeyFrame(defenderTimers[j]);
					}		
						
			}
			else {
				if  (defenderType[j] == 0){
					defenderFrame[j] = Assets.figureEvilkGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 1){
					defenderFrame[j] = Assets.figureBarbarianGuardAnim.getKeyFrame(defenderTimers[j]);
				}	
				if  (defenderType[j] == 2){
					defenderFrame[j] = Assets.figureBladeGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 3){
					defenderFrame[j] = Assets.figureNecroGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 4){
					defenderFrame[j] = Assets.figureVampireGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 5){
					defenderFrame[j] = Assets.figureWitchGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 6){
					defenderFrame[j] = Assets.figureRangerGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 7){
					defenderFrame[j] = Assets.figureArcherGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 9){
					defenderFrame[j] = Assets.figureRisenGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 8){
					defenderFrame[j] = Assets.arlongBladeGuardAnim.getKeyFrame(defenderTimers[j]);
				}
				if  (defenderType[j] == 10){
					defenderFrame[j] = Assets.farmerGuardAnim.getKeyFrame(defenderTimers[j]);
				}				
							
			}
			
			// The chosen frame is copied into the defender's reusable drawable and reassigned so
			// the image updates.
			defendertex[j].setRegion(defenderFrame[j]);
		 	defenderImages[j].setDrawable(defendertex[j]);
		 	 
		}	
		
		// Returning here skips the game-over code, which runs only when the health check above
		// fails.
		return;
			
	}
	

	// Player health is 0 or below: earned xp is saved to the hero profile before leaving, so
	// progress is kept even on a loss.
	game.profileManager.profile.getHero().xp = Assets.presentXp;
	game.profileManager.persist();
	
	game.setScreen(new GameOverScreen(game));
	

	
}
}
