/*
 * Shows a level's story before its battle: show loads the level's picture, puts it above a
 * wrapping text label in a vertically scrolling pane, and shows the first line of Assets.storyline
 * for Assets.presentLevel. Next steps through those lines and Skip goes straight out. Both end in
 * leave, which opens the choice screen for level 0's first story and otherwise resets wave, health
 * and gold and starts a new GameScreen3.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class StoryScreen extends AbstractScreen {

	Table table = new Table();
	TextButton choice1 = new TextButton("Next", getSkin());
	TextButton choice2 = new TextButton("Skip", getSkin());
	Label text1 = new Label("", getSkin());
	Image storypic;
	String storyS;
	int presentAction = 0;
	Stack compositeImage = new Stack();
	Table textTable;
	ScrollPane pane;

	public StoryScreen(DefenderGame game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// At most 800 by 480 uses fontC20, and larger in both directions uses fontC25; a mixed
		// size such as 1024 by 480 keeps the skin label made with the field.
		if (Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <= 800) {
			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
			text1 = new Label("Points", labelStyle);
		}
		if (Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() > 800) {
			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
			text1 = new Label("Points", labelStyle);
		}

		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		text1.setWrap(true);

		Gdx.input.setInputProcessor(stage);

		// story picture of the level: story1 .. story12
		int n = Assets.presentLevel % 12 + 1;
		storyS = "images/story" + n + (Assets.highDefTextures ? "Big" : "Small") + ".png";
		Assets.manager.load(storyS, Texture.class);
		// Blocks until the texture is loaded, so the get below finds it.
		Assets.manager.finishLoading();
		Assets.backgroundStory = Assets.manager.get(storyS, Texture.class);
		Assets.backgroundStory.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		if (Assets.highDefTextures) Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
		else Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
		storypic = new Image(new TextureRegionDrawable(Assets.backgroundStoryT));
		compositeImage.add(storypic);

		// Reset so that a second show starts again from the first line.
		presentAction = 0;
		text1.setText(Assets.storyline[Assets.presentLevel][presentAction]);

		choice1.addListener(new DefaultInputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				presentAction++;
				// Past the last line of this level's storyline, Next leaves just as Skip does.
				if (presentAction < Assets.storyline[Assets.presentLevel].length) {
					text1.setText(Assets.storyline[Assets.presentLevel][presentAction]);
					// Back to the top, so the end of a long earlier line does not leave the new
					// one scrolled away.
					pane.setScrollPercentY(0);
				} else {
					leave();
				}
			}
		});

		choice2.addListener(new DefaultInputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				leave();
			}
		});

		table.setFillParent(true);
		table.left().top();
		table.row().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() * 0.9f).expand();

		textTable = new Table();
		textTable.row().expand();
		// The 0.751 factor keeps the picture near the shape of its region (512 by 385 or 256 by
		// 192); at 800 wide it is 480 by about 360.
		textTable.add(compositeImage).top().width(Gdx.graphics.getWidth() * 0.6f).height(Gdx.graphics.getWidth() * 0.6f * 0.751f);
		textTable.row().expand();
		textTable.add(text1).width(Gdx.graphics.getWidth() * 0.95f).top().left();

		pane = new ScrollPane(textTable, getSkin());
		pane.setScrollingDisabled(true, false);
		pane.setFadeScrollBars(false);
		// colspan(2) lets the pane span both button columns of the row below.
		table.add(pane).top().left().colspan(2);
		table.row();
		table.add(choice1).width(Gdx.graphics.getWidth() / 3.0f);
		table.add(choice2).width(Gdx.graphics.getWidth() / 3.0f);

		stage.addActor(table);
	}

	void leave() {
		if (Assets.presentLevel == 0 && Assets.firstStory) {
			DefenderGame.choiceScreen = new ChoiceScreen(game);
			game.setScreen(DefenderGame.choiceScreen);
		} else {
			Assets.presentWave = 0;
			Assets.presentHealth = 20;
			Assets.presentGold = 40;
			DefenderGame.gameScreen = new GameScreen3(game);
			game.setScreen(DefenderGame.gameScreen);
		}
	}
}
