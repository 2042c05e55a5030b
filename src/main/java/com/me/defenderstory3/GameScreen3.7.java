/*
 * Sets up a game screen that spawns waves of enemy actors and moves each one along a preset
 * waypoint path using a chained sequence action. It also tracks how many reach the end of their
 * path and handles mouse-wheel zoom and cleanup. Per-enemy state lives in parallel arrays that
 * share one index: goblinImages, actionsSeq, typeAttacker and motionDirection here, and
 * timerDiffEnemies and healthEnemies in Assets. These arrays and presentHealthAttackers must be
 * filled before makeAttackerWave is called. The counters are changed later, inside Runnable
 * actions that run as the stage acts.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GameScreen3 extends AbstractScreen implements InputProcessor{
	final Stage gamestage;
	OrthographicCamera stagecam;
	/**
	 * One sequence per enemy index, built in makeAttackerWave and attached to the matching
	 * goblinImages entry.
	 */
	Action[] actionsSeq;
	Attacker[] goblinImages;
	 /**
	  * Starting health for each enemy type, indexed by the type code passed to makeAttackerWave.
	  */
	 float[] presentHealthAttackers;

	String level;
	/**
	 * Holds the current heading of each enemy, taken from the fourth entry of the waypoint it is
	 * moving toward.
	 */
	int[] motionDirection;
	boolean firstTime;
	OrthographicCamera cam;
	int[] typeAttacker;

	/**
	 * Both this and countAttackersGone go up together, once per enemy that finishes its whole
	 * path.
	 */
	int successfulAttacker;
	int countAttackersGone;
	int numberOfFingers;

	boolean pause;

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	// Mouse wheel zooms both cameras within fixed bounds
	@Override
	public boolean scrolled(int amount) {
		// Only amounts of exactly -1 or 1 are handled. Zooming in stops once zoom falls below
		// 1.01, so from 1.01 one step reaches 0.97 and the next is refused. Both cameras change by
		// the same 0.04 step so they stay in sync.
		if(amount==-1 && cam.zoom >= 1.01){
			cam.zoom-=.04;
			stagecam.zoom-=.04;
		}
		if(amount==1 && cam.zoom <= 2.949){
			cam.zoom+=.04;
			stagecam.zoom+=.04;
		}
		// Returning false leaves the scroll event unconsumed, so other processors can still
		// receive it.
		return false;
	}

	/**
	 * Sets up every index from firstAttacker to lastAttacker inclusive, so both must be valid
	 * indexes into all the per-enemy arrays. typePath and pathStream select one waypoint list in
	 * Assets.attackerPaths. Each waypoint holds x, y, move duration and direction.
	 */
	public void makeAttackerWave(int firstAttacker, int lastAttacker, int delayStart, int type, int typePath, int pathStream)
	{
		final int last=lastAttacker;
		for(int i=firstAttacker;i<=lastAttacker;i++)
		{
			typeAttacker[i]=type; 


			// Gives each enemy a random per-enemy timer value in [0, 1).
			Assets.timerDiffEnemies[i] = (float)Math.random();

			// variation falls in [0, 1/3). For example, type 0 then ends up between about 0.67 and
			// 1.0 units wide, and type 13 between 1.5 and about 1.83.
			float variation=(float) (0+Math.random())/3;

			// Type codes outside 0 to 19 match no branch, so that enemy keeps its current size,
			// rotation and health.
			if(type==0)
			{
				goblinImages[i].setWidth(1.0f-variation);
				goblinImages[i].setHeight(1.0f-variation);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2,goblinImages[i].getHeight()/2);
				// rotate adds 135 degrees to whatever rotation the actor already has.
				goblinImages[i].rotate(135);
				// Present health of the type of enemies generated during this hoard is set
				// to the health entered in presentHealthAttackers
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==1)
			{
				goblinImages[i].setWidth(2.0f-variation);
				goblinImages[i].setHeight(2.0f-variation);
				// Every type except 0 puts its origin off-centre, at 40% of the width and 25% of
				// the height.
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==2)
			{
				goblinImages[i].setWidth(1.8f);
				goblinImages[i].setHeight(1.8f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==3)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==4)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}  
			if(type==5)
			{
				goblinImages[i].setWidth(2f);
				goblinImages[i].setHeight(2f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==6)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==7)
			{
				goblinImages[i].setWidth(2.5f);
				goblinImages[i].setHeight(2.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==8)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==9)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==10)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==11)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==12)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==13)
			{
				goblinImages[i].setWidth(1.5f+variation);
				goblinImages[i].setHeight(1.5f+variation);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==14)
			{
				goblinImages[i].setWidth(2.5f);
				goblinImages[i].setHeight(2.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==15)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==16)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==17)
			{
				goblinImages[i].setWidth(2f);
				goblinImages[i].setHeight(2f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==18)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}
			if(type==19)
			{
				goblinImages[i].setWidth(1.5f);
				goblinImages[i].setHeight(1.5f);
				goblinImages[i].setOrigin(goblinImages[i].getWidth()/2.5f,goblinImages[i].getHeight()/4);
				goblinImages[i].rotate(135);
				Assets.healthEnemies[i]=presentHealthAttackers[type];
			}

			// The Runnables below capture tmp instead of i because an anonymous class can only use
			// effectively final locals.
			final int tmp = i;
			actionsSeq[tmp] = Actions.action(SequenceAction.class);

			// Move to the path start, wait a staggered delay, then show the attacker
			actionsSeq[tmp].addAction(Actions.moveTo(Assets.attackerPaths[typePath][pathStream][0][0],Assets.attackerPaths[typePath][pathStream][0][1],Assets.attackerPaths[typePath][pathStream][0][2]));
			// Each index waits one extra second, plus up to half a second of jitter. With
			// delayStart 5 and firstAttacker 10, enemy 10 waits 5 to 5.5 s and enemy 12 waits 7 to
			// 7.5 s. This delay starts only after the first moveTo has finished.
			actionsSeq[tmp].addAction(Actions.delay(delayStart-(firstAttacker)+i+(float)Math.random()/2));
			actionsSeq[tmp].addAction(Actions.run( new Runnable() {
				public void run () {
					goblinImages[tmp].setVisible(true);
					// Only the last enemy of the wave advances Assets.presentWave, so the wave
					// counter rises once, when that enemy appears.
					if(tmp==last)
						Assets.presentWave++;
				}
			} ));

			// Waypoint 0 was already used as the start position, so the walk begins at 1.
			for(int cnt=1;cnt<Assets.attackerPaths[typePath][pathStream].length;cnt++)
			{
				final int tp=typePath;
				final int ps=pathStream;
				final int tcnt=cnt;
				actionsSeq[tmp].addAction(Actions.run( new Runnable() {
					public void run () {
						// The heading is updated just before each leg starts, so motionDirection
						// always describes the segment currently being travelled.
						motionDirection[tmp]=Assets.attackerPaths[tp][ps][tcnt][3];
					}
				} ));
				actionsSeq[tmp].addAction(Actions.moveTo(Assets.attackerPaths[typePath][pathStream][cnt][0],Assets.attackerPaths[typePath][pathStream][cnt][1],Assets.attackerPaths[typePath][pathStream][cnt][2]));
			}


			// The counters below change only after this half-second fade has finished.
			actionsSeq[tmp].addAction(Actions.fadeOut(.5f));
			// Attacker reached the end of its path: it costs the player health
			actionsSeq[tmp].addAction(Actions.run( new Runnable() {
				public void run () {
					countAttackersGone++;
					// Each enemy that reaches the end of its path lowers the shared
					// Assets.presentHealth by exactly one.
					Assets.presentHealth--;
					successfulAttacker++;
					goblinImages[tmp].setVisible(false);
				}
			} ));

			// Detaches the actor from its stage once the sequence ends, so it no longer acts or
			// draws.
			actionsSeq[tmp].addAction(Actions.removeActor());

			// Nothing moves until the stage acts, because actions only advance during Stage.act.
			goblinImages[tmp].addAction(actionsSeq[tmp]);
		}
	}

	@Override
	public void pause() {
		// Clears the touch-count state whenever the application is paused.
		numberOfFingers=0;
	}

	@Override
	public void hide() {
		// Clearing firstTime whenever the screen is hidden lets code that checks this flag tell a
		// fresh show apart from an earlier one.
		firstTime=false;
	}

	@Override
	public void dispose() {
		Gdx.app.log(DefenderGame.LOG, "Disposing screen: " + this.getName());
		// level is the asset name this screen loaded through Assets.manager, and it is released
		// here. Both the inherited stage and gamestage are then disposed.
		Assets.manager.unload(level);
		stage.dispose();
		gamestage.dispose();
	}

}
