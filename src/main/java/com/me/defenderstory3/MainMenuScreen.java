/*
 * Draws the main menu. Each frame, render scrolls a sky texture by moving its U coordinates, steps
 * a two-second scarf animation, batch-draws both, then draws the scene2d stage on top. show builds
 * a table of image buttons; each one plays the click sound, stores a fresh screen in a static
 * field on DefenderGame and switches to it. Resume first copies the hero's saved progress into
 * Assets statics, and the music toggle flips Assets.musicOn and persists it through the profile
 * manager.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MainMenuScreen extends AbstractScreen {

    /**
     * Horizontal texture offset for the sky, kept in the range 0 to 1 by update.
     */
    private float scrollTimer = 0f;
    private float scarfTimer = 0F;
    
    Stack compositeImage = new Stack();
	   
  
    TextureRegion keyFrame;
    /**
     * Position and size of the scarf frame in pixels, set from the screen size in show and read in
     * render.
     */
    int x1F=0;
    int x2F=0;
    int y1F=0;
    int y2F=0;
    
	public MainMenuScreen(DefenderGame game) {		
		super(game);	
		
	}

    public void update(float deltaTime) {
       
       // Advances with Gdx.graphics.getDeltaTime rather than the deltaTime argument; at 0.03 per
       // second one full cycle takes about 33 seconds, e.g. at 60 fps it adds roughly 0.0005 per
       // frame.
       scrollTimer += Gdx.graphics.getDeltaTime() * 0.03f;
        if (scrollTimer > 1f)
            scrollTimer = 0;        
        // U and U2 stay exactly one texture width apart, so the whole image is shown shifted by
        // scrollTimer; resetting past 1 keeps the offset bounded.
        Assets.skyRegion.setU(scrollTimer);
        Assets.skyRegion.setU2(scrollTimer - 1f);

           
  }
 
    
	@Override
	public void show() {
		super.show();
		if(Assets.musicOn){Assets.mainMusic.play();}
		
		Gdx.input.setInputProcessor(stage);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		 // Fractions of the screen size at show time; on 800x480 these give x1F=450, y1F=199,
		 // x2F=213 and y2F=192 after truncation to int. A later resize does not recompute them.
		 x1F=(int)(Gdx.graphics.getWidth()*0.5625f);
		 y1F=(int)(Gdx.graphics.getHeight()*0.415625f);
		 x2F=(int)(Gdx.graphics.getWidth()*0.26666666666666666);
		 y2F=(int)(Gdx.graphics.getHeight()*0.4);
		
		
		Table table = super.getTable();

		ImageButton startGameButton = new ImageButton(new TextureRegionDrawable(Assets.startRegion));
		startGameButton.addListener(new DefaultInputListener() {
			@Override
	          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	             super.touchUp(event, x, y, pointer, button);         
				Assets.click.play();
				// Only the hero's xp is carried into Assets before the map screen is created.
				Assets.presentXp=game.profileManager.profile.getHero().xp;
				  DefenderGame.gameMapScreen=new GameMapScreen(game);
				  game.setScreen(DefenderGame.gameMapScreen);
	          }
	      });
		
		ImageButton resumeGameButton = new ImageButton(new TextureRegionDrawable(Assets.resumeRegion));
		resumeGameButton.addListener(new DefaultInputListener() {
			@Override
	          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	             super.touchUp(event, x, y, pointer, button);         
				Assets.click.play();
				Assets.presentXp=game.profileManager.profile.getHero().xp;
				Assets.presentLevel=game.profileManager.profile.getHero().currentGameLevel;
				Assets.timeline=game.profileManager.profile.getHero().timeline;
				// Copies exactly 200 enemy health values, so both healthEnemies arrays must hold
				// at least 200 entries.
				for(int i=0;i<200;i++){
				Assets.healthEnemies[i]=game.profileManager.profile.getHero().healthEnemies[i];
				}
				  DefenderGame.gameScreen=new GameScreen3(game);
				  game.setScreen(DefenderGame.gameScreen);
			  
	          }
	      });

		
		
		ImageButton helpGameButton = new ImageButton(new TextureRegionDrawable(Assets.helpRegion));
		helpGameButton.addListener(new DefaultInputListener() {
			@Override
	          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	             super.touchUp(event, x, y, pointer, button);         
				Assets.click.play();
				  DefenderGame.helpScreen=new HelpScreen(game);
				  game.setScreen(DefenderGame.helpScreen);
	          }
	      });
	
		
		ImageButton optionGameButton = new ImageButton(new TextureRegionDrawable(Assets.optionRegion));
		optionGameButton.addListener(new DefaultInputListener() {
			@Override
	          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	             super.touchUp(event, x, y, pointer, button);         
				Assets.click.play();
				DefenderGame.mainOptionScreen=new MainOptionScreen(game);
				  game.setScreen(DefenderGame.mainOptionScreen);
	          }
	      });
		
		ImageButton creditsGameButton = new ImageButton(new TextureRegionDrawable(Assets.creditsRegion));
		creditsGameButton.addListener(new DefaultInputListener() {
			@Override
	          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	             super.touchUp(event, x, y, pointer, button);         
				Assets.click.play();
				DefenderGame.creditsScreen=new CreditsScreen(game);
				  game.setScreen(DefenderGame.creditsScreen);
	          }
	      });
		
		// imageUp always shows the current music state and imageChecked the other one; because an
		// ImageButton toggles its checked state on each click, the picture swaps without
		// rebuilding the style.
		ImageButton.ImageButtonStyle  ibs=new ImageButton.ImageButtonStyle();
		if(Assets.musicOn==true){
			ibs.imageChecked=new TextureRegionDrawable(Assets.musicOffRegion);
			ibs.imageUp=new TextureRegionDrawable(Assets.musicOnRegion);
		}
		
		if(Assets.musicOn==false){
			ibs.imageChecked=new TextureRegionDrawable(Assets.musicOnRegion);
			ibs.imageUp=new TextureRegionDrawable(Assets.musicOffRegion);
		}
		ImageButton musicGameButton = new ImageButton(ibs);
		musicGameButton.addListener(new DefaultInputListener() {
			@Override
	          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	             super.touchUp(event, x, y, pointer, button);         
				Assets.click.play();	
				// Flips the flag, starts or stops the music to match, copies the choice into the
				// hero and persists the profile.
				if(Assets.musicOn==true){
				       Assets.musicOn=false;
					   Assets.mainMusic.stop();
					   game.profileManager.profile.getHero().musicOn=Assets.musicOn;
						game.profileManager.persist();
				}else {
				       Assets.musicOn=true;
					   Assets.mainMusic.play();
					   game.profileManager.profile.getHero().musicOn=Assets.musicOn;
						game.profileManager.persist();
				}
				
	          }
	      });
		
	   table.setFillParent(true);
	   
	   // Layout sizes scale with the screen: on 800x480, mh=120 for the title row, mh2=67.5 for
	   // each button row and mw about 133 for the blank left column, and each menu button is
	   // 200x45.
	   float mh=Gdx.graphics.getHeight()*0.25f;
	   float mh2=Gdx.graphics.getHeight()*0.140625f;
	   float mw=Gdx.graphics.getWidth()*0.16666667f;
	   table.row();table.add(new Image(Assets.titleRegion)).height(mh).colspan(3).left();
	   // Each menu row is a blank spacer cell, the button, and a trailing cell; the trailing cell
	   // here calls expand so it absorbs the remaining space.
	   table.row().height(mh2);table.add().width(mw);table.add(startGameButton)
	   						.size((int)(0.25f*Gdx.graphics.getWidth()),(int)(0.093750*Gdx.graphics.getHeight()))
	   						.spaceBottom(0).height(mh2).bottom();table.add().expand();
	   						
	   table.row();table.add().width(mw);table.add(helpGameButton)
	   						.size((int)(0.25f*Gdx.graphics.getWidth()),(int)(0.093750*Gdx.graphics.getHeight()))
	   						.spaceBottom(0).height(mh2);table.add();
	   
	   table.row();table.add().width(mw);table.add(optionGameButton)
  		.size((int)(0.25f*Gdx.graphics.getWidth()),(int)(0.093750*Gdx.graphics.getHeight()))
							.spaceBottom(0).height(mh2);table.add();

	   table.row();table.add().width(mw);table.add(creditsGameButton)
   		.size((int)(0.25f*Gdx.graphics.getWidth()),(int)(0.093750*Gdx.graphics.getHeight()))
							.spaceBottom(0).height(mh2);table.add();
	
	   
	   // The music button takes the first column at about 5 percent of width by 14 percent of
	   // height, e.g. 41x67 on 800x480, in a row 0.7*mh tall.
	   table.row();table.add(musicGameButton)
		.size((int)(0.052083332f*Gdx.graphics.getWidth()),(int)(0.140625*Gdx.graphics.getHeight()))
							.spaceBottom(0).height(0.7f*mh).left();table.add();table.add();
	   table.left();
	   table.setBackground(new TextureRegionDrawable(Assets.sregion));
		
		
	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log(DefenderGame.LOG, "Resizing screen: " + getName() + " to: " + width + " x " + height);
		 // Passes the reported size back to setWindowedMode after logging it.
		 Gdx.graphics.setWindowedMode(width, height);
	}

	@Override
	public void render(float delta) {
		update(delta);
		 stage.act(delta);
		 // The scarf clock wraps once it passes 2 seconds, so getKeyFrame receives a time between
		 // 0 and about 2.
		 scarfTimer += Gdx.graphics.getDeltaTime();
		 if(scarfTimer>2F){scarfTimer=0f;}
		 keyFrame = Assets.scarfAnim.getKeyFrame(scarfTimer);
	     
	    Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		
		// Sky and scarf go through the batch after the clear and before stage.draw, so the title
		// and buttons render over them.
		getBatch().begin();
		getBatch().draw(Assets.skyRegion,0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		getBatch().draw(keyFrame, x1F,y1F,x2F,y2F);	       
		getBatch().end();
		
		
		stage.draw();
	}
}
