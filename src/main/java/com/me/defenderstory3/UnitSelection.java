/*
 * Builds a unit-picking screen whose image buttons each open a level-up screen for one unit. On
 * every show it makes its stage the input processor, then picks each unit's texture from the
 * shared Assets.unitAcessible flags. Each unit button gets a touch-up listener that, when the unit
 * is unlocked, stores the unit's index in Assets.unitLevelView and switches the game to a newly
 * built LevelUpScreen2. The first show also creates the title label and return button and sizes
 * the viewport. Later shows, which happen once hide has cleared firstTime, rebuild only the unit
 * buttons, clear the table and lay it out again, so textures reflect unlocks made since.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class UnitSelection extends AbstractScreen{
	
	/**
	 * Created only on the first show and reused by every later layout, so its single listener is
	 * never added twice.
	 */
	ImageButton returnGameButton;
	/**
	 * Taken from the parent's getTable in the constructor; every layout pass adds cells to this
	 * same table, and later passes empty it with clear first.
	 */
	Table table;
	ImageButton archerButton; // level up archer screen	
	ImageButton evilknightButton; //level up evil knight screen
	/**
	 * Each unit button field is replaced by a new ImageButton on every show, so a listener from a
	 * previous show goes away with its old button rather than stacking.
	 */
	ImageButton witchButton; 
	ImageButton barbarianButton;
	ImageButton rangerButton;
	ImageButton necromancerButton;
	ImageButton vampireButton;
	ImageButton knightButton;
	ImageButton arlongButton;
	ImageButton risenButton;
	/**
	 * Like the return button, built once on the first show and re-added to the table on every
	 * later layout.
	 */
	Label titleChoice;
	
	/**
	 * Cleared only in hide, so the first show takes the full build and every show after the screen
	 * has been left once takes the rebuild branch.
	 */
	boolean firstTime = true;
	
	public UnitSelection(DefenderGame game) {
		super(game);
		table = super.getTable();
	}
	@Override
	public void show() {
		// Sends touches to this screen's stage before anything else, so the buttons respond again
		// when the screen is reshown after another screen held input.
		Gdx.input.setInputProcessor(stage);

		super.show();				
		
		if (firstTime) {
			// Width is read once as an int, so w / 8 below is integer division: a width of 803
			// gives unit columns of 100 pixels, dropping the remainder.
			int w = Gdx.graphics.getWidth();

			
			titleChoice=new Label("Select a unit" ,getSkin());
			// Matches the stage viewport to the current window size and centers its camera; only
			// the first show does this.
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			
			// return game button
			returnGameButton = new ImageButton(new TextureRegionDrawable(
					Assets.returnRegion));

			returnGameButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// Lets the parent listener handle the release before this screen reacts to it.
					super.touchUp(event, x, y, pointer, button);

					Assets.click.play();

					// Switches back to the game's existing gameScreen object rather than creating
					// a new one.
					game.setScreen(game.gameScreen);
				}
			});
			// vampire Button
			if (Assets.unitAcessible[4] == 1)
				vampireButton = new ImageButton(new TextureRegionDrawable(
						Assets.vampireRegion1));
			else
				vampireButton = new ImageButton(new TextureRegionDrawable(
						Assets.vampireRegion2));

			// The texture choice above is made once per show: a flag of 1 gives the Region1
			// texture, any other value Region2. The listener rechecks the same flag at tap time,
			// so a locked button ignores taps, and a newly unlocked unit only gets its Region1
			// texture on the next show.
			vampireButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// The flag is read when the tap happens, not captured when the button was
					// built.
					if (Assets.unitAcessible[4] == 1) {
						Assets.click.play();
						
						// Index 4 is written to the shared Assets.unitLevelView before the
						// level-up screen is constructed, so the value is already in place when
						// that screen is created and shown.
						Assets.unitLevelView = 4;
						
						// A new LevelUpScreen2 is built on each tap and stored in
						// game.levelUpScreen, replacing any earlier one.
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// barbarian button
			if (Assets.unitAcessible[1] == 1)
				barbarianButton = new ImageButton(new TextureRegionDrawable(
						Assets.barbarianRegion1));
			else
				barbarianButton = new ImageButton(new TextureRegionDrawable(
						Assets.barbarianRegion2));

			// Same pattern as the vampire button, with flag and view index 1.
			barbarianButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[1] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 1;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// necromancer button
			if (Assets.unitAcessible[3] == 1)
				necromancerButton = new ImageButton(new TextureRegionDrawable(
						Assets.necromancerRegion1));
			else
				necromancerButton = new ImageButton(new TextureRegionDrawable(
						Assets.necromancerRegion2));
			// Flag index 3 unlocks this button and also, further down, the risen button.
			necromancerButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[3] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 3;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// witch button
			if (Assets.unitAcessible[5] == 1)
				witchButton = new ImageButton(new TextureRegionDrawable(
						Assets.witchRegion1));
			else
				witchButton = new ImageButton(new TextureRegionDrawable(
						Assets.witchRegion2));

			// Same pattern with flag and view index 5.
			witchButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[5] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 5;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// evilknight button
			if (Assets.unitAcessible[0] == 1)
				evilknightButton = new ImageButton(new TextureRegionDrawable(
						Assets.evilknightRegion1));
			else
				evilknightButton = new ImageButton(new TextureRegionDrawable(
						Assets.evilknightRegion2));
			// Same pattern with flag and view index 0.
			evilknightButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[0] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 0;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// archer button open if unlocked
			if (Assets.unitAcessible[7] == 1)
				archerButton = new ImageButton(new TextureRegionDrawable(
						Assets.archerRegion1));

			else
				archerButton = new ImageButton(new TextureRegionDrawable(
						Assets.archerRegion2));

			// Same pattern with flag and view index 7.
			archerButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[7] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 7;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// ranger button
			if (Assets.unitAcessible[6] == 1)
				rangerButton = new ImageButton(new TextureRegionDrawable(
						Assets.rangerRegion1));

			else
				rangerButton = new ImageButton(new TextureRegionDrawable(
						Assets.rangerRegion2));

			// Same pattern with flag and view index 6.
			rangerButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[6] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 6;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// knight button
			if (Assets.unitAcessible[2] == 1)
				knightButton = new ImageButton(new TextureRegionDrawable(
						Assets.knightRegion1));
			else
				knightButton = new ImageButton(new TextureRegionDrawable(
						Assets.knightRegion2));
			// Same pattern with flag and view index 2.
			knightButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[2] == 1) {
						Assets.click.play();
						
						Assets.unitLevelView = 2;
						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// risen button
			if (Assets.unitAcessible[3] == 1)
				risenButton = new ImageButton(new TextureRegionDrawable(
						Assets.risenRegion1));
			else
				risenButton = new ImageButton(new TextureRegionDrawable(
						Assets.risenRegion2));
			// This listener checks flag 3, the necromancer's flag, but writes view index 9, so the
			// risen and necromancer buttons lock and unlock together while opening different
			// views.
			risenButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[3] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 9;						
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// arlong button
			arlongButton = new ImageButton(new TextureRegionDrawable(
					Assets.arlongRegion1));
			// Arlong has no unlock flag: its texture is always arlongRegion1 and every tap opens
			// view 8.
			arlongButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					Assets.click.play();
					
					Assets.unitLevelView = 8;
					
					game.levelUpScreen = new LevelUpScreen2(game);
					game.setScreen(game.levelUpScreen);
				}
			});

			// Stretches the table over the whole stage.
			table.setFillParent(true);

			// Every cell defaults to one eighth of the width, giving eight columns for the unit
			// row.
			table.defaults().width(w / 8);
			
			// First row: the title, 30 pixels high, pinned to the top left.
			table.row().top().left().height(30);
			table.add(titleChoice);
			// Second row holds the eight unit buttons; with a screen height of 480 it is 480 /
			// 2.3, about 208.7 pixels high.
			table.row().top().left().height(Gdx.graphics.getHeight()/2.3f);
			table.add(archerButton);
			table.add(evilknightButton);
			table.add(witchButton);
			table.add(barbarianButton);

			table.add(rangerButton);
			table.add(necromancerButton);
			
			table.add(vampireButton);

			table.add(knightButton);
			// Third row is a third of the screen height, 160 pixels at a height of 480.
			table.row().height(Gdx.graphics.getHeight()/3f);
			// Arlong spans seven of the eight columns at 0.875 of the width, which is 7/8, so on
			// an 800-pixel screen it is 700 pixels wide and risen fills the eighth, 100-pixel
			// column.
			table.add(arlongButton).colspan(7).height(Gdx.graphics.getHeight()/3f).width(Gdx.graphics.getWidth()*0.875f).top();
			table.add(risenButton).top();
			table.row();
			// The return button sits alone on the last row, in the first column, at the default
			// width of one eighth.
			table.add(returnGameButton).height(30);
		} else {
			// vampire button
			if (Assets.unitAcessible[4] == 1)
				vampireButton = new ImageButton(new TextureRegionDrawable(
						Assets.vampireRegion1));
			else
				vampireButton = new ImageButton(new TextureRegionDrawable(
						Assets.vampireRegion2));

			// The rebuild branch repeats the same per-unit construction so textures follow the
			// current flags; the title label, return button and viewport size from the first show
			// are reused unchanged.
			vampireButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if (Assets.unitAcessible[4] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 4;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// barbarian button
			if (Assets.unitAcessible[1] == 1)
				barbarianButton = new ImageButton(new TextureRegionDrawable(
						Assets.barbarianRegion1));
			else
				barbarianButton = new ImageButton(new TextureRegionDrawable(
						Assets.barbarianRegion2));

			// Flag and view index 1, as in the first build.
			barbarianButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[1] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 1;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// necromancer button
			if (Assets.unitAcessible[3] == 1)
				necromancerButton = new ImageButton(new TextureRegionDrawable(
						Assets.necromancerRegion1));
			else
				necromancerButton = new ImageButton(new TextureRegionDrawable(
						Assets.necromancerRegion2));
			// Flag and view index 3, shared with the risen button below.
			necromancerButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[3] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 3;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// witch button
			if (Assets.unitAcessible[5] == 1)
				witchButton = new ImageButton(new TextureRegionDrawable(
						Assets.witchRegion1));
			else
				witchButton = new ImageButton(new TextureRegionDrawable(
						Assets.witchRegion2));

			// Flag and view index 5, as in the first build.
			witchButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[5] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 5;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// evilknight button
			Gdx.app.log(DefenderGame.LOG,
					"black guard status " + Assets.unitAcessible[0] + " : ");
			if (Assets.unitAcessible[0] == 1)
				evilknightButton = new ImageButton(new TextureRegionDrawable(
						Assets.evilknightRegion1));
			else
				evilknightButton = new ImageButton(new TextureRegionDrawable(
						Assets.evilknightRegion2));
			// Flag and view index 0; the log line above records this flag on each rebuild.
			evilknightButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[0] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 0;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// archer button
			Gdx.app.log(DefenderGame.LOG,
					"archer status " + Assets.unitAcessible[7] + " : ");

			// button open if unlocked
			if (Assets.unitAcessible[7] == 1)
				archerButton = new ImageButton(new TextureRegionDrawable(
						Assets.archerRegion1));

			else
				archerButton = new ImageButton(new TextureRegionDrawable(
						Assets.archerRegion2));
			// Flag and view index 7; its flag is logged just before the texture is chosen.
			archerButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[7] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 7;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// ranger button
			if (Assets.unitAcessible[6] == 1)
				rangerButton = new ImageButton(new TextureRegionDrawable(
						Assets.rangerRegion1));

			else
				rangerButton = new ImageButton(new TextureRegionDrawable(
						Assets.rangerRegion2));
			// Flag and view index 6, as in the first build.
			rangerButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[6] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 6;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// knight button
			if (Assets.unitAcessible[2] == 1)
				knightButton = new ImageButton(new TextureRegionDrawable(
						Assets.knightRegion1));
			else
				knightButton = new ImageButton(new TextureRegionDrawable(
						Assets.knightRegion2));
			// Flag and view index 2, as in the first build.
			knightButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[2] == 1) {
						Assets.click.play();
						Assets.unitLevelView = 2;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// risen button
			if (Assets.unitAcessible[3] == 1)
				risenButton = new ImageButton(new TextureRegionDrawable(
						Assets.risenRegion1));
			else
				risenButton = new ImageButton(new TextureRegionDrawable(
						Assets.risenRegion2));
			// As in the first build, flag 3 gates this button while the tap opens view 9.
			risenButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (Assets.unitAcessible[3] == 1){
						Assets.click.play();
						Assets.unitLevelView = 9;			
						game.levelUpScreen = new LevelUpScreen2(game);
						game.setScreen(game.levelUpScreen);
					}
				}
			});

			// arlong button
			arlongButton = new ImageButton(new TextureRegionDrawable(
					Assets.arlongRegion1));
			// Still no flag check, so arlong opens view 8 on every tap.
			arlongButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					Assets.click.play();
					Assets.unitLevelView = 8;			
					game.levelUpScreen = new LevelUpScreen2(game);
					game.setScreen(game.levelUpScreen);
				}
			});			
			
			// Removes the previous layout's cells before re-adding, so the new buttons replace the
			// old ones instead of piling up as extra rows.
			table.clear();
			table.setFillParent(true);

			// Width is read fresh here, so a resized window changes the column width on reshow,
			// still using integer division.
			table.defaults().width(Gdx.graphics.getWidth() / 8);
			table.row().top().left().height(30);
			table.add(titleChoice);
			table.row().top().left().height(Gdx.graphics.getHeight()/2.3f);
			table.add(archerButton);
			table.add(evilknightButton);
			table.add(witchButton);
			table.add(barbarianButton);

			table.add(rangerButton);
			table.add(necromancerButton);

			table.add(vampireButton);

			table.add(knightButton);
			table.row().height(Gdx.graphics.getHeight()/3f);
			// Same sizing as the first layout, recomputed from the current screen size.
			table.add(arlongButton).colspan(7).height(Gdx.graphics.getHeight()/3f).width(Gdx.graphics.getWidth()*0.875f).top();
			table.add(risenButton).top();
			table.row();
			table.add(returnGameButton).height(30);
		}
	}
	@Override
	public void render(float delta) {
		// Advances stage actions first, then clears to opaque black and draws, so each frame shows
		// this frame's updates with nothing left over from the last.
		stage.act(delta);		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();

	}
	
	@Override
	public void hide() {
		// Marks the first build as done, so every later show takes the rebuild branch and reads
		// the unlock flags afresh.
		firstTime = false;
	}

}
