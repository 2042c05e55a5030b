/*
 * Round-trips a Profile through ProfileManager.persist and retrieveProfile on the local
 * profile.json, with libGDX's HeadlessFiles giving Gdx.files a desktop file system. setUp and
 * tearDown delete the file, so each test starts with no saved profile.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class ProfileManagerTest {

	@Before
	public void setUp() {
		Gdx.files = new HeadlessFiles();
		Gdx.files.local("profile.json").delete();
	}

	@After
	public void tearDown() {
		Gdx.files.local("profile.json").delete();
	}

	@Test
	public void persistedProfileComesBackWithXpChoicesAndUnitStats() {
		ProfileManager saving = new ProfileManager();
		saving.profile = new Profile();
		Hero hero = saving.profile.getHero();
		hero.xp = 250;
		hero.completedGameLevels = 4;
		Hero.choices[3][0] = 2;
		hero.myUnits[2].damage = 3;
		hero.myUnits[7].speed = 1;
		hero.myUnits[10].damage = 2;
		hero.spellTypeAvailable[2] = true;
		saving.persist();
		// Hero.choices is static; resetting it after persist means the assertion passes only if
		// retrieveProfile restores it from the file.
		Hero.choices[3][0] = 0;

		ProfileManager loading = new ProfileManager();
		Profile loaded = loading.retrieveProfile();

		// A different object proves the values below were read back, not shared with the saving
		// manager.
		assertNotSame(saving.profile, loaded);
		assertEquals(250, loaded.getHero().xp);
		assertEquals(4, loaded.getHero().completedGameLevels);
		assertEquals(2, Hero.choices[3][0]);
		assertEquals(3, loaded.getHero().myUnits[2].damage);
		assertEquals(1, loaded.getHero().myUnits[7].speed);
		assertEquals("Knight", loaded.getHero().myUnits[2].type);
		assertEquals(2, loaded.getHero().myUnits[10].damage);
		assertTrue(loaded.getHero().spellTypeAvailable[2]);
	}

	@Test
	public void missingOrBrokenFileGivesAFreshProfile() {
		ProfileManager manager = new ProfileManager();
		assertEquals(0, manager.retrieveProfile().getHero().xp);

		// Truncated JSON must fall back to a default profile, the same as a missing file,
		// including screenSize 1.
		Gdx.files.local("profile.json").writeString("{ \"hero\": { \"heroxp\": 90 ", false);
		Profile broken = manager.retrieveProfile();
		assertEquals(0, broken.getHero().xp);
		assertEquals(1, broken.getHero().screenSize);
	}
}
