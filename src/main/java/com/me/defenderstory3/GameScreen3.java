/*
 * Holds the state of a LibGDX game screen: cameras, UI widgets, and many fixed-size arrays
 * describing 300 attacker slots, 50 defender slots, and small pools of spell and jewel images. The
 * class is both a screen, through AbstractScreen, and an InputProcessor, so one object can take
 * touch and key events as well as draw. The only behaviour shown is construction: the game is
 * handed to the superclass and a Stage sized to the current window is built. Every other field
 * starts at its declared default, so counters begin at zero and flags at their written values.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.DecimalFormat;

/**
 * The arrays below are preallocated with fixed lengths and never grow. An index past a length, for
 * example 300 for the attacker arrays or 50 for the defender arrays, throws
 * ArrayIndexOutOfBoundsException.
 */
public class GameScreen3 extends AbstractScreen implements InputProcessor {
	
	
	
	OrthographicCamera cam;
	

	Image backgroundImage;
	Image farmerImage;
	Image knightImage;
	Image rangerImage;
	Image archerImage;
	Image witchImage;
	Image necroImage;
	Image barbarianImage;
	Image vampireImage;
	Image risenImage;
	Image redJewelIconImage;
	Image blueJewelIconImage;
	Image yellowJewelIconImage;
	Image firespellImage;
	Image icespellImageI;
	Image firespellImageI;
	Image icespellAnim;
	

	int nbSelected = -1;

	/** Counting defenders. */
	int nbRangers = 0;
	int nbArchers = 0;
	int nbRisen = 0;
	int nbKnights1 = 0;
	int maxKnights = 0;
	int nbEKnights = 0;
	int nbVampires = 0;
	int nbWitches = 0;
	int nbNecromancers = 0;
	int nbBarbarians = 0;
	int nbArlong = 0;
	String defenderTypeSelected;

	Label redNb;
	Label blueNb;
	Label yellowNb;
	/**
	 * A 16 by 16 grid of sprites. The images array on the next line has the same shape, so one row
	 * and column pair addresses both.
	 */
	final Sprite[][] sprites = new Sprite[16][16];
	final Image[][] images = new Image[16][16];
	Texture texture;
	Texture texture2;
	Texture texture3;
	Image heroImage;
	Image shieldspellImageI;
	Image plasmaspellImageI;
	Image imageMessage;
	
	Table messageTable;

	Label message;
	float messagecounter = 0.0f;
	Label message2;
	Label message3;
	boolean bmessage1 = false;
	boolean bmessage2 = false;
	boolean bmessage3 = false;
	boolean bImagemessage = false;

	boolean gameover = false;
	
	/**
	 * Final, so the matrix objects themselves are never replaced. Any change must overwrite their
	 * contents.
	 */
	final Matrix4 matrix = new Matrix4();
	final Matrix4 matrix2 = new Matrix4();
	/**
	 * Normal (0,1,0) with distance 0 gives the plane y = 0, which contains the X and Z axes.
	 */
	final Plane xzPlane = new Plane(new Vector3(0, 1, 0), 0);
	final Vector3 intersection = new Vector3();
	Sprite lastSelectedTile = null;
	final Vector3 curr = new Vector3();
	final Vector3 last = new Vector3(-1, -1, -1);
	final Vector3 delta = new Vector3();

	boolean uiTouchDown = false;
	/**
	 * Set to a bare Actor rather than null, so this field is not null before its first
	 * reassignment.
	 */
	Actor touchedDown = new Actor();
	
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
	Image[] bloodSplash = new Image[300];
	boolean[] bloodSplashBusy = new boolean[300];
	Action[] actionsSeq = new Action[300];
	boolean zoomInDown = false;
	boolean zoomOutDown = false;
	Window optionsWindow;
	
	TextButton healthLabel;
	TextButton nbWavesLabel;
	TextButton GoldLabel;
	TextButton XpLabel;
	Label comboText;
	Label titleWaves;
	Label titleGold;
	Label titleXp;
	ScrollPane pane;

	boolean pause=false;

	ShapeRenderer topRenderer;
	Window levellingWindow;
	Window messageWindow;

	/** For multi-touch panning and pinching. */
	int fingerOnePointer;
	int fingerTwoPointer;
	/**
	 * Attacker slot arrays, all of length 300, so one index from 0 to 299 addresses every one of
	 * them. The counters start at zero and the flags start false.
	 */
	Attacker[] goblinImages = new Attacker[300];
	TextureRegion[] keyFrame = new TextureRegion[300];
	TextureRegionDrawable[] goblintex = new TextureRegionDrawable[300];
	int[] poisonedCounter = new int[300];
	boolean[] slowed = new boolean[300];
	boolean[] Cslowed = new boolean[300];
	boolean[] teletransported = new boolean[300];

	/**
	 * Defender slot arrays, all of length 50, so one index from 0 to 49 addresses each of them.
	 * The per-slot health, timers and counters start at zero.
	 */
	Image[] defenderHalos = new Image[50];
	Image[] defenderImages = new Image[50];
	TextureRegion[] defenderFrame = new TextureRegion[50];
	TextureRegionDrawable[] defendertex = new TextureRegionDrawable[50];

	int[] healthDefenders = new int[50];
	float[] defenderTimers = new float[50];
	float[] defenderSpeeds = new float[50];
	boolean[] defenderAttack = new boolean[50];

	int[] defenderType = new int[50];
	int[] nbAttacked = new int[50];
	int[] vampireFeedCounter = new int[50];
	/**
	 * Two ints per defender slot, both starting at 0.
	 */
	int[][] defenderPos = new int[50][2];
	/**
	 * Three ints per defender slot, all starting at 0.
	 */
	int[][] defenderJewels = new int[50][3];

	int nbKnights = 0;
	int raisedDeadMax = 0;
	int countRisen = 0;
	boolean raisable = false;
	boolean notraisable = false;
	boolean defenderAbled = true;
	boolean enoughGold = true;

	Texture selectedgrid;
	int[] typeAttacker = new int[300];
	float speedFigure = 0;
	float speed1 = 0.4f;
	int nbDefenders = 0;

	int countAttackersGone = 0;
	float probCritical = (float) 0f;

	float initialPosX = 15f;
	float initialPosY = 8f;
	private float scrollTimer=0;
	private float firespellTimer = 0;
	private float plasmaspellTimer = 0;

	boolean firstTime=true;
	boolean fireSpellOn=false;

	TextureRegionDrawable firespelltex;
	TextureRegion firespellFrame;

	Image[] mediumRedJewelImage = new Image[5];
	Image[] mediumBlueJewelImage = new Image[5];
	Image[] mediumYellowJewelImage = new Image[5];

	boolean[] redVisible = new boolean[5];
	boolean[] blueVisible = new boolean[5];
	boolean[] yellowVisible = new boolean[5];
	int jewelRedPickCount = 0;
	int jewelBluePickCount = 0;
	int jewelYellowPickCount = 0;

	/**
	 * Two image entries per defender slot for each of the three jewel kinds.
	 */
	Image[][] smallRedJewelImage = new Image[50][2];
	Image[][] smallBlueJewelImage = new Image[50][2];
	Image[][] smallYellowJewelImage = new Image[50][2];

	/**
	 * Ten plasma slots, each with an image, a frame, a drawable, an on flag and a two-int
	 * position. The shield arrays below follow the same pattern with eight slots.
	 */
	Image[] plasmaspellImage = new Image[10];
	TextureRegion[] plasmaspellFrame = new TextureRegion[10];
	TextureRegionDrawable[] plasmaspelltex = new TextureRegionDrawable[10];
	boolean[] plasmaOn = new boolean[10];
	int counterPlasma = 0;
	int[][] plasmaPos = new int[10][2];
	Image[] shieldspellImage = new Image[8];
	TextureRegion[] shieldspellFrame = new TextureRegion[8];
	TextureRegionDrawable[] shieldspelltex = new TextureRegionDrawable[8];
	boolean[] shieldOn = new boolean[8];
	int counterShield = 0;
	int[][] shieldPos = new int[8][2];

	boolean monkeffect=false;
	boolean arlongPresent=false;
	
	float iceSpellCnt= 0;
	float fireSpellCnt= 0;
	float shieldSpellCnt= 0;
	float mineSpellCnt= 0;
	
	boolean iceSpellActive=true;
	boolean fireSpellActive=true;
	boolean shieldSpellActive=true;
	boolean mineSpellActive=true;
	
	float[] presentHealthAttackers= new float [20];
	
	boolean charliesAngels=false;
	boolean georgeRRomero=false;
	boolean threeMousquetaires=false;
	boolean goodBadUgly=false;
	boolean baldIsBeautiful=false;
	boolean hellHathNoFury=false;
	
	String level = "";
	
	int[] motionDirection = new int[300];
	int successfulAttacker = 0;
	int previousSuccessfulAttacker = 0;
	/** Detects the number of fingers in a touchdown. */
	int numberOfFingers = 0;
	float lastDistance = 0;
	Vector3 fingerOne = new Vector3();
	Vector3 fingerTwo = new Vector3();
	
	/**
	 * Final, so it must be assigned exactly once. The compiler rejects any constructor path that
	 * leaves it unset.
	 */
	final Stage gamestage;
	
	public GameScreen3(final DefenderGame game){
		
		super(game);
	        // Uses the window size at construction time, so later resizes do not change these two
	        // numbers. The third argument true asks the Stage to keep the aspect ratio when it
	        // sets its viewport.
	        gamestage = new Stage(Gdx.graphics.getWidth(),
	        		Gdx.graphics.getHeight(), true);

	
	
	}
}
