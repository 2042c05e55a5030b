/*
 * Runs the real game headlessly from its main menu through HeadlessGame and taps buttons found by
 * their texture region. It then checks the static Assets fields, the current screen and what
 * profile.json holds afterwards. Each test starts a fresh game with startToMenu, and tearDown
 * exits it and deletes profile.json, so no saved setting reaches the next test. Two tests exit and
 * restart partway through to prove a saved setting is loaded at the next start. The battle tests
 * build a GameScreen3 directly and open its options window instead of playing a level.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest {

	/**
	 * Null until startToMenu runs, so tearDown exits only a game that was started.
	 */
	private HeadlessGame run;

	@After
	public void tearDown() {
		if (run != null) run.exit();
		new File("profile.json").delete();
	}

	private void startToMenu() {
		run = new HeadlessGame();
		// Steps the game in 0.1 s frames until MainMenuScreen is the current screen.
		run.playUntil(() -> run.game.getScreen() instanceof MainMenuScreen, 0.1f, 120);
	}

	/** Plays a few frames, so the screen is laid out, then touches the actor. */
	private void tap(Actor actor) {
		run.play(0.05f);
		run.click(actor);
	}

	private AbstractScreen screen() {
		return run.get(() -> (AbstractScreen) run.game.getScreen());
	}

	private ImageButton button(TextureRegion region) {
		// Searches the current stage's actor tree for the ImageButton drawn with this region. A
		// failed assertion here means the screen shows no such button.
		ImageButton b = HeadlessGame.button(screen().stage.getRoot(), region);
		assertNotNull(b);
		return b;
	}

	private static JsonValue savedHero() throws Exception {
		// Parses the hero object straight from the file on disk, so assertions see what was
		// persisted rather than the in-memory profile.
		return new JsonReader().parse(Files.readString(new File("profile.json").toPath())).get("hero");
	}

	/**
	 * Remembers play and stop calls so isPlaying reports what the toggle last did. It starts as
	 * playing, like music already running on the menu.
	 */
	private static class PlayingMusic extends MockMusic {
		boolean playing = true;
		public void play() { playing = true; }
		public void stop() { playing = false; }
		public boolean isPlaying() { return playing; }
	}

	private void startBattleAndOpenOptions() {
		run.run(() -> {
			// The battle is stored in the static field because the checks here and in the tests
			// read it back through DefenderGame.gameScreen.
			DefenderGame.gameScreen = new GameScreen3(run.game);
			run.game.setScreen(DefenderGame.gameScreen);
		});
		// Plays 0.2 s so the new screen is laid out before its options button is looked up.
		run.play(0.2f);
		tap(button(Assets.optionsRegion));
		assertTrue(run.get(() -> DefenderGame.gameScreen.optionsWindow.isVisible()));
	}

	@Test
	public void musicToggleFlipsIconAndMusicAndIsSavedBothWaysForTheNextStart() throws Exception {
		startToMenu();
		PlayingMusic music = new PlayingMusic();
		Assets.mainMusic = music;
		ImageButton toggle = button(Assets.musicOnRegion);

		// The first tap turns music off: the flag, the music, the icon and the saved hero's
		// musicOn must all follow.
		tap(toggle);
		run.play(0.1f);
		assertFalse(Assets.musicOn);
		assertFalse(music.isPlaying());
		assertSame(Assets.musicOffRegion, ((TextureRegionDrawable) toggle.getImage().getDrawable()).getRegion());
		assertFalse(savedHero().getBoolean("musicOn"));

		tap(toggle);
		run.play(0.1f);
		assertTrue(Assets.musicOn);
		assertTrue(music.isPlaying());
		assertSame(Assets.musicOnRegion, ((TextureRegionDrawable) toggle.getImage().getDrawable()).getRegion());

		run.exit();
		// Forcing the flag false before restarting proves that true comes back from profile.json,
		// not from the static field left by the second tap.
		Assets.musicOn = false;
		startToMenu();
		assertTrue(Assets.musicOn);
	}

	@Test
	public void screenSizeChoiceResizesTheWindowIsSavedAndAppliedAtTheNextStart() throws Exception {
		startToMenu();
		tap(button(Assets.optionRegion));
		MainOptionScreen options = (MainOptionScreen) screen();
		// The size choice is the first SelectBox among the option table's children.
		SelectBox<?> sizes = run.get(() -> (SelectBox<?>) options.table.getChildren().select(a -> a instanceof SelectBox).iterator().next());
		tap(sizes);
		// Tapping the box opens its drop-down list, and 0.5 s lets it appear and lay out.
		run.play(0.5f);
		List<?> list = sizes.getList();
		run.run(() -> {
			// List coordinates grow upward, so height minus 3.5 item heights is the middle of row
			// index 3: row 0's middle is at h - 0.5 item heights, row 3's at h - 3.5. The point is
			// converted from list to stage to screen coordinates for touchDown and touchUp.
			Vector2 p = list.getStage().stageToScreenCoordinates(list.localToStageCoordinates(
					new Vector2(list.getWidth() / 2, list.getHeight() - 3.5f * list.getItemHeight())));
			list.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
			list.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
		});

		// Choosing index 3 resizes the window to 1024 x 600, which run.screen records.
		assertEquals(3, Assets.screenSize);
		assertEquals(1024, run.screen.width);
		assertEquals(600, run.screen.height);
		assertEquals(3, savedHero().getInt("screenSize"));
		// The choice rebuilds the options screen, so a new MainOptionScreen instance must be
		// current.
		assertTrue(screen() instanceof MainOptionScreen && screen() != options);
		tap(button(Assets.returnRegion));
		assertTrue(screen() instanceof MainMenuScreen);

		run.exit();
		startToMenu();
		// After the restart, the saved size 3 is applied again and the window is 1024 wide.
		assertEquals(3, Assets.screenSize);
		assertEquals(1024, run.screen.width);
	}

	@Test
	public void levelUpSpendsXpUpToTheCapIsSavedAndReturnsToTheSameBattle() throws Exception {
		// The profile is written before the game starts so it is loaded from profile.json: 450 xp
		// with unit type 2 unlocked.
		Profile saved = new Profile();
		saved.getHero().xp = 450;
		saved.getHero().unitTypeAvailable[2] = 1;
		Files.writeString(new File("profile.json").toPath(), new Json().toJson(saved));
		startToMenu();
		startBattleAndOpenOptions();
		GameScreen3 battle = DefenderGame.gameScreen;

		tap(button(Assets.levelUpRegion));
		UnitSelection units = (UnitSelection) screen();
		// The vampire button shows vampireRegion2, and tapping it keeps the same screen. Only the
		// knight, unit type 2, opens LevelUpScreen2.
		assertSame(Assets.vampireRegion2, ((TextureRegionDrawable) units.vampireButton.getStyle().imageUp).getRegion());
		tap(units.vampireButton);
		assertSame(units, screen());

		tap(units.knightButton);
		LevelUpScreen2 levelUp = (LevelUpScreen2) screen();
		run.play(0.1f);
		assertEquals("Inspire (cost: 100) ", levelUp.unitAbilityLabel.getText().toString());
		// Four taps against 450 xp; the asserts pin speed at 0, damage at 2 and 50 xp left, both
		// in memory and in the saved heroxp and myUnits[2].unitdamage.
		tap(levelUp.addButton[1]);
		tap(levelUp.addButton[0]);
		tap(levelUp.addButton[0]);
		tap(levelUp.addButton[0]);
		assertEquals(0, Assets.defenderUnitTypes[2].speed);
		assertEquals(2, Assets.defenderUnitTypes[2].damage);
		assertEquals(50, Assets.presentXp);
		assertEquals(50, savedHero().getInt("heroxp"));
		assertEquals(2, savedHero().get("myUnits[2]").getInt("unitdamage"));

		// Return goes back step by step: from LevelUpScreen2 to the same UnitSelection instance,
		// then returnGameButton leads to the battle captured earlier.
		tap(button(Assets.returnRegion));
		assertSame(units, screen());
		tap(units.returnGameButton);
		assertSame(battle, screen());
	}

	@Test
	public void helpTurnsThreePagesAndGoesBackToTheMenuOrTheSameBattle() {
		startToMenu();
		tap(button(Assets.helpRegion));
		HelpScreen help = (HelpScreen) screen();
		// Three taps on choice2 end at page index 2, so paging does not go past the third page.
		tap(help.choice2);
		tap(help.choice2);
		tap(help.choice2);
		assertEquals(2, help.presentAction);
		assertEquals(help.helpText[2][20], help.text1[20].getText().toString());
		// choice1 goes back one page, to index 1.
		tap(help.choice1);
		assertEquals(help.helpText[1][17], help.text1[17].getText().toString());
		tap(help.choice3);
		assertTrue(screen() instanceof MainMenuScreen);

		startBattleAndOpenOptions();
		GameScreen3 battle = DefenderGame.gameScreen;
		// The battle's options window opens HelpScreen2, whose choice3 returns to the same battle
		// instance rather than the menu.
		tap(button(Assets.OptionHelpRegion));
		HelpScreen2 help2 = (HelpScreen2) screen();
		tap(help2.choice2);
		// After a page turn, the scroll pane is 90% of the 480-pixel screen height, within one
		// pixel.
		assertEquals(480 * 0.9f, help2.pane.getHeight(), 1);
		tap(help2.choice2);
		assertEquals(help2.helpText[2][20], help2.text1[20].getText().toString());
		tap(help2.choice1);
		assertEquals(help2.helpText[1][17], help2.text1[17].getText().toString());
		tap(help2.choice3);
		assertSame(battle, screen());
	}

	@Test
	public void creditsShowTheTextAndGoBackToTheMenu() {
		startToMenu();
		tap(button(Assets.creditsRegion));
		CreditsScreen credits = (CreditsScreen) screen();
		// The credits label begins with the game's title line.
		assertTrue(credits.text1.getText().toString().startsWith(" Defender Story episode 1"));
		tap(credits.choice2);
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
