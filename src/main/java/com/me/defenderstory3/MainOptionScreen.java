/*
 * Shows an options screen with a text label, a screen-size dropdown and a return button. show
 * picks fonts by screen size, lays the widgets out in a full-screen table and wires the listeners.
 * Choosing a dropdown entry records its index in Assets.screenSize, sets that windowed size and
 * replaces this screen with a fresh MainOptionScreen so the layout is rebuilt for the new size. It
 * then saves the index into the hero. The return button builds a new MainMenuScreen.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MainOptionScreen extends AbstractScreen {
	Table table = new Table();
	/**
	 * Their captions are replaced in show; only choice1's listener changes anything visible, by
	 * copying helpText[0] into text1.
	 */
	TextButton choice1 = new TextButton("Retry", getSkin());
	TextButton choice2 = new TextButton("Next level", getSkin());
	Label text1=new Label("",getSkin()); 
    /**
     * Only index 0 is ever assigned; the remaining slots stay null.
     */
    String[] helpText=new String[30]; 
	
	
	public MainOptionScreen(DefenderGame game) {	
		super(game);
	}

	@Override
	public void show() {
		super.show();
		   choice1.setText("Next");
           choice2.setText("Back to main");
           
           // The two tests only cover screens that are small in both dimensions or large in both.
           // On a mixed size such as 800x600 neither runs, and text1 keeps the empty skin-styled
           // label from its field initializer, while 1024x600 gets fontC25.
           if (Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <=800 ) {
        	   Label.LabelStyle style=new Label.LabelStyle(Assets.fontC20,Color.WHITE);
        	   text1=new Label("Points",style);
        	  
           }
           if (Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() >800 ) {
        	   Label.LabelStyle style=new Label.LabelStyle(Assets.fontC25,Color.WHITE);
        	   text1=new Label("Points",style);
        
           }
           
           
           stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
           helpText[0]="Video options: (PC/Mac/Linux only)";
         	text1.setWrap(true);
	        		    
	  Gdx.input.setInputProcessor(stage);
	
		choice1.addListener(new DefaultInputListener() {
		 @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
           super.touchUp(event, x, y, pointer, button);        
			Assets.click.play();
			text1.setText(helpText[0]);
        }
    });
	
	choice2.addListener(new DefaultInputListener() {
		 @Override
       public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
          super.touchUp(event, x, y, pointer, button);         
			Assets.click.play();
       }
   });
	
	ImageButton returnGameButton = new ImageButton(new TextureRegionDrawable(Assets.returnRegion));
	returnGameButton.addListener(new DefaultInputListener() {
		@Override
          public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
             super.touchUp(event, x, y, pointer, button);         
			Assets.click.play();
	         DefenderGame.mainMenuScreen=new MainMenuScreen(game);
	        game.setScreen(DefenderGame.mainMenuScreen);
          }
      });
	
	Label.LabelStyle style=new Label.LabelStyle(Assets.fontC20,Color.WHITE);
	Label screenSize = new Label("Screen Size: ",style);
	
	
	// Same size test as for text1; on a mixed size, screenSize keeps the fontC20 style set just
	// above.
	if (Gdx.graphics.getHeight() <= 480 && Gdx.graphics.getWidth() <=800 ) {
 	   Label.LabelStyle style2=new Label.LabelStyle(Assets.fontC20,Color.WHITE);
 	   screenSize = new Label("Screen Size: ",style2);
 	  
    }
    if (Gdx.graphics.getHeight() > 480 && Gdx.graphics.getWidth() >800 ) {
 	   Label.LabelStyle style2=new Label.LabelStyle(Assets.fontC25,Color.WHITE);
 	  screenSize = new Label("Screen Size: ",style2);
 	   
     }
	SelectBox<String> dropdown = new SelectBox<String>(getSkin());
	dropdown.setItems(
			  new String[] {
			    "480x320", "800x480", "960x720","1024x600","1280x800"
			  });
	// The stored index must fall within the five entries; selecting it before addListener keeps
	// the initial selection from triggering the listener and rebuilding the screen.
	dropdown.setSelectedIndex(Assets.screenSize);
	dropdown.addListener(new ChangeListener() {
		public void changed(ChangeEvent event, Actor actor) {
		    // Indexes line up with the item list, e.g. 3 selects 1024x600; every branch builds a
		    // new screen, so the current screen's layout is discarded.
		    int selected = ((SelectBox) actor).getSelectedIndex(); 
		    Assets.screenSize=selected;
		    
		    if(selected==0){
		    	Gdx.graphics.setWindowedMode(480,320);
		    	 DefenderGame.mainOptionScreen=new MainOptionScreen(game);
			        game.setScreen(DefenderGame.mainOptionScreen);
		    }
		    if(selected==1){
		    	Gdx.graphics.setWindowedMode(800,480);
		    	 DefenderGame.mainOptionScreen=new MainOptionScreen(game);
			        game.setScreen(DefenderGame.mainOptionScreen);
		    }
		    if(selected==2){
		    	Gdx.graphics.setWindowedMode(960,720);
		    	 DefenderGame.mainOptionScreen=new MainOptionScreen(game);
			        game.setScreen(DefenderGame.mainOptionScreen);
		    }
		    if(selected==3){
		    	Gdx.graphics.setWindowedMode(1024,600);
		    	 DefenderGame.mainOptionScreen=new MainOptionScreen(game);
			        game.setScreen(DefenderGame.mainOptionScreen);
		    }
		    if(selected==4){
		    	Gdx.graphics.setWindowedMode(1280,800);
		    	 DefenderGame.mainOptionScreen=new MainOptionScreen(game);
			        game.setScreen(DefenderGame.mainOptionScreen);
		    }
		    
		    // Runs after the screen switch for every selection, saving the chosen index in the
		    // hero and persisting the profile.
		    game.profileManager.profile.getHero().screenSize=Assets.screenSize;
			game.profileManager.persist();
		    
		  }
	});
	
	    	this.table.setFillParent(true);
	        this.table.left().top();
	       this.table.row().width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight()*0.9f).expand();
	       // The label gets a box 40 percent of width by 40 percent of height at top left, e.g.
	       // 320x192 on 800x480; with wrap enabled, its text breaks inside that width.
	       this.table.row();this.table.add(text1).height(Gdx.graphics.getHeight()*0.4f).width(Gdx.graphics.getWidth()*0.4f).top().left();
	       this.table.row();this.table.add(screenSize);
	       this.table.add(dropdown);
	   		// The return button sits in its own row, bottom-aligned in a cell 40 percent of the
	   		// screen height.
	   		this.table.row();this.table.add(returnGameButton).height(Gdx.graphics.getHeight()*0.4f).bottom();
	        
	       
	       
	        stage.addActor(this.table);
	   	  
	       // The label ends up showing the second string written to helpText[0].
	       text1.setText(helpText[0]);	
	        helpText[0]="Video Options: (PC/Mac/Linux only)";
	       text1.setText(helpText[0]);	
	       
	       
	        
	}
	

	@Override
	public void render(float delta) {
		// Only the stage is drawn; this screen has no batch background.
		stage.act(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
	}
	

}
