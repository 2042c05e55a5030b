/*
 * Holds a player's saved progress and settings: hero stats, experience, game-level progress, unit
 * and spell unlocks, per-level message flags and options. It writes and reads all of these as
 * keyed JSON values through libGDX Json.Serializable. The static healthEnemies and choices arrays
 * are shared by every Hero, yet each instance resets them in its constructor and saves and loads
 * them along with its own fields. buyXp and levelUp change experience and stats, and levelUp
 * advances at most one level per call.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Hero implements Json.Serializable {

	/**
	 * This array is static, so constructing or reading any Hero overwrites the values seen by all
	 * others.
	 */
	public static float[] healthEnemies= new float[300];
	/**
	 * Holds one row per game level; the constructor fills each row with three ints, and write and
	 * read assume those rows exist.
	 */
	public static int[][] choices = new int[25][];

	/**
	 * health, mana and level are not set in the constructor, so a new hero starts them at Java's
	 * default of 0.
	 */
	private int health;

	private int mana;
	private int level;
	Unit[] myUnits = new Unit[11];
	int currentGameLevel=0;
	int currentGameWave=0;
	int completedGameLevels=0;
	int ruthlessness=0;
	int empathy=0;
	/**
	 * The constructor replaces this 40 with 0, so a new hero starts with no gold.
	 */
	public int gold = 40;
	int [] unitTypeAvailable =new int [8];
	boolean [] spellTypeAvailable = new boolean [4];
	boolean musicOn=true;
	boolean highDefTextures=true;
	int screenSize = 1;
	boolean [] firstTimeMessage = new boolean[25];
	private int credits = 0;
	public int xp=0;

	public float timeline;

	public int getXp() {
		return xp;
	}

	public Hero() {

		for (int i=0; i< Hero.healthEnemies.length;i++) Hero.healthEnemies[i]=0f;
		for (int i=0; i< unitTypeAvailable.length;i++) unitTypeAvailable[i]=0;
		for (int i=0; i< spellTypeAvailable.length;i++) spellTypeAvailable[i]=false;

		// Each unit is built from the same numbers and differs only by name; slot order matters
		// because write and read key units by index.
		myUnits[0] = new Unit(10, 0, 0, 0, 0, "Black Guard", 0);
		myUnits[1] = new Unit(10, 0, 0, 0, 0, "Barbarian", 0);
		myUnits[2] = new Unit(10, 0, 0, 0, 0, "Knight", 0);

		myUnits[3] = new Unit(10, 0, 0, 0, 0, "Necromancer", 0);
		myUnits[4] = new Unit(10, 0, 0, 0, 0, "Vampire", 0);
		myUnits[5] = new Unit(10, 0, 0, 0, 0, "Witch", 0);

		myUnits[6] = new Unit(10, 0, 0, 0, 0, "Ranger", 0);
		myUnits[7] = new Unit(10, 0, 0, 0, 0, "Archer", 0);

		myUnits[8] = new Unit(10, 0, 0, 0, 0, "Arlong", 0);
		myUnits[9] = new Unit(10, 0, 0, 0, 0, "Risen", 0);
		myUnits[10] = new Unit(10, 0, 0, 0, 0, "Farmer", 0);

		// The choices rows are created in this loop because firstTimeMessage and choices share the
		// length 25; every level's message flag starts true.
		for (int i=0; i< firstTimeMessage.length; i++) { 
			firstTimeMessage[i]= true;
			Hero.choices[i] = new int[3];
			Hero.choices[i][0]=0;
			Hero.choices[i][1]=0;
			Hero.choices[i][2]=0;
		}
		
		currentGameLevel=0;
		currentGameWave=0;
		completedGameLevels=0;
		ruthlessness=0;
		empathy=0;
		gold = 0;
		timeline=0f;

		musicOn=true;
		screenSize=1;
		highDefTextures=true;

	}




	public int getHealth() {
		return health;
	}


	public int getMana() {
		return mana;
	}


	public int getLevel() {
		return level;
	}

	/**
	 * @param creditPackage Options are: 
	 * 1: 1000 xp bought
	 * 2: 5000 xp bought
	 * 3: 10000 xp bought
	 * 
	 */
	public void buyXp(int creditPackage) {

		// Package 1 adds 1000 xp, 2 adds 5000 and 3 adds 10000; any other value throws
		// IllegalArgumentException without changing xp.
		Gdx.app.log(DefenderGame.LOG, "Buying credit with credit package type: "+ creditPackage + ".");

		if(creditPackage == 1) {
			creditPackage = 0;
			xp += 1000;
		}
		else if(creditPackage == 2) {
			creditPackage = 0;
			xp += 5000;
		}
		else if(creditPackage == 3) {
			xp += 10000;
		}
		else {
			throw new IllegalArgumentException("No credit bought.");
		}

	}

	public void levelUp(int myxp) {
		Gdx.app.log(DefenderGame.LOG, "Using : "+ myxp + " xp to level up");
		// Each level has a fixed cost and stat gain. For level 2 and myxp 650, level becomes 3,
		// 600 is taken from the xp field, and health and mana each rise by 30. The threshold is
		// tested on the argument, while the cost comes from the field.
		if (level == 0 && myxp >= 100) {
			level += 1;
			health += 10;
			mana += 10;
			xp = xp - 100;
		}else
			if (level == 1 && myxp >= 300) {
				level += 1;
				xp = xp - 300;
				health += 20;
				mana += 20;
			}
			else if (level == 2 && myxp >= 600) {
				level += 1;
				xp = xp - 600;
				health += 30;
				mana += 30;
			}else
				if (level == 3 && myxp >= 1000) {
					level += 1;
					xp = xp - 1000;
					health += 40;
					mana += 40;
				}
				else if (level == 4 && myxp >= 1500) {
					level += 1;
					xp = xp - 1500;
					health += 40;
					mana += 40;
				}
				else if (level == 5 && myxp >= 2100) {
					level += 1;
					xp = xp - 2100;
					health += 50;
					mana += 50;
				}
				else if (level == 6 && myxp >= 2800) {
					level += 1;
					xp = xp - 2800;
					health += 60;
					mana += 60;
				}
				else if (level == 7 && myxp >= 3600) {
					level += 1;
					xp = xp - 3600;
					health += 70;
					mana += 70;
				}
				else if (level == 8 && myxp >= 4500) {
					level += 1;
					xp = xp - 4500;
					health += 80;
					mana += 80;
				}
				else if (level == 9 && myxp >= 5500) {
					level += 1;
					xp = xp - 5500;
					health += 90;
					mana += 90;
				}
				else if (level == 10 && myxp >= 6600) {
					level += 1;
					xp = xp - 6600;
					health += 100;
					mana += 100;
				}
				else if (level == 11 && myxp >= 7800) {
					level += 1;
					xp = xp - 7800;
					health += 110;
					mana += 110;
				}
				else if (level == 12 && myxp >= 9100) {
					level += 1;
					xp = xp - 9100;
					health += 120;
					mana += 120;
				}
				else {
					// Reached at level 13 or above, or with too little xp for the current level,
					// so a failed level-up leaves all stats unchanged.
					throw new IllegalArgumentException("Illegal xp value: " + myxp);
				}
	}

	@Override
	public void write(Json json) {
		// Every value is stored under its own key, with array entries under keys such as
		// "choices[2][1]", so read must use exactly the same names.
		json.writeValue("herolevel", level);
		json.writeValue("heroxp", xp);
		json.writeValue("herohealth", health);
		json.writeValue("heromana", mana);
		json.writeValue("credits", credits);
		json.writeValue("currentGameLevel", currentGameLevel);
		json.writeValue("currentGameWave", currentGameWave);
		json.writeValue("completedGameLevels", completedGameLevels);
		json.writeValue("ruthlessness", ruthlessness);
		json.writeValue("empathy", empathy);
		json.writeValue("gold", gold);
		json.writeValue("timeline", timeline);
		json.writeValue("screenSize", screenSize);

		for (int i=0; i< firstTimeMessage.length; i++) json.writeValue("firstTimeMessage["+i+"]", firstTimeMessage[i]);
		for (int i=0; i< unitTypeAvailable.length; i++) json.writeValue("unitTypeAvailable["+i+"]", unitTypeAvailable[i]);
		for (int i=0; i< spellTypeAvailable.length; i++) json.writeValue("spellTypeAvailable["+i+"]", spellTypeAvailable[i]);
		for (int i=0; i< myUnits.length; i++) json.writeValue("myUnits["+i+"]", myUnits[i]);
		// The static arrays are saved inside each hero's data.
		for (int i=0; i< healthEnemies.length; i++) json.writeValue("healthEnemies["+i+"]", healthEnemies[i]);
		for (int i=0; i< choices.length; i++)
			for (int j=0; j< choices[i].length; j++)
				json.writeValue("choices["+i+"]["+j+"]", choices[i][j]);
		json.writeValue("musicOn", musicOn);
		json.writeValue("highDefTextures", highDefTextures);	

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		level=json.readValue("herolevel", int.class, jsonData);
		xp=json.readValue("heroxp", int.class, jsonData);
		health=json.readValue("herohealth", int.class, jsonData);
		mana=json.readValue("heromana", int.class, jsonData);
		credits=json.readValue("credits", Integer.class, jsonData);
		currentGameLevel=json.readValue("currentGameLevel", Integer.class, jsonData);
		currentGameWave=json.readValue("currentGameWave", Integer.class, jsonData);
		completedGameLevels=json.readValue("completedGameLevels", Integer.class, jsonData);
		ruthlessness=json.readValue("ruthlessness", Integer.class, jsonData);
		empathy=json.readValue("empathy", Integer.class, jsonData);
		gold=json.readValue("gold", Integer.class, jsonData);
		timeline=json.readValue("timeline", Float.class, jsonData);
		screenSize=json.readValue("screenSize", Integer.class, jsonData);

		for (int i=0; i< firstTimeMessage.length; i++) firstTimeMessage[i]=json.readValue("firstTimeMessage["+i+"]", Boolean.class, jsonData);
		for (int i=0; i< unitTypeAvailable.length; i++) unitTypeAvailable[i]=json.readValue("unitTypeAvailable["+i+"]", Integer.class, jsonData);
		// Spell flags and units pass the current value as the default, so a missing key keeps what
		// the constructor set.
		for (int i=0; i< spellTypeAvailable.length; i++) spellTypeAvailable[i]=json.readValue("spellTypeAvailable["+i+"]", boolean.class, spellTypeAvailable[i], jsonData);
		for (int i=0; i< myUnits.length; i++) myUnits[i]=json.readValue("myUnits["+i+"]", Unit.class, myUnits[i], jsonData);
		for (int i=0; i< healthEnemies.length; i++) healthEnemies[i]= json.readValue("healthEnemies["+i+"]", Float.class, jsonData);
		// The loop bounds come from the rows built by the constructor, so three values are read
		// per level.
		for (int i=0; i< choices.length; i++)
			for (int j=0; j< choices[i].length; j++)
				choices[i][j] = json.readValue("choices["+i+"]["+j+"]", Integer.class, jsonData);
		musicOn= json.readValue("musicOn", Boolean.class, jsonData);

		highDefTextures= json.readValue("highDefTextures", Boolean.class, jsonData);

	}

}
