/*
 * Gives each screen subclass a stage with a ScreenViewport that acts and then draws over a black
 * clear every frame; the skin and splash atlas load on first request and are then shared by all
 * screens through static fields, and dispose frees only the stage.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * The base class of every screen: a stage, the shared skin and splash atlas,
 * and one table added to the stage.
 */
public abstract class AbstractScreen implements Screen {

	protected final DefenderGame game;
	protected final Stage stage;

	private static Skin skin;
	private static TextureAtlas atlas;
	private Table table;

	public AbstractScreen(DefenderGame game) {
		this.game = game;
		this.stage = new Stage(new ScreenViewport());
	}

	protected String getName() {
		return getClass().getSimpleName();
	}

	public Skin getSkin() {
		// Static, so the first getSkin call from any screen, or that screen's first getTable call,
		// reads uiskin.json, and every later screen reuses that same Skin.
		if (skin == null) {
			skin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		}
		return skin;
	}

	public TextureAtlas getAtlas() {
		if (atlas == null) {
			atlas = new TextureAtlas(Gdx.files.internal("images/splash.atlas"));
		}
		return atlas;
	}

	public Batch getBatch() {
		return stage.getBatch();
	}

	protected Table getTable() {
		// The null check creates the table once and adds it to the stage once, so repeated calls
		// return the same table and never stack a second copy.
		if (table == null) {
			table = new Table(getSkin());
			stage.addActor(table);
		}
		return table;
	}

	@Override
	public void show() {
		Gdx.app.log(DefenderGame.LOG, "Showing screen: " + getName());
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera; with one world unit per pixel, an 800 by 480 window
		// gives a stage running from 0,0 to 800,480.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		Gdx.app.log(DefenderGame.LOG, "Hiding screen: " + getName());
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
