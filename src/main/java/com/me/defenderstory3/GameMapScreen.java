/*
 * Builds the level-select map. On show it reads how many levels the hero's profile has completed,
 * makes one image button per level whose picture marks it as done, current or locked, and lays the
 * buttons out on a fixed grid of empty spacer cells over a map texture. Touching an unlocked
 * button stores the chosen level in Assets.presentLevel and switches to a fresh choice or story
 * screen depending on that level. The frame loop only advances and draws the stage, and dispose
 * releases the stage and the map texture loaded in show.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GameMapScreen extends AbstractScreen {
	Image backgroundImage;

	Texture texture;

	Table table = new Table();
	TextButton choice1 = new TextButton("next", getSkin());
	TextButton choice2 = new TextButton("skip", getSkin());
	Label text1 = new Label("", getSkin());
	
	SequenceAction[] storyactions = new SequenceAction[3];
	
	ImageButton[] startLevelButton = new ImageButton[25];
	
	float timeDelay =0f;
	
	int presentAction = 0;


	public GameMapScreen(DefenderGame game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// The profile's count drives both the button pictures and the unlock test in the
		// listeners, so it must be copied before the buttons are built.
		Assets.completedGameLevels = game.profileManager.profile.getHero().completedGameLevels;

		texture = new Texture(Gdx.files.internal("images/map3.png"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Assets.level0 = false;
		text1.setWrap(true);

		// With game.subFlag set, the count is forced to 6 over the profile value read above, so
		// levels 0 to 6 become selectable.
		if (game.subFlag) Assets.completedGameLevels= 6;

		// Routes input to the stage so the buttons receive touches.
		Gdx.input.setInputProcessor(stage);

		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

		// Picture choice for a count of 3: buttons 0 to 2 get the completed region, button 3 gets
		// the last-selected region for the next level to play, and buttons 4 to 24 get the
		// unselected one.
		for (int i = 0; i < startLevelButton.length; i++) {
			TextureRegionDrawable im;
			if (Assets.completedGameLevels == i) im= new TextureRegionDrawable(Assets.mapLastSelectedRegion); 
			else if(Assets.completedGameLevels > i) im= new TextureRegionDrawable(Assets.mapSelectedRegion);
			else im= new TextureRegionDrawable(Assets.mapUnselectedRegion);

			startLevelButton[i] = new ImageButton(new TextureRegionDrawable(im));
			
			// The anonymous listener needs an effectively final copy of the loop index to know
			// which level it belongs to.
			final int tmp =i;
			startLevelButton[i].addListener(new DefaultInputListener() {
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// Locked levels, those with an index above the completed count, ignore
					// touches; the test reads Assets.completedGameLevels at touch time, not the
					// value used when the button was built.
					if (tmp <= Assets.completedGameLevels){
						Assets.click.play();
						Assets.presentLevel=tmp;

						// Levels 1 to 13 open a new ChoiceScreen; level 0 opens a StoryScreen with
						// firstStory set; levels 14 to 24 open a StoryScreen without touching that
						// flag.
						if (Assets.presentLevel>0 && Assets.presentLevel <= 13){ 
							DefenderGame.choiceScreen = new ChoiceScreen(game);
							game.setScreen(DefenderGame.choiceScreen);
						}
						else if (Assets.presentLevel == 0) {
							Assets.firstStory=true;
							DefenderGame.storyScreen = new StoryScreen(game);
							game.setScreen(DefenderGame.storyScreen);
						}
						else {
							DefenderGame.storyScreen = new StoryScreen(game);
							game.setScreen(DefenderGame.storyScreen);
						}

					}
				}
			});

		}

		// Cell width scales with screen width and row height is a ninth of screen height, matching
		// the nine rows below; on a 960x540 screen mw is 70 and mh is 60.
		float mw= 0.072916664f * Gdx.graphics.getWidth();
		float mh= Gdx.graphics.getHeight()/9f;

		table.setFillParent(true);
		// Only the 1024x1024 top-left region of the map texture is used as the background,
		// stretched to fill the table.
		table.setBackground(new TextureRegionDrawable(new TextureRegion(texture, 0,0,1024,1024)));
		// Anchoring the table top-left fixes the grid to that corner, so each button's position is
		// set by how many empty spacer cells come before it in its row.
		table.left().top();
		
		// Each row lists empty spacer cells and level buttons at their map spots; the button
		// index, not its place in the table, is the level number.
		table.row().height(mh);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[8]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[13]).width(mw);
		
		table.row();
		table.add(startLevelButton[7]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[11]).width(mw);
		table.add().width(mw);
		table.add(startLevelButton[12]).width(mw);
		
		table.row().height(mh);
		table.add().width(mw);
		table.add(startLevelButton[6]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[19]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[14]).width(mw);
		
		table.row().height(mh);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[9]).width(mw);
		table.add().width(mw);
		table.add(startLevelButton[10]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[15]).width(mw);
		
		
		table.row().height(mh);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[5]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[16]).width(mw);
		
		
		table.row().height(mh);
		table.add(startLevelButton[2]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[4]).width(mw);
		table.add().width(mw);
		table.add(startLevelButton[24]).width(mw);
		
		table.row().height(mh);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[3]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[23]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[17]).width(mw);
		
		
		table.row().height(mh);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[1]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[21]).width(mw);
		table.add().width(mw);
		table.add(startLevelButton[22]).width(mw);
		table.add().width(mw);
		table.add(startLevelButton[18]).width(mw);
		
		
		table.row().height(mh);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[0]);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[20]).width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add().width(mw);
		table.add(startLevelButton[19]).width(mw);
		
		stage.addActor(table);


	}


	/**
	 * Stage actions advance before the clear and draw, so each frame shows the updated state.
	 */
	@Override
	public void render(float delta) {
		stage.act(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();

	}

	@Override
	public void dispose() {
		stage.dispose();
		// texture is only created in show, so it is null if the screen is disposed without ever
		// being shown.
		if (texture != null) texture.dispose();
	}

}
