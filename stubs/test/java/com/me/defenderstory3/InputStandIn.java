/*
 * Stand-in for a touch screen's input in headless tests: MockInput always answers 0 and drops the input processor.
 * This one holds where the finger is and the processor the game set.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class InputStandIn extends MockInput {

	public int x, y;
	public InputProcessor processor;

	@Override public int getX() { return x; }
	@Override public int getY() { return y; }
	@Override public int getX(int pointer) { return x; }
	@Override public int getY(int pointer) { return y; }
	@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
	@Override public InputProcessor getInputProcessor() { return processor; }
}
