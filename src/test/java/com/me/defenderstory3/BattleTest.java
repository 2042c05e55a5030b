/*
 * Plays whole battles on GameScreen3 in a headless game. Each test starts a level with the values
 * StoryScreen sets, then drags HUD pins onto board cells, taps icons or clicks window buttons, and
 * checks the screen's arrays, the Assets counters and the saved profile. Every step goes through
 * HeadlessGame, so game state is touched only on the game's thread. tearDown deletes profile.json,
 * so each test starts with no saved profile.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Battles on GameScreen3, played through its own input methods at points of the 800 x 480 screen. */
public class BattleTest {

	private HeadlessGame run;
	private final InputStandIn finger = new InputStandIn();
	private GameScreen3 battle;

	@Before
	public void launch() {
		run = new HeadlessGame();
		run.run(() -> Gdx.input = finger);
		// Goes from the splash screen to the main menu in 0.1 s frames, failing after 120 s of
		// game time.
		run.playUntil(() -> run.game.getScreen() instanceof MainMenuScreen, 0.1f, 120);
	}

	@After
	public void tearDown() {
		if (run != null) run.exit();
		new File("profile.json").delete();
	}

	/** Starts a level as StoryScreen does, from the values a new game starts with; tips off unless asked. */
	private void startLevel(int level, boolean tips) {
		run.run(() -> {
			// Clearing both first-time flags keeps the tip window, which pauses the battle, from
			// appearing.
			if (!tips) Assets.firstTimeMessage[0] = Assets.firstTimeMessage[1] = false;
			Assets.presentLevel = level;
			Assets.presentHealth = 20;
			Assets.presentGold = 40;
			Assets.presentWave = 0;
			DefenderGame.gameScreen = new GameScreen3(run.game);
			run.game.setScreen(DefenderGame.gameScreen);
			battle = DefenderGame.gameScreen;
		});
	}

	private static Vector2 middle(Actor actor) {
		// Centre of the actor in screen coordinates, with y counted down from the top as touch
		// events expect.
		return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
	}

	/** Drags the HUD pin of that name onto board cell (mx, mz); returns the preview message shown before the finger lifts. */
	private String drag(String pin, int mx, int mz) {
		return run.get(() -> {
			Vector2 from = middle(battle.stage.getRoot().findActor(pin));
			// The board lies on the y = 0 plane, with cells along x and z; the +0.5 aims at the
			// cell's centre, so cell (8, 9) is world point (8.5, 0, 9.5).
			Vector3 to = battle.cam.project(new Vector3(mx + 0.5f, 0, mz + 0.5f));
			finger.x = (int) from.x;
			finger.y = (int) from.y;
			finger.processor.touchDown(finger.x, finger.y, 0, 0);
			finger.x = (int) to.x;
			// project counts y up from the bottom and touches count it down, hence the flip
			// against the screen height.
			finger.y = Gdx.graphics.getHeight() - (int) to.y;
			finger.processor.touchDragged(finger.x, finger.y, 0);
			// Read before touchUp, while the drop preview is still shown.
			String preview = battle.message2.getText().toString();
			finger.processor.touchUp(finger.x, finger.y, 0, 0);
			return preview;
		});
	}

	private static Hero saved() {
		return new Json().fromJson(Profile.class, new FileHandle("profile.json")).getHero();
	}

	/** Touches an actor and lifts the finger there, through the screen's input. */
	private void tap(Actor actor) {
		run.run(() -> {
			Vector2 p = middle(actor);
			finger.x = (int) p.x;
			finger.y = (int) p.y;
			finger.processor.touchDown(finger.x, finger.y, 0, 0);
			finger.processor.touchUp(finger.x, finger.y, 0, 0);
		});
	}

	/**
	 * Opens the options window, checks that it is shown with the battle paused, then clicks the
	 * button in it whose up image is that region.
	 */
	private void option(TextureRegion region) {
		run.play(0.1f);
		run.click(HeadlessGame.button(battle.stage.getRoot(), Assets.optionsRegion));
		assertTrue(run.get(() -> battle.optionsWindow.isVisible() && battle.pause));
		run.play(0.1f);
		run.click(HeadlessGame.button(battle.optionsWindow, region));
	}

	@Test
	public void placesArlongAndAFarmerOnGroundButNotOnTheRoad() {
		startLevel(0, false);
		run.play(0.5f);
		drag("arlongface", 8, 9);
		drag("farmerPin", 5, 11);
		// Arlong is type 8 in slot 0 and the farmer type 10 in slot 1; together they cost 20 of
		// the 60 gold.
		assertEquals(2, battle.nbDefenders);
		assertEquals(8, battle.defenderType[0]);
		assertEquals(10, battle.defenderType[1]);
		assertEquals(60 - 20, Assets.presentGold);
		assertTrue(battle.defenderImages[1].isVisible());

		// Cell (9, 10) is refused: there is no third defender, no gold is spent and slot 2 stays
		// hidden.
		drag("farmerPin", 9, 10);
		assertEquals(2, battle.nbDefenders);
		assertEquals(40, Assets.presentGold);
		assertFalse(battle.defenderImages[2].isVisible());
	}

	@Test
	public void jewelsTurnAFarmerIntoTheUnitTheirColoursNameAndThePickaxeRemovesAUnit() {
		run.run(() -> Assets.unitAcessible[3] = 1);
		startLevel(0, false);
		run.play(0.5f);
		drag("farmerPin", 5, 11);
		drag("bluePin", 5, 11);
		drag("bluePin", 5, 11);
		// The third jewel's preview already names the result: blue, blue, yellow makes a Risen
		// (type 9), which leaves the jewel counters at blue 1 and yellow 2.
		assertEquals("Risen Unit", drag("yellowPin", 5, 11));
		assertEquals(9, battle.defenderType[0]);
		assertEquals(1, Assets.presentBlue);
		assertEquals(2, Assets.presentYellow);

		drag("farmerPin", 5, 10);
		drag("redPin", 5, 10);
		drag("redPin", 5, 10);
		assertTrue(battle.smallRedJewelImage[1][0].isVisible() && battle.smallRedJewelImage[1][1].isVisible());
		drag("pickaxePin", 5, 10);
		assertFalse(battle.defenderImages[1].isVisible());
		assertFalse(battle.smallRedJewelImage[1][0].isVisible() || battle.smallRedJewelImage[1][1].isVisible());
		// Gold is 60 less the 40 spent, plus 10 back from the pickaxe; removing the Risen later
		// returns another 10.
		assertEquals(60 - 40 + 10, Assets.presentGold);
		assertTrue(battle.defenderImages[0].isVisible());
		drag("pickaxePin", 5, 11);
		assertEquals(60 - 40 + 20, Assets.presentGold);
		assertEquals(0, battle.countRisen);
	}

	@Test
	public void aBarbarianJoiningABlackGuardAndAKnightMakesTheGoodTheBadAndTheUgly() {
		run.run(() -> Assets.unitAcessible[0] = Assets.unitAcessible[1] = Assets.unitAcessible[2] = 1);
		startLevel(3, false);
		run.play(0.5f);
		String[][] farmers = {{"redPin", "redPin", "bluePin"}, {"redPin", "bluePin", "yellowPin"}, {"yellowPin", "yellowPin"}};
		for (int f = 0; f < 3; f++) {
			drag("farmerPin", 5 + f, 5);
			for (String jewel : farmers[f]) drag(jewel, 5 + f, 5);
		}
		// A blue on the third farmer does not preview the Plunder barbarian, and that unit stays a
		// farmer; the red that follows turns the three into types 0, 2 and 1 and shows the combo.
		assertNotEquals("Barbarian Unit (Plunder)", drag("bluePin", 7, 5));
		assertEquals(10, battle.defenderType[2]);
		drag("redPin", 7, 5);
		assertEquals(0, battle.defenderType[0]);
		assertEquals(2, battle.defenderType[1]);
		assertEquals(1, battle.defenderType[2]);
		assertEquals(" Combo: The Good, the bad and the Ugly", battle.message.getText().toString());
	}

	@Test
	public void anOrderOnATakenTileIsDroppedAndARaisedRisenIsFreeBothWays() {
		run.run(() -> Assets.unitAcessible[3] = 1);
		startLevel(0, false);
		run.play(0.5f);
		run.run(() -> battle.raisedDeadMax = 1);
		drag("farmerPin", 5, 11);
		// A farmer, a Risen and Arlong dropped on the farmer's own tile, and a red jewel on an
		// empty tile, are all refused, leaving one defender and 40 gold.
		for (String pin : new String[] {"farmerPin", "risenPin", "arlongface"}) drag(pin, 5, 11);
		drag("redPin", 5, 5);
		assertEquals(1, battle.nbDefenders);
		assertEquals(40, Assets.presentGold);

		drag("arlongface", 8, 9);
		// With Arlong in slot 1, the Risen lands in slot 2 as type 9, and placing and removing it
		// leaves gold at 40.
		drag("risenPin", 5, 5);
		assertEquals(9, battle.defenderType[2]);
		drag("pickaxePin", 5, 5);
		assertFalse(battle.defenderImages[2].isVisible());
		assertEquals(40, Assets.presentGold);
	}

	@Test
	public void aCrowdedBoardWhilePausedKeepsPlaying() {
		startLevel(0, false);
		run.play(0.5f);
		// Pauses the battle and stacks twenty farmers and twenty goblins at point (5, 5), each
		// goblin at 10 health, with -1 in health slot 20.
		run.run(() -> {
			battle.pause = true;
			for (int j = 0; j < 20; j++) {
				battle.defenderType[j] = 10;
				battle.defenderImages[j].setPosition(5, 5);
				battle.defenderImages[j].setVisible(true);
				battle.goblinImages[j].setPosition(5, 5);
				battle.goblinImages[j].setVisible(true);
				Assets.healthEnemies[j] = 10;
			}
			battle.nbDefenders = 20;
			Assets.healthEnemies[20] = -1;
		});
		run.play(0.1f);
		// Passes if a paused frame over that crowd runs without throwing and leaves the battle on
		// screen.
		assertSame(battle, run.game.getScreen());
	}

	@Test
	public void spellsHurtTheEnemies() {
		run.run(() -> {
			Assets.choices[12][0] = 1;
			Assets.choices[9][0] = 2;
			Assets.choices[13][0] = 2;
			Assets.ruthlessness = 30;
		});
		startLevel(0, false);
		run.playUntil(() -> battle.goblinImages[4].isVisible(), 1 / 30f, 20);
		int x = (int) battle.goblinImages[0].getX(), y = (int) battle.goblinImages[0].getY();
		// Goblin 0's x and y are used as board cell (x, z).
		drag("firespell", x, y);
		// Fire cuts goblin 0 to 40 percent, from 10 to 4, and does not reach goblin 4.
		assertEquals(10 * 0.4f, Assets.healthEnemies[0], 1e-4);
		assertEquals(10, Assets.healthEnemies[4], 1e-4);

		tap(battle.icespellImageI);
		// Ice halves health and then takes 2: goblin 0 goes from 4 to 0 and goblin 4 from 10 to 3,
		// and the icon switches to its second image.
		assertEquals(10 * 0.4f * 0.5f - 2, Assets.healthEnemies[0], 1e-4);
		assertEquals(10 * 0.5f - 2, Assets.healthEnemies[4], 1e-4);
		assertSame(Assets.IconIceSpell2, ((TextureRegionDrawable) battle.icespellImageI.getDrawable()).getRegion());
		run.play(0.1f);
		assertEquals(-1000, Assets.healthEnemies[0], 0);

		run.play(4);
		drag("plasmaspell", 5, 5);
		// A goblin placed in the last slot, 299, after the plasma was cast is cut to 40 percent
		// within one frame.
		run.run(() -> {
			battle.goblinImages[299].setPosition(5, 5);
			battle.goblinImages[299].setVisible(true);
			Assets.healthEnemies[299] = 10;
		});
		run.play(1 / 30f);
		assertEquals(10 * 0.4f, Assets.healthEnemies[299], 1e-4);
	}

	@Test
	public void winningALevelOpensTheNextOnTheMap() {
		startLevel(0, false);
		run.play(0.5f);
		drag("arlongface", 8, 9);
		drag("farmerPin", 10, 9);
		drag("farmerPin", 5, 11);
		drag("farmerPin", 5, 5);
		run.playUntil(() -> run.game.getScreen() instanceof LevelWonScreen, 1 / 30f, 120);
		assertTrue(Assets.presentHealth > 0);
		run.play(0.1f);

		run.click(((LevelWonScreen) run.game.getScreen()).choice2);
		assertEquals(1, Assets.completedGameLevels);
		// Leaving the won screen records one completed level in both Assets and profile.json.
		assertEquals(1, saved().completedGameLevels);
		GameMapScreen map = (GameMapScreen) run.game.getScreen();
		run.play(0.1f);
		// Level 1's button shows the last-selected image and level 2's the unselected one;
		// clicking level 2 does nothing, while level 1 opens the choice screen.
		assertSame(Assets.mapLastSelectedRegion, ((TextureRegionDrawable) map.startLevelButton[1].getStyle().imageUp).getRegion());
		assertSame(Assets.mapUnselectedRegion, ((TextureRegionDrawable) map.startLevelButton[2].getStyle().imageUp).getRegion());
		run.click(map.startLevelButton[2]);
		assertSame(map, run.game.getScreen());
		run.click(map.startLevelButton[1]);
		assertTrue(run.game.getScreen() instanceof ChoiceScreen);
		assertEquals(1, Assets.presentLevel);
	}

	@Test
	public void losingALevelOffersRetryAndExit() {
		startLevel(0, false);
		// With no defenders, the goblins drain health to 0.
		run.playUntil(() -> run.game.getScreen() instanceof GameOverScreen, 1 / 30f, 120);
		assertEquals(0, Assets.presentHealth);
		run.play(0.1f);

		// choice1 retries level 0 with health back at 20; after a second loss, choice2 goes to the
		// main menu.
		run.click(((GameOverScreen) run.game.getScreen()).choice1);
		battle = (GameScreen3) run.game.getScreen();
		assertEquals(0, Assets.presentLevel);
		assertEquals(20, Assets.presentHealth);
		run.playUntil(() -> run.game.getScreen() instanceof GameOverScreen, 1 / 30f, 120);
		run.play(0.1f);
		run.click(((GameOverScreen) run.game.getScreen()).choice2);
		assertTrue(run.game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void theOptionsWindowLeadsWhereItsButtonsSay() {
		startLevel(0, false);
		run.play(0.5f);
		// Continue closes the window and unpauses the battle; restart builds a new GameScreen3
		// with gold at 60.
		option(Assets.continueRegion);
		assertFalse(battle.optionsWindow.isVisible() || battle.pause);

		GameScreen3 before = battle;
		option(Assets.restartRegion);
		assertNotSame(before, run.game.getScreen());
		assertTrue(run.game.getScreen() instanceof GameScreen3);
		assertEquals(60, Assets.presentGold);

		battle = (GameScreen3) run.game.getScreen();
		option(Assets.mainMenuRegion);
		assertTrue(run.game.getScreen() instanceof MainMenuScreen);

		// Each of these needs a fresh battle, because the previous button left GameScreen3.
		startLevel(0, false);
		option(Assets.levelUpRegion);
		assertTrue(run.game.getScreen() instanceof UnitSelection);

		startLevel(0, false);
		option(Assets.OptionHelpRegion);
		assertTrue(run.game.getScreen() instanceof HelpScreen2);
	}

	@Test
	public void theFirstTimeTipShowsOnceAndIsSaved() {
		startLevel(0, true);
		// With the tips on, the message window opens within 2 s and pauses the battle, and the
		// profile already marks the first tip as seen.
		run.playUntil(() -> battle.messageWindow.isVisible(), 1 / 30f, 2);
		assertTrue(battle.pause);
		assertFalse(saved().firstTimeMessage[0]);
		run.play(0.1f);
		run.click(HeadlessGame.button(battle.messageWindow, Assets.returnRegion));
		assertFalse(battle.messageWindow.isVisible() || battle.pause);

		// The relaunch reads the profile.json that tearDown has not yet deleted, so the tip stays
		// hidden.
		run.exit();
		launch();
		startLevel(0, true);
		run.play(2);
		assertFalse(battle.messageWindow.isVisible() || battle.pause);
	}
}
