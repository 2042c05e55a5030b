/*
 * Holds per-level high scores and the Hero, and serializes both through libGDX Json. getHighScore
 * returns 0 for a level with no entry, and notifyScore stores a score only when it is strictly
 * higher. read turns string map keys back into ints, since JSON object keys are strings.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class Profile implements Json.Serializable {

	private Map<Integer, Integer> highScores;
	public Hero hero;

	public Profile() {
		highScores = new HashMap<Integer, Integer>();
		this.hero=new Hero();
	}
	public Map<Integer, Integer> getHighScores() {
		return this.highScores;
	}	

	public int getHighScore(int levelId) {
		int value = 0;		
		if (this.highScores != null) {
			Integer highScore = this.highScores.get(levelId);
			if (highScore != null) {
				value = highScore;
			}
		}
		
		
		return value;
	}

	public boolean notifyScore(int levelId, int score) {
		boolean notifyScoreResult = false;
		
		// With 100 stored, a score of 100 returns false and keeps it, while 120 replaces it and
		// returns true.
		if (score > getHighScore(levelId)) {
			highScores.put(levelId, score);
			notifyScoreResult = true;
		}
		return notifyScoreResult;
	}
	public Hero getHero() {
		return this.hero;
	}
	/**
	 * Both purchase checks return true unconditionally and change nothing.
	 */
	public boolean canBuy() {
		return true;
	}

	public boolean buy() {
		return true;
	}
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		// Entries are added to the map made by the constructor; a key that is not an integer
		// string makes Integer.valueOf throw NumberFormatException.
		Map<String, Integer> persistedHighScores = json.readValue("highScores",
				HashMap.class, Integer.class, jsonData);
		for (String persistedLevelIdAsString : persistedHighScores.keySet()) {
			int persistedLevelId = Integer.valueOf(persistedLevelIdAsString);
			Integer highScore = persistedHighScores
					.get(persistedLevelIdAsString);
			this.highScores.put(persistedLevelId, highScore);
		}	
		// The hero is replaced outright by the deserialized one.
		this.hero=json.readValue("hero",Hero.class,jsonData);
		
	}

	@Override
	public void write(Json json) {
		json.writeValue("highScores", this.highScores);
		json.writeValue("hero", this.hero);
	}

}
