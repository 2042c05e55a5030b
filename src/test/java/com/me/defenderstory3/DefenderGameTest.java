/*
 * Starts the headless game over a profile.json written beforehand, then checks that the splash
 * screen comes first, the main menu follows, and the saved settings reach Assets and the screen
 * size.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.utils.Json;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DefenderGameTest {

	private HeadlessGame run;

	@After
	public void tearDown() {
		if (run != null) run.exit();
		new File("profile.json").delete();
	}

	@Test
	public void startsThroughTheSplashToTheMainMenuWithTheSavedProfile() throws Exception {
		Profile saved = new Profile();
		saved.getHero().musicOn = false;
		saved.getHero().screenSize = 3;
		saved.getHero().ruthlessness = 15;
		// Hero.choices is static, so this is set on the class and not on the saved profile object.
		Hero.choices[9][0] = 2;
		Files.writeString(new File("profile.json").toPath(), new Json().toJson(saved));

		run = new HeadlessGame();
		assertTrue(run.get(() -> run.game.getScreen() instanceof SplashScreen));
		run.playUntil(() -> run.game.getScreen() instanceof MainMenuScreen, 0.1f, 120);

		assertFalse(Assets.musicOn);
		assertEquals(3, Assets.screenSize);
		assertTrue(Assets.spellAcessible[2]);
		// Screen size 3 is expected to give a 1024 by 600 screen.
		assertEquals(1024, run.screen.width);
		assertEquals(600, run.screen.height);
	}
}
