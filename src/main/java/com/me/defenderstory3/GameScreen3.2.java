/*
 * Sets up the main battle screen each time it is shown, building nearly all of its state inside
 * show() and working through the shared static fields of Assets. show() first decides which spells
 * are available from the player's past choices and stats. On a first showing it then grants
 * starting gold and jewels, loads the level textures, aims two oblique cameras and fills the world
 * stage with fixed-size pools of hidden actors. It also lays a 16 by 16 grid of squares, builds
 * the HUD table in one of two layouts depending on screen size, queues the level's waves and
 * adjusts the zoom. Every showing rebuilds the message window and, on level 0, schedules a
 * one-time tutorial. Button listeners share the pause flag and the zoom flags with the rest of the
 * class and save progress through the profile manager before switching screens.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Acts as its own InputProcessor and is placed last in the input chain that show() builds, after
 * the HUD stage and the world stage.
 */
public class GameScreen3 extends AbstractScreen implements InputProcessor{
	
	/**
	 * Backdrop texture drawn as the 16 by 16 "scroll" image under the level map.
	 */
	Texture texture;
	/**
	 * Blank square texture used for every sprite of the 16 by 16 grid.
	 */
	Texture texture2;
	/**
	 * Level map texture, loaded through Assets.manager from a path built from the current level
	 * number.
	 */
	Texture texture3;
	/**
	 * Loaded with linear filtering alongside the other textures in show().
	 */
	Texture selectedgrid;
	
	/**
	 * World stage measured in grid units, so one square is 1 by 1, and viewed through stagecam;
	 * the HUD, options and message windows go on the inherited stage instead.
	 */
	final Stage gamestage;
	
	Image firespellImage;
	/**
	 * Pool of plasma spell images; show() fills exactly 10 entries, so this array and the other
	 * plasma arrays need at least that length.
	 */
	Image plasmaspellImage[];
	/**
	 * Pool of shield spell images; show() fills exactly 8 entries, so this array and the other
	 * shield arrays need at least that length.
	 */
	Image shieldspellImage[];
	
	Image firespellImageI;
	Image icespellImageI;
	Image shieldspellImageI;
	Image plasmaspellImageI;
	/**
	 * Full-screen crystals overlay on the HUD stage, created hidden with alpha 0.
	 */
	Image icespellAnim;
	
	/**
	 * Icon cell shown next to the first HUD message line; it starts hidden.
	 */
	Image imageMessage;

	
	TextButton healthLabel;
	TextButton nbWavesLabel;
	TextButton GoldLabel;
	TextButton XpLabel;
	Label titleWaves;
	Label titleGold;
	Label titleXp;
	
	Image archerImage;
	Image knightImage;
	Image witchImage;
	Image vampireImage;
	Image barbarianImage;
	Image heroImage;
	Image rangerImage;
	Image farmerImage;
	Image necroImage;
	Image risenImage;
	
	Image redJewelIconImage;
	Image blueJewelIconImage;
	Image yellowJewelIconImage;
	
	Label redNb;
	Label blueNb;
	Label yellowNb;
	
	/**
	 * The three HUD message lines share one label style, picked by screen size.
	 */
	Label message;
	Label message2;
	Label message3;
	
	/**
	 * Scrollable window on the HUD stage that shows the tutorial text.
	 */
	Window messageWindow;
	/**
	 * Pause menu holding the restart, continue, main menu, level-up and help buttons.
	 */
	Window optionsWindow;
	
	Table messageTable;
	
	ScrollPane pane;
	
	/**
	 * Shape renderer created during first-time setup.
	 */
	ShapeRenderer topRenderer;
	
	/**
	 * Grid sprites indexed [x][z]. show() fills 16 by 16, so both dimensions must be at least 16.
	 */
	final Sprite sprites[][];
	
	/**
	 * Image actors wrapping the sprites of the same [x][z] cell and placed at (x, z) on the world
	 * stage.
	 */
	final Image images[][];
	
	/**
	 * Both cameras get identical settings; only stagecam is then rotated, so the flat stage lines
	 * up with what cam shows.
	 */
	OrthographicCamera cam, stagecam;
	/**
	 * Rotation of 90 degrees about the X axis, set in show().
	 */
	final Matrix4 matrix;
	/**
	 * Same rotation as matrix, followed by a uniform scale of 0.2.
	 */
	final Matrix4 matrix2;
	
	/**
	 * Pool of hidden blood splash images. The same index in bloodSplashBusy says whether a slot is
	 * taken.
	 */
	Image bloodSplash[];
	
	boolean bloodSplashBusy[];
	
	/**
	 * Set while the zoom-in button is held down and cleared when it is released.
	 */
	boolean zoomInDown;
	boolean zoomOutDown;
	/**
	 * Shared pause flag, written by the pause, options, continue and message buttons and by the
	 * tutorial action.
	 */
	boolean pause;
	
	/**
	 * Enemy actor pool. The arrays below are parallel to it by slot index and are reset in the
	 * same show() loop, so none may be shorter than goblinImages.
	 */
	Attacker goblinImages[];
	TextureRegionDrawable goblintex[];
	TextureRegion keyFrame[];
	int poisonedCounter[];
	boolean Cslowed[];
	boolean slowed[];
	boolean teletransported[];
	
	/**
	 * Halo images, one per defender slot, filled in the same loop as defenderImages.
	 */
	Image defenderHalos[];
	
	/**
	 * Defender actor pool. All defender arrays below are indexed by the same slot number and sized
	 * from defenderImages.length, so they must be at least that long.
	 */
	Image defenderImages[];
	TextureRegionDrawable defendertex[];
	TextureRegion defenderFrame[];
	/**
	 * Per-slot timers, set to 0 at setup.
	 */
	float defenderTimers[];
	/**
	 * Per-slot speed, 0.4 for every slot at setup.
	 */
	float defenderSpeeds[];
	boolean defenderAttack[];
	/**
	 * Set to -10 for every slot at setup, before any unit has been placed.
	 */
	int defenderType[];
	int nbAttacked[];
	int vampireFeedCounter[];
	/**
	 * Grid position per slot as {x, z}; -100 keeps an unplaced slot far off the 0..15 board.
	 */
	int defenderPos[][];
	/**
	 * Three jewel slots per defender (red, blue, yellow), each -1 until a jewel is set.
	 */
	int defenderJewels[][];
	
	/**
	 * Per-slot type and motion direction for enemy slots, reset to 0 and 2 in show().
	 */
	int typeAttacker[];
	int motionDirection[];
	
	/**
	 * Gates the whole first-time setup block in show(); when false, only the message window is
	 * rebuilt.
	 */
	boolean firstTime;
		
	/**
	 * Medium jewel pools, parked at (-1000, -1000) and hidden. Each colour has a matching
	 * visibility flag array of the same length.
	 */
	Image mediumRedJewelImage[];
	Image mediumBlueJewelImage[];
	Image mediumYellowJewelImage[];
		
	boolean redVisible[];
	boolean blueVisible[];
	boolean yellowVisible[];
	
	/**
	 * Two small jewel icons of each colour per defender slot, all 0.2 units square and hidden at
	 * creation.
	 */
	Image smallRedJewelImage[][];
	Image smallBlueJewelImage[][];
	Image smallYellowJewelImage[][];
	
	TextureRegion firespellFrame;
	TextureRegion plasmaspellFrame[];
	TextureRegion shieldspellFrame[];
	
	TextureRegionDrawable firespelltex;
	TextureRegionDrawable plasmaspelltex[];
	TextureRegionDrawable shieldspelltex[];
	
	/**
	 * Active flags for the 10 plasma slots and the 8 shield slots, all false at setup.
	 */
	boolean plasmaOn[];
	boolean shieldOn[];
	
	/**
	 * Board position per plasma or shield slot as {x, z}, starting at -100 so no slot sits on the
	 * board.
	 */
	int plasmaPos[][];
	int shieldPos[][];
	
	/**
	 * Per-type enemy health for this level: 20 entries copied from Assets.maxHealthAttackers and
	 * scaled by the level.
	 */
	float presentHealthAttackers[];
	
	/**
	 * Asset path of the level map, for example "images/level3-1-medium.png" when presentLevel is
	 * 2.
	 */
	String level;
	
	String defenderTypeSelected;
		
		/**
		 * Runs when the screen is set. Spell flags, the input chain, XP and the message window are
		 * refreshed on every call, while the heavy setup only runs when firstTime is set.
		 */
		@Override
	    public void show() {
		// Set what spells should be available
		if (Assets.choices[9][0] == 2 && Assets.ruthlessness >= 15)
			Assets.spellAcessible[2] = true;			// Ice spell
		if(Assets.choices[9][0] != 2)	
			Assets.spellAcessible[2] = false;
		
		if (Assets.choices[12][0] == 1 && Assets.ruthlessness >= 20)
			Assets.spellAcessible[1] = true;			// Fire spell
		if(Assets.choices[12][0] != 1)	
			Assets.spellAcessible[1] = false;
		
		// Plasma and shield exclude each other: enabling one clears the other. If neither branch
		// matches, both keep their earlier values.
		if (Assets.choices[13][0] == 2 && Assets.ruthlessness >= 30){
			Assets.spellAcessible[3] = true;			// Plasma spell
			Assets.spellAcessible[0] = false;
		}
		if (Assets.choices[13][0] == 1 && Assets.empathy >= 30){
			Assets.spellAcessible[0] = true;			// Shield
			Assets.spellAcessible[3] = false;
		}		
			
			// Order matters: InputMultiplexer stops at the first processor that handles an event.
			// HUD buttons therefore take touches before the world stage, and this screen only sees
			// what both stages leave unhandled.
			InputMultiplexer im = new InputMultiplexer(this.stage, this.gamestage, this);
			Gdx.input.setInputProcessor(im);
			
			// The XP counter starts from the saved hero. Restart, save, main menu and level-up
			// each write Assets.presentXp back to the profile and persist it.
			Assets.presentXp = this.game.profileManager.profile.getHero().xp;
			
			defenderTypeSelected = "";
			
			// Matches the HUD stage to the window in pixels, keeping the aspect ratio, so layout
			// sizes below are in screen pixels.
			this.stage.setViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			
			
			// Everything up to the camera zoom adjustment belongs to this block. Later showings
			// skip it and keep the pools, grid and HUD built here.
			if(firstTime) {
			// Jewel counts restart at 1 each, while gold is added to whatever Assets.presentGold
			// already holds.
			Assets.presentRed = 1;
			Assets.presentBlue = 1;
			Assets.presentYellow = 1;
			
			// Early levels scale both rewards with the level. Level 4 adds 20+40=60 gold and sets
			// each jewel to 1+2+4/3=4. Level 10 adds 120 gold and gives 1+2+3=6 jewels.
			if(Assets.presentLevel <= 10) {
				Assets.presentGold = Assets.presentGold + (20 + Assets.presentLevel * 10);
				Assets.presentRed = Assets.presentRed + 2 + (Assets.presentLevel/3);
				Assets.presentBlue = Assets.presentBlue + 2 + (Assets.presentLevel/3);
				Assets.presentYellow = Assets.presentYellow + 2 + (Assets.presentLevel/3);
			}
			
			// From level 11 the gold bonus grows more slowly with level, and jewels are a flat
			// 1+3=4. Level 11 adds 100+22=122 gold.
			if(Assets.presentLevel > 10) {
				Assets.presentGold = Assets.presentGold + (100 + Assets.presentLevel * 2);
				Assets.presentRed = Assets.presentRed + 3;
				Assets.presentBlue = Assets.presentBlue + 3;
				Assets.presentYellow = Assets.presentYellow + 3;
			}
		
		topRenderer = new ShapeRenderer();
		
		texture = new Texture(Gdx.files.internal("images/Arden-Papier-003.png"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		texture2 = new Texture(Gdx.files.internal("images/blanksquare.png"));
		texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		selectedgrid = new Texture(Gdx.files.internal("images/gridsquare.png"));
		selectedgrid.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		level = "images/level" + (Assets.presentLevel + 1) + "-1-medium.png";
		// finishLoading() blocks until the queued texture is loaded, so the get() on the next line
		// can return it.
		Assets.manager.load(level, Texture.class);
		Assets.manager.finishLoading();
		texture3 = Assets.manager.get(level, Texture.class);
		

		texture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Viewport is 10 units wide, with its height scaled by the window's aspect ratio; an
		// 800x480 window gives 10 by 6. The camera sits at (10,10,10) and looks along (-1,-1,-1)
		// back toward the origin for an oblique view.
		cam = new OrthographicCamera(10, 10 * ((float)Gdx.graphics.getHeight() / (float)Gdx.graphics.getWidth()));
		cam.position.set(10f, 10f, 10f);		
		
		cam.direction.set(-1f, -1f, -1f);
		cam.near = 0;
		cam.far = 100f;
		
		matrix.setToRotation(new Vector3(1f, 0f, 0f), 90f);
		matrix2.setToRotation(new Vector3(1f, 0f, 0f), 90f);
		// scale() is applied after the rotation is set, so matrix2 keeps the same 90 degree turn
		// and also shrinks by a factor of 5.
		matrix2.scale(0.2f, 0.2f, 0.2f);
		
		stagecam = new OrthographicCamera(10, 10 * ((float)Gdx.graphics.getHeight() / (float)Gdx.graphics.getWidth()));
		stagecam.position.set(10f, 10f, 10f);	
		
		stagecam.direction.set(-1f, -1f, -1f);
		stagecam.near = 0;
		stagecam.far = 100f;
		
		gamestage.setCamera(stagecam);
		
		// Turns the stage camera -90 degrees about the X axis through the origin. The stage's x/y
		// plane is then seen at the same tilt as cam sees its ground plane.
		gamestage.getCamera().rotateAround(new Vector3(0f, 0f, 0f), new Vector3(1f,0f,0f), -90f);
		
		// Actors draw in the order they are added, so this backdrop goes first and everything
		// added later draws above it.
		Image scroll = new Image(texture);
		scroll.setBounds(0, 0, 16, 16);		
		scroll.setName("scroll");
		gamestage.addActor(scroll);
		
		int i;
		for(i = 0; i < bloodSplash.length; i++) {
			// Math.random() is below 1, so the index runs 0 to 15 and bloodSplashRegion must hold
			// at least 16 regions. Each splash is 0.7 units with its origin at the centre.
			bloodSplash[i] = new Image(Assets.bloodSplashRegion[(int) (Math.random() * 16)]);
			bloodSplash[i].setWidth(0.7f);
			bloodSplash[i].setHeight(0.7f);
			bloodSplash[i].setOrigin(bloodSplash[i].getWidth() / 2.0f, bloodSplash[i].getHeight() / 2.0f);
			bloodSplash[i].setVisible(false);
			bloodSplash[i].setName("bloodsplash");
			gamestage.addActor(bloodSplash[i]);
			bloodSplashBusy[i] = false;			
		}
		
		// All three medium jewel colours share one loop, so the red, blue and yellow arrays and
		// their flag arrays need the same length.
		for(i = 0; i < mediumRedJewelImage.length; i++) {
			mediumRedJewelImage[i] = new Image(Assets.IconMediumRedJewel);
			mediumRedJewelImage[i].setWidth(1.0f);
			mediumRedJewelImage[i].setHeight(1.0f);
			mediumRedJewelImage[i].setVisible(false);
			// Parking at -1000 keeps a hidden jewel well away from any board square until it is
			// placed.
			mediumRedJewelImage[i].setPosition(-1000f, -1000f);
			mediumRedJewelImage[i].setName("red");
			redVisible[i] = false;	
			gamestage.addActor(mediumRedJewelImage[i]);
			
			mediumBlueJewelImage[i] = new Image(Assets.IconMediumBlueJewel);
			mediumBlueJewelImage[i].setWidth(1.0f);
			mediumBlueJewelImage[i].setHeight(1.0f);
			mediumBlueJewelImage[i].setVisible(false);
			mediumBlueJewelImage[i].setName("blue");
			mediumBlueJewelImage[i].setPosition(-1000f, -1000f);
			gamestage.addActor(mediumBlueJewelImage[i]);
			blueVisible[i] = false;	
						
			mediumYellowJewelImage[i] = new Image(Assets.IconMediumYellowJewel);
			mediumYellowJewelImage[i].setWidth(1.0f);
			mediumYellowJewelImage[i].setHeight(1.0f);
			mediumYellowJewelImage[i].setVisible(false);
			mediumYellowJewelImage[i].setName("yellow");
			mediumYellowJewelImage[i].setPosition(-1000f, -1000f);
			gamestage.addActor(mediumYellowJewelImage[i]);
			yellowVisible[i] = false;					
		}
		
		
		// Builds every parallel defender array in one pass, so one slot's halo, image, frame,
		// timers and jewel data share index i.
		for(i = 0; i < defenderImages.length; i++) {
			defenderHalos[i] = new Image();
			defenderHalos[i].setWidth(1f);
			defenderHalos[i].setHeight(1f);
			defenderHalos[i].setVisible(false);
			gamestage.addActor(defenderHalos[i]);
			defenderImages[i] = new Image();
			defenderImages[i].setWidth(1f);
			// The unit image is 1.42 units tall on a 1 unit square. Its origin sits at the
			// horizontal centre and a third of the height, and the 135 degree turn is made around
			// that point.
			defenderImages[i].setHeight(1.42f);
			defenderImages[i].setOrigin(defenderImages[i].getWidth() / 2.0f, defenderImages[i].getHeight() / 3.0f);
			defenderImages[i].rotate(135);
			defenderImages[i].setVisible(false);
			defendertex[i] = new TextureRegionDrawable();
			defenderFrame[i] = new TextureRegion();
			gamestage.addActor(defenderImages[i]);
			defenderTimers[i] = 0.0f;
			defenderAttack[i] = false;
			defenderSpeeds[i] = 0.4f;
			defenderType[i] = -10;
			nbAttacked[i] = 0;
			vampireFeedCounter[i] = 0;
			
			defenderPos[i][0] = -100;				
			defenderPos[i][1] = -100;
			
			defenderJewels[i] = new int[3];			// One slot per jewel colour (red, blue, yellow); -1 means none
			defenderJewels[i][0] = -1;
			defenderJewels[i][1] = -1;
			defenderJewels[i][2] = -1;
			
			smallRedJewelImage[i] = new Image[2];
			// Each colour gets two icons per defender. They are named "sred", "sblue" and
			// "syellow" so they can be found by name.
			for(int nbs = 0; nbs < 2; nbs++) {
				smallRedJewelImage[i][nbs] = new Image(Assets.IconSmallRedJewel);
				smallRedJewelImage[i][nbs].setWidth(0.2f);
				smallRedJewelImage[i][nbs].setHeight(0.2f);
				smallRedJewelImage[i][nbs].setVisible(false);
				gamestage.addActor(smallRedJewelImage[i][nbs]);
				smallRedJewelImage[i][nbs].setName("sred");
			}
			
			smallBlueJewelImage[i] = new Image[2];
			for(int nbs = 0; nbs < 2; nbs++) {
				smallBlueJewelImage[i][nbs] = new Image(Assets.IconSmallBlueJewel);
				smallBlueJewelImage[i][nbs].setWidth(0.2f);
				smallBlueJewelImage[i][nbs].setHeight(0.2f);
				smallBlueJewelImage[i][nbs].setVisible(false);
				smallBlueJewelImage[i][nbs].setName("sblue");
				gamestage.addActor(smallBlueJewelImage[i][nbs]);
			}
			
			smallYellowJewelImage[i] = new Image[2];
			for(int nbs = 0; nbs < 2; nbs++) {
				smallYellowJewelImage[i][nbs] = new Image(Assets.IconSmallYellowJewel);
				smallYellowJewelImage[i][nbs].setWidth(0.2f);
				smallYellowJewelImage[i][nbs].setHeight(0.2f);
				smallYellowJewelImage[i][nbs].setVisible(false);
				smallYellowJewelImage[i][nbs].setName("syellow");
				gamestage.addActor(smallYellowJewelImage[i][nbs]);
			}						
		}
		
		// A single fire spell image, unlike the plasma and shield pools.
		firespellImage = new Image();
		firespellImage.setVisible(false);
		firespellFrame = new TextureRegion();
		firespelltex = new TextureRegionDrawable();
		gamestage.addActor(firespellImage);
		
		// Loop bound is the fixed count 10, not an array length.
		for(i = 0; i < 10; i++) {
			plasmaspellImage[i] = new Image();
			plasmaspellImage[i].setVisible(false);
			plasmaspellFrame[i] = new TextureRegion();
			plasmaspelltex[i] = new TextureRegionDrawable();
			gamestage.addActor(plasmaspellImage[i]);
			plasmaOn[i] = false;			
			
			plasmaPos[i][0] = -100;				
			plasmaPos[i][1] = -100;
			
		}
		
		// Loop bound is the fixed count 8, not an array length.
		for(i = 0; i < 8; i++) {
			shieldspellImage[i] = new Image();
			shieldspellImage[i].setVisible(false);
			shieldspellFrame[i] = new TextureRegion();
			shieldspelltex[i] = new TextureRegionDrawable();
			gamestage.addActor(shieldspellImage[i]);
			shieldOn[i] = false;
			
			shieldPos[i][0] = -100;				
			shieldPos[i][1] = -100;
		}
		
		
		// Resets every enemy slot. Its shared health entry in Assets.healthEnemies is set to
		// -1000, and the save button copies the first 200 of these values to the profile.
		for(i = 0; i < goblinImages.length; i++) {
			Cslowed[i] = false;
			slowed[i] = false;
			teletransported[i] = false;
			goblinImages[i] = new Attacker();
			// Writes into the shared Assets.positionsUnits table for this slot.
			Assets.positionsUnits[i][0] = 15;
			Assets.positionsUnits[i][0] = 8;
			goblinImages[i].setVisible(false);
			gamestage.addActor(goblinImages[i]);
			motionDirection[i] = 2;
			goblintex[i] = new TextureRegionDrawable();
			keyFrame[i] = new TextureRegion();
			Assets.healthEnemies[i] = -1000;
			typeAttacker[i] = 0;
			poisonedCounter[i] = 0;
		}

		// Base health for all 20 types is copied first, then scaled in place by the loop below.
		presentHealthAttackers[0] = Assets.maxHealthAttackers[0];	
		presentHealthAttackers[1] = Assets.maxHealthAttackers[1];
		presentHealthAttackers[2] = Assets.maxHealthAttackers[2];
		presentHealthAttackers[3] = Assets.maxHealthAttackers[3];
		presentHealthAttackers[4] = Assets.maxHealthAttackers[4];
		presentHealthAttackers[5] = Assets.maxHealthAttackers[5];
		presentHealthAttackers[6] = Assets.maxHealthAttackers[6];	
		presentHealthAttackers[7] = Assets.maxHealthAttackers[7];
		presentHealthAttackers[8] = Assets.maxHealthAttackers[8];
		presentHealthAttackers[9] = Assets.maxHealthAttackers[9];
		presentHealthAttackers[10] = Assets.maxHealthAttackers[10];
		presentHealthAttackers[11] = Assets.maxHealthAttackers[11];
		presentHealthAttackers[12] = Assets.maxHealthAttackers[12];	
		presentHealthAttackers[13] = Assets.maxHealthAttackers[13];
		presentHealthAttackers[14] = Assets.maxHealthAttackers[14];
		presentHealthAttackers[15] = Assets.maxHealthAttackers[15];
		presentHealthAttackers[16] = Assets.maxHealthAttackers[16];
		presentHealthAttackers[17] = Assets.maxHealthAttackers[17];
		presentHealthAttackers[18] = Assets.maxHealthAttackers[18];
		presentHealthAttackers[19] = Assets.maxHealthAttackers[19];


		// Scales each type by (1 + modifier × level). If maxHealthModifier were 0.1, a base of 100
		// on level 3 would become 100 × 1.3 = 130; on level 0 the base is unchanged.
		for(int type = 0; type < 20; type++) {
			presentHealthAttackers[type] = presentHealthAttackers[type] * (1 + Assets.maxHealthModifier * Assets.presentLevel);
		}
		
		healthLabel = new TextButton("" + Assets.presentHealth, getSkin());
		// Shows waves as "current/total", where the total is the number of rows for this level in
		// Assets.attackingWaves, for example "0/8".
		nbWavesLabel = new TextButton(Assets.presentWave + "/" + Assets.attackingWaves[Assets.presentLevel].length, getSkin());
		XpLabel = new TextButton("" + Assets.presentXp, getSkin());
		titleXp = new Label("XP:", getSkin());
		titleWaves = new Label("Waves:", getSkin());
		GoldLabel = new TextButton("" + Assets.presentGold, getSkin());
		titleGold = new Label("Gold:", getSkin());
				
		// Jewel counters show a leading colon, for example ":4", and sit next to the big jewel
		// icons in the HUD.
		redNb = new Label(":" + Assets.presentRed, getSkin());
		blueNb = new Label(":" + Assets.presentBlue, getSkin());
		yellowNb = new Label(":" + Assets.presentYellow, getSkin());
		
		// fontC25 is used only when the height is above 480 and the width is above 800. Any other
		// size, including mixed cases such as 1280x480, keeps fontC20.
		Label.LabelStyle mstyle = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
		
		if(Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <= 800)
			mstyle = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
		if(Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() > 800)
			mstyle = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
		
		// Message labels start empty and get names so they can be found on the stage.
		message = new Label("", mstyle);
		message.setName("m1");
		message2 = new Label("", mstyle);
		message2.setName("m2");
		message3 = new Label("", mstyle);
		message.setName("m3");
		// Starts with the archer icon but hidden.
		imageMessage = new Image(Assets.IconArcher1);
		imageMessage.setName("mi");
		imageMessage.setVisible(false);
		
		// The level map is added after the scroll, so it covers the backdrop at the same 16 by 16
		// bounds.
		Image levelBackground = new Image(texture3);
		levelBackground.setBounds(0, 0, 16, 16);
		levelBackground.setName("levelBackground");
		gamestage.addActor(levelBackground);
		
		int z;
		int x;
		
		// Lays the 16 by 16 board of blank squares above the map. Each square is named from its
		// cell, for example "square3:7", so a square can be found by name.
		for(z = 0; z < 16; z++) {
			for(x = 0; x < 16; x++) {
					sprites[x][z] = new Sprite(texture2);
					sprites[x][z].setColor( 1f, 1f, 1f, 1f );
					sprites[x][z].setPosition(x, z);
					sprites[x][z].setSize(1, 1);
					images[x][z] = new Image(sprites[x][z]);
					images[x][z].setWidth(sprites[x][z].getWidth());
					images[x][z].setHeight(sprites[x][z].getHeight());
					images[x][z].setBounds(x, z, images[x][z].getWidth(), images[x][z].getHeight());
					images[x][z].setName("square" + x + ":" + z);
					gamestage.addActor(images[x][z]);
			}
		}
		
        // Placed a third of the way across and up the screen at a fixed 170 by 225 pixels, then
        // hidden and added to the HUD stage.
        optionsWindow = new Window("Options", getSkin());
        optionsWindow.setBounds(Gdx.graphics.getWidth()  / 3.0f, Gdx.graphics.getHeight()  / 3.0f, 170, 225);
        
        // Restart keeps presentLevel but resets wave, gold, health and jewels. It saves XP, then
        // builds a brand new screen for the same level.
        ImageButton restartGameButton = new ImageButton(new TextureRegionDrawable(Assets.restartRegion));
        restartGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                Assets.presentWave = 0;
                Assets.presentGold = 40;
                Assets.presentHealth = 20;
                Assets.presentBlue = 1;
                Assets.presentRed = 1;
                Assets.presentYellow = 1;
                
                GameScreen3.this.game.profileManager.profile.getHero().xp = Assets.presentXp;
                GameScreen3.this.game.profileManager.persist();
                
                DefenderGame.gameScreen = new GameScreen3(GameScreen3.this.game);
                GameScreen3.this.game.setScreen(DefenderGame.gameScreen);
             }
        });
        
        // Saves XP, the current level and the first 200 enemy health values. Both health arrays
        // must hold at least 200 entries.
        ImageButton saveGameButton = new ImageButton(new TextureRegionDrawable(Assets.saveRegion));
        saveGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                GameScreen3.this.game.profileManager.profile.getHero().xp = Assets.presentXp;
                GameScreen3.this.game.profileManager.profile.getHero().currentGameLevel = Assets.presentLevel;
                
                for(int i = 0; i < 200; i++)
                {
                	GameScreen3.this.game.profileManager.profile.getHero().healthEnemies[i] = Assets.healthEnemies[i];
                }
                
                GameScreen3.this.game.profileManager.persist();
                
                Assets.click.play();
            }
        });
        
        // Hides the options window and lifts the pause that opening it set.
        ImageButton continueGameButton = new ImageButton(new TextureRegionDrawable(Assets.continueRegion));
        continueGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                optionsWindow.setVisible(false);
                pause = false;
             }
        });
        
        // Leaving for the menu saves XP, stops the battle music and resets level, wave and gold to
        // 0, 0 and 40 before switching screens.
        ImageButton mainMenuGameButton = new ImageButton(new TextureRegionDrawable(Assets.mainMenuRegion));
        mainMenuGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                
                DefenderGame.mainMenuScreen = new MainMenuScreen(GameScreen3.this.game);
                
                GameScreen3.this.game.profileManager.profile.getHero().xp = Assets.presentXp;
                GameScreen3.this.game.profileManager.persist();
                
                Assets.battleMusic1.stop();
                
                Assets.presentLevel = 0;
                Assets.presentWave = 0;
                Assets.presentGold = 40;
                
                GameScreen3.this.game.setScreen(DefenderGame.mainMenuScreen);
             }
        });
        
        // Saves XP before opening the unit selection screen. The pause flag is left as it is.
        ImageButton levelUpGameButton = new ImageButton(new TextureRegionDrawable(Assets.levelUpRegion));
        levelUpGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                
                GameScreen3.this.game.profileManager.profile.getHero().xp = Assets.presentXp;
                GameScreen3.this.game.profileManager.persist();
                
                DefenderGame.unitSelection = new UnitSelection(GameScreen3.this.game);
                
                GameScreen3.this.game.setScreen(DefenderGame.unitSelection);
             }
        });
        
        // Opens help without saving progress.
        ImageButton helpGameButton = new ImageButton(new TextureRegionDrawable(Assets.OptionHelpRegion));
        helpGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();                
                
                DefenderGame.helpScreen2 = new HelpScreen2(GameScreen3.this.game);
                
                GameScreen3.this.game.setScreen(DefenderGame.helpScreen2);
             }
        });
        
        
        // Five rows of 45 pixels, one button per row, in the order restart, continue, main menu,
        // level-up, help.
        optionsWindow.row().height(45);
        optionsWindow.add(restartGameButton);
        optionsWindow.row().height(45);
        optionsWindow.add(continueGameButton);
        optionsWindow.row().height(45);
        optionsWindow.add(mainMenuGameButton);
        optionsWindow.row().height(45);
        optionsWindow.add(levelUpGameButton);
        optionsWindow.row().height(45);
        optionsWindow.add(helpGameButton);
        optionsWindow.setVisible(false);
        stage.addActor(optionsWindow); 
        
        // Uses the base screen's layout table for the HUD; it is set to fill its parent below.
        Table table = super.getTable();
        
        // Zoom buttons act as hold buttons. touchDown returns true so the listener also receives
        // the matching touchUp that clears the flag.
        ImageButton zoomInButton = new ImageButton(new TextureRegionDrawable(Assets.zoomInRegion));
        zoomInButton.addListener(new DefaultInputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                
                zoomInDown = true;

                return true;
             }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                zoomInDown = false;
             }
        });
        
        ImageButton zoomOutButton = new ImageButton(new TextureRegionDrawable(Assets.zoomOutRegion));
        zoomOutButton.addListener(new DefaultInputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                
                zoomOutDown = true;
                
                return true;
             }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                zoomOutDown = false;
             }
        });
        
        // Opening options always pauses, even if the game was already paused.
        ImageButton optionsGameButton = new ImageButton(new TextureRegionDrawable(Assets.optionsRegion));
        optionsGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                
                if(pause == false)
                	pause = true;
                
                optionsWindow.setVisible(true);
                
             }
        });
        
        
        // The pause button has two drawables: up for the normal state and checked for the toggled
        // state.
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(Assets.pauseRegion);
        style.checked = new TextureRegionDrawable(Assets.unpauseRegion);
        
        ImageButton pauseButton = new ImageButton(style);
        pauseButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                
                // Flips the shared pause flag on every click.
                if(pause == false)
                	pause = true;
                else
                	pause = false;
                
             }
        });

        // Unit icons are named with a "Pin" suffix so they can be found on the stage by name.
        heroImage = new Image(Assets.IconEKnight1);
        heroImage.setName("evilkPin");
        barbarianImage = new Image(Assets.IconBarbarian1);
        barbarianImage.setName("barbarPin");
        knightImage = new Image(Assets.IconKnight1);
        knightImage.setName("knightPin");
        necroImage = new Image(Assets.IconNecromancer1);
        necroImage.setName("necroPin");
        vampireImage = new Image(Assets.IconVampire1);
        vampireImage.setName("vampirePin");
        witchImage = new Image(Assets.IconWitch1);
        witchImage.setName("witchPin");
        rangerImage = new Image(Assets.IconRanger1);
        rangerImage.setName("rangerPin");
        archerImage = new Image(Assets.IconArcher1);
        archerImage.setName("archerPin");
        risenImage = new Image(Assets.IconSkelly2);
        risenImage.setName("risenPin");
        farmerImage = new Image(Assets.IconFarmer1);
        farmerImage.setName("farmerPin");
        
        // Big jewel icons share the same naming scheme, for example "redPin".
        redJewelIconImage = new Image(Assets.IconBigRedJewel);
        redJewelIconImage.setName("redPin");
        blueJewelIconImage = new Image(Assets.IconBigBlueJewel);
        blueJewelIconImage.setName("bluePin");
        yellowJewelIconImage = new Image(Assets.IconBigYellowJewel);
        yellowJewelIconImage.setName("yellowPin");
        
        Image pickaxeImage = new Image(Assets.pickaxeRegion);
        pickaxeImage.setName("pickaxePin");
        Image heart = new Image(Assets.heartRegion);
        heart.setName("heart");
        
        firespellImageI = new Image(Assets.IconFireSpell);
        firespellImageI.setName("firespell");
        shieldspellImageI = new Image(Assets.IconShieldSpell);
        shieldspellImageI.setName("shieldspell");
        icespellImageI = new Image(Assets.IconIceSpell);
        icespellImageI.setName("icespell");
        
        // Covers the whole HUD stage but starts invisible with zero alpha.
        icespellAnim = new Image(Assets.crystalsRegion);
        icespellAnim.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        icespellAnim.getColor().a = 0.0f;			// Start alpha at 0
        icespellAnim.setFillParent(true);
        icespellAnim.setVisible(false);
        icespellAnim.setName("icespellAnim");
        stage.addActor(icespellAnim);
        
        plasmaspellImageI = new Image(Assets.IconMineSpell);
        plasmaspellImageI.setName("plasmaspell");
        
        Image arlongfaceImage = new Image(Assets.IconArlong);
        arlongfaceImage.setName("arlongface");
        
        table.setFillParent(true);
        
		// Small-screen layout, used only when the height is at most 600 and the width at most 800.
		// Row height is 12.5% of the screen height, so 60 pixels at 480.
		if( (Gdx.graphics.getHeight() <= 600 && Gdx.graphics.getWidth() <= 800) ){
			
			float myh = 0.125f * Gdx.graphics.getHeight();
			float iconsSize = 47.0f;
			
			
			table.row().height(myh);
			// Icon width scales from a 480 pixel wide reference: (47+10)/480 × 800 gives 95 pixels
			// on an 800 wide screen. The later width() call then sets the cell width to 77.
			table.add(zoomInButton).size((int)((iconsSize+10f)/480f*(float)Gdx.graphics.getWidth()), (int)myh).width(iconsSize + 30).top().center();
			table.add(titleXp).top().right().expand();
			table.add(XpLabel).top().left().expand();
			
			table.add(titleGold).top().right().expand();
			table.add(GoldLabel).top().left().expand();

			table.add().width(35);
			
			table.add(titleWaves).top().right().expand();
			table.add(nbWavesLabel).top().left().expand();
			
			table.add(heart).size(36f, 29f).expand().top().right();
			table.add(healthLabel).top().left();
		
			table.row().height(myh);
			table.add(zoomOutButton).size((int)((iconsSize+10f)/480f*(float)Gdx.graphics.getWidth()), (int)myh).width(iconsSize + 30).top().center().expand();
			// The risen icon appears only when unitAcessible[3] is above 0. Otherwise an empty
			// cell keeps the column count unchanged.
			if(Assets.unitAcessible[3] > 0)
				table.add(risenImage).size((int)((iconsSize + 5f)/480f*(float)Gdx.graphics.getWidth()), (int)((iconsSize+5f)/320.0*(float)Gdx.graphics.getHeight())).bottom().right().colspan(9);
			else
				table.add();
			
			table.row().height(myh);
			// Heights scale from a 320 pixel tall reference: 47/320 × 480 gives 70.5, truncated to
			// 70.
			table.add(arlongfaceImage).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().center();
			table.add(farmerImage).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(9);
			
			table.row().height(iconsSize /320.0f*Gdx.graphics.getHeight());
			if (Assets.spellAcessible[0])
				table.add(shieldspellImageI).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			// Empty cells pad the row so the message label lines up with the columns of the rows
			// above.
			table.add();
			table.add();
			table.add(message).colspan(5).right();
			table.add(imageMessage).size((int)(iconsSize /480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(2);
			
			table.row().height(myh);
			if (Assets.spellAcessible[1])
				table.add(firespellImageI).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			table.add();
			table.add();
			table.add();
			table.add(message2).right().colspan(6);
			
			table.row().height(myh);
			table.add(pickaxeImage).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).width(iconsSize + 30).top().center();
			table.add();
			table.add();
			table.add();
			table.add(message3).right().colspan(6);
			

			// Last row takes the leftover space and sits at the bottom. It holds options, pause,
			// the ice and plasma spells if available, and the three jewel counters.
			table.row().expand().bottom();
			table.add(optionsGameButton).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).width(iconsSize + 30).top().center();
			table.add(pauseButton).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).width(iconsSize + 30).top().left().colspan(1);
			if (Assets.spellAcessible[2])
				table.add(icespellImageI).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			else
				table.add();
			if (Assets.spellAcessible[3])
				table.add(plasmaspellImageI).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			else
				table.add();
			table.add(redJewelIconImage).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(redNb).left();
			table.add(blueJewelIconImage).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(blueNb).left();
			table.add(yellowJewelIconImage).size((int)((iconsSize + 10f)/480f*(float)Gdx.graphics.getWidth()), (int)(iconsSize /320.0*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(yellowNb).left();
			
		}
		else{
			
			// Large-screen layout. Row height and icon size are fixed fractions of the screen
			// height: at 1024 pixels, myh is 70 and iconsSize is about 77.
			float mw = Gdx.graphics.getWidth();
			float mh = Gdx.graphics.getHeight();
			
			float myh = 0.068359375f * Gdx.graphics.getHeight();
			float iconsSize = 0.07519531f * Gdx.graphics.getHeight();

			table.row().height(myh);
			table.add(titleXp).top().right();
			table.add(XpLabel).top().left();
			
			// Fixed 75 pixel gaps separate the XP, gold and wave groups.
			table.add().width(75);
			
			table.add(titleGold).top().right();
			table.add(GoldLabel).top().left();	
			
			table.add().width(75);
			
			table.add(titleWaves).top().right();
			table.add(nbWavesLabel).top().left();
			
			table.add(heart).size(66f, 59f).top().right();
			table.add(healthLabel).top().left();
			
			
			
			table.row().height(myh);
			table.add(zoomInButton).size((int)myh, (int)myh).width(myh).top().left();
			
			table.row().height(myh);
			table.add(zoomOutButton).size((int)myh, (int)myh).width(myh).top().left();

			if(Assets.unitAcessible[3] > 0)
				table.add(risenImage).size((int)((iconsSize-5f)/mw*(float)Gdx.graphics.getWidth()), (int)((iconsSize-5f)/mh*(float)Gdx.graphics.getHeight())).bottom().right().colspan(9);
			else
				table.add();
			
			table.row().height(myh);
			table.add(arlongfaceImage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().left();
			table.add(farmerImage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().right().colspan(9);
			
			table.row().height(iconsSize/mh*(float)Gdx.graphics.getHeight());
			if (Assets.spellAcessible[0])
				table.add(shieldspellImageI).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			table.add();
			table.add();
			table.add(message).right().colspan(5);
			table.add(imageMessage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().right().colspan(2);
			
			
			table.row().height(myh);
			if (Assets.spellAcessible[1])
				table.add(firespellImageI).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			table.add();
			table.add();
			table.add();			
			table.add();
			table.add(message2).right().colspan(5);
			
			
			table.row().height(myh);
			if (Assets.spellAcessible[2])
				table.add(icespellImageI).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().left().colspan(1);
			else
				table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add(message3).right().colspan(5);
			
			table.row().height(myh);
			if (Assets.spellAcessible[3])
				table.add(plasmaspellImageI).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().left().colspan(1);
			else
				table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			
			table.row().height(myh);
			table.add(pickaxeImage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).width(iconsSize).top().left();
			table.add();
			
			table.row().height(myh);
			table.add(optionsGameButton).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).width(iconsSize).top().left();
			table.add();
			
			
			// This row expands to take the spare height, which pushes the jewel row to the bottom
			// of the screen.
			table.row().expand().top();
			table.add(pauseButton).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).width(iconsSize).top().left().colspan(1);
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			
			table.row().bottom();	
			
			table.add();
			table.add();
			table.add(redJewelIconImage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(redNb).left();
			table.add(blueJewelIconImage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(blueNb).left();
			table.add(yellowJewelIconImage).size((int)(iconsSize/mw*(float)Gdx.graphics.getWidth()), (int)(iconsSize/mh*(float)Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(yellowNb).left();
			table.add();
		}
		
		// Battle music replaces the menu music only when music is enabled.
		if(Assets.musicOn) {
			Assets.mainMusic.stop();
			Assets.battleMusic1.play();
		}
		
		
		// Queues every wave of this level from its Assets.attackingWaves row: fields 0 to 3, then
		// the level, then field 4.
		for(i = 0; i < Assets.attackingWaves[Assets.presentLevel].length; i++) {
			makeAttackerWave(
					Assets.attackingWaves[Assets.presentLevel][i][0], 
					Assets.attackingWaves[Assets.presentLevel][i][1], 
					Assets.attackingWaves[Assets.presentLevel][i][2], 
					Assets.attackingWaves[Assets.presentLevel][i][3], 
					Assets.presentLevel,
					Assets.attackingWaves[Assets.presentLevel][i][4]
				);
		}
		
		// Adjust zoom for camera
		cam.zoom+=0.85;
		// Both cameras zoom out by the same amount. cam moves along its x/z ground plane, while
		// stagecam moves along x/y because it was rotated, so the two views keep the same framing.
		stagecam.zoom+=0.85;
		cam.position.add(5.0f, 0.0f, 5.0f);
		stagecam.position.add(5.0f, 5.0f, 0.0f);
		
		}
		
		// Code for message window
		
        messageWindow = new Window("Message window", getSkin());       
        ImageButton returnGameButton = new ImageButton(new TextureRegionDrawable(Assets.returnRegion));
        returnGameButton.addListener(new DefaultInputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                
                Assets.click.play();
                // Closing the message lifts the pause that the tutorial action set.
                messageWindow.setVisible(false);
                pause = false;
             }
        });
        
        messageWindow.setName("Message");
        
        messageWindow.setBounds(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics .getWidth() * 0.78f, Gdx.graphics.getHeight() * 0.95f);
        
        messageWindow.left().top();
        messageWindow.row();
        
        messageTable = new Table();
        messageTable.setName("Messagetxt");
        messageTable.setFillParent(true);
        
        // Scrolls vertically only, with scroll bars that stay visible. The pane takes 80% of the
        // screen height and the return button 10%.
        pane = new ScrollPane(messageTable, getSkin());
        pane.setScrollingDisabled(true, false);
        pane.setScrollPercentY(100);
        pane.setFadeScrollBars(false);
        pane.setName("mypane");
        messageWindow.add(pane).top().left().height(Gdx.graphics.getHeight() * 0.80f);
        
        messageWindow.row();
        messageWindow.add(returnGameButton).height(Gdx.graphics.getHeight() * 0.1f).bottom().left();
        messageWindow.setVisible(false);
        
        stage.addActor(messageWindow);
        
        // The tutorial runs only on level 0 while the first-time flag is still set. The flag is
        // cleared and saved to the profile when shown, so it appears once per profile.
        if(Assets.presentLevel == 0 && Assets.firstTimeMessage[0]) {
        	
        	// Show the tutorial message once, after a short delay
            SequenceAction actionMessage = Actions.action(SequenceAction.class);
            // Waits one second, then builds and shows the message inside a run action on the HUD
            // stage, then removes the actor the sequence is attached to.
            actionMessage.addAction(Actions.delay(1f));
            actionMessage.addAction(Actions.run(new Runnable()
            {

                @Override
                public void run() {
                	// Pauses the game while the tutorial is open.
                	if(pause == false)
                		pause = true;
                	
                	Label title1 = new Label("", getSkin());
                    Label title2 = new Label("", getSkin());
                    Label title3 = new Label("", getSkin());
                    
                    Label.LabelStyle style = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
                    
                    // Same font rule as the HUD messages: fontC25 only above 480 pixels tall and
                    // 800 wide.
                    if(Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <= 800)
                    	style = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
                    if(Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() > 800)
                    	style = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
                    	
                    title1 = new Label("You must prevent enemies from reaching the places your hero protects." +
                    		" To place defensive units on the map," +
                    		" drag and drop arlong or a farmer with the arlong" +
                    		" or pitchfork button to the terrain (notice that you cannot place them on roads)." +
                    		" Depending on what allied unit are available," +
                    		" by dragging and droping gems of different colors on your farmer," +
                    		" you can transform it into an allied unit with different properties." , style);
                    
                    title2 = new Label("In order to survive, don't forget to level up your units." +
                    		" Click on the cogwheel icon to access the levelup menu." , style);
                    
                    title3 = new Label("You can undo units placed on the map by dragging and dropping the mining pickaxe on them..."
                    		+ " You get back half the gold." , style);
                    
                    // Wrapping needs a fixed cell width, which the 60% width set below supplies.
                    title1.setWrap(true);
                    title2.setWrap(true);
                    title3.setWrap(true);
                    
            		messageTable.row();
            		// Each row has three columns: 60% of the screen width for wrapped text, 10%
            		// for an icon and 5% of empty spacing.
            		messageTable.add(title1).left().top().width(Gdx.graphics.getWidth() * 0.60f);
            		messageTable.add(new Image(Assets.IconArlong)).left().top().width(Gdx.graphics.getWidth() * 0.10f);
            		messageTable.add().width(Gdx.graphics.getWidth() * 0.05f);
            		
            		messageTable.row();
            		messageTable.add(title2).left().top().width(Gdx.graphics.getWidth() * 0.60f);
            		messageTable.add(new Image(Assets.optionsRegion)).left().top().width(Gdx.graphics.getWidth() * 0.10f);
            		messageTable.add().width(Gdx.graphics.getWidth() * 0.05f);
            		
            		messageTable.row();
            		messageTable.add(title3).left().top().width(Gdx.graphics.getWidth() * 0.60f);
            		messageTable.add(new Image(Assets.pickaxeRegion)).left().top().width(Gdx.graphics.getWidth() * 0.10f);
            		messageTable.add().width(Gdx.graphics.getWidth() * 0.05f);
            		
            		messageWindow.setVisible(true);
            		
            		Assets.firstTimeMessage[0] = false;
            		
            		// Copies the cleared flag to the hero profile and persists it immediately, so
            		// the tutorial stays hidden after a restart of the app.
            		GameScreen3.this.game.profileManager.profile.getHero().firstTimeMessage[0]= Assets.firstTimeMessage[0];	
            		GameScreen3.this.game.profileManager.persist();
            		}
                
                }));
            actionMessage.addAction(Actions.removeActor());
            stage.addAction(actionMessage);
        }
				
		}

}
