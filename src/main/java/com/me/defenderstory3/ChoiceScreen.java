/*
 * Shows the story choice for the current level as scrolling text with two choice buttons, and on
 * Next applies the picked choice to the shared static counters in Assets (empathy, ruthlessness,
 * unit and spell accessibility). It mirrors those values into the profile's hero, saves the
 * profile and switches to a fresh StoryScreen. The only state flow between the buttons is
 * Assets.choices[presentLevel][0]: choice1 or choice2 writes 1 or 2 there and reveals Next, whose
 * listener reads it back. show() must run before any listener fires, because it builds the
 * ScrollPane that the choice listeners scroll.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ChoiceScreen extends AbstractScreen {
	/**
	 * Created in show() and used by both choice listeners to jump to the newly appended outcome
	 * text.
	 */
	ScrollPane pane;
	Table table = new Table();
	TextButton choice1 = new TextButton("Choice 1", getSkin());
	TextButton choice2 = new TextButton("Choice 2", getSkin());
	TextButton bNext = new TextButton("Next", getSkin());
	/**
	 * Row index into Assets.choiceLine; column 0 is the prompt, and columns 1 and 2 are the
	 * outcomes of choice 1 and choice 2.
	 */
	int choicetext = 0;
	/**
	 * Replaced in show() by a label with a screen-size-dependent font; this skin label survives
	 * only when neither size test matches.
	 */
	Label text1 = new Label("", getSkin());
	float timeDelay = 0;
	int presentAction = 0;

	public ChoiceScreen(DefenderGame game) {
		super(game);
	}

	@Override
	public void show() {
		
		super.show();
		// The map screen is disposed as soon as this screen is shown.
		DefenderGame.gameMapScreen.dispose();
		// Both tests need both dimensions on the same side of 800x480, so a mixed size such as
		// 1024 wide by 480 high matches neither and keeps the default skin label.
		if (Gdx.graphics.getHeight() <= 480 & Gdx.graphics.getWidth() <= 800) {
			Label.LabelStyle st = new Label.LabelStyle(Assets.fontC20, Color.WHITE);
			text1 = new Label("Points", st);
		}
		if (Gdx.graphics.getHeight() > 480 & Gdx.graphics.getWidth() > 800) {
			Label.LabelStyle st = new Label.LabelStyle(Assets.fontC25, Color.WHITE);
			text1 = new Label("Points", st);
		}
		// The third argument recentres the camera so the stage's coordinates match the current
		// window size.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				true);

		text1.setWrap(true);
		
		Gdx.input.setInputProcessor(stage);

		// Pick the choice text for the current level
		for (int i = 0; i < 25; i++) {
			if (Assets.presentLevel == i) {
				choicetext = i;
			}
		}

		text1.setText(Assets.choiceLine[choicetext][0]);

		// Applies the stored choice for presentLevel, recomputes unit and spell access, copies
		// everything to the hero and persists it before leaving the screen.
		bNext.addListener((new DefaultInputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				game.profileManager.profile.getHero();
				Hero.choices[Assets.presentLevel] = Assets.choices[Assets.presentLevel];
				// Choice 1 branch. Levels that grant empathy here add 1 or 2 and lower
				// ruthlessness by 1 or 2, never below 0. Levels 5 and 12 do the reverse, and level
				// 11 touches only units.
				if (Assets.choices[Assets.presentLevel][0] == 1){
					if (Assets.presentLevel == 0) {
						Assets.unitAcessible[7] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[7] = Assets.unitAcessible[7];
						Assets.empathy++;
						// Unit 0 is granted by choice 2 at level 0, 1 or 4, so picking choice 1
						// here keeps it only if one of the other two levels still grants it.
						if (Assets.choices[0][0] == 2 || Assets.choices[1][0] == 2 || Assets.choices[4][0] == 2) {
							Assets.unitAcessible[0] = 1;
						} else {
							Assets.unitAcessible[0] = 0;
						}
						game.profileManager.profile.getHero().unitTypeAvailable[0] = Assets.unitAcessible[0];
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 1) {
						Assets.unitAcessible[5] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[5] = Assets.unitAcessible[5];
						Assets.empathy++;
						
						if (Assets.choices[0][0] == 2 || Assets.choices[1][0] == 2 || Assets.choices[4][0] == 2) {
							Assets.unitAcessible[0] = 1;
						} else {
							Assets.unitAcessible[0] = 0;
						}
						game.profileManager.profile.getHero().unitTypeAvailable[0] = Assets.unitAcessible[0];
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 2) {
						Assets.unitAcessible[1] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[1] = Assets.unitAcessible[1];
						Assets.empathy++;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							// Math.max floors the double decrement at 0; for example, ruthlessness
							// 1 becomes 0, not -1.
							Assets.ruthlessness=Math.max(0, Assets.ruthlessness-2);
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 3) {
						Assets.unitAcessible[4] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[4] = Assets.unitAcessible[4];
						Assets.empathy++;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness=Math.max(0, Assets.ruthlessness-2);
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 4) {
						Assets.unitAcessible[3] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[3] = Assets.unitAcessible[3];
						Assets.empathy++;
						if (Assets.choices[0][0] == 2 || Assets.choices[1][0] == 2 || Assets.choices[4][0] == 2) {
							Assets.unitAcessible[0] = 1;
						} else {
							Assets.unitAcessible[0] = 0;
						}
						game.profileManager.profile.getHero().unitTypeAvailable[0] = Assets.unitAcessible[0];
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 5) {
						// At level 5, choice 1 is the ruthless option: unit 4 is kept only if
						// level 3 took choice 1, and ruthlessness rises while empathy drops.
						if (Assets.choices[3][0] == 1 || Assets.choices[5][0] == 2) {
							Assets.unitAcessible[4] = 1;
						} else {
							Assets.unitAcessible[4] = 0;
						}
						game.profileManager.profile.getHero().unitTypeAvailable[4] = Assets.unitAcessible[4];
						Assets.ruthlessness++;
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 6) {
						Assets.unitAcessible[2] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[2] = Assets.unitAcessible[2];
						Assets.empathy++;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness=Math.max(0, Assets.ruthlessness-2);
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 7) {
						// Unit 6 comes from choice 2 at level 7 or 11; since this branch means
						// level 7 is 1, only level 11 can keep it.
						if (Assets.choices[7][0] == 2 || Assets.choices[11][0] == 2){
							Assets.unitAcessible[6] = 1;
						} else {Assets.unitAcessible[6] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[6] = Assets.unitAcessible[6];
						
						Assets.empathy+=2;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 8) {
						Assets.unitAcessible[2] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[2] = Assets.unitAcessible[2];
						Assets.empathy++;
						// Level 8 both grants unit 2 outright and re-derives unit 3, which needs
						// choice 1 at level 4 or choice 2 at level 8.
						if (Assets.choices[4][0] == 1 || Assets.choices[8][0] == 2) {
							Assets.unitAcessible[3] = 1;
						} else {
							Assets.unitAcessible[3] = 0;
						}
						game.profileManager.profile.getHero().unitTypeAvailable[3] = Assets.unitAcessible[3];
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 9) {
						Assets.unitAcessible[5] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[5] = Assets.unitAcessible[5];
						Assets.empathy+=2;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 10) {
						Assets.unitAcessible[7] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[7] = Assets.unitAcessible[7];
						Assets.empathy++;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness=Math.max(0, Assets.ruthlessness-2);
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					// Level 11 changes only unit access; empathy and ruthlessness are left as they
					// were and are not re-copied to the hero.
					if (Assets.presentLevel == 11) {
						Assets.unitAcessible[1] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[1] = Assets.unitAcessible[1];
						if (Assets.choices[7][0] == 2 || Assets.choices[11][0] == 2){
							Assets.unitAcessible[6] = 1;
						} else {Assets.unitAcessible[6] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[6] = Assets.unitAcessible[6];
					}
					// At level 12, choice 1 is the ruthless one, which also matters for spell 1
					// below.
					if (Assets.presentLevel == 12) {
						Assets.ruthlessness++;
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					
					if (Assets.presentLevel == 13) {
						Assets.empathy++;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
				}
				// Choice 2 branch, mirroring the one above. Each level grants its own unit, adds
				// ruthlessness and lowers empathy (never below 0), then re-derives the unit that
				// the other choice would have given from the levels able to grant it.
				if (Assets.choices[Assets.presentLevel][0] == 2){
					if (Assets.presentLevel == 0) {
						Assets.unitAcessible[0] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[0] = Assets.unitAcessible[0];
						Assets.ruthlessness++;
						// Unit 7 is shared by choice 1 at levels 0 and 10, so after choice 2 here
						// it depends only on level 10.
						if (Assets.choices[0][0] == 1 || Assets.choices[10][0] == 1 ){
							Assets.unitAcessible[7] = 1;
						} else {Assets.unitAcessible[7] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[7] = Assets.unitAcessible[7];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 1) {
						Assets.unitAcessible[0] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[0] = Assets.unitAcessible[0];
						Assets.ruthlessness++;
						if (Assets.choices[1][0] == 1 || Assets.choices[9][0] == 1){
							Assets.unitAcessible[5] = 1;
						} else {Assets.unitAcessible[5] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[5] = Assets.unitAcessible[5];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 2) {
						Assets.ruthlessness+=2;
						// Unit 1 is shared by choice 1 at levels 2 and 11.
						if (Assets.choices[2][0] == 1 || Assets.choices[11][0] == 1){
							Assets.unitAcessible[1] = 1;
						} else {Assets.unitAcessible[1] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[1] = Assets.unitAcessible[1];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 3) {
						Assets.ruthlessness+=2;
						// Unit 4 is granted by choice 1 at level 3 or choice 2 at level 5.
						if (Assets.choices[3][0] == 1 || Assets.choices[5][0] == 2){
							Assets.unitAcessible[4] = 1;
						} else {Assets.unitAcessible[4] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[4] = Assets.unitAcessible[4];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 4) {
						Assets.unitAcessible[0] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[0] = Assets.unitAcessible[0];
						Assets.ruthlessness++;
						if (Assets.choices[4][0] == 1 || Assets.choices[8][0] == 2){
							Assets.unitAcessible[3] = 1;
						} else {Assets.unitAcessible[3] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[3] = Assets.unitAcessible[3];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 5) {
						Assets.unitAcessible[4] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[4] = Assets.unitAcessible[4];
						Assets.ruthlessness++;
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 6) {
						Assets.ruthlessness+=2;
						// Unit 2 is shared by choice 1 at levels 6 and 8.
						if (Assets.choices[6][0] == 1 || Assets.choices[8][0] == 1){
							Assets.unitAcessible[2] = 1;
						} else {Assets.unitAcessible[2] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[2] = Assets.unitAcessible[2];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 7) {
						Assets.unitAcessible[6] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[6] = Assets.unitAcessible[6];
						Assets.ruthlessness++;
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							// Level 7's ruthless option costs 2 empathy, floored at 0, so empathy
							// 1 becomes 0.
							Assets.empathy=Math.max(0, Assets.empathy-2);
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 8) {
						Assets.unitAcessible[3] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[3] = Assets.unitAcessible[3];
						Assets.ruthlessness++;
						if (Assets.choices[6][0] == 1 || Assets.choices[8][0] == 1){
							Assets.unitAcessible[2] = 1;
						} else {Assets.unitAcessible[2] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[2] = Assets.unitAcessible[2];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 9) {
						Assets.ruthlessness+=2;
						// Unit 5 is shared by choice 1 at levels 1 and 9.
						if (Assets.choices[1][0] == 1 || Assets.choices[9][0] == 1){
							Assets.unitAcessible[5] = 1;
						} else {Assets.unitAcessible[5] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[5] = Assets.unitAcessible[5];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 10) {
						Assets.ruthlessness+=2;
						if (Assets.choices[0][0] == 1 || Assets.choices[10][0] == 1){
							Assets.unitAcessible[7] = 1;
						} else {Assets.unitAcessible[7] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[7] = Assets.unitAcessible[7];
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 11) {
						Assets.unitAcessible[6] = 1;
						game.profileManager.profile.getHero().unitTypeAvailable[6] = Assets.unitAcessible[6];
						if (Assets.choices[2][0] == 1 || Assets.choices[11][0] == 1){
							Assets.unitAcessible[1] = 1;
						} else {Assets.unitAcessible[1] = 0;}
						game.profileManager.profile.getHero().unitTypeAvailable[1] = Assets.unitAcessible[1];
						
					}
					// At level 12 the roles flip: choice 2 raises empathy and lowers ruthlessness.
					if (Assets.presentLevel == 12) {
						Assets.empathy++;
						if (Assets.ruthlessness > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.ruthlessness--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
					if (Assets.presentLevel == 13) { 
						Assets.ruthlessness++;
						if (Assets.empathy > 0 && Assets.choices[Assets.presentLevel][0] > 0){
							Assets.empathy--;
						}
						game.profileManager.profile.getHero().empathy = Assets.empathy;
						game.profileManager.profile.getHero().ruthlessness = Assets.ruthlessness;
					}
				}
				// Spell 2 needs choice 2 at level 9 and ruthlessness of at least 15. With that
				// choice but a lower score, the flag keeps its prior value, and any other level-9
				// choice clears it.
				if (Assets.choices[9][0] == 2 && Assets.ruthlessness >=15){
					Assets.spellAcessible[2] = true;
				}
				if (Assets.choices[9][0] != 2){
					Assets.spellAcessible[2] = false;
				}
				// Spell 1 follows the same pattern with choice 1 at level 12 and a threshold of
				// 20.
				if (Assets.choices[12][0] == 1 && Assets.ruthlessness >=20){
					Assets.spellAcessible[1] = true;
				}
				if (Assets.choices[12][0] != 1){
					Assets.spellAcessible[1] = false;
				}
				
				// Spells 3 and 0 exclude each other: ruthless choice 2 at level 13 with
				// ruthlessness of 30 or more grants 3 and clears 0, and choice 1 with empathy of
				// 30 or more does the opposite. Below the threshold both stay unchanged, so
				// empathy 29 leaves them as they were.
				if (Assets.choices[13][0] == 2 && Assets.ruthlessness >=30){
					Assets.spellAcessible[3] = true;
					Assets.spellAcessible[0] = false;
				}
				if (Assets.choices[13][0] == 1 && Assets.empathy >=30){
					Assets.spellAcessible[0] = true;
					Assets.spellAcessible[3] = false;
				}
				
				
				// All four spell flags are copied every time, so the hero reflects flags cleared
				// above as well as ones granted.
				game.profileManager.profile.getHero().spellTypeAvailable[0] = Assets.spellAcessible[0];
				game.profileManager.profile.getHero().spellTypeAvailable[1] = Assets.spellAcessible[1];
				game.profileManager.profile.getHero().spellTypeAvailable[2] = Assets.spellAcessible[2];
				game.profileManager.profile.getHero().spellTypeAvailable[3] = Assets.spellAcessible[3];

				
				// Copies the full 25x3 choice grid, not just this level, so choices from earlier
				// levels also reach the saved hero.
				for (int c1 = 0; c1 < 25; c1++) {
					for (int c2 = 0; c2 < 3; c2++) {
						game.profileManager.profile.getHero();
						Hero.choices[c1][c2] = Assets.choices[c1][c2];
					}
				}
				// Persist runs only after every hero field has been set, so the saved profile
				// includes this choice's effects.
				game.profileManager.persist();
				// Only the first pass through level 0 sets level0 and clears firstStory; both
				// paths then create a new StoryScreen and switch to it.
				if (Assets.presentLevel == 0 && Assets.level0 == false){
					Assets.level0 = true;
					Assets.firstStory = false;
					DefenderGame.storyScreen = new StoryScreen(game);
					game.setScreen(DefenderGame.storyScreen);
				} else {DefenderGame.storyScreen = new StoryScreen(game);
				game.setScreen(DefenderGame.storyScreen);
				}
						
			}
		}));
		// Next stays hidden until a choice button has written Assets.choices[presentLevel][0], the
		// value Next reads.
		bNext.setVisible(false);
		choice1.addListener((new DefaultInputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				text1.setText(Assets.choiceLine[choicetext][0] + "\n" + Assets.choiceLine[choicetext][1]);
				bNext.setVisible(true);
				Assets.choices[Assets.presentLevel][0] = 1;
				// Scrolls to the bottom so the appended outcome is in view under the prompt.
				pane.setScrollPercentY(100);

			}
		}));
		choice2.addListener((new DefaultInputListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				text1.setText(Assets.choiceLine[choicetext][0] + "\n" + Assets.choiceLine[choicetext][2]);
				bNext.setVisible(true);
				Assets.choices[Assets.presentLevel][0] = 2;
				pane.setScrollPercentY(100);

			}
		}));

		// The root table fills the stage and anchors its content to the top-left corner.
		table.setFillParent(true);
		table.left().top();

		// The first row takes 90% of the screen height for the text, leaving the rest for the
		// button row.
		table.row().width(Gdx.graphics.getWidth())
				.height(Gdx.graphics.getHeight() * 0.9f).expand();

		Table textTable = new Table();

		textTable.row().expand();
		// Wrapping on text1 needs a fixed cell width; 95% of the screen width keeps the text
		// inside the pane.
		textTable
				.add(text1).width(Gdx.graphics.getWidth() * 0.95f).top()
				.left();
		pane = new ScrollPane(textTable, getSkin());
		// Horizontal scrolling is off and vertical is on, so long wrapped text scrolls only up and
		// down.
		pane.setScrollingDisabled(true, false);
		pane.setScrollPercentY(100);
		pane.setFadeScrollBars(false);

		// colspan 3 lets the text pane span the three buttons in the row below.
		table.add(pane).top().left().colspan(3);
		table.row();

		// Each button takes a third of the screen width, filling the row across the three columns.
		table.add(choice1).width(Gdx.graphics.getWidth() / 3f).left();
		table.add(choice2).width(Gdx.graphics.getWidth() / 3f).left();
		table.add(bNext).width(Gdx.graphics.getWidth() / 3f).left();
		stage.addActor(table);
	}

	@Override
	public void render(float delta) {

		// Act
		stage.act(delta);

		// Clear the screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// Clears to opaque black so the previous screen's pixels do not show through.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw
		stage.draw();
	}

}
