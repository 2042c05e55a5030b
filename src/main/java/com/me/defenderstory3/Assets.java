/*
 * Keeps the game's media, level tables, story texts and running player values in public static
 * fields that any class can read or change. prepare creates an AssetManager and only queues files;
 * load and load2 then copy finished assets out of it, so both need the queue fully loaded first or
 * manager.get fails. setLevels allocates the level arrays and fills levels 0 to 12, and
 * setLevels1_1 writes levels 13 to 24 into those same arrays, so it must come after. setLevels2
 * builds the story and choice texts on its own, and none of these methods resets the player values
 * to their starting numbers.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Assets {

	/**
	 * Null until prepare runs; each prepare call assigns a new, empty manager, and load and load2
	 * read every asset through whichever manager is current.
	 */
	public static AssetManager manager;
	/**
	 * Set only through setAndroid; nothing in this class reads it.
	 */
	public static boolean androidOn;
	/**
	 * Set only through setTextureDef; the file names queued in prepare do not depend on it.
	 */
	public static boolean highDefTextures;

	// game state
	public static int presentLevel;
	public static int presentWave;
	/**
	 * These starting values come only from the initializers, which run once when the class loads;
	 * no method here writes the game-state fields, so calling setLevels again does not restore
	 * health to 20 or gold to 40.
	 */
	public static int presentHealth = 20;
	public static int presentGold = 40;
	public static int presentXp;
	public static int presentRed, presentBlue, presentYellow;
	public static int completedGameLevels;
	/**
	 * The choice texts in setLevels2 mention these two values, but no code in this class reads or
	 * changes them.
	 */
	public static int ruthlessness, empathy;
	/**
	 * screenSize starts at 1 and musicOn at true; the other int and float fields here start at 0
	 * and the other booleans at false.
	 */
	public static int screenSize = 1;
	public static int unitLevelView;
	public static float timeline;
	public static float maxHealthModifier;
	public static boolean musicOn = true;
	public static boolean firstStory, level0;

	// level and story tables
	public static int[][][][] attackerPaths;
	/**
	 * Indexed by level 0 to 24; each level holds rows of five ints, laid out as described where
	 * setLevels fills the first level.
	 */
	public static int[][][] attackingWaves;
	/**
	 * Created by setLevels1_1 with 20 values at index 0 to 19; null before that call.
	 */
	public static float[] maxHealthAttackers;
	/**
	 * Both text tables are created by setLevels2; storyline rows hold one or two strings, and
	 * choiceLine rows hold three.
	 */
	public static String[][] choiceLine;
	public static String[][] storyline;
	/**
	 * Allocated by setLevels as 25 rows of three zeros; no method here writes into it.
	 */
	public static int[][] choices;
	public static boolean[] firstTimeMessage;
	/**
	 * setLevels allocates these with default values only: 8 zeros for units, 4 false flags for
	 * spells and 11 null slots for unit types.
	 */
	public static int[] unitAcessible;
	public static boolean[] spellAcessible;
	public static Unit[] defenderUnitTypes;
	/**
	 * setLevels sizes these three arrays to 300 entries each, all zero, and never fills them.
	 */
	public static float[] healthEnemies;
	public static float[] timerDiffEnemies;
	public static int[][] positionsUnits;

	// textures and regions
	public static Texture unitsPart1, unitsPart2, unitsPart3;
	public static Texture backgroundStory;
	public static TextureRegion backgroundStoryT;
	/**
	 * sregion, skyRegion and crystalsRegion each wrap a whole texture loaded from its own png,
	 * while titleRegion and the other regions come from game.atlas.
	 */
	public static TextureRegion sregion, skyRegion, titleRegion, crystalsRegion;
	public static TextureRegion startRegion, helpRegion, optionRegion, creditsRegion, resumeRegion, musicOnRegion, musicOffRegion;
	public static TextureRegion returnRegion, restartRegion, continueRegion, mainMenuRegion, levelUpRegion, saveRegion;
	public static TextureRegion optionsRegion, OptionHelpRegion, pauseRegion, unpauseRegion, zoomInRegion, zoomOutRegion, addRegion;
	public static TextureRegion mapSelectedRegion, mapLastSelectedRegion, mapUnselectedRegion;
	public static TextureRegion heartRegion, pickaxeRegion;
	/**
	 * Sixteen frames, filled in index order 0 to 15 by load.
	 */
	public static TextureRegion[] bloodSplashRegion;
	public static TextureRegion archerRegion1, archerRegion2, barbarianRegion1, barbarianRegion2;
	public static TextureRegion evilknightRegion1, evilknightRegion2, knightRegion1, knightRegion2;
	public static TextureRegion necromancerRegion1, necromancerRegion2, rangerRegion1, rangerRegion2;
	public static TextureRegion risenRegion1, risenRegion2, vampireRegion1, vampireRegion2;
	public static TextureRegion witchRegion1, witchRegion2, arlongRegion1;
	public static TextureRegion IconArcher1, IconArcher2, IconBarbarian1, IconBarbarian2, IconEKnight1, IconEKnight2;
	public static TextureRegion IconKnight1, IconKnight2, IconNecromancer1, IconNecromancer2, IconRanger1, IconRanger2;
	public static TextureRegion IconVampire1, IconVampire2, IconWitch1, IconWitch2, IconSkelly1, IconSkelly2;
	public static TextureRegion IconFarmer1, IconFarmer2, IconArlong;
	public static TextureRegion IconBigRedJewel, IconBigBlueJewel, IconBigYellowJewel;
	public static TextureRegion IconMediumRedJewel, IconMediumBlueJewel, IconMediumYellowJewel;
	public static TextureRegion IconSmallRedJewel, IconSmallBlueJewel, IconSmallYellowJewel;
	public static TextureRegion IconFireSpell, IconFireSpell2, IconIceSpell, IconIceSpell2, IconMineSpell, IconMineSpell2, IconShieldSpell;
	public static TextureRegion IconCorner1, IconCorner2;
	public static TextureRegion HaloArcher, HaloArlong, HaloBarbarian, HaloEKnight, HaloKnight;
	public static TextureRegion HaloNecromancer, HaloRanger, HaloRisen, HaloVampire, HaloWitch;

	// animations
	public static Animation<TextureRegion> goblinDownLeftAnim, goblinDownRightAnim, goblinUpLeftAnim, goblinUpRightAnim;
	/**
	 * Every animation here is built by load2 from a single atlas region, so each has one key
	 * frame.
	 */
	public static Animation<TextureRegion> fatGoblinDownLeftAnim, fatGoblinDownRightAnim, fatGoblinUpLeftAnim, fatGoblinUpRightAnim;
	public static Animation<TextureRegion> skeletonDownLeftAnim, skeletonDownRightAnim, skeletonUpLeftAnim, skeletonUpRightAnim;
	public static Animation<TextureRegion> banditDownLeftAnim, banditDownRightAnim, banditUpLeftAnim, banditUpRightAnim;
	public static Animation<TextureRegion> banditLeaderDownLeftAnim, banditLeaderDownRightAnim, banditLeaderUpLeftAnim, banditLeaderUpRightAnim;
	public static Animation<TextureRegion> behemotDownLeftAnim, behemotDownRightAnim, behemotUpLeftAnim, behemotUpRightAnim;
	public static Animation<TextureRegion> skellyBowDownLeftAnim, skellyBowDownRightAnim, skellyBowUpLeftAnim, skellyBowUpRightAnim;
	public static Animation<TextureRegion> demonDownLeftAnim, demonDownRightAnim, demonUpLeftAnim, demonUpRightAnim;
	public static Animation<TextureRegion> snakeManDownLeftAnim, snakeManDownRightAnim, snakeManUpLeftAnim, snakeManUpRightAnim;
	public static Animation<TextureRegion> snakeWomanDownLeftAnim, snakeWomanDownRightAnim, snakeWomanUpLeftAnim, snakeWomanUpRightAnim;
	public static Animation<TextureRegion> armoredSkellyDownLeftAnim, armoredSkellyDownRightAnim, armoredSkellyUpLeftAnim, armoredSkellyUpRightAnim;
	public static Animation<TextureRegion> golemDownLeftAnim, golemDownRightAnim, golemUpLeftAnim, golemUpRightAnim;
	public static Animation<TextureRegion> minotaurDownLeftAnim, minotaurDownRightAnim, minotaurUpLeftAnim, minotaurUpRightAnim;
	public static Animation<TextureRegion> spiderDownLeftAnim, spiderDownRightAnim, spiderUpLeftAnim, spiderUpRightAnim;
	public static Animation<TextureRegion> dragonDownLeftAnim, dragonDownRightAnim, dragonUpLeftAnim, dragonUpRightAnim;
	public static Animation<TextureRegion> flyingDownLeftAnim, flyingDownRightAnim, flyingUpLeftAnim, flyingUpRightAnim;
	public static Animation<TextureRegion> monkDownLeftAnim, monkDownRightAnim, monkUpLeftAnim, monkUpRightAnim;
	public static Animation<TextureRegion> frostGiantDownLeftAnim, frostGiantDownRightAnim, frostGiantUpLeftAnim, frostGiantUpRightAnim;
	public static Animation<TextureRegion> shamanDownLeftAnim, shamanDownRightAnim, shamanUpLeftAnim, shamanUpRightAnim;
	public static Animation<TextureRegion> antlionDownLeftAnim, antlionDownRightAnim, antlionUpLeftAnim, antlionUpRightAnim;
	public static Animation<TextureRegion> figureArcherBowAnim, figureArcherGuardAnim;
	public static Animation<TextureRegion> figureBarbarianGuardAnim, figureBarbarianSwipAnim;
	public static Animation<TextureRegion> figureBladeGuardAnim, figureBladeSwipAnim;
	public static Animation<TextureRegion> figureEvilkGuardAnim, figureEvilkSwipAnim;
	public static Animation<TextureRegion> figureNecroGuardAnim, figureNecroSwipAnim;
	public static Animation<TextureRegion> figureRangerGuardAnim, figureRangerSwipAnim;
	public static Animation<TextureRegion> figureRisenGuardAnim, figureRisenSwipAnim;
	public static Animation<TextureRegion> figureVampireGuardAnim, figureVampireSwipAnim;
	public static Animation<TextureRegion> figureWitchGuardAnim, figureWitchSwipAnim;
	public static Animation<TextureRegion> arlongBladeGuardAnim, arlongBladeSwipAnim;
	public static Animation<TextureRegion> farmerGuardAnim, farmerBladeSwipAnim;
	public static Animation<TextureRegion> fireBallAnim, plasmaAnim, shieldAnim, scarfAnim;

	// fonts, skin, sounds, music, map
	public static BitmapFont fontC20, fontC25;
	/**
	 * Loaded by the AssetManager from the same uiskin.json that AbstractScreen.getSkin loads with
	 * new Skin, so the two are separate Skin objects.
	 */
	public static Skin skin2;
	public static Sound click, crystalSound, fireSound;
	/**
	 * load sets mainMusic and battleMusic1 to loop; endGameMusic1 keeps the default and stops
	 * after one play.
	 */
	public static Music mainMusic, battleMusic1, endGameMusic1;
	/**
	 * Built in load2 from maps/levels.tmx with a unit scale of 5/32.
	 */
	public static OrthogonalTiledMapRenderer tileMapRenderer2;

	public static void setAndroid(boolean android)
	{
		androidOn = android;
	}

	/**
	 * Only stores the flag; no method in this class chooses files or filters by it.
	 */
	public static void setTextureDef(boolean highDef)
	{
		highDefTextures = highDef;
	}

	/**
	 * Queues every file the two load methods later fetch; AssetManager.load only records the
	 * request, so nothing is read from disk until the manager's update or finishLoading calls run.
	 * Each call assigns a new, empty AssetManager to manager.
	 */
	public static void prepare()
	{
		manager = new AssetManager();
		// Registers TmxMapLoader for TiledMap before the map is queued, so maps/levels.tmx at the
		// end of the queue is parsed by it.
		manager.setLoader(TiledMap.class, new TmxMapLoader());
		// This atlas is the source of every findRegion call in load and load2.
		manager.load("images/game.atlas", TextureAtlas.class);
		manager.load("images/unitsPart1.png", Texture.class);
		manager.load("images/unitsPart2.png", Texture.class);
		manager.load("images/unitsPart3.png", Texture.class);
		manager.load("images/menu.png", Texture.class);
		manager.load("images/sky.png", Texture.class);
		manager.load("images/crystals.png", Texture.class);
		manager.load("fonts/fontC20.fnt", BitmapFont.class);
		manager.load("fonts/fontC25.fnt", BitmapFont.class);
		manager.load("skin/uiskin.json", Skin.class);
		manager.load("sounds/click.wav", Sound.class);
		manager.load("sounds/crystal.wav", Sound.class);
		manager.load("sounds/fire.wav", Sound.class);
		manager.load("music/main.wav", Music.class);
		manager.load("music/battle1.wav", Music.class);
		manager.load("music/endgame1.wav", Music.class);
		// Queued last; load2 is the only method here that reads it, to build the tile-map
		// renderer.
		manager.load("maps/levels.tmx", TiledMap.class);
	}

	/**
	 * Copies loaded assets into the static fields. It fetches each file by the exact path and type
	 * used in prepare; a path or type that does not match, or a file still loading, makes
	 * manager.get throw. load2 can run before or after this method, as both only read the same
	 * manager.
	 */
	public static void load()
	{
		// manager.get returns the manager's own loaded atlas, so the regions taken from it stay
		// valid only while the manager keeps that atlas loaded.
		TextureAtlas atlas = manager.get("images/game.atlas", TextureAtlas.class);

		unitsPart1 = manager.get("images/unitsPart1.png", Texture.class);
		unitsPart2 = manager.get("images/unitsPart2.png", Texture.class);
		unitsPart3 = manager.get("images/unitsPart3.png", Texture.class);

		// The menu texture is used whole, with no change to its wrap mode.
		sregion = new TextureRegion(manager.get("images/menu.png", Texture.class));
		Texture sky = manager.get("images/sky.png", Texture.class);
		// Repeat wrap makes texture coordinates outside 0 to 1 tile the image instead of clamping
		// at the edge, so a region drawn with shifted or stretched coordinates repeats the sky;
		// the crystals texture below gets the same setting.
		sky.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		skyRegion = new TextureRegion(sky);
		Texture crystals = manager.get("images/crystals.png", Texture.class);
		crystals.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		crystalsRegion = new TextureRegion(crystals);
		titleRegion = atlas.findRegion("title");

		// findRegion returns null for a name missing from game.atlas, so a misspelled name here
		// leaves its field null without failing until something draws it.
		startRegion = atlas.findRegion("start");
		helpRegion = atlas.findRegion("help");
		optionRegion = atlas.findRegion("option");
		creditsRegion = atlas.findRegion("credits");
		resumeRegion = atlas.findRegion("resume");
		musicOnRegion = atlas.findRegion("musicOn");
		musicOffRegion = atlas.findRegion("musicOff");
		returnRegion = atlas.findRegion("return");
		restartRegion = atlas.findRegion("restart");
		continueRegion = atlas.findRegion("continue");
		mainMenuRegion = atlas.findRegion("mainMenu");
		levelUpRegion = atlas.findRegion("levelUp");
		saveRegion = atlas.findRegion("save");
		optionsRegion = atlas.findRegion("options");
		OptionHelpRegion = atlas.findRegion("OptionHelp");
		pauseRegion = atlas.findRegion("pause");
		unpauseRegion = atlas.findRegion("unpause");
		zoomInRegion = atlas.findRegion("zoomIn");
		zoomOutRegion = atlas.findRegion("zoomOut");
		addRegion = atlas.findRegion("add");
		mapSelectedRegion = atlas.findRegion("mapSelected");
		mapLastSelectedRegion = atlas.findRegion("mapLastSelected");
		mapUnselectedRegion = atlas.findRegion("mapUnselected");
		heartRegion = atlas.findRegion("heart");
		pickaxeRegion = atlas.findRegion("pickaxe");
		bloodSplashRegion = new TextureRegion[16];
		// findRegion with an index matches both the name and the index stored in the atlas, so i =
		// 3 picks the bloodSplash region numbered 3; the loop covers 0 to 15, matching the array
		// size of 16.
		for (int i = 0; i < 16; i++)
		{
			bloodSplashRegion[i] = atlas.findRegion("bloodSplash", i);
		}

		// Two regions per unit kind, with suffixes 1 and 2, except arlong, which has only
		// arlongRegion1.
		archerRegion1 = atlas.findRegion("archer1");
		archerRegion2 = atlas.findRegion("archer2");
		barbarianRegion1 = atlas.findRegion("barbarian1");
		barbarianRegion2 = atlas.findRegion("barbarian2");
		evilknightRegion1 = atlas.findRegion("evilknight1");
		evilknightRegion2 = atlas.findRegion("evilknight2");
		knightRegion1 = atlas.findRegion("knight1");
		knightRegion2 = atlas.findRegion("knight2");
		necromancerRegion1 = atlas.findRegion("necromancer1");
		necromancerRegion2 = atlas.findRegion("necromancer2");
		rangerRegion1 = atlas.findRegion("ranger1");
		rangerRegion2 = atlas.findRegion("ranger2");
		risenRegion1 = atlas.findRegion("risen1");
		risenRegion2 = atlas.findRegion("risen2");
		vampireRegion1 = atlas.findRegion("vampire1");
		vampireRegion2 = atlas.findRegion("vampire2");
		witchRegion1 = atlas.findRegion("witch1");
		witchRegion2 = atlas.findRegion("witch2");
		arlongRegion1 = atlas.findRegion("arlong1");

		// Most icons come in pairs, the second marked with a 2 suffix; IconArlong and
		// IconShieldSpell have no pair.
		IconArcher1 = atlas.findRegion("IconArcher1");
		IconArcher2 = atlas.findRegion("IconArcher2");
		IconBarbarian1 = atlas.findRegion("IconBarbarian1");
		IconBarbarian2 = atlas.findRegion("IconBarbarian2");
		IconEKnight1 = atlas.findRegion("IconEKnight1");
		IconEKnight2 = atlas.findRegion("IconEKnight2");
		IconKnight1 = atlas.findRegion("IconKnight1");
		IconKnight2 = atlas.findRegion("IconKnight2");
		IconNecromancer1 = atlas.findRegion("IconNecromancer1");
		IconNecromancer2 = atlas.findRegion("IconNecromancer2");
		IconRanger1 = atlas.findRegion("IconRanger1");
		IconRanger2 = atlas.findRegion("IconRanger2");
		IconVampire1 = atlas.findRegion("IconVampire1");
		IconVampire2 = atlas.findRegion("IconVampire2");
		IconWitch1 = atlas.findRegion("IconWitch1");
		IconWitch2 = atlas.findRegion("IconWitch2");
		IconSkelly1 = atlas.findRegion("IconSkelly1");
		IconSkelly2 = atlas.findRegion("IconSkelly2");
		IconFarmer1 = atlas.findRegion("IconFarmer1");
		IconFarmer2 = atlas.findRegion("IconFarmer2");
		IconArlong = atlas.findRegion("IconArlong");
		// The jewel icons cover three sizes for each of three colours, nine regions in all.
		IconBigRedJewel = atlas.findRegion("IconBigRedJewel");
		IconBigBlueJewel = atlas.findRegion("IconBigBlueJewel");
		IconBigYellowJewel = atlas.findRegion("IconBigYellowJewel");
		IconMediumRedJewel = atlas.findRegion("IconMediumRedJewel");
		IconMediumBlueJewel = atlas.findRegion("IconMediumBlueJewel");
		IconMediumYellowJewel = atlas.findRegion("IconMediumYellowJewel");
		IconSmallRedJewel = atlas.findRegion("IconSmallRedJewel");
		IconSmallBlueJewel = atlas.findRegion("IconSmallBlueJewel");
		IconSmallYellowJewel = atlas.findRegion("IconSmallYellowJewel");
		IconFireSpell = atlas.findRegion("IconFireSpell");
		IconFireSpell2 = atlas.findRegion("IconFireSpell2");
		IconIceSpell = atlas.findRegion("IconIceSpell");
		IconIceSpell2 = atlas.findRegion("IconIceSpell2");
		IconMineSpell = atlas.findRegion("IconMineSpell");
		IconMineSpell2 = atlas.findRegion("IconMineSpell2");
		IconShieldSpell = atlas.findRegion("IconShieldSpell");
		// IconCorner1 and IconCorner2 form a pair; the ten Halo regions below hold one region per
		// unit kind.
		IconCorner1 = atlas.findRegion("IconCorner1");
		IconCorner2 = atlas.findRegion("IconCorner2");
		HaloArcher = atlas.findRegion("HaloArcher");
		HaloArlong = atlas.findRegion("HaloArlong");
		HaloBarbarian = atlas.findRegion("HaloBarbarian");
		HaloEKnight = atlas.findRegion("HaloEKnight");
		HaloKnight = atlas.findRegion("HaloKnight");
		HaloNecromancer = atlas.findRegion("HaloNecromancer");
		HaloRanger = atlas.findRegion("HaloRanger");
		HaloRisen = atlas.findRegion("HaloRisen");
		HaloVampire = atlas.findRegion("HaloVampire");
		HaloWitch = atlas.findRegion("HaloWitch");

		// Fonts and skin come straight from the manager, so these fields hold the manager's own
		// instances.
		fontC20 = manager.get("fonts/fontC20.fnt", BitmapFont.class);
		fontC25 = manager.get("fonts/fontC25.fnt", BitmapFont.class);
		skin2 = manager.get("skin/uiskin.json", Skin.class);

		// Sound objects hold short clips such as the click in memory, while Music streams the
		// longer tracks.
		click = manager.get("sounds/click.wav", Sound.class);
		crystalSound = manager.get("sounds/crystal.wav", Sound.class);
		fireSound = manager.get("sounds/fire.wav", Sound.class);
		mainMusic = manager.get("music/main.wav", Music.class);
		// setLooping makes the track restart at its end while it plays; it does not start
		// playback.
		mainMusic.setLooping(true);
		battleMusic1 = manager.get("music/battle1.wav", Music.class);
		battleMusic1.setLooping(true);
		// No setLooping call, so this track plays once and stops.
		endGameMusic1 = manager.get("music/endgame1.wav", Music.class);
	}

	/**
	 * Builds every animation and the tile-map renderer from assets the manager has already loaded;
	 * like load, it needs game.atlas and maps/levels.tmx to have finished loading.
	 */
	public static void load2()
	{
		TextureAtlas atlas = manager.get("images/game.atlas", TextureAtlas.class);

		// Passing one region to the varargs constructor gives a single key frame, so the 0.1f
		// frame duration never changes the picture: getKeyFrame(0.35f) and getKeyFrame(0f) both
		// return frame 0. Each enemy kind gets four animations, named down-left, down-right,
		// up-left and up-right.
		goblinDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("goblinDownLeft"));
		goblinDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("goblinDownRight"));
		goblinUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("goblinUpLeft"));
		goblinUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("goblinUpRight"));
		fatGoblinDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("fatGoblinDownLeft"));
		fatGoblinDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("fatGoblinDownRight"));
		fatGoblinUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("fatGoblinUpLeft"));
		fatGoblinUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("fatGoblinUpRight"));
		skeletonDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skeletonDownLeft"));
		skeletonDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skeletonDownRight"));
		skeletonUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skeletonUpLeft"));
		skeletonUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skeletonUpRight"));
		banditDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditDownLeft"));
		banditDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditDownRight"));
		banditUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditUpLeft"));
		banditUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditUpRight"));
		banditLeaderDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditLeaderDownLeft"));
		banditLeaderDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditLeaderDownRight"));
		banditLeaderUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditLeaderUpLeft"));
		banditLeaderUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("banditLeaderUpRight"));
		behemotDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("behemotDownLeft"));
		behemotDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("behemotDownRight"));
		behemotUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("behemotUpLeft"));
		behemotUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("behemotUpRight"));
		skellyBowDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skellyBowDownLeft"));
		skellyBowDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skellyBowDownRight"));
		skellyBowUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skellyBowUpLeft"));
		skellyBowUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("skellyBowUpRight"));
		demonDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("demonDownLeft"));
		demonDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("demonDownRight"));
		demonUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("demonUpLeft"));
		demonUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("demonUpRight"));
		snakeManDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeManDownLeft"));
		snakeManDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeManDownRight"));
		snakeManUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeManUpLeft"));
		snakeManUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeManUpRight"));
		snakeWomanDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeWomanDownLeft"));
		snakeWomanDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeWomanDownRight"));
		snakeWomanUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeWomanUpLeft"));
		snakeWomanUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("snakeWomanUpRight"));
		armoredSkellyDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("armoredSkellyDownLeft"));
		armoredSkellyDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("armoredSkellyDownRight"));
		armoredSkellyUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("armoredSkellyUpLeft"));
		armoredSkellyUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("armoredSkellyUpRight"));
		golemDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("golemDownLeft"));
		golemDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("golemDownRight"));
		golemUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("golemUpLeft"));
		golemUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("golemUpRight"));
		minotaurDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("minotaurDownLeft"));
		minotaurDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("minotaurDownRight"));
		minotaurUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("minotaurUpLeft"));
		minotaurUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("minotaurUpRight"));
		spiderDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("spiderDownLeft"));
		spiderDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("spiderDownRight"));
		spiderUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("spiderUpLeft"));
		spiderUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("spiderUpRight"));
		dragonDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("dragonDownLeft"));
		dragonDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("dragonDownRight"));
		dragonUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("dragonUpLeft"));
		dragonUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("dragonUpRight"));
		flyingDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("flyingDownLeft"));
		flyingDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("flyingDownRight"));
		flyingUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("flyingUpLeft"));
		flyingUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("flyingUpRight"));
		monkDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("monkDownLeft"));
		monkDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("monkDownRight"));
		monkUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("monkUpLeft"));
		monkUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("monkUpRight"));
		frostGiantDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("frostGiantDownLeft"));
		frostGiantDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("frostGiantDownRight"));
		frostGiantUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("frostGiantUpLeft"));
		frostGiantUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("frostGiantUpRight"));
		shamanDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("shamanDownLeft"));
		shamanDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("shamanDownRight"));
		shamanUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("shamanUpLeft"));
		shamanUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("shamanUpRight"));
		antlionDownLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("antlionDownLeft"));
		antlionDownRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("antlionDownRight"));
		antlionUpLeftAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("antlionUpLeft"));
		antlionUpRightAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("antlionUpRight"));

		// Each figure pair holds a Guard animation and one other, Bow for the archer and a name
		// ending in Swip for the rest, each again one frame long.
		figureArcherBowAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureArcherBow"));
		figureArcherGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureArcherGuard"));
		figureBarbarianGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureBarbarianGuard"));
		figureBarbarianSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureBarbarianSwip"));
		figureBladeGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureBladeGuard"));
		figureBladeSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureBladeSwip"));
		figureEvilkGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureEvilkGuard"));
		figureEvilkSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureEvilkSwip"));
		figureNecroGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureNecroGuard"));
		figureNecroSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureNecroSwip"));
		figureRangerGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureRangerGuard"));
		figureRangerSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureRangerSwip"));
		figureRisenGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureRisenGuard"));
		figureRisenSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureRisenSwip"));
		figureVampireGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureVampireGuard"));
		figureVampireSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureVampireSwip"));
		figureWitchGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureWitchGuard"));
		figureWitchSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("figureWitchSwip"));
		arlongBladeGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("arlongBladeGuard"));
		arlongBladeSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("arlongBladeSwip"));
		farmerGuardAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("farmerGuard"));
		farmerBladeSwipAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("farmerBladeSwip"));
		// fireBall, plasma, shield and scarf are also single regions wrapped as one-frame
		// animations.
		fireBallAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("fireBall"));
		plasmaAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("plasma"));
		shieldAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("shield"));
		scarfAnim = new Animation<TextureRegion>(0.1f, atlas.findRegion("scarf"));

		// The unit scale 5f / 32f multiplies each map pixel, so a 32-pixel tile spans 5 world
		// units and a map 16 tiles wide would span 80; the camera given to this renderer must work
		// in those units.
		tileMapRenderer2 = new OrthogonalTiledMapRenderer(manager.get("maps/levels.tmx", TiledMap.class), 5f / 32f);
	}

	/**
	 * Creates fresh level and roster arrays and fills levels 0 to 12; calling it again drops
	 * anything written into these arrays since the last call, including levels 13 to 24 until
	 * setLevels1_1 runs again.
	 */
	public static void setLevels()
	{
		// Only the outer arrays are sized here; each level's paths and waves are assigned whole
		// below, so their lengths vary from level to level.
		attackerPaths = new int[25][][][];
		attackingWaves = new int[25][][];
		// Sized 25 by 3, the same shape as choiceLine, and left all zero.
		choices = new int[25][3];
		// Twenty-five flags, all false when created.
		firstTimeMessage = new boolean[25];
		unitAcessible = new int[8];
		spellAcessible = new boolean[4];
		// Eleven null slots; nothing here creates Unit objects.
		defenderUnitTypes = new Unit[11];
		healthEnemies = new float[300];
		timerDiffEnemies = new float[300];
		// Three hundred rows of two ints each, all zero.
		positionsUnits = new int[300][2];

		// Each level holds one or more paths, and each path is a list of four-int entries. Between
		// consecutive entries exactly one of the first two values changes, and the third value
		// equals the size of that change, 0 on the first entry: here 15 to 9 gives 6, then 8 to 12
		// gives 4. The fourth value is the same for every change of the same kind: 2 whenever the
		// first value falls, 3 when it rises, 4 when the second falls and 1 when it rises. The
		// first entry carries the value of the change that follows it.
		attackerPaths[0] = new int[][][] {{{15,8,0,2},{9,8,6,2},{9,12,4,1},{4,12,5,2},{4,4,8,4},{1,4,3,2}}};
		// Each wave row has five ints, and each row's first value is one more than the previous
		// row's second: this row starts at 10 after the first ends at 9. The third value grows
		// from row to row, 8 then 21 here, and the fourth value stays within 0 to 19 across all
		// levels.
		attackingWaves[0] = new int[][] {{0,9,8,0,0}, {10,19,21,0,0}};
		// Levels 0 to 5 each use a single path, and every fifth wave value in them is 0.
		attackerPaths[1] = new int[][][] {{{15,3,0,2},{11,3,4,2},{11,11,8,1},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}};
		attackingWaves[1] = new int[][] {{0,6,5,0,0}, {7,13,15,1,0}, {14,20,25,0,0}};
		attackerPaths[2] = new int[][][] {{{8,15,0,4},{8,10,5,4},{13,10,5,3},{13,5,5,4},{3,5,10,2},{3,1,4,4}}};
		attackingWaves[2] = new int[][] {{0,7,5,0,0}, {8,14,16,2,0}, {15,21,26,1,0}};
		attackerPaths[3] = new int[][][] {{{15,13,0,2},{3,13,12,2},{3,9,4,4},{12,9,9,3},{12,3,6,4},{1,3,11,2}}};
		attackingWaves[3] = new int[][] {{0,7,5,3,0}, {8,15,16,0,0}, {16,22,27,4,0}};
		attackerPaths[4] = new int[][][] {{{0,14,0,3},{7,14,7,3},{7,2,12,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}};
		attackingWaves[4] = new int[][] {{0,7,5,2,0}, {8,15,16,6,0}, {16,23,27,3,0}};
		attackerPaths[5] = new int[][][] {{{15,1,0,2},{9,1,6,2},{9,7,6,1},{2,7,7,2},{2,12,5,1},{12,12,10,3},{12,15,3,1}}};
		attackingWaves[5] = new int[][] {{0,8,5,5,0}, {9,16,17,0,0}, {17,24,28,4,0}};
		// From level 6 on, each level has two paths, and its first path repeats the path of the
		// level six lower, so levels 0, 6, 12, 18 and 24 share one path. Here the second path
		// joins the first and ends with the same two entries.
		attackerPaths[6] = new int[][][] {{{15,8,0,2},{9,8,6,2},{9,12,4,1},{4,12,5,2},{4,4,8,4},{1,4,3,2}}, {{0,15,0,3},{6,15,6,3},{6,12,3,4},{4,12,2,2},{4,4,8,4},{1,4,3,2}}};
		// In two-path levels the fifth wave value alternates 0, 1, 0 from row to row; 1 never
		// appears before level 6.
		attackingWaves[6] = new int[][] {{0,8,5,6,0}, {9,17,17,2,1}, {18,25,29,7,0}};
		attackerPaths[7] = new int[][][] {{{15,3,0,2},{11,3,4,2},{11,11,8,1},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}, {{15,15,0,2},{11,15,4,2},{11,11,4,4},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}};
		attackingWaves[7] = new int[][] {{0,8,5,8,0}, {9,17,17,3,1}, {18,26,29,9,0}};
		attackerPaths[8] = new int[][][] {{{8,15,0,4},{8,10,5,4},{13,10,5,3},{13,5,5,4},{3,5,10,2},{3,1,4,4}}, {{0,13,0,3},{5,13,5,3},{5,5,8,4},{3,5,2,2},{3,1,4,4}}};
		attackingWaves[8] = new int[][] {{0,9,5,10,0}, {10,18,18,6,1}, {19,27,30,5,0}};
		attackerPaths[9] = new int[][][] {{{15,13,0,2},{3,13,12,2},{3,9,4,4},{12,9,9,3},{12,3,6,4},{1,3,11,2}}, {{0,6,0,3},{7,6,7,3},{7,3,3,4},{1,3,6,2}}};
		attackingWaves[9] = new int[][] {{0,9,5,9,0}, {10,19,18,8,1}, {20,28,31,11,0}};
		attackerPaths[10] = new int[][][] {{{0,14,0,3},{7,14,7,3},{7,2,12,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}, {{0,0,0,3},{4,0,4,3},{4,10,10,1},{7,10,3,3},{7,2,8,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}};
		attackingWaves[10] = new int[][] {{0,9,5,12,0}, {10,19,18,10,1}, {20,29,31,7,0}};
		attackerPaths[11] = new int[][][] {{{15,1,0,2},{9,1,6,2},{9,7,6,1},{2,7,7,2},{2,12,5,1},{12,12,10,3},{12,15,3,1}}, {{15,9,0,2},{7,9,8,2},{7,12,3,1},{12,12,5,3},{12,15,3,1}}};
		// Level 11 is the first with four wave rows; most levels have three, level 0 has two, and
		// levels 23 and 24 have five.
		attackingWaves[11] = new int[][] {{0,7,5,13,0}, {8,15,16,0,1}, {16,23,27,13,0}, {24,30,38,1,1}};
		attackerPaths[12] = new int[][][] {{{15,8,0,2},{9,8,6,2},{9,12,4,1},{4,12,5,2},{4,4,8,4},{1,4,3,2}}, {{0,15,0,3},{6,15,6,3},{6,12,3,4},{4,12,2,2},{4,4,8,4},{1,4,3,2}}};
		attackingWaves[12] = new int[][] {{0,10,5,14,0}, {11,21,19,3,1}, {22,31,33,11,0}};
	}

	/**
	 * Writes levels 13 to 24 into arrays that setLevels creates, so calling this first throws a
	 * NullPointerException on the first assignment; it also creates maxHealthAttackers.
	 */
	public static void setLevels1_1()
	{
		// Both paths here repeat those of the level six lower, as in setLevels; only the wave rows
		// are new.
		attackerPaths[13] = new int[][][] {{{15,3,0,2},{11,3,4,2},{11,11,8,1},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}, {{15,15,0,2},{11,15,4,2},{11,11,4,4},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}};
		attackingWaves[13] = new int[][] {{0,10,5,15,0}, {11,21,19,8,1}, {22,32,33,12,0}};
		attackerPaths[14] = new int[][][] {{{8,15,0,4},{8,10,5,4},{13,10,5,3},{13,5,5,4},{3,5,10,2},{3,1,4,4}}, {{0,13,0,3},{5,13,5,3},{5,5,8,4},{3,5,2,2},{3,1,4,4}}};
		attackingWaves[14] = new int[][] {{0,11,5,16,0}, {12,22,20,9,1}, {23,33,34,10,0}};
		attackerPaths[15] = new int[][][] {{{15,13,0,2},{3,13,12,2},{3,9,4,4},{12,9,9,3},{12,3,6,4},{1,3,11,2}}, {{0,6,0,3},{7,6,7,3},{7,3,3,4},{1,3,6,2}}};
		attackingWaves[15] = new int[][] {{0,11,5,17,0}, {12,23,20,13,1}, {24,34,35,14,0}};
		attackerPaths[16] = new int[][][] {{{0,14,0,3},{7,14,7,3},{7,2,12,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}, {{0,0,0,3},{4,0,4,3},{4,10,10,1},{7,10,3,3},{7,2,8,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}};
		// Four rows here: the last starts at 27, one past the 26 that ends the row before.
		attackingWaves[16] = new int[][] {{0,8,5,18,0}, {9,17,17,0,1}, {18,26,29,1,0}, {27,35,41,11,1}};
		attackerPaths[17] = new int[][][] {{{15,1,0,2},{9,1,6,2},{9,7,6,1},{2,7,7,2},{2,12,5,1},{12,12,10,3},{12,15,3,1}}, {{15,9,0,2},{7,9,8,2},{7,12,3,1},{12,12,5,3},{12,15,3,1}}};
		attackingWaves[17] = new int[][] {{0,12,5,19,0}, {13,24,21,15,1}, {25,36,36,16,0}};
		attackerPaths[18] = new int[][][] {{{15,8,0,2},{9,8,6,2},{9,12,4,1},{4,12,5,2},{4,4,8,4},{1,4,3,2}}, {{0,15,0,3},{6,15,6,3},{6,12,3,4},{4,12,2,2},{4,4,8,4},{1,4,3,2}}};
		attackingWaves[18] = new int[][] {{0,9,5,7,0}, {10,19,18,12,1}, {20,28,31,17,0}, {29,37,43,18,1}};
		attackerPaths[19] = new int[][][] {{{15,3,0,2},{11,3,4,2},{11,11,8,1},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}, {{15,15,0,2},{11,15,4,2},{11,11,4,4},{6,11,5,2},{6,5,6,4},{2,5,4,2},{2,13,8,1}}};
		attackingWaves[19] = new int[][] {{0,9,5,14,0}, {10,19,18,19,1}, {20,29,31,10,0}, {30,38,44,5,1}};
		attackerPaths[20] = new int[][][] {{{8,15,0,4},{8,10,5,4},{13,10,5,3},{13,5,5,4},{3,5,10,2},{3,1,4,4}}, {{0,13,0,3},{5,13,5,3},{5,5,8,4},{3,5,2,2},{3,1,4,4}}};
		attackingWaves[20] = new int[][] {{0,9,5,11,0}, {10,19,18,16,1}, {20,29,31,13,0}, {30,39,44,17,1}};
		attackerPaths[21] = new int[][][] {{{15,13,0,2},{3,13,12,2},{3,9,4,4},{12,9,9,3},{12,3,6,4},{1,3,11,2}}, {{0,6,0,3},{7,6,7,3},{7,3,3,4},{1,3,6,2}}};
		attackingWaves[21] = new int[][] {{0,10,5,18,0}, {11,20,19,7,1}, {21,30,32,15,0}, {31,40,45,12,1}};
		attackerPaths[22] = new int[][][] {{{0,14,0,3},{7,14,7,3},{7,2,12,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}, {{0,0,0,3},{4,0,4,3},{4,10,10,1},{7,10,3,3},{7,2,8,4},{14,2,7,3},{14,10,8,1},{10,10,4,2}}};
		attackingWaves[22] = new int[][] {{0,10,5,19,0}, {11,21,19,14,1}, {22,31,33,9,0}, {32,41,46,17,1}};
		attackerPaths[23] = new int[][][] {{{15,1,0,2},{9,1,6,2},{9,7,6,1},{2,7,7,2},{2,12,5,1},{12,12,10,3},{12,15,3,1}}, {{15,9,0,2},{7,9,8,2},{7,12,3,1},{12,12,5,3},{12,15,3,1}}};
		// Levels 23 and 24 are the only ones with five wave rows, ending at 42 and 43.
		attackingWaves[23] = new int[][] {{0,8,5,5,0}, {9,17,17,10,1}, {18,26,29,16,0}, {27,34,41,18,1}, {35,42,52,7,0}};
		attackerPaths[24] = new int[][][] {{{15,8,0,2},{9,8,6,2},{9,12,4,1},{4,12,5,2},{4,4,8,4},{1,4,3,2}}, {{0,15,0,3},{6,15,6,3},{6,12,3,4},{4,12,2,2},{4,4,8,4},{1,4,3,2}}};
		attackingWaves[24] = new int[][] {{0,8,5,14,0}, {9,17,17,17,1}, {18,26,29,12,0}, {27,35,41,19,1}, {36,43,53,7,0}};
		// Twenty values at index 0 to 19, created fresh on every call.
		maxHealthAttackers = new float[] {10f, 25f, 20f, 18f, 30f, 45f, 18f, 60f, 30f, 35f, 35f, 50f, 55f, 25f, 80f, 20f, 30f, 70f, 28f, 40f};
		// Set here and nowhere else in this class, so it holds 0 until this method has run once.
		maxHealthModifier = 0.1f;
	}

	/**
	 * Builds the story and choice texts; it reads no other field, so it can run before or after
	 * the level methods.
	 */
	public static void setLevels2()
	{
		// Rows 0 to 13 are replaced below; the other rows keep the three null strings this
		// allocation creates.
		choiceLine = new String[25][3];
		// Only the outer array is sized here; each of the 25 rows is assigned below with one or
		// two strings.
		storyline = new String[25][];
		storyline[0] = new String[]{"Arlong: Goblins burn the farms of the Val. I am Arlong, shield wielder of the Order. I will stop them.",
				"The goblins march on the first village. Put your men on the road and hold it."};
		storyline[1] = new String[]{"The goblins come back with their shamans. Hold the bridge."};
		// In two-string rows such as this one, the first string is only the speaker's name and a
		// colon and the second is the speech; row 0 instead holds two full lines.
		storyline[2] = new String[]{"Witch:",
				"Arlong, bandits rob the people who flee the goblins. We will fight them with you."};
		storyline[3] = new String[]{"Barbarian:",
				"The bandit leaders hide in the hills. Let us hunt them down together."};
		storyline[4] = new String[]{"Vampire:",
				"Monks of a dark cult march on the road. Their faith will not save them."};
		storyline[5] = new String[]{"Necromancer:",
				"The behemots come down from the mountains. They are big, but not clever."};
		storyline[6] = new String[]{"The dead walk in the old graveyard. Skeletons with swords and bows come for the living."};
		storyline[7] = new String[]{"The forest is dark and full of goblins. Keep to the path."};
		storyline[8] = new String[]{"Undead knights in old armour attack the camp. Magic hurts them more than swords."};
		storyline[9] = new String[]{"Golems of stone guard the marsh. Swords and arrows do little against them."};
		storyline[10] = new String[]{"Winter comes. Frost giants walk down from the north."};
		storyline[11] = new String[]{"Minotaurs block the mountain pass. Arlong must break through."};
		storyline[12] = new String[]{"Sword demons come out of a burning gate. The sky turns red."};
		storyline[13] = new String[]{"Arlong reaches the Guardian Stone of the Order. The horde follows him."};
		storyline[14] = new String[]{"Flying nuisances fill the sky. They fly over the walls."};
		storyline[15] = new String[]{"A dragon burns the fields. The people hide in the castle."};
		storyline[16] = new String[]{"Giant spiders live in the caves under the hills. Do not let them out."};
		storyline[17] = new String[]{"In the desert, antlions wait under the sand."};
		storyline[18] = new String[]{"Snake men come out of the old temple. Poison does not hurt them."};
		storyline[19] = new String[]{"Snake women lead the snake people to war."};
		storyline[20] = new String[]{"The horde gathers all its tribes. Goblins, bandits and undead march together."};
		storyline[21] = new String[]{"Giants and demons join the horde. The villages of the west are empty."};
		storyline[22] = new String[]{"Dragons fly in front of the horde. Arlong is tired, but he does not stop."};
		storyline[23] = new String[]{"The horde reaches the Val. This is the last stand before the end."};
		storyline[24] = new String[]{"Arlong faces the Horde Leader in the Val."};

		// Each choice row holds the prompt first, with \n line breaks inside it that put each
		// choice on its own line, then the outcome text for choice 1, then the one for choice 2.
		choiceLine[0] = new String[]{"Torgail and the villagers ask to join you. The Inquisitor offers his Black Guards and says villagers are useless. \n"
				+ "Choice 1: take the villagers. \nChoice 2: take the Black Guards.",
				"Torgail and his men join you. They are masters of the bow. Archers are now available. (more empathy)",
				"The Inquisitor sends his Black Guards. Black Guards are now available. (more ruthlessness)"};
		choiceLine[1] = new String[]{"A witch is found in a village. The Inquisitor wants her burned. \n"
				+ "Choice 1: spare her and ask for her help. \nChoice 2: give her to the Inquisitor.",
				"The Witch joins you. Witches are now available. (more empathy)",
				"The Witch burns. The Inquisitor sends more Black Guards. Black Guards are now available. (more ruthlessness)"};
		choiceLine[2] = new String[]{"Barbarians from the north ask for food for their families. \n"
				+ "Choice 1: share your food and ask them to fight with you. \nChoice 2: send them away.",
				"The Barbarians join you. Barbarians are now available. (more empathy)",
				"The Barbarians leave. Your men keep the food. (more ruthlessness)"};
		choiceLine[3] = new String[]{"A vampire is chained in a cellar. She offers to fight for you. \n"
				+ "Choice 1: free her. \nChoice 2: kill her.",
				"The Vampire joins you. Vampires are now available. (more empathy)",
				"You kill the Vampire. (more ruthlessness)"};
		choiceLine[4] = new String[]{"A necromancer hides in the ruins. He can raise the dead to fight the horde. The Inquisitor wants him dead. \n"
				+ "Choice 1: spare him. \nChoice 2: give him to the Inquisitor.",
				"The Necromancer joins you. Necromancers and their Risen are now available. (more empathy)",
				"The Necromancer is killed. The Black Guards stay with you. Black Guards are now available. (more ruthlessness)"};
		choiceLine[5] = new String[]{"Captured bandits beg for mercy. The Vampire is hungry. \n"
				+ "Choice 1: hang the bandits. \nChoice 2: give the bandits to the Vampire.",
				"The bandits are hanged. (more ruthlessness)",
				"The Vampire feeds and fights for you. Vampires are now available. (more ruthlessness)"};
		choiceLine[6] = new String[]{"Knights of an old order guard a temple full of refugees. \n"
				+ "Choice 1: protect the refugees with the knights. \nChoice 2: take the gold of the temple and leave.",
				"The Knights join you. Knights are now available. (more empathy)",
				"You take the gold. The Knights curse you. (more ruthlessness)"};
		choiceLine[7] = new String[]{"A ranger will lead you through the forest, but only if you burn a village that hid goblins. \n"
				+ "Choice 1: spare the village. \nChoice 2: burn the village.",
				"The village is safe. The ranger leaves you. (more empathy)",
				"The village burns. The Ranger joins you. Rangers are now available. (more ruthlessness)"};
		choiceLine[8] = new String[]{"Your dead lie on the field. The Knights want to bury them. The Necromancer wants to raise them. \n"
				+ "Choice 1: bury the dead. \nChoice 2: raise the dead.",
				"The Knights honour the dead and stay with you. Knights are now available. (more empathy)",
				"The dead rise and fight for you. Necromancers are now available. (more ruthlessness)"};
		choiceLine[9] = new String[]{"The witches of the marsh are sick. The frost giants offer you an ice charm if you leave the witches to die. \n"
				+ "Choice 1: help the witches. \nChoice 2: take the ice charm.",
				"The witches live and fight for you. Witches are now available. (more empathy)",
				"The witches die. If you are ruthless enough, you learn the Ice spell. (more ruthlessness)"};
		choiceLine[10] = new String[]{"Hunters from the hills have no food for the winter. \n"
				+ "Choice 1: give them food and take their archers. \nChoice 2: take their food for your army.",
				"The hunters join you. Archers are now available. (more empathy)",
				"Your army eats well. The hunters starve. (more ruthlessness)"};
		// Unlike the other rows, neither outcome here carries an empathy or ruthlessness tag.
		choiceLine[11] = new String[]{"Barbarians and rangers fight over a hunting ground. You can keep only one of them. \n"
				+ "Choice 1: side with the Barbarians. \nChoice 2: side with the Rangers.",
				"The Barbarians fight for you. Barbarians are now available.",
				"The Rangers fight for you. Rangers are now available."};
		// The tags are plain text, and nothing in this class changes ruthlessness or empathy. In
		// this row the ruthless outcome is choice 1, the reverse of most rows, and in row 5 both
		// outcomes are tagged ruthless.
		choiceLine[12] = new String[]{"A demon offers you the fire of hell for the souls of your prisoners. \n"
				+ "Choice 1: accept the deal. \nChoice 2: refuse the demon.",
				"The prisoners die. If you are ruthless enough, you learn the Fire spell. (more ruthlessness)",
				"You refuse. The prisoners go free. (more empathy)"};
		// Row 13 is the last choice row given texts.
		choiceLine[13] = new String[]{"The Guardian Stone of the Order hears your prayer. \n"
				+ "Choice 1: ask for the power to protect. \nChoice 2: ask for the power to destroy.",
				"If your heart is kind enough, the Stone gives you the Shield spell. (more empathy)",
				"If your heart is hard enough, the Stone gives you the Mine spell. (more ruthlessness)"};
	}
}
