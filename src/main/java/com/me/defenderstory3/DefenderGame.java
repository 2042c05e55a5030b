/*
 * The libGDX game object: create makes the profile manager and shows the splash screen, and the
 * static screen fields let any screen reach or replace the others by assigning one and passing it
 * to setScreen.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Game;

/**
 * The game: holds the screens, the player's profile and the licence state,
 * and starts with the splash screen.
 */
public class DefenderGame extends Game {

	public static final String LOG = DefenderGame.class.getSimpleName();

	public static GameScreen3 gameScreen;
	public static MainMenuScreen mainMenuScreen;
	public static MainOptionScreen mainOptionScreen;
	public static HelpScreen helpScreen;
	public static HelpScreen2 helpScreen2;
	public static CreditsScreen creditsScreen;
	public static GameMapScreen gameMapScreen;
	public static ChoiceScreen choiceScreen;
	public static StoryScreen storyScreen;
	public static LevelUpScreen2 levelUpScreen;
	public static LevelWonScreen levelwonScreen;
	public static GameOverScreen gameoverScreen;
	public static UnitSelection unitSelection;

	public ProfileManager profileManager;
	public boolean subFlag;
	public String status;

	@Override
	public void create() {
		// Made before setScreen, because setScreen calls the splash screen's show at once, and the
		// manager must already exist by then.
		profileManager = new ProfileManager();
		setScreen(new SplashScreen(this));
	}
}
