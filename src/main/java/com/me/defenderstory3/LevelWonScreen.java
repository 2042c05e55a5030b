/*
 * Shows the screen after a battle is won, on a scene2d stage inherited from AbstractScreen. For
 * levels below 24, show() lays out a congratulation label and two buttons. Retry restarts the same
 * level in a new GameScreen3. Next Level advances Assets.presentLevel, saves progress to the
 * profile and opens a new GameMapScreen. For level 24, show() builds a scrollable story viewer:
 * its first button pages through four text-and-image steps of the ending, whose last text depends
 * on Assets.ruthlessness and empathy, and its second button opens the credits. The handlers read
 * and overwrite static fields of Assets and DefenderGame.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Widgets are created once in the constructor but configured in show(), so their texts, listeners
 * and layout depend on Assets.presentLevel at the moment the screen is shown.
 */
public class LevelWonScreen extends AbstractScreen {

	/**
	 * Root layout that fills the stage; its rows differ between the normal win layout and the
	 * level 24 story layout.
	 */
	Table table;
	TextButton choice1;
	TextButton choice2;
	/**
	 * In most cases show() replaces this with a new Label in a screen-size font; the label built
	 * in the constructor with the skin style stays only when neither size test in show() matches.
	 */
	Label text1;
	Image char1pic, char2pic, storypic;
	String char1S, char2S, storyS;
	Texture arlong, character, story;
	float timeDelay;
	/**
	 * Index of the ending page currently shown. It is set to zero only in the constructor and is
	 * advanced by each Next click; pages exist for indices 0 to 3.
	 */
	int presentAction;
	SequenceAction[] storyactions;
	/**
	 * Stack holding storypic. It is the cell placed in the scroll pane, so a page change only
	 * needs a new drawable on storypic.
	 */
	Stack compositeImage;
	/**
	 * Content of the scroll pane in the level 24 layout, with the image row above the text row.
	 */
	Table textTable;
	ScrollPane pane;

	/**
	 * Only builds the widgets and sets the counters to zero; nothing is added to the stage until
	 * show().
	 */
	public LevelWonScreen(DefenderGame game) {
		super(game);
		table = new Table();

		choice1 = new TextButton("Retry", getSkin());
		choice2 = new TextButton("Next Level", getSkin());
		text1 = new Label("", getSkin());
		timeDelay = 0.0f;
		presentAction = 0;
		compositeImage = new Stack();

	}

	@Override
	public void show() {
		// Levels 0 to 23 get the plain win dialog and level 24 takes the branch further down. Any
		// level above 24 matches neither branch, so show() then adds nothing to the stage.
		if (Assets.presentLevel < 24) {


		storyactions = new SequenceAction[3];

		Assets.battleMusic1.stop();

		char2pic = new Image();
		char1pic = new Image();

		// When game.subFlag is set, level 6 relabels the second button, but its listener below
		// still runs the same advance-and-map logic.
		if (game.subFlag) {
			if (Assets.presentLevel == 6) {
				choice2.setText("To Map");
			}
		}
		super.show();

		// Sizes the viewport to the current window, with true centering the camera, so the table
		// layout below works in real pixel sizes.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		// Font choice by screen size. For example, 800x480 gets fontC20 and 1280x720 gets fontC25,
		// while a mixed size such as 1024x480 passes neither test and keeps the constructor's
		// label. The 'Points' text is overwritten a few lines later.
		if ((Gdx.graphics.getHeight() <= 480) && (Gdx.graphics.getWidth() <= 800)) {
			LabelStyle label1Style = new LabelStyle(Assets.fontC20, Color.WHITE);
			text1 = new Label("Points", label1Style);
		}
		if ((Gdx.graphics.getHeight() > 480) && (Gdx.graphics.getWidth() > 800)){
			LabelStyle label1Style = new LabelStyle(Assets.fontC25, Color.WHITE);
			text1 = new Label("Points", label1Style);
		}
		text1.setWrap(true);

		// Routes touches to the stage so the button listeners added below receive touchUp.
		Gdx.input.setInputProcessor(stage);

		text1.setText("Congratulations... You have survived one more battle.");

		// The subFlag case at level 6 overrides the standard message set just above, so the order
		// of these two setText calls matters.
		if (game.subFlag) {
			if (Assets.presentLevel == 6){
				text1.setText("Congratulations... You have come to the end of the free "
						+ "version of Defender Story. If you like it, and would like to "
						+ "play more of it, please, buy the full version !!" );
			}
		}


		// Restarts the same level: Assets.presentLevel is left unchanged, while wave, health and
		// gold go back to 0, 20 and 40. A fresh GameScreen3 is stored in the static
		// DefenderGame.gameScreen before switching to it.
		choice1.addListener(new DefaultInputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				Assets.presentWave = 0;
				Assets.presentHealth = 20;
				Assets.presentGold = 40;
				DefenderGame.gameScreen = new GameScreen3(game);
				game.setScreen(DefenderGame.gameScreen);
			}
		});

		// Moves on to the map. It resets the same three values as Retry, then raises the level,
		// records progress and persists it.
		choice2.addListener(new DefaultInputListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				Assets.click.play();
				Assets.presentWave = 0;
				// The level is advanced before the progress check, so winning level 5 makes
				// presentLevel 6 and records 6 as completed when the stored value is lower.
				Assets.presentLevel++;
				Assets.presentHealth = 20;
				Assets.presentGold = 40;
				// Progress only grows here: with completedGameLevels at 10 and level 3 won again,
				// presentLevel becomes 4 and 10 is kept.
				if (Assets.completedGameLevels < Assets.presentLevel){
				Assets.completedGameLevels = Assets.presentLevel;
				}
				// Copies progress into the hero of the profile and persists it before leaving the
				// screen, so the new map screen is created after the save.
				game.profileManager.profile.getHero().completedGameLevels = Assets.completedGameLevels;
				game.profileManager.persist();
				DefenderGame.gameMapScreen = new GameMapScreen(game);
				game.setScreen(DefenderGame.gameMapScreen);
			}
		});

		table.setFillParent(true);
		// The width of 200 applies to the cells of the first row, which gives the wrapping label a
		// fixed width. The two buttons then sit side by side on a second row.
		table.row().width(200);
		table.add(text1);
		table.row();
		table.add(choice1);
		table.add(choice2);
		stage.addActor(table);
		}
		// The ending of the game: a paged story with images in place of the win dialog.
		if (Assets.presentLevel == 24) {

			super.show();
			storyactions = new SequenceAction[4];

			// The constructor's labels are replaced: the first button pages forward and the second
			// leaves for the credits.
			choice1.setText("Next");
			choice2.setText("End - to Credits");

			if ((Gdx.graphics.getHeight() <= 480) && (Gdx.graphics.getWidth() <= 800)) {
				LabelStyle label1Style = new LabelStyle(Assets.fontC20, Color.WHITE);
				text1 = new Label("Points", label1Style);
			}
			if ((Gdx.graphics.getHeight() > 480) && (Gdx.graphics.getWidth() > 800)){
				LabelStyle label1Style = new LabelStyle(Assets.fontC25, Color.WHITE);
				text1 = new Label("Points", label1Style);
			}

			// Swaps the battle track for the ending track before the story appears.
			Assets.battleMusic1.stop();
			Assets.endGameMusic1.play();
			storyactions = new SequenceAction[4];
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			// Starts at half the screen size; both the first page below and every Next click
			// resize it to 80% of the width.
			storypic = new Image();
			storypic.setWidth(Gdx.graphics.getWidth()/2.0f);
			storypic.setHeight(Gdx.graphics.getHeight()/2.0f);
			text1.setWrap(true);

			Gdx.input.setInputProcessor(stage);

			// Each click raises presentAction and, while it stays below 4, rebuilds the level 24
			// texts and shows page presentAction with its image. Page 0 is shown by show() itself,
			// so clicks show pages 1, 2 and 3; later clicks only play the sound and clear the
			// table's actions.
			choice1.addListener(new DefaultInputListener() {
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					Assets.click.play();
					textTable.getActions().clear();
					presentAction++;
					if (presentAction < 4) {
						timeDelay = 0f;
						int i = presentAction;
						int level = Assets.presentLevel;
						// This reads the story array before the rebuild below, so
						// Assets.storyline[level] must already hold an entry at index i. The
						// second setText, after the rebuild, shows the fresh text.
						text1.setText(Assets.storyline[level][i]);

						// The height is 80% of the screen height times 0.751, close to the 385/512
						// and 192/256 shapes of the story regions loaded below.
						storypic.setWidth(Gdx.graphics.getWidth() * 0.8f);
						storypic.setHeight(Gdx.graphics.getHeight() * 0.8f * 0.751f);
						compositeImage.add(storypic);
						// The texts are rebuilt on every click, so the last page reflects the
						// current ruthlessness and empathy values.
						if (level == 24){
							Assets.storyline[24] = new String[4];
							Assets.storyline[24][0] = " Arlong starts to glow slightly as he mutters the traditional praise to the Guardian Stone "
									+ "and is blessed with the spell.His body mutates into organic steel just before getting into arrow range. "
									+ " He can still remember the words uttered more than three decades ago by Master Roldyn, his old friend and mentor now long gone. "
									+ "If staying in this state more than 10 minutes, a burning sensation starts. It evolves"
									+ " into agonizing pain as time goes until the moment when transmutation becomes total and irreversible. You "
									+ " would then get petrified, and become a living statue. You will not be permitted to die. You will be condamned "
									+ "to agonize, frozen for eternity in an inquantifable suffering. No great prospect... "
									+ "A fitting end for a shield wielder he thinks. At least he would not have to decay with old age... ";
							Assets.storyline[24][1] =  "The ancient battlecry echoes over the valley. Arlong left side is pure agony, his skin"
									+ " starting to melt with the scorching inferno. Just few more steps... And he suddenly is close enough to the Horde Leader. Using his last remaining strenght,"
									+ " he drives his longsword in the full plated side of his towering opponant. The plate and bones of the creature left heap gets pulverized by the mighty "
									+ "blow letting one plate hanging loose, exposing the right side.  The warrior starts to scream as Arlong drove his burning sword through the exposed "
									+ "hole , piercing vital organs. Feeling his heartbeat slowing, Arlong realises these are his last seconds. His half melted skin starts to fuse with the"
									+ " armor and flesh of his opponent. " ;
							Assets.storyline[24][2] = "His vision goes black, and an overhelming feeling of fear and panic runs through him "
									+ "before his body finally surrenders to the petrification process. The inimaginable Pain simply takes over, solidifying his brain in screaming agony for "
									+ "eternity. The red glow of his melting skin disappears, leaving his distorted features the colour of rock and sand."; 
							// The last page starts with a shared sentence and then gets one of
							// three endings, chosen by ruthlessness / (empathy + 1). The +1 keeps
							// the divisor from being zero when empathy is 0, and the float literal
							// forces float division. The lower bound 0.66666667 is about 1/1.5, so
							// the bands are symmetric around 1.
							Assets.storyline[24][3] =  "The statue was an imposant sight. ";
							// The ending depends on the ratio of ruthlessness to empathy
							if (Assets.ruthlessness / (Assets.empathy + 1.0f) > 1.5f){
								// Harsh ending, for ratios above 1.5: for example ruthlessness 10
								// and empathy 3 give 10 / 4 = 2.5.
								Assets.storyline[24][3] += "The dead rune warrior battered face while deformed by suffering ,had some kind grim determination to it. " 
										+ "His hands gripping a massive longsword piercing through the charred stony remains of a massive armored figure. "
										+ "Despite the testimony of violence and death, a feeling of unease seemed to emanate from the Val. "
										+ "This place was apparently known by the Locals as the Val of the Last Stand. "
										+ "Despite the sacrifice of the Shield wielder, many would come to curse him for the trail of blood and despair he had left through the land through his ruthless deeds. "
										+ "Some passing bards would not miss singing the Song of Arlong the Bloody, giving a long list of his terrifying deeds, and warning listeners of the cursed fate of this damned and petrified soul, "
										+ "embodiment of the Order unwavering sense of duty, and his sacrifice ending in him enduring everlasting torment for the sake of the many. "
										+ "Exerpt from the traveling journal in the Dark Lands of the West of Sir Eond D'arcuirr. ";
							} else if (Assets.ruthlessness / (Assets.empathy + 1.0f) < 0.66666667f){
								// Honoured ending, for ratios below about 2/3: for example
								// ruthlessness 2 and empathy 5 give 2 / 6 = 0.33.
								Assets.storyline[24][3] += "The dead rune warrior battered face while deformed by suffering ,had some kind grim determination to it. " 
										+ "His hands gripping a massive longsword piercing through the charred stony remains of a massive armored figure. "
										+ "Despite the testimony of violence and death, a strange feeling of sadness and peace seemed to emanate from the Val. "
										+ "This place was apparently known by the Locals as the Val of the Last Stand. "
										+ "Many would come to honor the sacrifice of the Shield wielder, paying respect to"
										+ " Arlong the Just, a much loved and respected figure embodying all qualities of the protectors's oath and their emblem: the Shield that "
										+ "protects the flame. Some passing bards would not miss singing the Song of Arlong in the hope of bringing solace and comfort to "
										+ "the petrified soul, "
										+ "enduring everlasting torment for the sake of the many. "
										+ "Exerpt from the traveling journal in the Dark Lands of the West of Sir Eond D'arcuirr. ";
							} else {
								// Middle ending, for ratios from about 0.667 to 1.5 inclusive: for
								// example ruthlessness 4 and empathy 3 give 4 / 4 = 1.0.
								Assets.storyline[24][3] += "The dead rune warrior battered face while deformed by suffering ,had some kind grim determination to it. " 
										+ "His hands gripping a massive longsword piercing through the charred stony remains of a massive armored figure. "
										+ "Despite the testimony of violence and death, a strange feeling of sadness and peace seemed to emanate from the Val. "
										+ "This place was apparently known by the Locals as the Val of the Last Stand. "
										+ "Many would come to honor the sacrifice of the Shield wielder, paying respect and "
										+ "some passing bards would not miss singing the Song of Arlong Strongheart, a man who did his best to help others, in the hope of bringing solace and comfort to "
										+ " the petrified soul, "
										+ "enduring everlasting torment for the sake of the many. "
										+ "Exerpt from the traveling journal in the Dark Lands of the West of Sir Eond D'arcuirr. ";
							}
						// Shows the rebuilt text for page i, which now includes the chosen ending
						// when i is 3.
						text1.setText(Assets.storyline[level][i]);

						// Each page index has its own pair of image files; the four blocks follow
						// the same steps and differ only in the file name.
						if (i == 0){
							// High-definition files give a 512x385 region and the small ones
							// 256x192, both cut from the top-left corner of the texture.
							if (Assets.highDefTextures){
								storyS = "images/story13Big.png";

								// load only queues the file; finishLoading blocks until the queue
								// is done, so get can return the texture right away.
								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								// Linear filtering smooths the picture, which is stretched to a
								// screen-relative size rather than drawn at its pixel size.
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
							}
							if (!Assets.highDefTextures) {
								storyS = "images/story13Small.png";

								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
							}
							// A new drawable is made for each page because Assets.backgroundStoryT
							// is replaced by a new region in the blocks above.
							storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
						}
						// Page 1 uses the story14 files in the same way.
						if (i == 1){
							if (Assets.highDefTextures){
								storyS = "images/story14Big.png";

								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
							}
							if (!Assets.highDefTextures) {
								storyS = "images/story14Small.png";


								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
							}
							storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
						}
						// Page 2 uses the story15 files.
						if (i == 2){
							if (Assets.highDefTextures){
								storyS = "images/story15Big.png";

								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
							}
							if (!Assets.highDefTextures) {
								storyS = "images/story15Small.png";


								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
							}
							storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
						}
						// Page 3, the ending page, uses the story16 files.
						if (i == 3){
							if (Assets.highDefTextures){
								storyS = "images/story16Big.png";

								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
							}
							if (!Assets.highDefTextures) {
								storyS = "images/story16Small.png";


								Assets.manager.load(storyS, Texture.class);
								Assets.manager.finishLoading();
								Assets.backgroundStory = Assets.manager
										.get(storyS, Texture.class);
								Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
								Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
							}
							storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
						}
						}
					}
				}
			});

			// Leaves the story at any page for a new CreditsScreen, stored in the static
			// DefenderGame.creditsScreen.
			choice2.addListener(new DefaultInputListener() {
				public void touchUp(InputEvent event, float x, float y, int pointer,
						int button) {
					super.touchUp(event, x, y, pointer, button);
					Assets.click.play();
					DefenderGame.creditsScreen = new CreditsScreen(game);
					game.setScreen(DefenderGame.creditsScreen);
				}
			});

			table.setFillParent(true);
			// Anchors the content to the top-left so the story starts at the top of the screen.
			table.left().top();
			// The first row takes the full screen width and 90% of its height, which leaves the
			// rest for the button row.
			table.row().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() * 0.9f).expand();

			textTable = new Table();

			// Always true on this branch, since presentLevel is 24 here.
			if (Assets.presentLevel > 0) {
				textTable.row().expand();
				// Image cell at 60% of the screen width, with its height derived from that width
				// by the same 0.751 factor; for example, an 800-wide screen gives 480 by about
				// 360.
				textTable.add(compositeImage).top().left().width(Gdx.graphics.getWidth() * 0.6f).height(Gdx.graphics.getWidth() * 0.6f * 0.751f);
				textTable.row().expand();;
				// The text cell is 95% of the screen width, which gives the wrapping label a width
				// so long page texts break into lines.
				textTable.add(text1).width(Gdx.graphics.getWidth() * 0.95f).top().left();
			}
			pane = new ScrollPane(textTable, getSkin());
			// Horizontal scrolling is disabled and vertical scrolling kept, so long page text is
			// read by scrolling down.
			pane.setScrollingDisabled(true, false);
			pane.setScrollPercentY(100);
			pane.setFadeScrollBars(false);
			// The pane spans three columns so it sits above both buttons of the next row.
			table.add(pane).top().left().colspan(3);
			table.row();
			// Each button takes a third of the screen width.
			table.add(choice1).width(Gdx.graphics.getWidth() / 3.0f);
			table.add(choice2).width(Gdx.graphics.getWidth() / 3.0f);

			stage.addActor(table);

			// Shows page 0 right away with the same steps the Next handler uses for later pages,
			// so the first text and image appear without a click.
			timeDelay = 0f;
				int i = 0;
				int level = Assets.presentLevel;
				// As in the handler, this needs Assets.storyline[24] to already exist; the text is
				// set again after the rebuild below.
				text1.setText(Assets.storyline[level][i]);

				storypic.setWidth(Gdx.graphics.getWidth() * 0.8f);
				storypic.setHeight(Gdx.graphics.getHeight() * 0.8f * 0.751f);
				compositeImage.add(storypic);
				// This holds on this branch, because level was just read as 24.
				if (level == 24){
					Assets.storyline[24] = new String[4];
					Assets.storyline[24][0] = " Arlong starts to glow slightly as he mutters the traditional praise to the Guardian Stone "
							+ "and is blessed with the spell.His body mutates into organic steel just before getting into arrow range. "
							+ " He can still remember the words uttered more than three decades ago by Master Roldyn, his old friend and mentor now long gone. "
							+ "If staying in this state more than 10 minutes, a burning sensation starts. It evolves"
							+ " into agonizing pain as time goes until the moment when transmutation becomes total and irreversible. You "
							+ " would then get petrified, and become a living statue. You will not be permitted to die. You will be condamned "
							+ "to agonize, frozen for eternity in an inquantifable suffering. No great prospect... "
							+ "A fitting end for a shield wielder he thinks. At least he would not have to decay with old age... ";
					Assets.storyline[24][1] =  "The ancient battlecry echoes over the valley. Arlong left side is pure agony, his skin"
							+ " starting to melt with the scorching inferno. Just few more steps... And he suddenly is close enough to the Horde Leader. Using his last remaining strenght,"
							+ " he drives his longsword in the full plated side of his towering opponant. The plate and bones of the creature left heap gets pulverized by the mighty "
							+ "blow letting one plate hanging loose, exposing the right side.  The warrior starts to scream as Arlong drove his burning sword through the exposed "
							+ "hole , piercing vital organs. Feeling his heartbeat slowing, Arlong realises these are his last seconds. His half melted skin starts to fuse with the"
							+ " armor and flesh of his opponent. " ;
					Assets.storyline[24][2] = "His vision goes black, and an overhelming feeling of fear and panic runs through him "
							+ "before his body finally surrenders to the petrification process. The inimaginable Pain simply takes over, solidifying his brain in screaming agony for "
							+ "eternity. The red glow of his melting skin disappears, leaving his distorted features the colour of rock and sand."; 
					// The same three-way ending choice as in the Next handler, so page 3 would
					// match whatever the ratio is when it is rebuilt.
					Assets.storyline[24][3] =  "The statue was an imposant sight. ";
					// The ending depends on the ratio of ruthlessness to empathy
					if (Assets.ruthlessness / (Assets.empathy + 1.0f) > 1.5f){
						// Ratio above 1.5: harsh ending.
						Assets.storyline[24][3] += "The dead rune warrior battered face while deformed by suffering ,had some kind grim determination to it. " 
								+ "His hands gripping a massive longsword piercing through the charred stony remains of a massive armored figure. "
								+ "Despite the testimony of violence and death, a feeling of unease seemed to emanate from the Val. "
								+ "This place was apparently known by the Locals as the Val of the Last Stand. "
								+ "Despite the sacrifice of the Shield wielder, many would come to curse him for the trail of blood and despair he had left through the land through his ruthless deeds. "
								+ "Some passing bards would not miss singing the Song of Arlong the Bloody, giving a long list of his terrifying deeds, and warning listeners of the cursed fate of this damned and petrified soul, "
								+ "embodiment of the Order unwavering sense of duty, and his sacrifice ending in him enduring everlasting torment for the sake of the many. "
								+ "Exerpt from the traveling journal in the Dark Lands of the West of Sir Eond D'arcuirr. ";
					} else if (Assets.ruthlessness / (Assets.empathy + 1.0f) < 0.66666667f){
						// Ratio below about 2/3: honoured ending.
						Assets.storyline[24][3] += "The dead rune warrior battered face while deformed by suffering ,had some kind grim determination to it. " 
								+ "His hands gripping a massive longsword piercing through the charred stony remains of a massive armored figure. "
								+ "Despite the testimony of violence and death, a strange feeling of sadness and peace seemed to emanate from the Val. "
								+ "This place was apparently known by the Locals as the Val of the Last Stand. "
								+ "Many would come to honor the sacrifice of the Shield wielder, paying respect to"
								+ " Arlong the Just, a much loved and respected figure embodying all qualities of the protectors's oath and their emblem: the Shield that "
								+ "protects the flame. Some passing bards would not miss singing the Song of Arlong in the hope of bringing solace and comfort to "
								+ "the petrified soul, "
								+ "enduring everlasting torment for the sake of the many. "
								+ "Exerpt from the traveling journal in the Dark Lands of the West of Sir Eond D'arcuirr. ";
					} else {
						// Ratio between the two thresholds: middle ending.
						Assets.storyline[24][3] += "The dead rune warrior battered face while deformed by suffering ,had some kind grim determination to it. " 
								+ "His hands gripping a massive longsword piercing through the charred stony remains of a massive armored figure. "
								+ "Despite the testimony of violence and death, a strange feeling of sadness and peace seemed to emanate from the Val. "
								+ "This place was apparently known by the Locals as the Val of the Last Stand. "
								+ "Many would come to honor the sacrifice of the Shield wielder, paying respect and "
								+ "some passing bards would not miss singing the Song of Arlong Strongheart, a man who did his best to help others, in the hope of bringing solace and comfort to "
								+ " the petrified soul, "
								+ "enduring everlasting torment for the sake of the many. "
								+ "Exerpt from the traveling journal in the Dark Lands of the West of Sir Eond D'arcuirr. ";
					}
					// Here i is 0, so only the first image block below runs.
					text1.setText(Assets.storyline[level][i]);

					// Page 0 loads the story13 files, high or low definition according to
					// Assets.highDefTextures.
					if (i == 0){
						if (Assets.highDefTextures){
							storyS = "images/story13Big.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
						}
						if (!Assets.highDefTextures) {
							storyS = "images/story13Small.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
						}
						storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
					}
					if (i == 1){
						if (Assets.highDefTextures){
							storyS = "images/story14Big.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
						}
						if (!Assets.highDefTextures) {
							storyS = "images/story14Small.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
						}
						storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
					}
					if (i == 2){
						if (Assets.highDefTextures){
							storyS = "images/story15Big.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
						}
						if (!Assets.highDefTextures) {
							storyS = "images/story15Small.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
						}
						storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
					}
					if (i == 3){
						if (Assets.highDefTextures){
							storyS = "images/story16Big.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 512, 385);
						}
						if (!Assets.highDefTextures) {
							storyS = "images/story16Small.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(TextureFilter.Linear , TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(Assets.backgroundStory, 0, 0, 256, 192);
						}
						storypic.setDrawable(new TextureRegionDrawable( Assets.backgroundStoryT));
					}
				}
			}
	}

	/**
	 * Advances stage actions by delta before clearing to opaque black and drawing, so each frame
	 * shows the widgets in their updated state.
	 */
	@Override
	public void render(float delta) {
		stage.act(delta);
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}
}
