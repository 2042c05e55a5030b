/*
 * Holds the state of a LibGDX game screen: cameras, UI widgets, and many fixed-size arrays
 * describing 300 attacker slots, 50 defender slots, and small pools of spell and jewel images. The
 * class is both a screen, through AbstractScreen, and an InputProcessor, so one object can take
 * touch and key events as well as draw. Construction hands the game to the superclass and builds
 * a Stage sized to the current window; the class comment describes the rest. Every other field
 * starts at its declared default, so counters begin at zero and flags at their written values.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * The arrays below are preallocated with fixed lengths and never grow. An index past a length, for
 * example 300 for the attacker arrays or 50 for the defender arrays, throws
 * ArrayIndexOutOfBoundsException.
 * <p>
 * Sets up the main battle screen each time it is shown, building nearly all of its state inside
 * show() and working through the shared static fields of Assets. show() first decides which spells
 * are available from the player's past choices and stats. On a first showing it then grants
 * starting gold and jewels, loads the level textures, aims two oblique cameras and fills the world
 * stage with fixed-size pools of hidden actors. It also lays a 16 by 16 grid of squares, builds
 * the HUD table in one of two layouts depending on screen size, queues the level's waves and
 * adjusts the zoom. Every showing rebuilds the message window and, on level 0, schedules a
 * one-time tutorial. Button listeners share the pause flag and the zoom flags with the rest of the
 * class and save progress through the profile manager before switching screens.
 * <p>
 * Acts as its own InputProcessor and is placed last in the input chain that show() builds, after
 * the HUD stage and the world stage.
 * <p>
 * Runs one level of a tower-defence game frame by frame: enemy actors walk scripted paths, placed
 * defenders damage enemies in range, spells and mines change enemy or player health, and kills pay
 * out gold, xp and jewel drops. Per-entity state lives in parallel arrays, indexed by enemy slot
 * (goblinImages, typeAttacker, Assets.healthEnemies, motionDirection and the status flags) or by
 * defender slot (defenderImages, defenderType, defenderTimers, defenderSpeeds), so these must keep
 * the same length and order. render either runs a reduced paused pass or the full pass. The full
 * pass refreshes the HUD and cooldowns, resolves kills and rewards, picks animation frames and
 * draws, then runs defender combat and draws health bars over everything. Zero player health saves
 * xp and opens the game-over screen; enough departed enemies saves and opens the level-won screen.
 * <p>
 * Handles one game screen's per-frame crystal scroll and its touch input. update() moves the
 * crystal texture window each frame, and isLast() looks up the current level's wave table.
 * touchDown() is the main path for input. It records up to two finger positions for pinching and
 * hit-tests the stage to find the touched UI actor. It casts the ice spell when that icon is
 * picked, then projects the touch onto the board to find a tile. On that tile it shows the details
 * of a defender standing there and collects any jewels. The screen shares its state with Assets
 * through static fields: enemy health, wave tables, unit stats and jewel counters.
 * <p>
 * Game screen. Handles the per-frame scroll animation of the crystals, the
 * wave lookup, and the touch input that selects icons, shows unit details,
 * and collects jewels on the board.
 * <p>
 * Handles drag input for a 16 by 16 grid. A two-finger drag pinch-zooms the world and stage
 * cameras together. A single drag either pans both cameras or, while a pin is being dragged from
 * the UI, paints a placement highlight and may set a unit message. Screen points become grid cells
 * by casting a pick ray from cam onto a ground plane and rounding the hit's x and z down. The
 * highlight reads shared state in Assets (level, tile map, present colours, unit access) and this
 * screen's defender arrays. Finger pointers, the last finger distance and the last pan point carry
 * over from one drag event to the next.
 * <p>
 * Registers as its own InputProcessor, so drag events arrive in touchDragged with the libGDX
 * pointer index.
 * <p>
 * Turns the release of a touch on a 16 by 16 tile board, seen through a 3D camera, into a game
 * command. The screen point is projected onto the xz plane to find a tile, and the tiles around it
 * are highlighted. When the touch started as an order (uiTouchDown), the command named in
 * defenderTypeSelected runs. It can cast an area fire spell, lay a mine, raise a shield, recruit a
 * defender onto a ground tile, remove one, or put red, blue and yellow jewels into farmer units,
 * which turn into another unit type on the third jewel and may unlock combo bonuses. State lives
 * in parallel arrays indexed by defender slot and in static fields of Assets such as gold, jewel
 * stock and enemy health.
 * <p>
 * Acts as both a screen and its own InputProcessor, so touch releases arrive here directly and
 * work on the fields declared below.
 * <p>
 * Sets up a game screen that spawns waves of enemy actors and moves each one along a preset
 * waypoint path using a chained sequence action. It also tracks how many reach the end of their
 * path and handles mouse-wheel zoom and cleanup. Per-enemy state lives in parallel arrays that
 * share one index: goblinImages, actionsSeq, typeAttacker and motionDirection here, and
 * timerDiffEnemies and healthEnemies in Assets. These arrays and presentHealthAttackers must be
 * filled before makeAttackerWave is called. The counters are changed later, inside Runnable
 * actions that run as the stage acts.
 */
public class GameScreen3 extends AbstractScreen implements InputProcessor {
	
	
	
	// Camera, renderer, world etc.		
	// ********************** variables declaration and initialisation ********************** 
	/**
	 * Both cameras get identical settings; only stagecam is then rotated, so the flat stage lines
	 * up with what cam shows.
	 */
	/**
	 * Camera the grid is seen through; pick rays for both highlighting and panning come from it,
	 * and drags change its zoom and position.
	 */
	OrthographicCamera cam;
	

	Image backgroundImage;
	/**
	 * Build-bar unit icons; the unpaused pass swaps each between its '1' and '2' drawable when
	 * gold crosses 20, using defenderAbled so the swap happens only on the crossing.
	 */
	Image farmerImage;
	Image knightImage;
	Image rangerImage;
	Image archerImage;
	Image witchImage;
	Image necroImage;
	Image barbarianImage;
	Image vampireImage;
	/**
	 * Switched to Assets.IconSkelly1 when raisable is set while countRisen is still below
	 * raisedDeadMax, and to IconSkelly2 once countRisen reaches that limit.
	 */
	Image risenImage;
	Image redJewelIconImage;
	Image blueJewelIconImage;
	Image yellowJewelIconImage;
	// Spell images & textures
	/**
	 * firespellImage is the area effect drawn over the 5 by 5 target zone. The two icon images are
	 * the spell buttons, whose drawable is switched once a spell is spent.
	 */
	Image firespellImage;
	Image icespellImageI;
	/**
	 * Spell button icons; each gets its ready icon back whenever the matching cooldown counter is
	 * at 0.
	 */
	Image firespellImageI;
	/**
	 * Full-screen crystals overlay on the HUD stage, created hidden with alpha 0.
	 */
	Image icespellAnim;
	

	// Multipliers & indexes
	/**
	 * Index into the defender arrays of the unit whose details are shown; -1 until a defender tile
	 * is touched.
	 */
	int nbSelected = -1;

	/** Counting defenders. */
	/**
	 * Counts of visible defenders per type, used to decide combos. They are zeroed and recounted
	 * each time a unit is placed, and jewel conversions read them between recounts.
	 */
	int nbRangers = 0;
	int nbArchers = 0;
	int nbRisen = 0;
	int nbKnights1 = 0;
	/**
	 * maxKnights is nbKnights1 capped at 5, recomputed every unpaused frame; it feeds the bonus
	 * maxKnights*0.1*(1 + ability of unit type 2) that every defender adds to its damage, e.g. 3
	 * knights with ability 1 add 0.6.
	 */
	int maxKnights = 0;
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
	/**
	 * Compared case-insensitively against the pin names; it is read only while uiTouchDown is set.
	 */
	/**
	 * Name of the current command, compared case-insensitively against pin and spell names. It is
	 * set to the empty string after a successful placement, so the next tap does not place another
	 * unit.
	 */
	String defenderTypeSelected;

	// Jewel counters
	Label redNb;
	/**
	 * Jewel counters; their text is a colon followed by Assets.presentRed, presentBlue or
	 * presentYellow, refreshed in both the paused and the unpaused pass so totals stay current
	 * even while paused.
	 */
	Label blueNb;
	Label yellowNb;
	/**
	 * A 16 by 16 grid of sprites. The images array declared below has the same shape, so one row
	 * and column pair addresses both.
	 */
	/**
	 * Grid sprites indexed [x][z]. show() fills 16 by 16, so both dimensions must be at least 16.
	 */
	/**
	 * Per-cell grid visuals indexed [x][z], 16 by 16; each highlight drag resets every sprite to
	 * texture2, then gives the selected cells selectedgrid.
	 */
	/**
	 * One sprite per board tile, indexed [x][z] with both in 0..15. Clearing a tile's highlight means
	 * giving its sprite texture2.
	 */
	final Sprite[][] sprites = new Sprite[16][16];
	/**
	 * Image actors wrapping the sprites of the same [x][z] cell and placed at (x, z) on the world
	 * stage.
	 */
	/**
	 * Same [x][z] layout as sprites; selected cells are tinted black when the tile is free and red
	 * when it is occupied.
	 */
	final Image[][] images = new Image[16][16];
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
	// Images, imageButton & Textures of all characters etc
	Image heroImage;
	Image shieldspellImageI;
	Image plasmaspellImageI;
	/**
	 * Icon cell shown next to the first HUD message line; it starts hidden.
	 */
	/**
	 * Shown while bImagemessage is set and hidden again together with the text messages when
	 * messagecounter expires.
	 */
	Image imageMessage;
	
	// Table, window, message
	Table messageTable;

	// Messages
	/**
	 * The three HUD message lines share one label style, picked by screen size.
	 */
	Label message;
	// Message counters et al
	/**
	 * Set to 300 whenever a defender's details are shown, together with the three message flags
	 * below.
	 */
	/**
	 * Set to 300 whenever a unit message is chosen during a highlight drag, together with
	 * bmessage2.
	 */
	/**
	 * Set to 300 every time a message or combo text is posted together with bmessage1, bmessage2
	 * or bImagemessage.
	 */
	float messagecounter = 0.0f;
	/**
	 * The three text lines are cleared together once messagecounter runs out; the visibility of
	 * message is the test that triggers that clearing.
	 */
	/**
	 * Label that receives the unit name for the colour pin dropped on the defender under the
	 * finger.
	 */
	Label message2;
	Label message3;
	/**
	 * While any of the three flags is set, messagecounter drops by one per frame (not per second);
	 * bImagemessage additionally keeps imageMessage visible until the same expiry.
	 */
	/**
	 * Raised together with the matching label or image text, so a message is flagged as pending
	 * whenever its content changes.
	 */
	boolean bmessage1 = false;
	boolean bmessage2 = false;
	boolean bmessage3 = false;
	boolean bImagemessage = false;

	boolean gameover = false;
	
	/**
	 * Final, so the matrix objects themselves are never replaced. Any change must overwrite their
	 * contents.
	 */
	// Matrices & et al
	/**
	 * Rotation of 90 degrees about the X axis, set in show().
	 */
	final Matrix4 matrix = new Matrix4();
	/**
	 * Same rotation as matrix, followed by a uniform scale of 0.2.
	 */
	/**
	 * matrix is the transform given to topRenderer and matrix2 the transform given to the tile map
	 * renderer; both are applied again every frame before drawing.
	 */
	final Matrix4 matrix2 = new Matrix4();
	/**
	 * Normal (0,1,0) with distance 0 gives the plane y = 0, which contains the X and Z axes.
	 */
    /**
     * Plane that board touches are projected onto; the intersection vector is reused for every
     * touch rather than allocated.
     */
	/**
	 * Ground plane that pick rays are intersected with, turning screen points into world x and z.
	 */
    /**
     * The pick ray is intersected with this plane and the hit point is written into intersection,
     * so the x and z of the touch on the board are read back from that shared vector.
     */
	final Plane xzPlane = new Plane(new Vector3(0, 1, 0), 0);
	/**
	 * Result vectors reused on every event so no allocation happens per drag; last also holds the
	 * previous screen point, with -1 in all three components meaning there is none.
	 */
	final Vector3 intersection = new Vector3();
	Sprite lastSelectedTile = null;
	final Vector3 curr = new Vector3();
    /**
     * Reset to (-1, -1, -1) on every release, so no position carries over into the next touch.
     */
	final Vector3 last = new Vector3(-1, -1, -1);
	final Vector3 delta = new Vector3();

	/**
	 * Set only when the stage hit test finds an actor; touchDown never clears it.
	 */
	/**
	 * True while a pin from the UI is being dragged, which makes touchDragged highlight cells
	 * instead of panning.
	 */
	/**
	 * Orders run only while this is true. It is cleared at the end of each release, together with
	 * touchedDown.
	 */
	boolean uiTouchDown = false;
	/**
	 * Set to a bare Actor rather than null, so this field is not null before its first
	 * reassignment.
	 */
	Actor touchedDown = new Actor();
	
	/**
	 * cam drives the tile map and the shape renderer; stagecam is updated and zoomed in lockstep
	 * with it, so both always share the same zoom, kept between roughly 1.0 and 2.95 by the zoom
	 * steps near the end of the unpaused pass.
	 */
	/**
	 * World-stage camera; every zoom step and pan delta applied to cam is mirrored here so the two
	 * views stay aligned.
	 */
	OrthographicCamera stagecam;
	/**
	 * Prints at most two fraction digits and drops trailing zeros. For example, 3.14159 formats as
	 * "3.14" and 2.0 as "2". The ### part does not cap the integer digits, so 1234.5 formats as
	 * "1234.5".
	 */
	DecimalFormat df = new DecimalFormat("###.##");
	/**
	 * These three arrays have length 300, the same as the attacker arrays, and hold a splash
	 * image, a busy flag and an Action per slot. The busy flags start false.
	 */
	// Array of images, timers etc for attackers
	/**
	 * Pool of hidden blood splash images. bloodSplashBusy has one flag per slot, but it is only
	 * cleared at setup and never read.
	 */
	Image[] bloodSplash = new Image[300];
	boolean[] bloodSplashBusy = new boolean[300];
	// Sequences for attackers, end of game etc
	/**
	 * One sequence per enemy index, built in makeAttackerWave and attached to the matching
	 * goblinImages entry.
	 */
	SequenceAction[] actionsSeq = new SequenceAction[300];
	// Keyboard or TouchEvent button pressed
	/**
	 * Set while the zoom-in button is held down and cleared when it is released.
	 */
	boolean zoomInDown = false;
	boolean zoomOutDown = false;
	/**
	 * Pause menu holding the restart, continue, main menu, level-up and help buttons.
	 */
	Window optionsWindow;
	
	// Buttons
	TextButton healthLabel;
	TextButton nbWavesLabel;
	TextButton GoldLabel;
	/**
	 * Together with healthLabel, these buttons serve only as number displays here: the unpaused
	 * pass rewrites their text every frame from Assets.presentXp, presentHealth and presentGold,
	 * and nbWavesLabel shows the present wave over the number of wave entries of the level.
	 */
	TextButton XpLabel;
	Label comboText;
	Label titleWaves;
	Label titleGold;
	Label titleXp;
	ScrollPane pane;

	/**
	 * Shared pause flag, written by the pause, options, continue and message buttons and by the
	 * tutorial action.
	 */
	/**
	 * When true render takes the reduced branch: stage still acts, plasma and shield visuals and
	 * defender swipe/guard frames update, but enemies, cooldowns, rewards, gamestage actions and
	 * the win and lose checks do not advance.
	 */
	boolean pause=false;

	/**
	 * Shape renderer created during first-time setup.
	 */
	/**
	 * Draws enemy health bars and the selected defender's range circle in world units; its
	 * projection and transform must be set from cam.combined and matrix before begin() is called,
	 * which both passes do before their combat loops draw.
	 */
	ShapeRenderer topRenderer;
	Window levellingWindow;
	/**
	 * Scrollable window on the HUD stage that shows the tutorial text.
	 */
	/**
	 * Made visible by the delayed first-time tip action, after messageTable has been refilled with
	 * the tip rows.
	 */
	Window messageWindow;

	/** For multi-touch panning and pinching. */
	/**
	 * Pointer ids of the first and second touches, so that later events can tell the two fingers
	 * of a pinch apart.
	 */
	/**
	 * Pointer ids of the two tracked fingers; a drag from any other pointer updates neither
	 * position.
	 */
	int fingerOnePointer;
	int fingerTwoPointer;
	/**
	 * Attacker slot arrays, all of length 300, so one index from 0 to 299 addresses every one of
	 * them. The counters start at zero and the flags start false.
	 */
	/**
	 * Enemy actor pool. The arrays below are parallel to it by slot index and are reset in the
	 * same show() loop, so none may be shorter than goblinImages.
	 */
	/**
	 * Enemy actors, one per slot; slot i also indexes typeAttacker, motionDirection, keyFrame,
	 * goblintex, Assets.healthEnemies, Assets.timerDiffEnemies and the poison, slow and teleport
	 * flags. Their attacked flag is reset and set again for each defender while combat runs, so it
	 * reflects the defender currently being processed.
	 */
	Attacker[] goblinImages = new Attacker[300];
	TextureRegion[] keyFrame = new TextureRegion[300];
	TextureRegionDrawable[] goblintex = new TextureRegionDrawable[300];
	/**
	 * Remaining poison ticks per enemy; while positive the enemy loses a small share of its
	 * current health per tick and its bar is drawn green. A successful type-0 defender proc sets
	 * it to (ability+1)*400.
	 */
	int[] poisonedCounter = new int[300];
	/**
	 * Once-only flags: slowed guards the ranger slow, Cslowed the extra charliesAngels slow, and
	 * teletransported the witch teleport, so each is applied at most once per enemy slot.
	 */
	boolean[] slowed = new boolean[300];
	boolean[] Cslowed = new boolean[300];
	boolean[] teletransported = new boolean[300];

	/**
	 * Defender slot arrays, all of length 50, so one index from 0 to 49 addresses each of them.
	 * The per-slot health, timers and counters start at zero.
	 */
	/**
	 * Halo images, one per defender slot, filled in the same loop as defenderImages.
	 */
	Image[] defenderHalos = new Image[50];
	/**
	 * Defender actor pool. All defender arrays below are indexed by the same slot number and sized
	 * from defenderImages.length, so they must be at least that long.
	 */
	/**
	 * Defender actors; only slots below nbDefenders are processed, each paired with defenderType,
	 * timers, speeds, attack flags and counters at the same index.
	 */
	Image[] defenderImages = new Image[50];
	TextureRegion[] defenderFrame = new TextureRegion[50];
	TextureRegionDrawable[] defendertex = new TextureRegionDrawable[50];

	int[] healthDefenders = new int[50];
	/**
	 * Per-slot timers, set to 0 at setup.
	 */
	/**
	 * Animation clock per defender, reset to 0 after passing 1 second so the guard or swipe
	 * animation loops.
	 */
	float[] defenderTimers = new float[50];
	/**
	 * Per-slot speed, 0.4 for every slot at setup.
	 */
	/**
	 * Attack cooldown per defender: it grows by frame time and is reset to 0 when it passes 0.5 -
	 * speed*0.05 seconds (0.475 - speed*0.05 with georgeRRomero); damage and procs apply only on
	 * frames where it is exactly 0.
	 */
	float[] defenderSpeeds = new float[50];
	boolean[] defenderAttack = new boolean[50];

	//Defenders data
	/**
	 * Set to -10 for every slot at setup, before any unit has been placed.
	 */
	/**
	 * Unit type 0..10, indexing Assets.defenderUnitTypes for speed, damage, ability and multiple,
	 * and selecting the swipe and guard animation set; 7 and 3 also get the 3-unit ranged attack.
	 */
    /**
     * Unit code per defender slot. The halo mapping gives 0 Black Guard, 1 Barbarian, 2 Knight, 3
     * Necromancer, 4 Vampire, 5 Witch, 6 Ranger, 7 Archer, 8 Arlong and 9 Risen, and 10 is the
     * farmer that takes jewels. Slot nbDefenders is the pending slot: recruit pins write a code
     * there before placement is confirmed.
     */
	int[] defenderType = new int[50];
	/**
	 * Number of distinct enemies defender j has hit this frame; reset to 0 at the start of each
	 * defender's pass and capped at multiple + 1.
	 */
	int[] nbAttacked = new int[50];
	/**
	 * Grows on a 50% roll for each frame a vampire sees a dead enemy of a type other than 2, 6 or
	 * 10; each later hit by that vampire subtracts vampireFeedCounter*0.02*ability extra health.
	 */
	int[] vampireFeedCounter = new int[50];
	/**
	 * Two ints per defender slot, both starting at 0.
	 */
	/**
	 * Grid position per slot as {x, z}; -100 keeps an unplaced slot far off the 0..15 board.
	 */
	/**
	 * Row i holds a defender's grid x at [0] and z at [1]; defenderType and defenderJewels share
	 * index i, and only the first nbDefenders rows are read.
	 */
    /**
     * Tile {x, z} of each slot. Removed units are moved to -100, -100, which can never equal a
     * board tile, so they no longer block placement or match taps.
     */
	int[][] defenderPos = new int[50][2];
	/**
	 * Three ints per defender slot, all starting at 0.
	 */
	/**
	 * Three jewel slots per defender, each -1 until a jewel is set.
	 */
	/**
	 * The drag checks read the first two of the three jewel slots as an unordered pair, so 1,2
	 * and 2,1 name the same unit.
	 */
    /**
     * Three jewel sockets per farmer slot: -1 is empty, and 0, 1 and 2 are red, blue and yellow as
     * written by the jewel branches. The third socket is filled only when the jewel actually
     * converts the unit.
     */
	int[][] defenderJewels = new int[50][3];

    /**
     * Incremented when a knight pin writes the pending slot, before the placement is confirmed.
     */
	int nbKnights = 0;
    //Define the maximum possible number of raised dead
	/**
	 * raisedDeadMax is raised by necromancer rolls, never past that necromancer's ability value;
	 * countRisen is compared against it to decide whether the risen icon is enabled.
	 */
	/**
	 * countRisen is compared against raisedDeadMax; once it reaches the maximum, dragging the
	 * risen pin paints no highlight.
	 */
	int raisedDeadMax = 0;
    /**
     * Incremented when a risen pin is applied and decremented when a risen unit is removed with
     * the pickaxe, so raising stops at raisedDeadMax.
     */
    //counts the actual number of raised
	int countRisen = 0;
	/**
	 * raisable and notraisable are one-frame triggers: render swaps the risen icon and clears
	 * them, so the drawable is replaced only once per trigger.
	 */
	boolean raisable = false;
	boolean notraisable = false;
	/**
	 * Records which icon set is showing so the build-bar drawables are replaced only when gold
	 * crosses 20, not on every frame.
	 */
	boolean defenderAbled = true;
	boolean enoughGold = true;

	/**
	 * Loaded with linear filtering alongside the other textures in show().
	 */
	Texture selectedgrid;
	/**
	 * Per-slot type and motion direction for enemy slots, reset to 0 and 2 in show().
	 */
	/**
	 * Enemy type per slot; it selects rewards, walk animations, damage multipliers, immunities and
	 * the reference health for bars.
	 */
    /**
     * Enemy kind per index, parallel to goblinImages and Assets.healthEnemies. The fire spell
     * reads it to pick its damage factor.
     */
	int[] typeAttacker = new int[300];
	float speedFigure = 0;
	float speed1 = 0.4f;
	/**
	 * Number of used defender slots; combat and animation loops run only over indexes below it.
	 */
    /**
     * Number of slots used so far, which is also the index of the next free slot. Removal never
     * lowers it, so removed slots stay used with their position at -100.
     */
	int nbDefenders = 0;

	/**
	 * Incremented once per kill, after which the enemy's health is set to -1000, and once when a
	 * teleported enemy finishes its replacement path; exceeding the threshold in the level's wave
	 * table wins the level.
	 */
	int countAttackersGone = 0;
	/**
	 * Shared scratch probability, overwritten right before each random roll, so no value carries
	 * over between procs.
	 */
	float probCritical = 0f;

	float initialPosX = 15f;
	float initialPosY = 8f;
    /**
     * Offset in [0, 1] that slides the crystal texture coordinates.
     */
	private float scrollTimer=0;
	/**
	 * Fireball animation time; once it passes 1 second it is reset, fireSpellOn is cleared and the
	 * fireball hidden.
	 */
    /**
     * Reset to 0 whenever a fire spell is cast, together with setting fireSpellOn.
     */
	private float firespellTimer = 0;
	/**
	 * Shared 0..1 second clock for both the plasma mine and shield animations; it advances only in
	 * the unpaused pass, so these show a frozen frame while paused.
	 */
	private float plasmaspellTimer = 0;

	/**
	 * Gates the whole first-time setup block in show(); when false, only the message window is
	 * rebuilt.
	 */
	boolean firstTime=true;
	boolean fireSpellOn=false;

	TextureRegionDrawable firespelltex;
	/**
	 * Fireball animation: firespellFrame holds the key frame for firespellTimer, is copied into
	 * the reusable firespelltex, and that drawable is reassigned to firespellImage so it shows the
	 * new frame.
	 */
	TextureRegion firespellFrame;

	/**
	 * Medium jewel pools, parked at (-1000, -1000) and hidden. Each colour has a matching
	 * visibility flag array of the same length.
	 */
	/**
	 * Pools of jewel images, one pool per colour; a drop reuses the first slot whose visible flag
	 * is false.
	 */
	Image[] mediumRedJewelImage = new Image[5];
	Image[] mediumBlueJewelImage = new Image[5];
	Image[] mediumYellowJewelImage = new Image[5];

	/**
	 * Occupied flags for the jewel pools; a drop takes the first free slot of the rolled colour
	 * and is skipped when every slot of that colour is in use.
	 */
	/**
	 * Parallel to the jewel image arrays: true while the jewel at that index can still be
	 * collected.
	 */
	boolean[] redVisible = new boolean[5];
	boolean[] blueVisible = new boolean[5];
	boolean[] yellowVisible = new boolean[5];
	int jewelRedPickCount = 0;
	int jewelBluePickCount = 0;
	int jewelYellowPickCount = 0;

	/**
	 * Two image entries per defender slot for each of the three jewel kinds.
	 */
	/**
	 * Two small jewel icons of each colour per defender slot, all 0.2 units square and hidden at
	 * creation.
	 */
	Image[][] smallRedJewelImage = new Image[50][2];
	Image[][] smallBlueJewelImage = new Image[50][2];
	Image[][] smallYellowJewelImage = new Image[50][2];

	/**
	 * Ten plasma slots, each with an image, a frame, a drawable, an on flag and a two-int
	 * position. The shield arrays below follow the same pattern with eight slots.
	 */
	/**
	 * Pool of plasma spell images; show() fills exactly 10 entries, so this array and the other
	 * plasma arrays need at least that length.
	 */
    /**
     * Pool of mine images with matching flags and {x, z} positions. counterPlasma is the index of
     * the most recently used slot.
     */
	Image[] plasmaspellImage = new Image[10];
	TextureRegion[] plasmaspellFrame = new TextureRegion[10];
	TextureRegionDrawable[] plasmaspelltex = new TextureRegionDrawable[10];
	/**
	 * Active flags for the 10 plasma slots and the 8 shield slots, all false at setup.
	 */
	/**
	 * Active flag per mine, 10 slots; a mine fires on the first enemy it finds within 0.2 units
	 * and is then switched off and hidden.
	 */
	boolean[] plasmaOn = new boolean[10];
	int counterPlasma = 0;
	/**
	 * Board position per plasma or shield slot as {x, z}, starting at -100 so no slot sits on the
	 * board.
	 */
	/**
	 * Stored mine positions as x,y pairs; a triggered mine's entry is set to -100,-100.
	 */
	int[][] plasmaPos = new int[10][2];
	/**
	 * Pool of shield spell images; show() fills exactly 8 entries, so this array and the other
	 * shield arrays need at least that length.
	 */
	/**
	 * Shield slots, 8 of them; each active one adds 5 player health once, shows one animation
	 * frame and clears its flag in the same frame.
	 */
    /**
     * Pool of shield images built like the mine pool. counterShield stops at 7.
     */
	Image[] shieldspellImage = new Image[8];
	TextureRegion[] shieldspellFrame = new TextureRegion[8];
	TextureRegionDrawable[] shieldspelltex = new TextureRegionDrawable[8];
	boolean[] shieldOn = new boolean[8];
	int counterShield = 0;
	int[][] shieldPos = new int[8][2];

	/**
	 * Set the first time a type-16 enemy reacts to a change of successfulAttacker, so that effect
	 * costs the player 1 health at most once.
	 */
	boolean monkeffect=false;
    /**
     * Set when Arlong is recruited. The pickaxe never removes type 8, so once set it stays set
     * here.
     */
	boolean arlongPresent=false;
	
	/**
	 * Cooldown seconds for spells 1, 2 and 3, counted only while the spell is accessible; at 0 the
	 * matching Active flag is set and the ready icon restored.
	 */
	float iceSpellCnt= 0;
	float fireSpellCnt= 0;
	float shieldSpellCnt= 0;
	float mineSpellCnt= 0;
	
	boolean iceSpellActive=true;
    /**
     * Each cast consumes its flag: the spell branch clears it and swaps the button icon.
     */
	boolean fireSpellActive=true;
	boolean shieldSpellActive=true;
	boolean mineSpellActive=true;
	
	/**
	 * Per-type enemy health for this level: 20 entries copied from Assets.maxHealthAttackers and
	 * scaled by the level.
	 */
	/**
	 * Per-type reference health used as the full width of health bars; a bar at this value is 0.75
	 * world units wide.
	 */
	 /**
	  * Starting health for each enemy type, indexed by the type code passed to makeAttackerWave.
	  */
	float[] presentHealthAttackers= new float [20];
	
	//Combos flags
	/**
	 * Modifier flags read by render: charliesAngels adds a second, smaller ranger slow,
	 * georgeRRomero shortens every cooldown by 0.025 s, threeMousquetaires multiplies defender
	 * damage by 1.05, goodBadUgly adds 1 gold and baldIsBeautiful 3 xp per kill, hellHathNoFury
	 * cuts spell cooldowns by 24 s.
	 */
	boolean charliesAngels=false;
	boolean georgeRRomero=false;
	boolean threeMousquetaires=false;
	boolean goodBadUgly=false;
	boolean baldIsBeautiful=false;
	boolean hellHathNoFury=false;
	
	/**
	 * Asset path of the level map, for example "images/level3-1-medium.png" when presentLevel is
	 * 2.
	 */
	String level = "";
	
	/**
	 * Walk direction per enemy, 1..4, written by path actions before each moveTo and used to
	 * choose the directional walk animation.
	 */
	/**
	 * Holds the current heading of each enemy, taken from the fourth entry of the waypoint it is
	 * moving toward.
	 */
	int[] motionDirection = new int[300];
	/**
	 * The type-16 effect fires only on frames where successfulAttacker differs from
	 * previousSuccessfulAttacker, after which the two are made equal again.
	 */
	/**
	 * Goes up once per enemy that finishes its whole path; countAttackersGone goes up there too,
	 * but also on every kill and when a teleported enemy finishes its replacement path.
	 */
	int successfulAttacker = 0;
	int previousSuccessfulAttacker = 0;
	/** Detects the number of fingers in a touchdown. */
	// 2nd finger
	/**
	 * Pinch state, cleared on every release so the next gesture starts fresh.
	 */
	int numberOfFingers = 0;
	/**
	 * Distance between the two fingers when the second one went down, kept as the starting value
	 * for a pinch.
	 */
	/**
	 * Finger distance at the previous drag event; comparing against it shows whether the fingers
	 * are closing or spreading.
	 */
	float lastDistance = 0;
	/**
	 * Latest screen positions of the tracked fingers; the distance between them drives the pinch
	 * zoom.
	 */
	Vector3 fingerOne = new Vector3();
	Vector3 fingerTwo = new Vector3();
	
	/**
	 * Final, so it must be assigned exactly once. The compiler rejects any constructor path that
	 * leaves it unset.
	 */
	/**
	 * World stage measured in grid units, so one square is 1 by 1, and viewed through stagecam;
	 * the HUD, options and message windows go on the inherited stage instead.
	 */
	/**
	 * Drawn before the tile map, while stage is drawn after it and therefore on top; only stage
	 * acts while paused.
	 */
	final Stage gamestage;
	
	public GameScreen3(final DefenderGame game){
		
		super(game);
	        // Uses the window size at construction time, so later resizes do not change these two
	        // numbers. The ExtendViewport keeps the aspect ratio when it updates: it extends the
	        // world instead of stretching it.
	        gamestage = new Stage(new ExtendViewport(Gdx.graphics.getWidth(),
	        		Gdx.graphics.getHeight()));

	
	
	}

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
			this.stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			
			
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
		cam = new OrthographicCamera(10, 10 * ((float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth()));
		cam.position.set(10f, 10f, 10f);		
		
		cam.direction.set(-1f, -1f, -1f);
		cam.near = 0;
		cam.far = 100f;
		
		matrix.setToRotation(new Vector3(1f, 0f, 0f), 90f);
		matrix2.setToRotation(new Vector3(1f, 0f, 0f), 90f);
		// scale() is applied after the rotation is set, so matrix2 keeps the same 90 degree turn
		// and also shrinks by a factor of 5.
		matrix2.scale(0.2f, 0.2f, 0.2f);
		
		stagecam = new OrthographicCamera(10, 10 * ((float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth()));
		stagecam.position.set(10f, 10f, 10f);	
		
		stagecam.direction.set(-1f, -1f, -1f);
		stagecam.near = 0;
		stagecam.far = 100f;
		
		gamestage.getViewport().setCamera(stagecam);
		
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
			defenderImages[i].rotateBy(135);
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
			Assets.positionsUnits[i][1] = 8;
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
		message3.setName("m3");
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
			table.add(zoomInButton).size((int)((iconsSize+10f)/480f*Gdx.graphics.getWidth()), (int)myh).width(iconsSize + 30).top().center();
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
			table.add(zoomOutButton).size((int)((iconsSize+10f)/480f*Gdx.graphics.getWidth()), (int)myh).width(iconsSize + 30).top().center().expand();
			// The risen icon appears only when unitAcessible[3] is above 0. Otherwise an empty
			// cell keeps the column count unchanged.
			if(Assets.unitAcessible[3] > 0)
				table.add(risenImage).size((int)((iconsSize + 5f)/480f*Gdx.graphics.getWidth()), (int)((iconsSize+5f)/320.0*Gdx.graphics.getHeight())).bottom().right().colspan(9);
			else
				table.add();
			
			table.row().height(myh);
			// Heights scale from a 320 pixel tall reference: 47/320 × 480 gives 70.5, truncated to
			// 70.
			table.add(arlongfaceImage).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().center();
			table.add(farmerImage).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(9);
			
			table.row().height(iconsSize /320.0f*Gdx.graphics.getHeight());
			if (Assets.spellAcessible[0])
				table.add(shieldspellImageI).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			// Empty cells pad the row so the message label lines up with the columns of the rows
			// above.
			table.add();
			table.add();
			table.add(message).colspan(5).right();
			table.add(imageMessage).size((int)(iconsSize /480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(2);
			
			table.row().height(myh);
			if (Assets.spellAcessible[1])
				table.add(firespellImageI).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			table.add();
			table.add();
			table.add();
			table.add(message2).right().colspan(6);
			
			table.row().height(myh);
			table.add(pickaxeImage).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).width(iconsSize + 30).top().center();
			table.add();
			table.add();
			table.add();
			table.add(message3).right().colspan(6);
			

			// Last row takes the leftover space and sits at the bottom. It holds options, pause,
			// the ice and plasma spells if available, and the three jewel counters.
			table.row().expand().bottom();
			table.add(optionsGameButton).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).width(iconsSize + 30).top().center();
			table.add(pauseButton).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).width(iconsSize + 30).top().left().colspan(1);
			if (Assets.spellAcessible[2])
				table.add(icespellImageI).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(1);
			else
				table.add();
			if (Assets.spellAcessible[3])
				table.add(plasmaspellImageI).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(1);
			else
				table.add();
			table.add(redJewelIconImage).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(redNb).left();
			table.add(blueJewelIconImage).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(blueNb).left();
			table.add(yellowJewelIconImage).size((int)((iconsSize + 10f)/480f*Gdx.graphics.getWidth()), (int)(iconsSize /320.0*Gdx.graphics.getHeight())).top().right().colspan(1);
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
				table.add(risenImage).size((int)((iconsSize-5f)/mw*Gdx.graphics.getWidth()), (int)((iconsSize-5f)/mh*Gdx.graphics.getHeight())).bottom().right().colspan(9);
			else
				table.add();
			
			table.row().height(myh);
			table.add(arlongfaceImage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().left();
			table.add(farmerImage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().right().colspan(9);
			
			table.row().height(iconsSize/mh*Gdx.graphics.getHeight());
			if (Assets.spellAcessible[0])
				table.add(shieldspellImageI).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			table.add();
			table.add();
			table.add(message).right().colspan(5);
			table.add(imageMessage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().right().colspan(2);
			
			
			table.row().height(myh);
			if (Assets.spellAcessible[1])
				table.add(firespellImageI).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().left();
			else
				table.add();
			table.add();
			table.add();
			table.add();			
			table.add();
			table.add(message2).right().colspan(5);
			
			
			table.row().height(myh);
			if (Assets.spellAcessible[2])
				table.add(icespellImageI).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().left().colspan(1);
			else
				table.add();
			table.add();
			table.add();
			table.add();
			table.add();
			table.add(message3).right().colspan(5);
			
			table.row().height(myh);
			if (Assets.spellAcessible[3])
				table.add(plasmaspellImageI).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().left().colspan(1);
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
			table.add(pickaxeImage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).width(iconsSize).top().left();
			table.add();
			
			table.row().height(myh);
			table.add(optionsGameButton).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).width(iconsSize).top().left();
			table.add();
			
			
			// This row expands to take the spare height, which pushes the jewel row to the bottom
			// of the screen.
			table.row().expand().top();
			table.add(pauseButton).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).width(iconsSize).top().left().colspan(1);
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
			table.add(redJewelIconImage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(redNb).left();
			table.add(blueJewelIconImage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().right().colspan(1);
			table.add(blueNb).left();
			table.add(yellowJewelIconImage).size((int)(iconsSize/mw*Gdx.graphics.getWidth()), (int)(iconsSize/mh*Gdx.graphics.getHeight())).top().right().colspan(1);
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
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); 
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
					bloodSplash[splashNb % bloodSplash.length].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
					bloodSplash[splashNb % bloodSplash.length].setVisible(true);				
				}

				if (goblinImages[i].attacked){					
					topRenderer.begin(ShapeRenderer.ShapeType.Filled);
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
					topRenderer.rect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.RED, Color.RED, Color.RED, Color.RED);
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
	int[] layers = {Assets.presentLevel}; 
	Assets.tileMapRenderer2.getBatch().getProjectionMatrix().set(cam.combined);
	Assets.tileMapRenderer2.getBatch().getTransformMatrix().set(matrix2);
	Assets.tileMapRenderer2.setView(cam.combined, 0, 0, Float.MAX_VALUE, Float.MAX_VALUE);
	Assets.tileMapRenderer2.render(layers);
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
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); 
		
	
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
		

		for (int i = 0; i < (goblinImages.length); i++){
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
		
		Assets.tileMapRenderer2.getBatch().getProjectionMatrix().set(cam.combined);
		Assets.tileMapRenderer2.getBatch().getTransformMatrix().set(matrix2);	
		int[] layers = {Assets.presentLevel}; 
		Assets.tileMapRenderer2.setView(cam.combined, 0, 0, Float.MAX_VALUE, Float.MAX_VALUE);
		Assets.tileMapRenderer2.render(layers);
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
					topRenderer.begin(ShapeRenderer.ShapeType.Line);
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
							Assets.healthEnemies[i] = Assets.healthEnemies[i]- (Assets.healthEnemies[i]*(0.00006f * Assets.defenderUnitTypes[0].ability) );
							poisonedCounter [i] -= 1;
						}
					
					// attacked is reset per defender, so the bars drawn later in this pass show
					// only enemies hit by the current defender.
					goblinImages[i].attacked = false;
					
					
					// Poisoned enemies get a green bar every defender pass whether attacked or
					// not, and the counter is decremented here as well as in the tick above, so a
					// counter of 400 lasts about 200 ticks.
					if (poisonedCounter [i] > 0){
						
						
						topRenderer.begin(ShapeRenderer.ShapeType.Filled);
						float level;
						if (Assets.healthEnemies[i] <= 0.f){
							level = 0.f;
						}
						else {
							level = (Assets.healthEnemies[i]/ presentHealthAttackers[typeAttacker[i]]) * 0.75f;
						}
						if (poisonedCounter [i] > 0){
							topRenderer.rect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
						}else {
							topRenderer.rect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.RED, Color.RED, Color.RED, Color.RED);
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
								
								 float rd= new Random().nextFloat();
								 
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
											 
											 float rd= new Random().nextFloat();
											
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
											 
											 float rd= new Random().nextFloat();
											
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
											
											 float rd= new Random().nextFloat();
											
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
	
							float rd= new Random().nextFloat();
							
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
							
								float rd= new Random().nextFloat();
								
								if (rd <= probCritical) {
								   vampireFeedCounter[j] +=1;
								    
								}
												
							
							
							
						}
					}
					
				
					
					// Each dead enemy, once per defender pass on its death frame, shows a blood
					// splash and may drop a jewel: 5% chance by default.
					if ((Assets.healthEnemies[i] <= 0) && Assets.healthEnemies[i] >= -800){
						

						bloodSplash[splashNb % bloodSplash.length].setPosition(goblinImages[i].getX(), goblinImages[i].getY());
						bloodSplash[splashNb % bloodSplash.length].setVisible(true);			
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
						
						float rd= new Random().nextFloat();
						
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
							topRenderer.begin(ShapeRenderer.ShapeType.Filled);
							float level;
							if (Assets.healthEnemies[i] <= 0.f){
								level = 0.f;
							}
							else {
								level = (Assets.healthEnemies[i]/ presentHealthAttackers[typeAttacker[i]]) * 0.75f;
							}
							if (poisonedCounter [i] > 0){
								topRenderer.rect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
							}else {
								topRenderer.rect(goblinImages[i].getX(), goblinImages[i].getY(), level, 0.1f, Color.RED, Color.RED, Color.RED, Color.RED);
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

		// A new vector per touch (libGDX 1.x dropped the shared static Vector2.tmp), so no other code
		// overwrites it.
		Vector2 stageCoords = new Vector2();
		stage.screenToStageCoordinates(stageCoords.set(screenX, screenY));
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
	            icespellImageI.setDrawable(new TextureRegionDrawable(Assets.IconIceSpell2));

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
        Ray pickRay = cam.getPickRay(screenX, screenY);
        // The ray from the camera through the touch point meets the board plane; intersection then
        // holds board x and z.
        Intersector.intersectRayPlane(pickRay, xzPlane, intersection);

        // Rounded down: a hit at (3.7, 12.2) selects tile (3, 12), and -0.5 gives -1, off the
        // board.
        int mx = (int) Math.floor(intersection.x);
        int mz = (int) Math.floor(intersection.z);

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
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 1) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconBarbarian1));
                        bImagemessage = true;
                        message2.setText("Barbarian Unit (Plunder)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 2) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconKnight1));
                        bImagemessage = true;
                        message2.setText("Knight Unit (Inspire)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 3) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconNecromancer1));
                        bImagemessage = true;
                        message2.setText("Necromancer Unit (Raise Undead)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 4) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconVampire1));
                        bImagemessage = true;
                        message2.setText("Vampire Unit (Feed).");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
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
                        message3.setText("Base Damage:" + df.format(2.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 6) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconRanger1));
                        bImagemessage = true;
                        message2.setText("Ranger Unit (Trap)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 7) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconArcher1));
                        bImagemessage = true;
                        message2.setText("Archer Unit (Critical)");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0f) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 8) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconArlong));
                        bImagemessage = true;
                        message2.setText("Arlong - no ability");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
                        bmessage3 = true;
                        nbSelected = s;
                        messagecounter = 300;
                    }
                    if (defenderType[s] == 9) {
                        imageMessage.setDrawable(new TextureRegionDrawable(Assets.IconSkelly1));
                        bImagemessage = true;
                        message2.setText("Risen Unit - no ability");
                        bmessage2 = true;
                        message3.setText("Base Damage:" + df.format(1.0f+maxKnights*0.1f*(1.0f+Assets.defenderUnitTypes[2].ability)+ Assets.defenderUnitTypes[defenderType[s]].damage * 1.0) + " Speed:" + df.format(1.0 / (0.5 - Assets.defenderUnitTypes[defenderType[s]].speed * 0.05)) + " Strikes:" + (Assets.defenderUnitTypes[defenderType[s]].multiple + 1));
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


	/**
	 * Updates the moving finger and adjusts zoom, then either paints the placement highlight or
	 * pans. It always returns false, so the event is not reported as handled.
	 */
	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		if (pointer == fingerOnePointer) {
			fingerOne.set(x, y, 0);
		}
		if (pointer == fingerTwoPointer) {
			fingerTwo.set(x, y, 0);
		}
		
		// Pinch zoom with two fingers
			float mdistance = fingerOne.dst(fingerTwo);
			float zoomin = (mdistance / lastDistance);
			// Fingers moving together raise zoom by 0.02 per event, which widens the view. This is
			// allowed while zoom is at most 2.949, so 2.94 steps to 2.96 and stops there. The
			// distance is measured on every drag, but zoom changes only with exactly two fingers
			// down.
			if (lastDistance > mdistance && numberOfFingers == 2) {
				if (cam.zoom <= 2.949) {
					
					cam.zoom += 0.02;
					stagecam.zoom += 0.02;
					
				}
			} else if (lastDistance < mdistance&& numberOfFingers == 2 && cam.zoom >= 1.01) {
				// Fingers moving apart lower zoom by 0.02 while it is at least 1.01, so 1.01
				// becomes 0.99 and no further step follows.
				cam.zoom -= 0.02;
				stagecam.zoom -= 0.02;
			}

			// Stored even for single-finger drags, so the next two-finger event compares against
			// the most recent distance.
			lastDistance = mdistance;

		// Everything from here runs inside a try whose catch discards any exception, so a failure
		// while highlighting or panning just ends the event with false.
		try {



		if (uiTouchDown) {
			
				// Highlight the placement area under the finger
				Ray pickRay = cam.getPickRay(x, y);
				// The hit is rounded down, so x 3.7 gives cell 3, and a hit between -1 and 0 gives
				// -1, off the board.
				Intersector.intersectRayPlane(pickRay, xzPlane, intersection);

				int mx = (int) Math.floor(intersection.x);
				int mz = (int) Math.floor(intersection.z);
								
				// Clears the previous highlight on all 256 sprites before the new one is drawn.
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 16; j++) {
						sprites[i][j].setTexture(texture2);
					}
				}

				// Everything else, including the tile lookups, runs only when the cell lies on the
				// 16 by 16 grid.
				if (mx >= 0 && mx < 16 && mz >= 0 && mz < 16) {
				// Finds defenders of type 10 on this cell and picks a unit name from their jewel
				// pair. This needs a red colour present and that unit's unitAcessible slot above
				// zero; for example, jewels 0,2 with unitAcessible[6] > 0 show Ranger.
				if (defenderTypeSelected.equalsIgnoreCase("redPin")) {

					// Every defender is checked, so if several share the cell, the last match's
					// message remains.
					for (int i = 0; i < this.nbDefenders; i++) { //For all defenders
						if (defenderPos[i][0] == mx && defenderPos[i][1] == mz && defenderType[i] == 10) {
							if (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 0  && Assets.presentRed > 0 && Assets.unitAcessible[4] > 0) {
								message2.setText("Vampire Unit (Feed).");
								bmessage2 = true;
								messagecounter = 300;
	
						}
							
						if (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 1 && Assets.presentRed > 0 && Assets.unitAcessible[3] > 0) {
								message2.setText("Necromancer Unit (Raise Undead)");
								bmessage2 = true;
								messagecounter = 300;

							}
							if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 1)) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[2] > 0) {
								message2.setText("Knight Unit (Inspire)");
								bmessage2 = true;
								messagecounter = 300;
								}
							}

							if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 0)) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[6] > 0) {
									message2.setText("Ranger Unit (Trap)");
									bmessage2 = true;
									messagecounter = 300;
								}
							}
						
							if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 1) || (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 0)) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[0] > 0) {
								message2.setText("Black Guard Unit (Poison)");
								bmessage2 = true;
								messagecounter = 300;
							}
						}
							
							if (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 2) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[1] > 0) {
								message2.setText("Barbarian Unit (Plunder)");
								bmessage2 = true;
								messagecounter = 300;
							}
						}
							

					}
				}
			}

			// Same pattern, gated by presentBlue; pairs 1,0 and 1,2 both depend on
			// unitAcessible[3] but set different names.
			if (defenderTypeSelected.equalsIgnoreCase("bluePin")) {

				for (int i = 0; i < this.nbDefenders; i++) { //For all defenders
					if (defenderPos[i][0] == mx && defenderPos[i][1] == mz && defenderType[i] == 10) {
						if (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 1 && Assets.presentBlue > 0 && Assets.unitAcessible[5] > 0) {
							message2.setText("Witch Unit (Portal)");
							bmessage2 = true;
							messagecounter = 300;

					}

						if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 0) || (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 1)) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[3] > 0) {
							message2.setText("Necromancer Unit (Raise Undead)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 0)) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[2] > 0) {
							message2.setText("Knight Unit (Inspire)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 0) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[0] > 0) {
							message2.setText("Black Guard Unit (Poison)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 1)) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[3] > 0) {
							message2.setText("Risen Unit");
							bmessage2 = true;
							messagecounter = 300;
						}
						}
						
				}
			}
		}

			// Same pattern, gated by presentYellow; here 2,2 gives Archer and 0,0 gives Ranger.
			if (defenderTypeSelected.equalsIgnoreCase("yellowPin")) {

				for (int i = 0; i < this.nbDefenders; i++) { //For all defenders
					if (defenderPos[i][0] == mx && defenderPos[i][1] == mz && defenderType[i] == 10) {
						if (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 2 && Assets.presentYellow > 0 && Assets.unitAcessible[7] > 0) { //Archer
							message2.setText("Archer Unit (Critical)");
							bmessage2 = true;
							messagecounter = 300;

					}

						if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 0) || (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 1)) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[2] > 0) {
							message2.setText("Knight Unit (Inspire)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 0) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[6] > 0) {
							message2.setText("Ranger Unit (Trap)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 0)) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[1] > 0) {
							message2.setText("Barbarian Unit (Plunder)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}
	
						if (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 1) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[3] > 0) {
							message2.setText("Risen Unit");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						
				}
			}
		}

			// These two pins mark up to the full 5x5 block around the cell. The three colour-pin
			// checks above are separate ifs, not part of this chain, so those pins fall through to
			// the final else and get its 3x3 highlight.
			if (defenderTypeSelected.equalsIgnoreCase("necroPin") || defenderTypeSelected.equalsIgnoreCase("archerPin")) {
					
				// Ranged units highlight a wider area
				TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) Assets.tileMapRenderer2.getMap().getLayers().get(Assets.presentLevel)).getCell(mx, mz);
				int tileIndex = cell == null ? 0 : cell.getTile().getId();


					// Map rows run opposite to z, so cell z 0 reads row 15. Only a tile value of 0
					// counts as free and gets the area marked.
					if (tileIndex == 0) {

					sprites[mx][mz].setTexture(selectedgrid);
					images[mx][mz].setColor(Color.BLACK);
					
					sprites[mx][mz].setTexture(selectedgrid);
					images[mx][mz].setColor(Color.BLACK);
					
											
				
					// Each neighbour is marked only when its index stays within 0..15, so at an
					// edge the block is cut short instead of indexing outside the arrays.
					if (mx + 1 >= 0 && mx + 1 < 16 ) {
					sprites[mx + 1][mz].setTexture(selectedgrid);
					images[mx + 1][mz].setColor(Color.BLACK);
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx + 1][mz + 1].setTexture(selectedgrid);
					images[mx + 1][mz + 1].setColor(Color.BLACK);
					}
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx + 1][mz - 1].setTexture(selectedgrid);
					images[mx + 1][mz - 1].setColor(Color.BLACK);
					}
					}
					
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx][mz + 1].setTexture(selectedgrid);
					images[mx ][mz +  1].setColor(Color.BLACK);
					}

					if (mx - 1 >= 0 && mx - 1 < 16) {
					sprites[mx - 1][mz].setTexture(selectedgrid);
					images[mx - 1][mz].setColor(Color.BLACK);
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx - 1][mz - 1].setTexture(selectedgrid);
					images[mx - 1][mz - 1].setColor(Color.BLACK);
					}
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx - 1][mz + 1].setTexture(selectedgrid);
					images[mx - 1][mz + 1].setColor(Color.BLACK);
					}
					}
					
					
					
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx][mz - 1].setTexture(selectedgrid);
					images[mx][mz - 1].setColor(Color.BLACK);
					}
                  
					
					
					// Cells two steps away are marked inside the check for their x offset and then
					// the matching z offset. The inner blocks also re-mark nearer cells that were
					// already set.
					if (mx + 2 >= 0 && mx + 2 < 16) {
						sprites[mx + 2][mz].setTexture(selectedgrid);
						images[mx + 2][mz].setColor(Color.BLACK);			
						sprites[mx + 1][mz].setTexture(selectedgrid);
						images[mx + 1][mz].setColor(Color.BLACK);
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
								
							if (mz + 2 >= 0 && mz + 2 < 16) {
							sprites[mx + 2][mz +  2].setTexture(selectedgrid);
							images[mx + 2][mz +  2].setColor(Color.BLACK);
							sprites[mx + 1][mz +  2].setTexture(selectedgrid);
							images[mx + 1][mz +  2].setColor(Color.BLACK);
							sprites[mx + 2][mz +  1].setTexture(selectedgrid);
							images[mx + 2][mz +  1].setColor(Color.BLACK);
							sprites[mx][mz +  2].setTexture(selectedgrid);
							images[mx][mz +  2].setColor(Color.BLACK);
							sprites[mx + 2][mz].setTexture(selectedgrid);
							images[mx + 2][mz].setColor(Color.BLACK);							
						}
						
							if (mz - 2 >= 0 && mz - 2 < 16) {
							sprites[mx + 2][mz - 2].setTexture(selectedgrid);
							images[mx + 2][mz - 2].setColor(Color.BLACK);
							sprites[mx + 2][mz -  1].setTexture(selectedgrid);
							images[mx + 2][mz -  1].setColor(Color.BLACK);
							sprites[mx + 2][mz - 1].setTexture(selectedgrid);
							images[mx + 2][mz - 1].setColor(Color.BLACK);
							sprites[mx + 2][mz].setTexture(selectedgrid);
							images[mx + 2][mz].setColor(Color.BLACK);
							sprites[mx + 1][mz - 2].setTexture(selectedgrid);
							images[mx + 1][mz - 2].setColor(Color.BLACK);
							sprites[mx + 1][mz -  1].setTexture(selectedgrid);
							images[mx + 1][mz -  1].setColor(Color.BLACK);
							sprites[mx + 1][mz - 1].setTexture(selectedgrid);
							images[mx + 1][mz - 1].setColor(Color.BLACK);
							sprites[mx + 1][mz].setTexture(selectedgrid);
							images[mx + 1][mz].setColor(Color.BLACK);
							
						}
						
						}
										
						// The two cells straight along +z are marked apart from the x checks, so
						// they appear even when mx + 2 and mx - 2 are off the grid.
						if (mz + 2 >= 0 && mz + 2 < 16) {
						sprites[mx][mz + 2].setTexture(selectedgrid);
						images[mx ][mz +  2].setColor(Color.BLACK);
						sprites[mx][mz + 1].setTexture(selectedgrid);
						images[mx][mz + 1].setColor(Color.BLACK);
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
					
					
						}
									
						// Mirror of the +2 column for x - 2, with its own z offset checks.
						if (mx - 2 >= 0 && mx - 2 < 16) {
						sprites[mx - 2][mz].setTexture(selectedgrid);
						images[mx - 2][mz].setColor(Color.BLACK);			
						sprites[mx - 1][mz].setTexture(selectedgrid);
						images[mx - 1][mz].setColor(Color.BLACK);
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
						
						
							if (mz - 2 >= 0 && mz - 2 < 16) {
							sprites[mx - 2][mz - 2].setTexture(selectedgrid);
							images[mx - 2][mz - 2].setColor(Color.BLACK);
							sprites[mx - 2][mz -  1].setTexture(selectedgrid);
							images[mx - 2][mz -  1].setColor(Color.BLACK);
							sprites[mx - 2][mz].setTexture(selectedgrid);
							images[mx - 2][mz].setColor(Color.BLACK);
							sprites[mx - 1][mz - 2].setTexture(selectedgrid);
							images[mx - 1][mz - 2].setColor(Color.BLACK);
							sprites[mx - 1][mz - 1].setTexture(selectedgrid);
							images[mx - 1][mz - 1].setColor(Color.BLACK);
							sprites[mx - 1][mz].setTexture(selectedgrid);
							images[mx - 1][mz].setColor(Color.BLACK);
							
						}
							
							if (mz + 2 >= 0 && mz + 2 < 16) {
							sprites[mx - 2][mz +  2].setTexture(selectedgrid);
							images[mx - 2][mz +  2].setColor(Color.BLACK);
							sprites[mx - 2][mz +  1].setTexture(selectedgrid);
							images[mx - 2][mz +  1].setColor(Color.BLACK);
							sprites[mx - 2][mz].setTexture(selectedgrid);
							images[mx - 2][mz].setColor(Color.BLACK);
							sprites[mx - 1][mz +  2].setTexture(selectedgrid);
							images[mx - 1][mz +  2].setColor(Color.BLACK);
							sprites[mx - 1][mz +  1].setTexture(selectedgrid);
							images[mx - 1][mz +  1].setColor(Color.BLACK);							
							sprites[mx - 1][mz].setTexture(selectedgrid);
							images[mx - 1][mz].setColor(Color.BLACK);
						}
						
						}
							
						if (mz - 2 >= 0 && mz - 2 < 16) {
						sprites[mx][mz - 2].setTexture(selectedgrid);
						images[mx][mz - 2].setColor(Color.BLACK);
						
						sprites[mx][mz - 1].setTexture(selectedgrid);
						images[mx][mz - 1].setColor(Color.BLACK);
						
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
					
						}
						
				}

						// On an occupied tile only the centre cell is shown, tinted red, and no
						// neighbours are marked.
						if (tileIndex > 0) {
							// Occupied tile
							sprites[mx][mz].setTexture(selectedgrid);
							images[mx][mz].setColor(Color.RED);
						}
			

			}
			
			else if (defenderTypeSelected.equalsIgnoreCase("risenPin")) {

				// Once countRisen reaches raisedDeadMax, the risen pin shows nothing, leaving the
				// grid in its reset state.
				if (countRisen <raisedDeadMax) {
												
				TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) Assets.tileMapRenderer2.getMap().getLayers().get(Assets.presentLevel)).getCell(mx, mz);
				int tileIndex = cell == null ? 0 : cell.getTile().getId();

				// Risen placement on a free tile uses the same 3x3 block as the default branch.
				if (tileIndex == 0) {

					sprites[mx][mz].setTexture(selectedgrid);
					images[mx][mz].setColor(Color.BLACK);
												
					if (mx + 1 >= 0 && mx + 1 < 16 ) {
					sprites[mx + 1][mz].setTexture(selectedgrid);
					images[mx + 1][mz].setColor(Color.BLACK);
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx + 1][mz + 1].setTexture(selectedgrid);
					images[mx + 1][mz + 1].setColor(Color.BLACK);
					}
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx + 1][mz - 1].setTexture(selectedgrid);
					images[mx + 1][mz - 1].setColor(Color.BLACK);
					}
					}
						
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx][mz + 1].setTexture(selectedgrid);
					images[mx ][mz +  1].setColor(Color.BLACK);
					}

					if (mx - 1 >= 0 && mx - 1 < 16) {
					sprites[mx - 1][mz].setTexture(selectedgrid);
					images[mx - 1][mz].setColor(Color.BLACK);
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx - 1][mz - 1].setTexture(selectedgrid);
					images[mx - 1][mz - 1].setColor(Color.BLACK);
					}
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx - 1][mz + 1].setTexture(selectedgrid);
					images[mx - 1][mz + 1].setColor(Color.BLACK);
					}
					}
						
						
						
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx][mz - 1].setTexture(selectedgrid);
					images[mx][mz - 1].setColor(Color.BLACK);
					}
              }

			if (tileIndex > 0) {
				sprites[mx][mz].setTexture(selectedgrid);
							images[mx][mz].setColor(Color.RED);

							}

			}
			}
		
			
			else {
								
				// Default for every other pin, including the red, blue and yellow ones: a 3x3
				// block on a free tile, or only the red centre cell on an occupied one.
				TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) Assets.tileMapRenderer2.getMap().getLayers().get(Assets.presentLevel)).getCell(mx, mz);
				int tileIndex = cell == null ? 0 : cell.getTile().getId();


					if (tileIndex == 0) {

						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
						
												
					
						if (mx + 1 >= 0 && mx + 1 < 16 ) {
						sprites[mx + 1][mz].setTexture(selectedgrid);
						images[mx + 1][mz].setColor(Color.BLACK);
						if (mz + 1 >= 0 && mz + 1 < 16) {
						sprites[mx + 1][mz + 1].setTexture(selectedgrid);
						images[mx + 1][mz + 1].setColor(Color.BLACK);
						}
						if (mz - 1 >= 0 && mz - 1 < 16) {
						sprites[mx + 1][mz - 1].setTexture(selectedgrid);
						images[mx + 1][mz - 1].setColor(Color.BLACK);
						}
						}
						
						if (mz + 1 >= 0 && mz + 1 < 16) {
						sprites[mx][mz + 1].setTexture(selectedgrid);
						images[mx ][mz +  1].setColor(Color.BLACK);
						}

						if (mx - 1 >= 0 && mx - 1 < 16) {
							sprites[mx - 1][mz].setTexture(selectedgrid);
							images[mx - 1][mz].setColor(Color.BLACK);
							if (mz - 1 >= 0 && mz - 1 < 16) {
							sprites[mx - 1][mz - 1].setTexture(selectedgrid);
							images[mx - 1][mz - 1].setColor(Color.BLACK);
							}
							if (mz + 1 >= 0 && mz + 1 < 16) {
							sprites[mx - 1][mz + 1].setTexture(selectedgrid);
							images[mx - 1][mz + 1].setColor(Color.BLACK);
							}
							}
						
						
						
						if (mz - 1 >= 0 && mz - 1 < 16) {
							sprites[mx][mz - 1].setTexture(selectedgrid);
							images[mx][mz - 1].setColor(Color.BLACK);
						}
	
				}

					if (tileIndex > 0) {
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.RED);
					}
				}

			}
			
				
			} else {
			// Pan the camera
			Ray pickRay = cam.getPickRay(x, y);
			// Both the current and the previous screen points are projected onto the ground, and
			// delta becomes previous hit minus current hit. Adding it keeps the ground point under
			// the finger: a previous hit at x 5 and a current hit at x 4 give delta.x 1, so cam
			// moves +1.
			Intersector.intersectRayPlane(pickRay, xzPlane, curr);
	
			// With the -1 marker in last, the first drag only records its point, so the view does
			// not jump.
			if (!(last.x == -1 && last.y == -1 && last.z == -1)) {
				pickRay = cam.getPickRay(last.x, last.y);
				Intersector.intersectRayPlane(pickRay, xzPlane, delta);
				delta.sub(curr);
				cam.position.add(delta.x, delta.y, delta.z);
				// The stage camera takes delta z as its y and delta y as its z, mapping the
				// ground's z axis onto the stage's vertical axis.
				stagecam.position.add(delta.x, delta.z, delta.y);
			}
			// Stores the raw screen point with z 0, which also clears the -1 marker for later
			// events.
			last.set(x, y, 0);
		}
		} catch (Exception e) {
			
		}
		
		return false;
	}



	// ********************** input methods ********************** 

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Any release ends a multi-finger gesture, whether or not the board was hit.
		numberOfFingers = 0;
        lastDistance = 0;
    	// Every exception thrown below is caught and ignored, and the method still returns false.
    	try{
            last.set(-1, -1, -1);
	        Ray pickRay = cam.getPickRay(x, y);
	        Intersector.intersectRayPlane(pickRay, xzPlane, intersection);
	        // Rounded down. For example, a hit at (3.7, 12.2) selects tile mx 3, mz 12.
	        int mx = (int) Math.floor(intersection.x);
	        int mz = (int) Math.floor(intersection.z);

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
							TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) Assets.tileMapRenderer2.getMap().getLayers().get(Assets.presentLevel)).getCell(mx, mz);
							int mtileId = cell == null ? 0 : cell.getTile().getId();
						    // Any exception from looking up the tile or its property is ignored,
						    // and no shield is placed.
						    try{
						    	// Shields can only go on tiles whose arrival property is "1", and
						    	// each tile gets at most one.
						    	if (Assets.tileMapRenderer2.getMap().getTileSets().getTile(mtileId).getProperties().get("arrival", String.class).equalsIgnoreCase("1")){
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
					TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) Assets.tileMapRenderer2.getMap().getLayers().get(Assets.presentLevel)).getCell(mx, mz);
					int tileId = cell == null ? 0 : cell.getTile().getId();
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
						// as soon as the pin is applied, and comes back down if the tile is taken.
						if (defenderTypeSelected.equalsIgnoreCase("risenPin") == true && countRisen < raisedDeadMax && nbDefenders < defenderImages.length){
				    		defenderType[nbDefenders] = 9;
				    		countRisen ++;
				    	}	
						// Arlong is free and unique: the flag blocks a second one; a placement on a
						// taken tile clears it again.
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
							// recruit; a raised risen (no jewels) cost nothing and gives none.
							for (int s = 0; s< nbDefenders; s++){
								if (defenderPos[s][0] == mx && defenderPos[s][1] == mz && defenderType[s] != 8){
									defenderPos[s][0] = -100;
									defenderPos[s][1] = -100;
									defenderImages[s].setVisible(false);
									defenderHalos[s].setVisible(false);
									// A raised risen has no jewels; risen made from jewels were
									// never counted and were paid for as farmers.
									boolean raised = defenderType[s] == 9 && defenderJewels[s][2] == -1;
									// Keeps the raise counter in step so a new risen unit can
									// replace the removed one.
									if (raised) countRisen --;
									if (defenderType[s] == 2) nbKnights1 --;
									//jewels
									smallRedJewelImage[s][0].setVisible(false);
									smallRedJewelImage[s][1].setVisible(false);
									smallBlueJewelImage[s][0].setVisible(false);
									smallBlueJewelImage[s][1].setVisible(false);
									smallYellowJewelImage[s][0].setVisible(false);
									smallYellowJewelImage[s][1].setVisible(false);
									//gold returned
									if (!raised) Assets.presentGold = Assets.presentGold + 10;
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
											if (nbRangers >= 1 && nbVampires >= 1){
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
							} else {
								// The tile is taken: the order is dropped, so no later tap places it, and
								// the risen count or Arlong flag it set is given back.
								if (defenderType[nbDefenders] == 9) countRisen --;
								if (defenderType[nbDefenders] == 8) arlongPresent = false;
								defenderType[nbDefenders] = -10;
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
	

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	// Mouse wheel zooms both cameras within fixed bounds
	@Override
	public boolean scrolled(float amountX, float amount) {
		// Only amounts of exactly -1 or 1 are handled. Zooming in stops once zoom falls below
		// 1.01, so from 1.01 one step reaches 0.97 and the next is refused. Both cameras change by
		// the same 0.04 step so they stay in sync.
		if(amount==-1 && cam.zoom >= 1.01){
			cam.zoom-=.04;
			stagecam.zoom-=.04;
		}
		if(amount==1 && cam.zoom <= 2.949){
			cam.zoom+=.04;
			stagecam.zoom+=.04;
		}
		// Returning false leaves the scroll event unconsumed, so other processors can still
		// receive it.
		return false;
	}

	/**
	 * Sets up every index from firstAttacker to lastAttacker inclusive, so both must be valid
	 * indexes into all the per-enemy arrays. typePath and pathStream select one waypoint list in
	 * Assets.attackerPaths. Each waypoint holds x, y, move duration and direction.
	 */
	public void makeAttackerWave(int firstAttacker, int lastAttacker, int delayStart, int type, int typePath, int pathStream)
	{
		final int last=lastAttacker;
		for(int i=firstAttacker;i<=lastAttacker;i++)
		{
			typeAttacker[i]=type; 


			// Gives each enemy a random per-enemy timer value in [0, 1).
			Assets.timerDiffEnemies[i] = (float)Math.random();

			// variation falls in [0, 1/3). For example, type 0 then ends up between about 0.67 and
			// 1.0 units wide, and type 13 between 1.5 and about 1.83.
			float variation=(float) (0+Math.random())/3;

			// Type codes outside 0 to 19 match no branch, so that enemy keeps its current size,
			// rotation and health.
			if(type==0)
			{
				goblinImages[i].setWidth(1.0f-variation);
				goblinImages[i].setHeight(1.0f-variation);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2,goblinImages[i].getHeight()/2);
				// rotate adds 135 degrees to whatever rotation the actor already has.
				goblinImages[i].rotateBy(135);
				// Present health of the type of enemies generated during this hoard is set
				// to the health entered in presentHealthAttackers
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==1)
			{
				goblinImages[i].setWidth(2.0f-variation);
				goblinImages[i].setHeight(2.0f-variation);
				// Every type except 0 puts its origin off-centre, at 40% of the width and 25% of
				// the height.
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==2)
			{
				goblinImages[i].setWidth(1.8f);
				goblinImages[i].setHeight(1.8f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==3)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==4)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}  
			if(type==5)
			{
				goblinImages[i].setWidth(2f);
				goblinImages[i].setHeight(2f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==6)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==7)
			{
				goblinImages[i].setWidth(2.5f);
				goblinImages[i].setHeight(2.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==8)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==9)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==10)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==11)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==12)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==13)
			{
				goblinImages[i].setWidth(1.5f+variation);
				goblinImages[i].setHeight(1.5f+variation);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==14)
			{
				goblinImages[i].setWidth(2.5f);
				goblinImages[i].setHeight(2.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==15)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==16)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==17)
			{
				goblinImages[i].setWidth(2f);
				goblinImages[i].setHeight(2f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==18)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==19)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotateBy(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}

			// The Runnables below capture tmp instead of i because an anonymous class can only use
			// effectively final locals.
			final int tmp = i;
			actionsSeq[tmp] = Actions.action(SequenceAction.class);

			// Move to the path start, wait a staggered delay, then show the attacker
			actionsSeq[tmp].addAction(Actions.moveTo(Assets.attackerPaths[typePath][pathStream][0][0],Assets.attackerPaths[typePath][pathStream][0][1],Assets.attackerPaths[typePath][pathStream][0][2]));
			// Each index waits one extra second, plus up to half a second of jitter. With
			// delayStart 5 and firstAttacker 10, enemy 10 waits 5 to 5.5 s and enemy 12 waits 7 to
			// 7.5 s. This delay starts only after the first moveTo has finished.
			actionsSeq[tmp].addAction(Actions.delay(delayStart-(firstAttacker)+i+(float)Math.random()/2));
			actionsSeq[tmp].addAction(Actions.run( new Runnable() {
				public void run () {
					goblinImages[tmp].setVisible(true);
					// Only the last enemy of the wave advances Assets.presentWave, so the wave
					// counter rises once, when that enemy appears.
					if(tmp==last)
						Assets.presentWave++;
				}
			} ));

			// Waypoint 0 was already used as the start position, so the walk begins at 1.
			for(int cnt=1;cnt<Assets.attackerPaths[typePath][pathStream].length;cnt++)
			{
				final int tp=typePath;
				final int ps=pathStream;
				final int tcnt=cnt;
				actionsSeq[tmp].addAction(Actions.run( new Runnable() {
					public void run () {
						// The heading is updated just before each leg starts, so motionDirection
						// always describes the segment currently being travelled.
						motionDirection[tmp]=Assets.attackerPaths[tp][ps][tcnt][3];
					}
				} ));
				actionsSeq[tmp].addAction(Actions.moveTo(Assets.attackerPaths[typePath][pathStream][cnt][0],Assets.attackerPaths[typePath][pathStream][cnt][1],Assets.attackerPaths[typePath][pathStream][cnt][2]));
			}


			// The counters below change only after this half-second fade has finished.
			actionsSeq[tmp].addAction(Actions.fadeOut(.5f));
			// Attacker reached the end of its path: it costs the player health
			actionsSeq[tmp].addAction(Actions.run( new Runnable() {
				public void run () {
					countAttackersGone++;
					// Each enemy that reaches the end of its path lowers the shared
					// Assets.presentHealth by exactly one.
					Assets.presentHealth--;
					successfulAttacker++;
					goblinImages[tmp].setVisible(false);
				}
			} ));

			// Detaches the actor from its stage once the sequence ends, so it no longer acts or
			// draws.
			actionsSeq[tmp].addAction(Actions.removeActor());

			// Nothing moves until the stage acts, because actions only advance during Stage.act.
			goblinImages[tmp].addAction(actionsSeq[tmp]);
		}
	}

	@Override
	public void pause() {
		// Clears the touch-count state whenever the application is paused.
		numberOfFingers=0;
	}

	@Override
	public void hide() {
		// Clearing firstTime whenever the screen is hidden lets code that checks this flag tell a
		// fresh show apart from an earlier one.
		firstTime=false;
	}

	@Override
	public void dispose() {
		Gdx.app.log(DefenderGame.LOG, "Disposing screen: " + this.getName());
		// level is the asset name this screen loaded through Assets.manager, and it is released
		// here. Both the inherited stage and gamestage are then disposed.
		Assets.manager.unload(level);
		stage.dispose();
		gamestage.dispose();
	}

}
