/*
 * Plain scene2d image carrying mutable movement direction, health and hit flag.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Attacker extends Image {
public int motionDirection=1;
public int health=10;
public boolean attacked=false;
}
