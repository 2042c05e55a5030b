/*
 * Shows a splash image fading in over a loading-progress label while the asset manager loads, then
 * finishes game setup and switches to the main menu. show() reads the stored profile and sets the
 * platform and texture-quality flags before Assets.prepare() runs, then lays out the table. Each
 * render() polls Assets.manager.update(). On the first frame it returns true, a one-shot action
 * sequence is attached to the image. It fades the image in, waits, copies profile data into static
 * Assets fields, builds unit texture regions and story text, creates the other screens and hands
 * control to the main menu.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.text.DecimalFormat;

/**
 * This screen is used as a splash screen
 */
public class SplashScreen extends AbstractScreen {

	/**
	 * Created in show() with alpha 0, so only the fadeIn action makes it visible.
	 */
	private Image splashImage;
	/**
	 * Field initializers run after AbstractScreen's constructor, so the table already exists when
	 * it is fetched here; show() fills it.
	 */
	Table table = super.getTable();
	 /**
	  * Fraction reported by the asset manager, refreshed every frame and multiplied by 100 for
	  * display.
	  */
	 float progress;
	 Label message;
	 /**
	  * Latch that makes sure the finishing sequence is attached once; without it, every frame
	  * after loading completes would stack another sequence.
	  */
	 boolean go = false;
	 /**
	  * Only optional integer digits, so the percentage prints without decimals, e.g. a progress of
	  * 0.5 shows as 50.
	  */
	 DecimalFormat df = new DecimalFormat("###");
	
	public SplashScreen(DefenderGame game)
	{
		super(game);
		
	}

	@Override
	public void show() {
		super.show();
        
        // Grab the splash image, setup a Drawable for it and add it to a Image for
        // easy rendering
        TextureAtlas.AtlasRegion splashRegion = this.getAtlas().findRegion("labouroflove1");
        // Linear filtering keeps the image smooth when it is scaled into its 480x300 cell.
        splashRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
        
        splashImage = new Image(splashDrawable);
        splashImage.getColor().a = 0f;

        progress = 0.0f;
       
        // This first text shows the raw float as 0.0; the first render() replaces it with the
        // formatted percentage.
        message = new Label("Loading progress: " + progress + " %",getSkin());
        
        // Set before the texture flag below, because that step reads Assets.androidOn.
        if (Gdx.app.getType() == Application.ApplicationType.Android)
		{
        	Assets.setAndroid(true);
		}
			else
		{Assets.setAndroid(false);}
        
        // The profile must be loaded before its hero is read here and later inside the finishing
        // action.
        this.game.profileManager.retrieveProfile();
        Assets.setTextureDef(this.game.profileManager.profile.getHero().highDefTextures);
        // On Android the profile's high-definition setting is overridden and low-definition
        // textures are forced.
        if (Assets.androidOn == true)
        {
        	Assets.setTextureDef(false);	
        }
        // Called only after both the platform and texture flags are final.
        Assets.prepare();
       
     
        // and finally we add the stuff to the table
        table.setFillParent(true);
        table.row();
        table.add(splashImage).width(480).height(300);
        // A 15-pixel, bottom-aligned row under the image; the label expands into the remaining
        // space and is centered.
        table.row().height(15).align(Align.bottom);      
        table.add(message).center().expand();
       
	}

	@Override
	public void render(float delta) {

		// Advances the fade, delay and finishing actions before the screen is cleared and drawn.
		stage.act(delta);
		
		// clear the screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();
		// if the asset manager is done, show the splash image
        if (Assets.manager.update() && !go) {
        	 
        	
            // Fade of 0.75 s, then a 1 s delay, then the setup action, so setup starts about 1.75
            // s after loading completes.
            splashImage.addAction(Actions.sequence(Actions.fadeIn(0.75f), Actions.delay(1), new Action() {

                // Returns true so the sequence treats this step as finished and does not run it
                // again on the next frame.
                @Override
                public boolean act(float delta) {
                		
                		
                	
                	    // Runs ahead of the region setup below, which reads Assets.unitsPart1 to
                	    // unitsPart3.
                	    Assets.load();
                	    Assets.load2();
                	    
        				Assets.setLevels();
        				Assets.setLevels1_1();
        				Assets.setLevels2();
        				
        				// Copies references, so the Unit objects are shared with the profile, and
        				// the imageRegion assigned below is also visible through myUnits. myUnits
        				// needs at least defenderUnitTypes.length entries.
        				for (int i = 0; i < Assets.defenderUnitTypes.length; i++)
	                    {
	                    	Assets.defenderUnitTypes[i] = game.profileManager.profile.getHero().myUnits[i];
	                    }
	                    // Fixed counts: the profile's arrays need at least 8 and 25 entries.
	                    for (int i = 0; i < 8; i++)
	                    {
	                    	Assets.unitAcessible[i] = game.profileManager.profile.getHero().unitTypeAvailable[i];
	                    }
	                    for (int i = 0; i < 25; i++)
	                    {
	                    	Assets.firstTimeMessage[i] = game.profileManager.profile.getHero().firstTimeMessage[i];
	                    }
	                    for (int i = 0; i < 25; i++)
	                    {
	                    	// A fresh row per choice keeps Assets.choices from aliasing the
	                    	// profile's rows.
	                    	Assets.choices[i] = new int[3];
	                    	for (int j = 0; j < 3; j++)
	                    	{
	                    		Assets.choices[i][j] = game.profileManager.profile.getHero().choices[i][j];
	                    	}
	                    }
	                   
	                    
	                    Assets.ruthlessness = game.profileManager.profile.getHero().ruthlessness;
	                    Assets.empathy = game.profileManager.profile.getHero().empathy;
	                    // For choice 9 option 2, ruthlessness 15 unlocks spell 2, while 14 leaves
	                    // its current value unchanged. Any other option locks it.
	                    if (Assets.choices[9][0] == 2 && Assets.ruthlessness >= 15)
	                    {
	                    	Assets.spellAcessible[2] = true;
	                    }
	                    if (Assets.choices[9][0] != 2)
	                    {
	                    	Assets.spellAcessible[2] = false;
	                    }
	                    // Same pattern for spell 1: choice 12 must be option 1, with a threshold
	                    // of 20.
	                    if (Assets.choices[12][0] == 1 && Assets.ruthlessness >= 20)
	                    {
	                    	Assets.spellAcessible[1] = true;
	                    }
	                    if (Assets.choices[12][0] != 1)
	                    {
	                    	Assets.spellAcessible[1] = false;
	                    }
	                    
	                    // Spells 3 and 0 exclude each other. Option 2 with ruthlessness 30 enables
	                    // 3 and disables 0, and option 1 with empathy 30 does the reverse. If
	                    // neither condition holds, both keep their prior values.
	                    if (Assets.choices[13][0] == 2 && Assets.ruthlessness >= 30)
	                    {
	                    	Assets.spellAcessible[3] = true;
	                    	Assets.spellAcessible[0] = false;
	                    }
	                    if (Assets.choices[13][0] == 1 && Assets.empathy >= 30)
	                    {
	                    	Assets.spellAcessible[0] = true;
	                    	Assets.spellAcessible[3] = false;
	                    }
	                    Assets.musicOn = game.profileManager.profile.getHero().musicOn;
	                    Assets.screenSize = game.profileManager.profile.getHero().screenSize;
	                    // This default of 800x480 stays for any screenSize outside 0 to 5.
	                    int width = 800;
	                	int height = 480;
	                	if (Assets.screenSize == 0)
	                	{
	                		width = 480;
	                		height = 320;
	                	}
	                	if (Assets.screenSize == 1)
	                	{
	                		width = 800;
	                		height = 480;
	                	}
	                	if (Assets.screenSize == 2)
	                	{
	                		width = 960;
	                		height = 720;
	                	}
	                	if (Assets.screenSize == 3)
	                	{
	                		width = 1024;
	                		height = 600;
	                	}
	                	if (Assets.screenSize == 4)
	                	{
	                		width = 1280;
	                		height = 800;
	                	}
	                	if (Assets.screenSize == 5)
	                	{
	                		width = 1280;
	                		height = 1024;
	                	}
	                	// For example, screenSize 3 resizes the window to 1024x600.
	                	Gdx.graphics.setWindowedMode(width, height);
	                    //initialize regions
	                    Assets.defenderUnitTypes[0].imageRegion = new TextureRegion(Assets.unitsPart1,0,0,512,385);
	                    // A filter applies to the whole texture, so later regions on the same
	                    // sheet reapply the same setting.
	                    Assets.defenderUnitTypes[0].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    // Each sheet is cut into a 2x2 grid of 512x385 cells at x 0 or 512 and y 0
	                    // or 385. The unit order does not follow the sheet order: unit 2 takes the
	                    // bottom-right cell of unitsPart2.
	                    Assets.defenderUnitTypes[1].imageRegion =  new TextureRegion(Assets.unitsPart1,512,0,512,385);
	                    Assets.defenderUnitTypes[1].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[2].imageRegion =  new TextureRegion(Assets.unitsPart2,512,385,512,385);
	                    Assets.defenderUnitTypes[2].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[3].imageRegion =  new TextureRegion(Assets.unitsPart1,512,385,512,385);
	                    Assets.defenderUnitTypes[3].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[4].imageRegion =  new TextureRegion(Assets.unitsPart2,512,0,512,385);
	                    Assets.defenderUnitTypes[4].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[5].imageRegion =  new TextureRegion(Assets.unitsPart2,0,0,512,385);
	                    Assets.defenderUnitTypes[5].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[6].imageRegion =  new TextureRegion(Assets.unitsPart1,0,385,512,385);
	                    Assets.defenderUnitTypes[6].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[7].imageRegion =  new TextureRegion(Assets.unitsPart2,0,385,512,385);
	                    Assets.defenderUnitTypes[7].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    // unitsPart3 supplies only its top-row cells, for units 8 and 9.
	                    Assets.defenderUnitTypes[8].imageRegion =  new TextureRegion(Assets.unitsPart3,0,0,512,385);
	                    Assets.defenderUnitTypes[8].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	                    Assets.defenderUnitTypes[9].imageRegion =  new TextureRegion(Assets.unitsPart3,512,0,512,385);
	                    Assets.defenderUnitTypes[9].imageRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        				
        				// Only this first entry also needs Assets.level0. The other choices map
        				// one index up, so choices[1] sets storyline[2] and so on up to
        				// storyline[5]. An option that matches none leaves the entry unchanged.
        				if (Assets.choices[0][0] == 1 && Assets.level0)
            			{
            				
            				Assets.storyline[0][0] = "Arlong: Why did you decide to join me ? \n " +
            						"Archer: Well, the last harvest was destroyed by the goblins." +
            						" If we had stayed," +
            						" the village would have starved during the next winter. There simply was " +
            						"not enough food for everybody. We do not have any children to feed, so we had to go... \n " +
            						"Arlong: A fair decision, Torgail. You and your men are masters of the bow," +
            						" and your help will be most welcomed.";
            			}
        				if (Assets.choices[0][0] == 2 && Assets.level0)
            			{
            				Assets.storyline[0][0] = "Inquisitor:";
            			}
        				if (Assets.choices[1][0] == 1)
            			{
            				Assets.storyline[2][0] = "Witch:";
            			}
        				if (Assets.choices[1][0] == 2)
            			{
            				Assets.storyline[2][0] = "Inquisitor:";
            			}
        				if (Assets.choices[2][0] == 1)
        				{
        					 Assets.storyline[3][0] = "Barbarian:";
        				}
        				if (Assets.choices[2][0] == 2)
        				{
        					Assets.storyline[3][0] = "Ranger:";
        				}
        				// Choice 3 handles only option 1.
        				if (Assets.choices[3][0] == 1)
    					{
    						Assets.storyline[4][0] = "Vampire:";
    					}
        				if (Assets.choices[4][0] == 1)
    					{
    						Assets.storyline[5][0] = "Necromancer:";
    					}
        				if (Assets.choices[4][0] == 2)
    					{
    						Assets.storyline[5][0] = "Inquisitor:";
    					}
        				
        				
        				// Screens are built only after Assets holds the profile data and unit
        				// regions set above, and each is stored in a static DefenderGame field.
        				DefenderGame.storyScreen = new StoryScreen(SplashScreen.this.game);
        				DefenderGame.gameScreen = new GameScreen3(SplashScreen.this.game);     
        				DefenderGame.levelUpScreen = new LevelUpScreen2(SplashScreen.this.game);
        				DefenderGame.mainMenuScreen = new MainMenuScreen(SplashScreen.this.game);
        				DefenderGame.levelwonScreen = new LevelWonScreen(SplashScreen.this.game);
        				DefenderGame.gameoverScreen = new GameOverScreen(SplashScreen.this.game);
        				DefenderGame.gameMapScreen = new GameMapScreen(SplashScreen.this.game);
        				DefenderGame.choiceScreen = new ChoiceScreen(SplashScreen.this.game);
        				DefenderGame.unitSelection  = new UnitSelection(SplashScreen.this.game);
        				DefenderGame.helpScreen = new HelpScreen(SplashScreen.this.game);
        				DefenderGame.helpScreen2 = new HelpScreen2(SplashScreen.this.game);
        				DefenderGame.creditsScreen = new CreditsScreen(SplashScreen.this.game);
        				DefenderGame.mainOptionScreen = new MainOptionScreen(SplashScreen.this.game);
                       
                        SplashScreen.this.game.setScreen(DefenderGame.mainMenuScreen);
                                               
                        return true;
                }
            }));
            // Set in the same frame the sequence is attached, so the next frames skip this branch.
            go = true;
        } 
         // Read after update() so the label reflects this frame's loading.
         progress = Assets.manager.getProgress();
 
         message.setText("Loading Progress: " + df.format(progress*100) + " %"); 
	}
	
	
}
