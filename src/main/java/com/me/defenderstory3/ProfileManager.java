package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

/**
 * Reads the player's profile from local storage and writes it back.
 */
public class ProfileManager {

	private static final String PROFILE_FILE = "profile.json";

	public Profile profile;

	public Profile retrieveProfile() {
		FileHandle file = Gdx.files.local(PROFILE_FILE);
		if (file.exists()) {
			try {
				profile = new Json().fromJson(Profile.class, file.readString());
				return profile;
			} catch (Exception e) {
				// a broken file: start a new profile
			}
		}
		profile = new Profile();
		return profile;
	}

	public void persist() {
		Gdx.files.local(PROFILE_FILE).writeString(new Json().toJson(profile), false);
	}
}
