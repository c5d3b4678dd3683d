/*
 * Serializable settings for one effect: mode, color, time value, speed, brightness, mask and a
 * which selector, plus a drawable id. Constructors that leave out fields fill in defaults, and
 * those defaults differ: the no-arg constructor sets which to 0, while the shorter constructors
 * set it to 1. toString leaves out which, mask and the drawable.
 */
package com.welnotro.novax.model;

import java.io.Serializable;

public class Effect implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	private int mode;
	private int effects_color;
	private int effects_drawable;
	private String timeValue;
	private int which;
	/**
	 * speed, bright and mask are public, so code can change them without going through the
	 * setters.
	 */
	public int speed;
	public int bright;
	public int mask;
	
	/**
	 * No constructor sets effects_drawable, so it stays 0 until setEffects_drawable is called.
	 */
	public Effect() {
		this.mode = 1;
		this.effects_color = -1;
		this.timeValue = "0";
		this.which = 0;
		this.speed = 3;
		this.bright = 255;
		this.mask = 1;
	}
	
	public Effect(int mode, int effects_color, String timeValue, int which, int speed, int bright, int mask) {
		this.mode = mode;
		this.effects_color = effects_color;
		this.timeValue = timeValue;
		this.which = which;
		this.speed = speed;
		this.bright = bright;
		this.mask = mask;
	}
	
	/**
	 * Color is set to -1 and which and mask to 1, the same as in the five-argument constructor.
	 */
	public Effect(int mode, String timeValue, int speed, int bright){
		
		this.mode = mode;
		this.timeValue = timeValue;
		this.speed = speed;
		this.bright = bright;
		this.effects_color = -1;
		this.which = 1;
		this.mask = 1;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getTimeValue() {
		return timeValue;
	}
	public void setTimeValue(String timeValue) {
		this.timeValue = timeValue;
	}
	public int getWhich() {
		return which;
	}
	public void setWhich(int which) {
		this.which = which;
	}
	public int getEffectsColor() {
		return effects_color;
	}
	public void setEffects_color(int effects_color) {
		this.effects_color = effects_color;
	}
	public int getEffects_drawable() {
		return effects_drawable;
	}
	public void setEffects_drawable(int effects_drawable) {
		this.effects_drawable = effects_drawable;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getBright() {
		return bright;
	}
	public void setBright(int bright) {
		this.bright = bright;
	}
	public int getMask() {
		return mask;
	}
	public void setMask(int mask) {
		this.mask = mask;
	}

	public Effect(int mode, int effects_color, String timeValue, int speed, int bright) {
		this.mode = mode;
		this.effects_color = effects_color;
		this.timeValue = timeValue;
		this.speed = speed;
		this.bright = bright;
		this.which = 1;
		this.mask = 1;
	}

	@Override
	public String toString() {
		return "Effect [mode=" + mode + ", effects_color=" + effects_color
				+ ", timeValue=" + timeValue + ", speed=" + speed
				+ ", bright=" + bright + "]";
	}
	
}
