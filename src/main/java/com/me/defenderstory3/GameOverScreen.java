/*
 * Shows a game-over message with Retry and Exit buttons. Both reset the shared health, gold and
 * wave values in Assets; Retry then starts a fresh GameScreen3, while Exit also clears the current
 * level and returns to a new main menu.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class GameOverScreen extends AbstractScreen {
	
	Table table = new Table();
	TextButton choice1 = new TextButton("Retry", getSkin());
	TextButton choice2 = new TextButton("Exit", getSkin());
	Label text1 = new Label("", getSkin());
	
	SequenceAction[] storyactions = new SequenceAction[3];
	
	float timeDelay =0f;
	
	int presentAction = 0;

	public GameOverScreen(DefenderGame game) {
		super(game);
	}

	@Override
	public void show() {
		// The battle music is stopped first so it does not carry over into this screen.
		Assets.battleMusic1.stop();
		super.show();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		
		// The label font depends on resolution: at most 800x480 uses fontC20, both dimensions
		// larger uses fontC25, and a mixed size such as 1024x480 keeps the skin-styled label the
		// field was built with.
		if(Gdx.graphics.getHeight()<=480 && Gdx.graphics.getWidth() <= 800) {
			Label.LabelStyle style = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
			text1 = new Label("Points", style);
		}
		if(Gdx.graphics.getHeight()>480 && Gdx.graphics.getWidth() > 800) {
			Label.LabelStyle style = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
			text1 = new Label("Points", style);
		}
		
		text1.setWrap(true);
		
		Gdx.input.setInputProcessor(stage);

		// This replaces the placeholder text given to the styled labels, so every branch shows the
		// same message.
		text1.setText("Game Over...");
		
		choice1.addListener(new DefaultInputListener() {
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				
				// Assets.presentLevel is left unchanged, so the new game screen replays the level
				// just lost.
				Assets.presentHealth = 20;
				Assets.presentGold = 40; //level starts with 40 gold bars
				Assets.presentWave=0;
				
				DefenderGame.gameScreen = new GameScreen3(game);
				game.setScreen(DefenderGame.gameScreen);
			}
		});
		
		choice2.addListener(new DefaultInputListener() {
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				
				DefenderGame.mainMenuScreen  = new MainMenuScreen(game);
				
				Assets.presentWave=0;
				Assets.presentLevel=0;
				Assets.presentHealth = 20;
				Assets.presentGold = 40;
				game.setScreen(DefenderGame.mainMenuScreen);
			}
		});
	
		table.setFillParent(true);

		// The message takes the first row; both buttons share the second row side by side.
		table.row().width(200);
		table.add(text1);
		table.row();
		table.add(choice1);
		table.add(choice2);
		
		stage.addActor(table);
		
	}




	@Override
	public void render(float delta) {
		stage.act(delta);
		
		Gdx.gl.glClearColor(0 , 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.draw();

	}
	
}
