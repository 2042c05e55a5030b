/*
 * Opens the game in an 800 by 480 desktop window, the size that StoryScreen's small-font branch
 * and the tests are written around.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game in a desktop window. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setWindowedMode(800, 480);
		new Lwjgl3Application(new DefenderGame(), cfg);
	}
}
