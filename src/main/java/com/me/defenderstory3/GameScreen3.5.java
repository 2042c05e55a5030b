/*
 * Handles drag input for a 16 by 16 grid. A two-finger drag pinch-zooms the world and stage
 * cameras together. A single drag either pans both cameras or, while a pin is being dragged from
 * the UI, paints a placement highlight and may set a unit message. Screen points become grid cells
 * by casting a pick ray from cam onto a ground plane and truncating the hit's x and z. The
 * highlight reads shared state in Assets (level, tile map, present colours, unit access) and this
 * screen's defender arrays. Finger pointers, the last finger distance and the last pan point carry
 * over from one drag event to the next.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Registers as its own InputProcessor, so drag events arrive in touchDragged with the libGDX
 * pointer index.
 */
public class GameScreen3 extends AbstractScreen implements InputProcessor {

	/**
	 * Camera the grid is seen through; pick rays for both highlighting and panning come from it,
	 * and drags change its zoom and position.
	 */
	OrthographicCamera cam;

	/**
	 * UI stage camera; every zoom step and pan delta applied to cam is mirrored here so the two
	 * views stay aligned.
	 */
	OrthographicCamera stagecam;

	/**
	 * Set to 300 whenever a unit message is chosen during a highlight drag, together with
	 * bmessage2.
	 */
	float messagecounter = 0;
	boolean bmessage2 = false;

	Texture texture2;
	Texture selectedgrid;



	/**
	 * Label that receives the unit name for the colour pin dropped on the defender under the
	 * finger.
	 */
	Label message2;

	/**
	 * countRisen is compared against raisedDeadMax; once it reaches the maximum, dragging the
	 * risen pin paints no highlight.
	 */
	int raisedDeadMax;
	int countRisen;




	
	/**
	 * Per-cell grid visuals indexed [x][z], 16 by 16; each highlight drag resets every sprite to
	 * texture2, then gives the selected cells selectedgrid.
	 */
	final Sprite[][] sprites;
	/**
	 * Same [x][z] layout as sprites; selected cells are tinted black when the tile is free and red
	 * when it is occupied.
	 */
	final Image[][] images;
	/**
	 * Ground plane that pick rays are intersected with, turning screen points into world x and z.
	 */
	final Plane xzPlane;
	
	/**
	 * Result vectors reused on every event so no allocation happens per drag; last also holds the
	 * previous screen point, with -1 in all three components meaning there is none.
	 */
	final Vector3 intersection;
	final Vector3 curr;
	final Vector3 last;
	final Vector3 delta;
	

	/**
	 * Compared case-insensitively against the pin names; it is read only while uiTouchDown is set.
	 */
	String defenderTypeSelected;



	/**
	 * True while a pin from the UI is being dragged, which makes touchDragged highlight cells
	 * instead of panning.
	 */
	boolean uiTouchDown;

	//Defenders data

	int[] defenderType;
	/**
	 * Row i holds a defender's grid x at [0] and z at [1]; defenderType and defenderJewels share
	 * index i, and only the first nbDefenders rows are read.
	 */
	int[][] defenderPos;
	/**
	 * Two jewel slots per defender; the checks treat the pair as unordered, so 1,2 and 2,1 name
	 * the same unit.
	 */
	int[][] defenderJewels;

	int nbDefenders;
	
	// 2nd finger
	int numberOfFingers;
	/**
	 * Pointer ids of the two tracked fingers; a drag from any other pointer updates neither
	 * position.
	 */
	int fingerOnePointer;
	int fingerTwoPointer;
	
	/**
	 * Finger distance at the previous drag event; comparing against it shows whether the fingers
	 * are closing or spreading.
	 */
	float lastDistance;

	/**
	 * Latest screen positions of the tracked fingers; the distance between them drives the pinch
	 * zoom.
	 */
	Vector3 fingerOne;
	Vector3 fingerTwo;



	/**
	 * Updates the moving finger and adjusts zoom, then either paints the placement highlight or
	 * pans. It always returns false, so the event is not reported as handled.
	 */
	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		if (pointer == fingerOnePointer) {
			fingerOne.set(x, y, 0);
		}
		if (pointer == fingerTwoPointer) {
			fingerTwo.set(x, y, 0);
		}
		
		// Pinch zoom with two fingers
			float mdistance = fingerOne.dst(fingerTwo);
			float zoomin = (mdistance / lastDistance);
			// Fingers moving together raise zoom by 0.02 per event, which widens the view. This is
			// allowed while zoom is at most 2.949, so 2.94 steps to 2.96 and stops there. The
			// distance is measured on every drag, but zoom changes only with exactly two fingers
			// down.
			if (lastDistance > mdistance && numberOfFingers == 2) {
				if (cam.zoom <= 2.949) {
					
					cam.zoom += 0.02;
					stagecam.zoom += 0.02;
					
				}
			} else if (lastDistance < mdistance&& numberOfFingers == 2 && cam.zoom >= 1.01) {
				// Fingers moving apart lower zoom by 0.02 while it is at least 1.01, so 1.01
				// becomes 0.99 and no further step follows.
				cam.zoom -= 0.02;
				stagecam.zoom -= 0.02;
			}

			// Stored even for single-finger drags, so the next two-finger event compares against
			// the most recent distance.
			lastDistance = mdistance;

		// Everything from here runs inside a try whose catch discards any exception, so a failure
		// while highlighting or panning just ends the event with false.
		try {



		if (uiTouchDown) {
			
				// Highlight the placement area under the finger
				Ray pickRay = cam.getPickRay(Gdx.input.getX(), Gdx.input.getY());
				// Uses the input's current position, not the event's x and y. The hit is truncated
				// toward zero, so x 3.7 gives cell 3, and a hit between -1 and 0 also gives cell
				// 0.
				Intersector.intersectRayPlane(pickRay, xzPlane, intersection);

				int mx = (int) intersection.x;
				int mz = (int) intersection.z;
								
				// Clears the previous highlight on all 256 sprites before the new one is drawn.
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 16; j++) {
						sprites[i][j].setTexture(texture2);
					}
				}

				// Everything else, including the tile lookups, runs only when the cell lies on the
				// 16 by 16 grid.
				if (mx >= 0 && mx < 16 && mz >= 0 && mz < 16) {
				// Finds defenders of type 10 on this cell and picks a unit name from their jewel
				// pair. This needs a red colour present and that unit's unitAcessible slot above
				// zero; for example, jewels 0,2 with unitAcessible[6] > 0 show Ranger.
				if (defenderTypeSelected.equalsIgnoreCase("redPin")) {

					// Every defender is checked, so if several share the cell, the last match's
					// message remains.
					for (int i = 0; i < this.nbDefenders; i++) { //For all defenders
						if (defenderPos[i][0] == mx && defenderPos[i][1] == mz && defenderType[i] == 10) {
							if (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 0  && Assets.presentRed > 0 && Assets.unitAcessible[4] > 0) {
								message2.setText("Vampire Unit (Feed).");
								bmessage2 = true;
								messagecounter = 300;
	
						}
							
						if (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 1 && Assets.presentRed > 0 && Assets.unitAcessible[3] > 0) {
								message2.setText("Necromancer Unit (Raise Undead)");
								bmessage2 = true;
								messagecounter = 300;

							}
							if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 1)) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[2] > 0) {
								message2.setText("Knight Unit (Inspire)");
								bmessage2 = true;
								messagecounter = 300;
								}
							}

							if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 0)) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[6] > 0) {
									message2.setText("Ranger Unit (Trap)");
									bmessage2 = true;
									messagecounter = 300;
								}
							}
						
							if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 1) || (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 0)) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[0] > 0) {
								message2.setText("Black Guard Unit (Poison)");
								bmessage2 = true;
								messagecounter = 300;
							}
						}
							
							if (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 2) {
								if (Assets.presentRed > 0 && Assets.unitAcessible[1] > 0) {
								message2.setText("Barbarian Unit (Plunder)");
								bmessage2 = true;
								messagecounter = 300;
							}
						}
							

					}
				}
			}

			// Same pattern, gated by presentBlue; pairs 1,0 and 1,2 both depend on
			// unitAcessible[3] but set different names.
			if (defenderTypeSelected.equalsIgnoreCase("bluePin")) {

				for (int i = 0; i < this.nbDefenders; i++) { //For all defenders
					if (defenderPos[i][0] == mx && defenderPos[i][1] == mz && defenderType[i] == 10) {
						if (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 1 && Assets.presentBlue > 0 && Assets.unitAcessible[5] > 0) {
							message2.setText("Witch Unit (Portal)");
							bmessage2 = true;
							messagecounter = 300;

					}

						if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 0) || (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 1)) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[3] > 0) {
							message2.setText("Necromancer Unit (Raise Undead)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 0)) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[2] > 0) {
							message2.setText("Knight Unit (Inspire)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 0) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[0] > 0) {
							message2.setText("Black Guard Unit (Poison)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 2) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[1] > 0) {
							message2.setText("Barbarian Unit (Plunder)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}
	
						if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 1)) {
							if (Assets.presentBlue > 0 && Assets.unitAcessible[3] > 0) {
							message2.setText("Risen Unit");
							bmessage2 = true;
							messagecounter = 300;
						}
						}
						
				}
			}
		}

			// Same pattern, gated by presentYellow; here 2,2 gives Archer and 0,0 gives Ranger.
			if (defenderTypeSelected.equalsIgnoreCase("yellowPin")) {

				for (int i = 0; i < this.nbDefenders; i++) { //For all defenders
					if (defenderPos[i][0] == mx && defenderPos[i][1] == mz && defenderType[i] == 10) {
						if (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 2 && Assets.presentYellow > 0 && Assets.unitAcessible[7] > 0) { //Archer
							message2.setText("Archer Unit (Critical)");
							bmessage2 = true;
							messagecounter = 300;

					}

						if ((defenderJewels[i][0] == 1 && defenderJewels[i][1] == 0) || (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 1)) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[2] > 0) {
							message2.setText("Knight Unit (Inspire)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if (defenderJewels[i][0] == 0 && defenderJewels[i][1] == 0) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[6] > 0) {
							message2.setText("Ranger Unit (Trap)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						if ((defenderJewels[i][0] == 0 && defenderJewels[i][1] == 2) || (defenderJewels[i][0] == 2 && defenderJewels[i][1] == 0)) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[1] > 0) {
							message2.setText("Barbarian Unit (Plunder)");
							bmessage2 = true;
							messagecounter = 300;
						}
						}
	
						if ((defenderJewels[i][0] == 2 && defenderJewels[i][1] == 1) || (defenderJewels[i][0] == 1 && defenderJewels[i][1] == 2)) {
							if (Assets.presentYellow > 0 && Assets.unitAcessible[3] > 0) {
							message2.setText("Risen Unit");
							bmessage2 = true;
							messagecounter = 300;
						}
						}

						
				}
			}
		}

			// These two pins mark up to the full 5x5 block around the cell. The three colour-pin
			// checks above are separate ifs, not part of this chain, so those pins fall through to
			// the final else and get its 3x3 highlight.
			if (defenderTypeSelected.equalsIgnoreCase("necroPin") || defenderTypeSelected.equalsIgnoreCase("archerPin")) {
					
				// Ranged units highlight a wider area
				int tileIndex = Assets.tileMapRenderer2.getMap().layers.get(Assets.presentLevel).tiles[15 - mz][mx];


					// Map rows run opposite to z, so cell z 0 reads row 15. Only a tile value of 0
					// counts as free and gets the area marked.
					if (tileIndex == 0) {

					sprites[mx][mz].setTexture(selectedgrid);
					images[mx][mz].setColor(Color.BLACK);
					
					sprites[mx][mz].setTexture(selectedgrid);
					images[mx][mz].setColor(Color.BLACK);
					
											
				
					// Each neighbour is marked only when its index stays within 0..15, so at an
					// edge the block is cut short instead of indexing outside the arrays.
					if (mx + 1 >= 0 && mx + 1 < 16 ) {
					sprites[mx + 1][mz].setTexture(selectedgrid);
					images[mx + 1][mz].setColor(Color.BLACK);
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx + 1][mz + 1].setTexture(selectedgrid);
					images[mx + 1][mz + 1].setColor(Color.BLACK);
					}
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx + 1][mz - 1].setTexture(selectedgrid);
					images[mx + 1][mz - 1].setColor(Color.BLACK);
					}
					}
					
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx][mz + 1].setTexture(selectedgrid);
					images[mx ][mz +  1].setColor(Color.BLACK);
					}

					if (mx - 1 >= 0 && mx - 1 < 16) {
					sprites[mx - 1][mz].setTexture(selectedgrid);
					images[mx - 1][mz].setColor(Color.BLACK);
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx - 1][mz - 1].setTexture(selectedgrid);
					images[mx - 1][mz - 1].setColor(Color.BLACK);
					}
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx - 1][mz + 1].setTexture(selectedgrid);
					images[mx - 1][mz + 1].setColor(Color.BLACK);
					}
					}
					
					
					
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx][mz - 1].setTexture(selectedgrid);
					images[mx][mz - 1].setColor(Color.BLACK);
					}
                  
					
					
					// Cells two steps away are marked inside the check for their x offset and then
					// the matching z offset. The inner blocks also re-mark nearer cells that were
					// already set.
					if (mx + 2 >= 0 && mx + 2 < 16) {
						sprites[mx + 2][mz].setTexture(selectedgrid);
						images[mx + 2][mz].setColor(Color.BLACK);			
						sprites[mx + 1][mz].setTexture(selectedgrid);
						images[mx + 1][mz].setColor(Color.BLACK);
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
								
							if (mz + 2 >= 0 && mz + 2 < 16) {
							sprites[mx + 2][mz +  2].setTexture(selectedgrid);
							images[mx + 2][mz +  2].setColor(Color.BLACK);
							sprites[mx + 1][mz +  2].setTexture(selectedgrid);
							images[mx + 1][mz +  2].setColor(Color.BLACK);
							sprites[mx + 2][mz +  1].setTexture(selectedgrid);
							images[mx + 2][mz +  1].setColor(Color.BLACK);
							sprites[mx][mz +  2].setTexture(selectedgrid);
							images[mx][mz +  2].setColor(Color.BLACK);
							sprites[mx + 2][mz].setTexture(selectedgrid);
							images[mx + 2][mz].setColor(Color.BLACK);							
						}
						
							if (mz - 2 >= 0 && mz - 2 < 16) {
							sprites[mx + 2][mz - 2].setTexture(selectedgrid);
							images[mx + 2][mz - 2].setColor(Color.BLACK);
							sprites[mx + 2][mz -  1].setTexture(selectedgrid);
							images[mx + 2][mz -  1].setColor(Color.BLACK);
							sprites[mx + 2][mz - 1].setTexture(selectedgrid);
							images[mx + 2][mz - 1].setColor(Color.BLACK);
							sprites[mx + 2][mz].setTexture(selectedgrid);
							images[mx + 2][mz].setColor(Color.BLACK);
							sprites[mx + 1][mz - 2].setTexture(selectedgrid);
							images[mx + 1][mz - 2].setColor(Color.BLACK);
							sprites[mx + 1][mz -  1].setTexture(selectedgrid);
							images[mx + 1][mz -  1].setColor(Color.BLACK);
							sprites[mx + 1][mz - 1].setTexture(selectedgrid);
							images[mx + 1][mz - 1].setColor(Color.BLACK);
							sprites[mx + 1][mz].setTexture(selectedgrid);
							images[mx + 1][mz].setColor(Color.BLACK);
							
						}
						
						}
										
						// The two cells straight along +z are marked apart from the x checks, so
						// they appear even when mx + 2 and mx - 2 are off the grid.
						if (mz + 2 >= 0 && mz + 2 < 16) {
						sprites[mx][mz + 2].setTexture(selectedgrid);
						images[mx ][mz +  2].setColor(Color.BLACK);
						sprites[mx][mz + 1].setTexture(selectedgrid);
						images[mx][mz + 1].setColor(Color.BLACK);
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
					
					
						}
									
						// Mirror of the +2 column for x - 2, with its own z offset checks.
						if (mx - 2 >= 0 && mx - 2 < 16) {
						sprites[mx - 2][mz].setTexture(selectedgrid);
						images[mx - 2][mz].setColor(Color.BLACK);			
						sprites[mx - 1][mz].setTexture(selectedgrid);
						images[mx - 1][mz].setColor(Color.BLACK);
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
						
						
							if (mz - 2 >= 0 && mz - 2 < 16) {
							sprites[mx - 2][mz - 2].setTexture(selectedgrid);
							images[mx - 2][mz - 2].setColor(Color.BLACK);
							sprites[mx - 2][mz -  1].setTexture(selectedgrid);
							images[mx - 2][mz -  1].setColor(Color.BLACK);
							sprites[mx - 2][mz].setTexture(selectedgrid);
							images[mx - 2][mz].setColor(Color.BLACK);
							sprites[mx - 1][mz - 2].setTexture(selectedgrid);
							images[mx - 1][mz - 2].setColor(Color.BLACK);
							sprites[mx - 1][mz - 1].setTexture(selectedgrid);
							images[mx - 1][mz - 1].setColor(Color.BLACK);
							sprites[mx - 1][mz].setTexture(selectedgrid);
							images[mx - 1][mz].setColor(Color.BLACK);
							
						}
							
							if (mz + 2 >= 0 && mz + 2 < 16) {
							sprites[mx - 2][mz +  2].setTexture(selectedgrid);
							images[mx - 2][mz +  2].setColor(Color.BLACK);
							sprites[mx - 2][mz +  1].setTexture(selectedgrid);
							images[mx - 2][mz +  1].setColor(Color.BLACK);
							sprites[mx - 2][mz].setTexture(selectedgrid);
							images[mx - 2][mz].setColor(Color.BLACK);
							sprites[mx - 1][mz +  2].setTexture(selectedgrid);
							images[mx - 1][mz +  2].setColor(Color.BLACK);
							sprites[mx - 1][mz +  1].setTexture(selectedgrid);
							images[mx - 1][mz +  1].setColor(Color.BLACK);							
							sprites[mx - 1][mz].setTexture(selectedgrid);
							images[mx - 1][mz].setColor(Color.BLACK);
						}
						
						}
							
						if (mz - 2 >= 0 && mz - 2 < 16) {
						sprites[mx][mz - 2].setTexture(selectedgrid);
						images[mx][mz - 2].setColor(Color.BLACK);
						
						sprites[mx][mz - 1].setTexture(selectedgrid);
						images[mx][mz - 1].setColor(Color.BLACK);
						
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
					
						}
						
				}

						// On an occupied tile only the centre cell is shown, tinted red, and no
						// neighbours are marked.
						if (tileIndex > 0) {
							// Occupied tile
							sprites[mx][mz].setTexture(selectedgrid);
							images[mx][mz].setColor(Color.RED);
						}
			

			}
			
			else if (defenderTypeSelected.equalsIgnoreCase("risenPin")) {

				// Once countRisen reaches raisedDeadMax, the risen pin shows nothing, leaving the
				// grid in its reset state.
				if (countRisen <raisedDeadMax) {
												
				int tileIndex = Assets.tileMapRenderer2.getMap().layers.get(Assets.presentLevel).tiles[15 - mz][mx];

				// Risen placement on a free tile uses the same 3x3 block as the default branch.
				if (tileIndex == 0) {

					sprites[mx][mz].setTexture(selectedgrid);
					images[mx][mz].setColor(Color.BLACK);
												
					if (mx + 1 >= 0 && mx + 1 < 16 ) {
					sprites[mx + 1][mz].setTexture(selectedgrid);
					images[mx + 1][mz].setColor(Color.BLACK);
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx + 1][mz + 1].setTexture(selectedgrid);
					images[mx + 1][mz + 1].setColor(Color.BLACK);
					}
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx + 1][mz - 1].setTexture(selectedgrid);
					images[mx + 1][mz - 1].setColor(Color.BLACK);
					}
					}
						
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx][mz + 1].setTexture(selectedgrid);
					images[mx ][mz +  1].setColor(Color.BLACK);
					}

					if (mx - 1 >= 0 && mx - 1 < 16) {
					sprites[mx - 1][mz].setTexture(selectedgrid);
					images[mx - 1][mz].setColor(Color.BLACK);
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx - 1][mz - 1].setTexture(selectedgrid);
					images[mx - 1][mz - 1].setColor(Color.BLACK);
					}
					if (mz + 1 >= 0 && mz + 1 < 16) {
					sprites[mx - 1][mz + 1].setTexture(selectedgrid);
					images[mx - 1][mz + 1].setColor(Color.BLACK);
					}
					}
						
						
						
					if (mz - 1 >= 0 && mz - 1 < 16) {
					sprites[mx][mz - 1].setTexture(selectedgrid);
					images[mx][mz - 1].setColor(Color.BLACK);
					}
              }

			if (tileIndex > 0) {
				sprites[mx][mz].setTexture(selectedgrid);
							images[mx][mz].setColor(Color.RED);

							}

			}
			}
		
			
			else {
								
				// Default for every other pin, including the red, blue and yellow ones: a 3x3
				// block on a free tile, or only the red centre cell on an occupied one.
				int tileIndex = Assets.tileMapRenderer2.getMap().layers.get(Assets.presentLevel).tiles[15 - mz][mx];


					if (tileIndex == 0) {

						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.BLACK);
						
												
					
						if (mx + 1 >= 0 && mx + 1 < 16 ) {
						sprites[mx + 1][mz].setTexture(selectedgrid);
						images[mx + 1][mz].setColor(Color.BLACK);
						if (mz + 1 >= 0 && mz + 1 < 16) {
						sprites[mx + 1][mz + 1].setTexture(selectedgrid);
						images[mx + 1][mz + 1].setColor(Color.BLACK);
						}
						if (mz - 1 >= 0 && mz - 1 < 16) {
						sprites[mx + 1][mz - 1].setTexture(selectedgrid);
						images[mx + 1][mz - 1].setColor(Color.BLACK);
						}
						}
						
						if (mz + 1 >= 0 && mz + 1 < 16) {
						sprites[mx][mz + 1].setTexture(selectedgrid);
						images[mx ][mz +  1].setColor(Color.BLACK);
						}

						if (mx - 1 >= 0 && mx - 1 < 16) {
							sprites[mx - 1][mz].setTexture(selectedgrid);
							images[mx - 1][mz].setColor(Color.BLACK);
							if (mz - 1 >= 0 && mz - 1 < 16) {
							sprites[mx - 1][mz - 1].setTexture(selectedgrid);
							images[mx - 1][mz - 1].setColor(Color.BLACK);
							}
							if (mz + 1 >= 0 && mz + 1 < 16) {
							sprites[mx - 1][mz + 1].setTexture(selectedgrid);
							images[mx - 1][mz + 1].setColor(Color.BLACK);
							}
							}
						
						
						
						if (mz - 1 >= 0 && mz - 1 < 16) {
							sprites[mx][mz - 1].setTexture(selectedgrid);
							images[mx][mz - 1].setColor(Color.BLACK);
						}
	
				}

					if (tileIndex > 0) {
						sprites[mx][mz].setTexture(selectedgrid);
						images[mx][mz].setColor(Color.RED);
					}
				}

			}
			
				
			} else {
			// Pan the camera
			Ray pickRay = cam.getPickRay(x, y);
			// Both the current and the previous screen points are projected onto the ground, and
			// delta becomes previous hit minus current hit. Adding it keeps the ground point under
			// the finger: a previous hit at x 5 and a current hit at x 4 give delta.x 1, so cam
			// moves +1.
			Intersector.intersectRayPlane(pickRay, xzPlane, curr);
	
			// With the -1 marker in last, the first drag only records its point, so the view does
			// not jump.
			if (!(last.x == -1 && last.y == -1 && last.z == -1)) {
				pickRay = cam.getPickRay(last.x, last.y);
				Intersector.intersectRayPlane(pickRay, xzPlane, delta);
				delta.sub(curr);
				cam.position.add(delta.x, delta.y, delta.z);
				// The stage camera takes delta z as its y and delta y as its z, mapping the
				// ground's z axis onto the stage's vertical axis.
				stagecam.position.add(delta.x, delta.z, delta.y);
			}
			// Stores the raw screen point with z 0, which also clears the -1 marker for later
			// events.
			last.set(x, y, 0);
		}
		} catch (Exception e) {
			
		}
		
		return false;
	}


}
