/*
 * Holds one unit's stats, type name and optional image region, and saves and restores itself
 * through libGDX Json with its own write and read. imageRegion is never written, so a Unit that
 * has been read has a null region until code such as SplashScreen's setup action assigns one.
 */
package com.me.defenderstory3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Unit implements Json.Serializable{
	public int health;
	public int mana;
	public int damage;
	public int multiple;
	public int speed;
	public int ability;
	public String type;
	public TextureRegion imageRegion;
	
	/**
	 * These defaults describe a Knight; the no-argument form also lets Json create an instance
	 * before read fills it.
	 */
	public Unit() {
		this.health = 10;
		this.mana = 5;
		this.damage = 1;
		this.multiple = 4;
		this.speed = 2;
		this.type = "Knight";
		this.ability = 0;
		
		
	}
	/**
	 * Leaves imageRegion null.
	 */
	public Unit (int myhealth, int mymana, int mydamage, int mymultiple,
			int myspeed, String myType, int myability) {
		this.health = myhealth;
		this.mana = mymana;
		this.damage = mydamage;
		this.multiple = mymultiple;
		this.speed = myspeed;
		this.type = myType;
		this.ability = myability;
	}
	
	public Unit(int myhealth, int mymana, int mydamage, int mymultiple,
			int myspeed, String myType, TextureRegion myimageRegion, int myability) {
		this.health = myhealth;
		this.mana = mymana;
		this.damage = mydamage;
		this.multiple = mymultiple;
		this.speed = myspeed;
		this.type = myType;
		this.imageRegion = myimageRegion;
		this.ability = myability;
	}
	
	 /**
	  * Each key here must match its counterpart in read exactly, or that field will not be
	  * restored.
	  */
	 @Override
	    public void write (Json json) {
	        json.writeValue("unithealth",this.health );
	        json.writeValue("unitmana", this.mana);
	        json.writeValue("unitdamage", this.damage);
	        json.writeValue("unitmultiple", this.multiple);
	        json.writeValue("unitspeed", this.speed);
	        json.writeValue("unittype", this.type);
	        json.writeValue("unitability", this.ability);
	        
	    }

	    @Override
	    public void read (Json json, JsonValue jsonData) {
	        
	        this.health = json.readValue("unithealth", int.class, jsonData);
	        this.mana = json.readValue("unitmana", int.class, jsonData);
	        this.damage = json.readValue("unitdamage", int.class, jsonData);
	        this.multiple = json.readValue("unitmultiple", int.class, jsonData);
	        this.speed = json.readValue("unitspeed", int.class, jsonData);
	        this.type = json.readValue("unittype", String.class, jsonData);
	        this.ability = json.readValue("unitability", int.class, jsonData);
	        
	    }

}
