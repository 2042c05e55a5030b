/*
 * An empty class: only a no-argument constructor, no fields or methods.
 */
package com.me.defenderstory3;

public class  SkillScreen1 {
	
	public SkillScreen1() {	
		
	}

}
