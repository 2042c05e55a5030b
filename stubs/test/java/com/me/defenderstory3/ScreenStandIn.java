/*
 * Stand-in for the screen in headless tests: MockGraphics reports a 0 x 0 screen and real frame times.
 * This one has the size of a window (800 x 480 until the game asks for another) and the frame time the test sets.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

public class ScreenStandIn extends MockGraphics {

	public int width = 800;
	public int height = 480;
	public float frameTime = 1 / 60f;

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getBackBufferWidth() {
		return width;
	}

	@Override
	public int getBackBufferHeight() {
		return height;
	}

	@Override
	public float getDeltaTime() {
		return frameTime;
	}

	@Override
	public boolean setWindowedMode(int width, int height) {
		this.width = width;
		this.height = height;
		return true;
	}
}
