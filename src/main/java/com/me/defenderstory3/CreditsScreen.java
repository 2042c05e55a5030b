/*
 * Builds and shows a scrollable credits page: an illustration above wrapped text, with two buttons
 * underneath. All widgets are built in show(); render() only advances and draws the stage that
 * show() has filled. show() picks a label font by screen size, fills the text array and lays out a
 * root table holding a scroll pane and a button row. It then chooses an illustration file from
 * presentAction and the texture-quality flag, loading it synchronously into the shared static
 * fields of Assets, which each load overwrites. The first button advances presentAction; the
 * second replaces the screen with a new main menu.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CreditsScreen extends AbstractScreen {
	
	
	
	/**
	 * Root layout table: the scroll pane in the first row, both buttons in the second.
	 */
	Table table = new Table();
	/**
	 * Built with placeholder captions from the skin; show() relabels both buttons before they are
	 * laid out.
	 */
	TextButton choice1 = new TextButton("Retry", getSkin());
	TextButton choice2 = new TextButton("Next level", getSkin());
	/**
	 * Starts as a skin-styled empty label; show() replaces it only when the screen is at most
	 * 800x480 or larger than 800x480 in both dimensions, so a mixed size such as 1024x480 keeps
	 * this instance.
	 */
	Label text1 = new Label("", getSkin());
	ScrollPane pane;
	float timeDelay=0f;
	String storyS;
	Texture character,arlong,story;
	Image char1pic,char2pic,storypic;
	/**
	 * Index into helpText and selector for the illustration file; starts at 0 and is raised by the
	 * first button's listener.
	 */
	int presentAction = 0;
	/**
	 * Holds storypic and sits in the first cell of textTable, above the text.
	 */
	Stack compositeImage=new Stack();
	Table textTable;
	SequenceAction[] storyactions;
	/**
	 * Thirty text slots, of which only index 0 is filled in this class; presentAction indexes into
	 * it.
	 */
	String[] helpText=new String[30];

	/**
	 * Passes the game to AbstractScreen, which supplies stage, the skin and the game field used
	 * below.
	 */
	public CreditsScreen(DefenderGame game) {
		super(game);

	}

	@Override
	public void show() {
		// Runs the base setup first, since the stage and skin it provides are used by everything
		// that follows.
		super.show();
		choice1.setText("Next");
		choice2.setText("Back to main");

		// Small screens, up to 800x480, get the 20-size font; the next block gives screens larger
		// on both axes the 25-size font.
		if (Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <= 800) {
			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.fontC20,
					Color.WHITE);

			text1 = new Label("Points", labelStyle);

		}
		if (Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() > 800) {
			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.fontC25,
					Color.WHITE);

			text1 = new Label("Points", labelStyle);

		}

		// Resizes the viewport to the current window; passing true centres the camera, so stage
		// coordinates start at the bottom-left corner.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				true);
		// Sized to half the screen here, then resized to 80% of the width further down before it
		// is added to the stack.
		storypic = new Image();
		storypic.setWidth(Gdx.graphics.getWidth() / 2f);
		storypic.setHeight(Gdx.graphics.getHeight() / 2f);

		// Slot 0 must be filled before the first setText call reads helpText[presentAction] with
		// presentAction at 0.
		helpText[0]=" Defender Story episode 1 . \n " +
				"I am Alex Doran. I did the programming, level editing, game design, track editing, and some of the graphics. "+ 
				"I did this game in between jobs at home in 4 months with an overall budget of 400 euros, and a cute 9 months old baby running stubbornly under my computer table... "+
				"Quite an adventure, really... Did not know making a game could be so intense :)\n\n " +
				"This game would not have been without the talented artwork of Sam Ortiz Vale. Please go see his deviantart site at" +
				" http://artist-portfolio.example/ . An artbook of the game will be available there for free. " +
				"This is an opportunity to know more about an amazing artist and off course to get beautiful dark fantasy artwork.\n\n "+ 
				" This was programmed with LibGdx... Hats off to the Libgdx library and its great open source community !!! You guys rock !!\n\n "+
				" Music:\n " +
				"I was permitted to use materials created by the following artists. Please go to their site, peruse, and download them. "+
				"They are not just good, they are amazing.\n\n " +
				" Polovtsian Dances piano Borodin by PianoChannel on youtube " +
				"http://www.youtube.com/watch?v=VZfDaL_u_Qg \n\n " +
				" Sergei Rachmaninoff: Vocalise (e minor) op. 34/14 (1912) - Lena Marsh and Tomas Reed available at"+ 
				" http://www.youtube.com/watch?v=vLGuZef85os from ReedRecordings on Youtube\n\n " +
				" Map elements :\n\n " +
				" Many thanks to the cartographer's guild at http://www.cartographersguild.com/ !\n\n " +
				" Brushes of moutains, cities, trees, and countless othe elements by Inkwarden. (Copyright by Peter Q. Lindqvist aka Inkwarden)\n " +
				"free samples of castles, houses and trees by Oriel (Oriel-Hart DeviantArt)\n " +
				"Isometric Tents (Unknown Horizons) 2D at http://opengameart.org/content/isometric-tents-unknown-horizons-2d\n\n " +
				" Animated characters:\n\n " +
				" Because of my extremely small budget, I had to reuse animated characters available in the public domain. " +
				"I would like to apologize for that, but I just could not afford to pay for animation artists to do everything from scratch. "+
				"I used the amazing work from Dale Hensley (sprites in isometric view in public domain), incidentally, there were created for Flare.\n "+
				"Wyvern sprites and Antlion sprites in isometric view.\n " +
				"http://opengameart.org/content/wyvern-1\n " +
				"http://opengameart.org/content/antlion\n " +
				"Minotaur for OSARE.\n " +
				"http://opengameart.org/content/minotaur\n " +
				"Animated sprites available here :  " +
				"http://sprites-archive.example/"+
				"Archer, Barbarian, Monk, Evil Warlord, Fat Goblin, Female Ranger, Black Knight, Goblin Warlock, Ghost,  "+
				"Goblin, Knight, Big Bad Warlock, Skeleton, Skeleton Bowman, Snake Man, Vampiress, Necromancer, Fighter, Armoured Skelly, Snake Girl,"+
				" Winged Fiend, Guard, Sword Demon, \n " +
				"Thanks Dale ! You are the best. If this game works, I will try to get you a little surprise...\n " +
				"The red spider from Tessel tile set was reworked in black.\n " +
				"http://tilesets.example/\n "+
				"Gems are based on work by Nils Harju available at:\n "+
				"http://opengameart.org/content/gem-jewel-diamond-glass\n\n " +
				"Sound effects:\n "+
				"Fireball sound comes from: http://opengameart.org/content/spell-4-fire\n "+
				"by Rob M.\n "+
				"Ice spell sound comes from: http://opengameart.org/content/elemental-spell\n "+
				"by Copyright 2012 Ivo 'pixeldrum' Kessler http://audio-maker.example audio-maker@mail.example | "+
				"License: CC Attribution-ShareAlike 3.0 Unported http://creativecommons.org/licenses/by-sa/3.0/\n\n "+
				"Testing team:\n " +
				"Thanks to:\n " +
				"Mia Doran\n "+
				"Sam Ortiz\n " +
				"Peter Q. Lindqvist aka Inkwarden\n "+
				"Jonas Weller\n "+
				"Oscar Ben Tamu\n "+
				"Rina Solberg\n "+
				"Philip Crane.\n\n " +
				"Finally, thanks to baby Leo for the extra motivation... :)";
		// Wrapping lets the long credits text break into lines within the cell width set below
		// instead of running off screen.
		text1.setWrap(true);

		// Routes touches to the stage so the two buttons receive their touchUp events.
		Gdx.input.setInputProcessor(stage);

		// Advances the credits: stops any actions queued on textTable, bumps presentAction, and
		// reloads text and image only while the new value is still below 1.
		choice1.addListener(new DefaultInputListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				// Plays the click sound before any state changes, so it sounds even when the
				// branch below is skipped.
				Assets.click.play();
				// Clears actions still queued on textTable before the page advances.
				textTable.getActions().clear();
				presentAction++;

				if (presentAction < 1) {
					text1.setText(helpText[presentAction]);
					// Width is 80% of the screen and height 80% of the screen height times 0.751,
					// matching the 512x385 region (385/512 ≈ 0.752).
					storypic.setWidth(Gdx.graphics.getWidth() * .8f);
					// story image aspect ratio
					storypic.setHeight(Gdx.graphics.getHeight() * .8f
							* 0.751f);
					compositeImage.add(storypic);
					// Loads the quality-dependent file synchronously: finishLoading blocks until
					// the texture is ready, so get() then returns it.
					if (presentAction == 0) {

						// High-definition textures use the 512x385 region of the big file;
						// otherwise the 256x192 region of the small file is used.
						if (Assets.highDefTextures) {
							storyS = "images/story13Big.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							// Linear filtering smooths the image when it is scaled to the cell
							// size.
							Assets.backgroundStory.setFilter(
									Texture.TextureFilter.Linear,
									Texture.TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(
									Assets.backgroundStory, 0, 0, 512, 385);

						}

						if (!Assets.highDefTextures) {
							storyS = "images/story13Small.png";

							Assets.manager.load(storyS, Texture.class);
							Assets.manager.finishLoading();
							Assets.backgroundStory = Assets.manager
									.get(storyS, Texture.class);
							Assets.backgroundStory.setFilter(
									Texture.TextureFilter.Linear,
									Texture.TextureFilter.Linear);
							Assets.backgroundStoryT = new TextureRegion(
									Assets.backgroundStory, 0, 0, 256, 192);

						}
						storypic.setDrawable(new TextureRegionDrawable(
								Assets.backgroundStoryT));
					}

				}
			}
		});

		// Returns to the main menu: plays the click, stores a newly built MainMenuScreen in the
		// shared static field, then switches to it.
		choice2.addListener(new DefaultInputListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				Assets.click.play();

				DefenderGame.mainMenuScreen = new MainMenuScreen(game);
				game.setScreen(DefenderGame.mainMenuScreen);
			}
		});

		// The root table fills the stage and anchors its content to the top-left corner.
		table.setFillParent(true);
		table.left().top();
		// The first row's cells default to the full screen width and 90% of its height, which
		// leaves the last 10% for the button row.
		table.row()
				.width(Gdx.graphics.getWidth())
				.height(
						Gdx.graphics.getHeight() * 0.9f).expand();

		// Inner table that scrolls: the image row on top, the text row below, both expanding.
		textTable = new Table();
		textTable.row().expand();
		// The image cell is 60% of the screen width wide and that width times 0.751 tall; on an
		// 800-wide screen that is 480 by about 360.
		textTable.add(compositeImage).top().left()
				.width(Gdx.graphics.getWidth() * .6f)
				.height(Gdx.graphics.getWidth() * .6f * 0.751f);
		textTable.row().expand();
		// Text is 95% of the screen width wide, so wrapped lines fit inside the non-scrolling
		// horizontal extent.
		textTable.add(text1).width(Gdx.graphics.getWidth() * 0.95f).top().left();

		// Only vertical scrolling is enabled, and the scroll bars stay visible because fading is
		// turned off.
		pane = new ScrollPane(textTable, getSkin());
		pane.setScrollingDisabled(true, false);
		// Sets the vertical scroll position from the value 100 before the first layout.
		pane.setScrollPercentY(100);
		pane.setFadeScrollBars(false);
		// colspan 3 lets the pane span the width of the button row below.
		table.add(pane).top().left().colspan(3);
	
		table.row();
		// Each button takes a third of the screen width, so the two together use two thirds of the
		// row.
		table.add(choice1).width(Gdx.graphics.getWidth() / 3f);
		table.add(choice2).width(Gdx.graphics.getWidth() / 3f);

		// Adding the table to the stage is what makes render() draw it.
		stage.addActor(table);

		// Shows slot 0 at first display, because presentAction is still 0 unless a press has
		// already raised it.
		text1.setText(helpText[presentAction]);
		// Same sizing as in the listener: 80% of the width by 80% of the height times the 0.751
		// image ratio; at 800x480 that is 640 by about 288.
		storypic.setWidth(Gdx.graphics.getWidth() * .8f);
		storypic.setHeight(Gdx.graphics.getHeight() * .8f
				* 0.751f);
		compositeImage.add(storypic);
		
		// Refills slot 0 with the same credits string after the layout has been built.
		helpText[0]=" Defender Story episode 1 . \n " +
				"I am Alex Doran. I did the programming, level editing, game design, track editing, and some of the graphics. "+ 
				"I did this game in between jobs at home in 4 months with an overall budget of 400 euros, and a cute 9 months old baby running stubbornly under my computer table... "+
				"Quite an adventure, really... Did not know making a game could be so intense :)\n\n " +
				"This game would not have been without the talented artwork of Sam Ortiz Vale. Please go see his deviantart site at" +
				" http://artist-portfolio.example/ . An artbook of the game will be available there for free. " +
				"This is an opportunity to know more about an amazing artist and off course to get beautiful dark fantasy artwork.\n\n "+ 
				" This was programmed with LibGdx... Hats off to the Libgdx library and its great open source community !!! You guys rock !!\n\n "+
				" Music:\n " +
				"I was permitted to use materials created by the following artists. Please go to their site, peruse, and download them. "+
				"They are not just good, they are amazing.\n\n " +
				" Polovtsian Dances piano Borodin by PianoChannel on youtube " +
				"http://www.youtube.com/watch?v=VZfDaL_u_Qg \n\n " +
				" Sergei Rachmaninoff: Vocalise (e minor) op. 34/14 (1912) - Lena Marsh and Tomas Reed available at"+ 
				" http://www.youtube.com/watch?v=vLGuZef85os from ReedRecordings on Youtube\n\n " +
				" Map elements :\n\n " +
				" Many thanks to the cartographer's guild at http://www.cartographersguild.com/ !\n\n " +
				" Brushes of moutains, cities, trees, and countless othe elements by Inkwarden. (Copyright by Peter Q. Lindqvist aka Inkwarden)\n " +
				"free samples of castles, houses and trees by Oriel (Oriel-Hart DeviantArt)\n " +
				"Isometric Tents (Unknown Horizons) 2D at http://opengameart.org/content/isometric-tents-unknown-horizons-2d\n\n " +
				" Animated characters:\n\n " +
				" Because of my extremely small budget, I had to reuse animated characters available in the public domain. " +
				"I would like to apologize for that, but I just could not afford to pay for animation artists to do everything from scratch. "+
				"I used the amazing work from Dale Hensley (sprites in isometric view in public domain), incidentally, there were created for Flare.\n "+
				"Wyvern sprites and Antlion sprites in isometric view.\n " +
				"http://opengameart.org/content/wyvern-1\n " +
				"http://opengameart.org/content/antlion\n " +
				"Minotaur for OSARE.\n " +
				"http://opengameart.org/content/minotaur\n " +
				"Animated sprites available here :  " +
				"http://sprites-archive.example/"+
				"Archer, Barbarian, Monk, Evil Warlord, Fat Goblin, Female Ranger, Black Knight, Goblin Warlock, Ghost,  "+
				"Goblin, Knight, Big Bad Warlock, Skeleton, Skeleton Bowman, Snake Man, Vampiress, Necromancer, Fighter, Armoured Skelly, Snake Girl,"+
				" Winged Fiend, Guard, Sword Demon, \n " +
				"Thanks Dale ! You are the best. If this game works, I will try to get you a little surprise...\n " +
				"The red spider from Tessel tile set was reworked in black.\n " +
				"http://tilesets.example/\n "+
				"Gems are based on work by Nils Harju available at:\n "+
				"http://opengameart.org/content/gem-jewel-diamond-glass\n\n " +
				"Sound effects:\n "+
				"Fireball sound comes from: http://opengameart.org/content/spell-4-fire\n "+
				"by Rob M.\n "+
				"Ice spell sound comes from: http://opengameart.org/content/elemental-spell\n "+
				"by Copyright 2012 Ivo 'pixeldrum' Kessler http://audio-maker.example audio-maker@mail.example | "+
				"License: CC Attribution-ShareAlike 3.0 Unported http://creativecommons.org/licenses/by-sa/3.0/\n\n "+
				"Testing team:\n " +
				"Thanks to:\n " +
				"Mia Doran\n "+
				"Sam Ortiz\n " +
				"Peter Q. Lindqvist aka Inkwarden\n "+
				"Jonas Weller\n "+
				"Oscar Ben Tamu\n "+
				"Rina Solberg\n "+
				"Philip Crane.\n\n " +
				"Finally, thanks to baby Leo for the extra motivation... :)";

		
		// Sets the label text again, from the current slot.
		text1.setText(helpText[presentAction]);
	
		// Values 0 to 3 each select their own numbered story file; any other value loads nothing
		// and leaves storypic as it is.
		if(presentAction==0){
			
			// Same pattern as the listener: the big file with its 512x385 region when
			// highDefTextures is set, else the small file with its 256x192 region (a ratio of
			// 0.75).
			if (Assets.highDefTextures) {
				storyS = "images/story13Big.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 512, 385);

			}

			if (!Assets.highDefTextures) {
				storyS = "images/story13Small.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 256, 192);

			}
			storypic.setDrawable(new TextureRegionDrawable(
					Assets.backgroundStoryT));
			
			
			
			
		}
		// Selects the second story file, reached only if presentAction is 1 when show() runs.
		if(presentAction==1){
			
			if (Assets.highDefTextures) {
				storyS = "images/story14Big.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 512, 385);

			}

			if (!Assets.highDefTextures) {
				storyS = "images/story14Small.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 256, 192);

			}
			storypic.setDrawable(new TextureRegionDrawable(
					Assets.backgroundStoryT));
				
		}
		// Selects the third story file, reached only if presentAction is 2 when show() runs.
		if(presentAction==2){
			
			if (Assets.highDefTextures) {
				storyS = "images/story15Big.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 512, 385);

			}

			if (!Assets.highDefTextures) {
				storyS = "images/story15Small.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 256, 192);

			}
			storypic.setDrawable(new TextureRegionDrawable(
					Assets.backgroundStoryT));
			
			
			
			
		}
		// Selects the fourth story file, reached only if presentAction is 3 when show() runs.
		if(presentAction==3){
			
			if (Assets.highDefTextures) {
				storyS = "images/story16Big.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 512, 385);

			}

			if (!Assets.highDefTextures) {
				storyS = "images/story16Small.png";

				Assets.manager.load(storyS, Texture.class);
				Assets.manager.finishLoading();
				Assets.backgroundStory = Assets.manager
						.get(storyS, Texture.class);
				Assets.backgroundStory.setFilter(
						Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
				Assets.backgroundStoryT = new TextureRegion(
						Assets.backgroundStory, 0, 0, 256, 192);

			}
			storypic.setDrawable(new TextureRegionDrawable(
					Assets.backgroundStoryT));
			
			
			
			
		}
		
		

	}

	@Override
	public void render(float delta) {
		// The stage acts before it is drawn, so actions and layout changes from this frame appear
		// in the same frame.
		stage.act(delta);
		// Clears to opaque black each frame, so nothing from the previous frame shows through
		// behind the stage.
		Gdx.gl.glClearColor(0, 0, 0, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}
}
