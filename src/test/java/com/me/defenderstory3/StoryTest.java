/*
 * Plays the story flow of the real game headlessly. A profile written before start sets how far
 * the hero got; then buttons on the map, story, choice and ending screens are tapped. The tests
 * check the static Assets fields, the saved hero and the current screen. Battles are only entered
 * and checked for their starting health, wave and gold. The win is produced by running the
 * battle's win steps directly, and the ending pages are then paged through.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The map, the story and choice screens and the ending, played through their buttons. */
public class StoryTest {

	private HeadlessGame run;

	@After
	public void tearDown() {
		if (run != null) run.exit();
		new File("profile.json").delete();
	}

	/** Starts the game on a saved profile and presses Start on the main menu. */
	private GameMapScreen startToMap(Profile saved) throws Exception {
		// The profile must be on disk before HeadlessGame starts so the game loads it.
		Files.writeString(new File("profile.json").toPath(), new Json().toJson(saved));
		run = new HeadlessGame();
		run.playUntil(() -> run.game.getScreen() instanceof MainMenuScreen, 0.1f, 120);
		tap(startButton(screen().stage.getRoot()));
		return (GameMapScreen) screen();
	}

	/**
	 * Depth-first search for the ImageButton whose up image is Assets.startRegion, compared by
	 * identity; it returns null when none is found.
	 */
	private static ImageButton startButton(Group group) {
		for (Actor a : group.getChildren()) {
			if (a instanceof ImageButton && ((TextureRegionDrawable) ((ImageButton) a).getStyle().imageUp).getRegion() == Assets.startRegion) return (ImageButton) a;
			if (a instanceof Group && startButton((Group) a) != null) return startButton((Group) a);
		}
		return null;
	}

	private AbstractScreen screen() {
		return run.get(() -> (AbstractScreen) run.game.getScreen());
	}

	/** Plays a few frames, so the screen is laid out, then touches the actor. */
	private void tap(Actor actor) {
		run.play(0.05f);
		run.click(actor);
	}

	private static String text(Label label) {
		return label.getText().toString();
	}

	private static Hero saved() {
		// Reads the hero back from the file, not from the running game, so it checks what was
		// persisted.
		return new Json().fromJson(Profile.class, new FileHandle("profile.json")).getHero();
	}

	/** Stale values that the battle's Main-menu exit can leave. */
	private void staleBattleValues() {
		// Puts health, wave and gold at non-start values so the tests prove that entering a battle
		// resets them.
		run.run(() -> {
			Assets.presentHealth = 3;
			Assets.presentWave = 2;
			Assets.presentGold = 500;
		});
	}

	@Test
	public void theMapOpensOnlyUnlockedLevelsAndAChoiceIsAppliedSavedAndFollowedByTheStory() throws Exception {
		Profile profile = new Profile();
		profile.getHero().completedGameLevels = 14;
		profile.getHero().ruthlessness = 13;
		GameMapScreen map = startToMap(profile);
		// With 14 levels completed, button 15 does nothing and button 14 opens its story.
		tap(map.startLevelButton[15]);
		assertSame(map, screen());
		tap(map.startLevelButton[14]);
		StoryScreen story = (StoryScreen) screen();
		assertEquals(Assets.storyline[14][0], text(story.text1));
		staleBattleValues();
		tap(story.choice1);
		assertTrue(screen() instanceof GameScreen3);
		assertEquals(14, Assets.presentLevel);
		// Level 14 starts with 20 health, wave 0 and 40 + 100 + 14 * 2 = 168 gold; level 0 in the
		// next test starts with 60.
		assertEquals(20, Assets.presentHealth);
		assertEquals(0, Assets.presentWave);
		assertEquals(40 + 100 + 14 * 2, Assets.presentGold);

		run.run(() -> run.game.setScreen(DefenderGame.gameMapScreen = new GameMapScreen(run.game)));
		tap(((GameMapScreen) screen()).startLevelButton[9]);
		ChoiceScreen choice = (ChoiceScreen) screen();
		assertEquals(Assets.choiceLine[9][0], text(choice.text1));
		// bNext stays hidden until an option is picked. Each pick replaces the line under the
		// prompt, so the last pick, choice2, is the one Next applies.
		assertFalse(choice.bNext.isVisible());
		tap(choice.choice1);
		assertEquals(Assets.choiceLine[9][0] + "\n" + Assets.choiceLine[9][1], text(choice.text1));
		assertEquals(480 * 0.9f, choice.pane.getHeight(), 1);
		tap(choice.choice2);
		assertEquals(Assets.choiceLine[9][0] + "\n" + Assets.choiceLine[9][2], text(choice.text1));
		tap(choice.bNext);
		// Choice 2 at level 9 leaves ruthlessness at 15, up from 13 in the profile, keeps unit 5
		// closed and opens spell 2. choices[9][0] = 2 and the ruthlessness are also in the saved
		// file.
		assertEquals(15, Assets.ruthlessness);
		assertEquals(0, Assets.unitAcessible[5]);
		assertTrue(Assets.spellAcessible[2]);
		assertEquals(2, saved().choices[9][0]);
		assertEquals(15, saved().ruthlessness);
		story = (StoryScreen) screen();
		assertEquals(Assets.storyline[9][0], text(story.text1));

		run.run(() -> {
			// With subFlag set, button 7 stays on the map while button 6 opens a choice screen.
			run.game.subFlag = true;
			run.game.setScreen(DefenderGame.gameMapScreen = new GameMapScreen(run.game));
		});
		map = (GameMapScreen) screen();
		tap(map.startLevelButton[7]);
		assertSame(map, screen());
		tap(map.startLevelButton[6]);
		assertTrue(screen() instanceof ChoiceScreen);
	}

	@Test
	public void levelZeroGoesStoryChoiceStoryThenBattle() throws Exception {
		GameMapScreen map = startToMap(new Profile());
		// Level 0 shows two story pages before its choice screen.
		tap(map.startLevelButton[0]);
		StoryScreen story = (StoryScreen) screen();
		assertEquals(Assets.storyline[0][0], text(story.text1));
		tap(story.choice1);
		assertEquals(Assets.storyline[0][1], text(story.text1));
		tap(story.choice1);
		ChoiceScreen choice = (ChoiceScreen) screen();
		tap(choice.choice1);
		assertEquals(Assets.choiceLine[0][0] + "\n" + Assets.choiceLine[0][1], text(choice.text1));
		tap(choice.bNext);
		// Choice 1 at level 0 opens unit 7, leaves unit 0 at 0 and sets empathy to 1, both live
		// and in the saved hero.
		assertEquals(1, Assets.unitAcessible[7]);
		assertEquals(0, Assets.unitAcessible[0]);
		assertEquals(1, Assets.empathy);
		Hero hero = saved();
		assertEquals(1, hero.choices[0][0]);
		assertEquals(1, hero.unitTypeAvailable[7]);
		assertEquals(1, hero.empathy);

		story = (StoryScreen) screen();
		staleBattleValues();
		// Two more story pages lead into the battle, which must be the instance
		// DefenderGame.gameScreen holds.
		tap(story.choice1);
		tap(story.choice1);
		GameScreen3 battle = (GameScreen3) screen();
		assertSame(DefenderGame.gameScreen, battle);
		assertEquals(0, Assets.presentLevel);
		assertEquals(20, Assets.presentHealth);
		assertEquals(0, Assets.presentWave);
		assertEquals(60, Assets.presentGold);
	}

	@Test
	public void winningLevel24ShowsFourEndingPagesTheLastByRuthlessnessThenTheCredits() throws Exception {
		Profile profile = new Profile();
		profile.getHero().completedGameLevels = 24;
		profile.getHero().ruthlessness = 17;
		profile.getHero().empathy = 10;
		// Level 24 is open with 24 completed levels, and choice2 on its story leads on with
		// presentLevel set to 24.
		tap(startToMap(profile).startLevelButton[24]);
		tap(((StoryScreen) screen()).choice2);
		assertEquals(24, Assets.presentLevel);
		run.run(() -> {
			// GameScreen3's win branch
			Assets.presentWave = 0;
			// The xp is copied into the hero before persisting, so the file holds it when
			// LevelWonScreen appears.
			run.game.profileManager.profile.getHero().xp = Assets.presentXp;
			run.game.profileManager.persist();
			run.game.setScreen(new LevelWonScreen(run.game));
		});
		LevelWonScreen won = (LevelWonScreen) screen();
		assertEquals(4, Assets.storyline[24].length);
		assertEquals(Assets.storyline[24][0], text(won.text1));
		for (int next = 0; next < 4; next++) tap(won.choice1); // the last Next stays on page 3
		assertEquals(480 * 0.9f, won.pane.getHeight(), 1);
		// With ruthlessness 17 in the profile, the last page holds the bloody song text and the
		// large story16 picture.
		assertEquals(Assets.storyline[24][3], text(won.text1));
		assertTrue(text(won.text1).contains("Song of Arlong the Bloody"));
		assertSame(Assets.manager.get("images/story16Big.png", Texture.class), ((TextureRegionDrawable) won.storypic.getDrawable()).getRegion().getTexture());

		tap(won.choice2);
		CreditsScreen credits = (CreditsScreen) screen();
		// One frame is played so the credits pane is laid out before its height is checked.
		run.play(0.05f);
		assertEquals(480 * 0.9f, credits.pane.getHeight(), 1);
	}
}
