/*
 * ORMLite entity for the "profile" table that holds one named set of flight limits: a mode byte
 * and five floats for maximum angle, rotation and climb, center dead band and slow-down
 * acceleration. The id column carries neither id nor generatedId, so ORMLite maps it as an
 * ordinary column rather than a key.
 */
package com.welnotro.novax.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "profile")
public class FlightProfile {

	/**
	 * ORMLite uses this no-arg constructor to build instances when it reads rows.
	 */
	public FlightProfile() {
		
	}
	/**
	 * Leaves id at 0, so call setId if rows need distinct ids.
	 */
	public FlightProfile(String name, byte flightmode, float maxAngle, float maxRotate, float maxClimb, float midDeadBand,float slowDownAcc) {
		this.name = name ;
 
		this.flightmode = flightmode ;
		this.maxAngle = maxAngle;
		this.maxRotate = maxRotate;
	    this.maxClimb = maxClimb;
	    this.midDeadBand = midDeadBand;
	    this.slowDownAcc = slowDownAcc;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	@DatabaseField (columnName="id")
	private int id;
	
	@DatabaseField (columnName="name")
	private String name ;
	
	public String getName() {
		return name;
	}
	
	public void setName(String  name) {
		this.name = name;
	}

	/**
	 * Stored as a byte in column "fmode", so values are limited to -128..127.
	 */
	@DatabaseField (columnName="fmode")
	private byte flightmode ;
	
	public byte getFlightmode() {
		return flightmode;
	}
	
	public void setFlightmode(byte  flightmode) {
		this.flightmode = flightmode;
	}
	
	@DatabaseField (columnName="maxangle")
	private float maxAngle;
	
	public float getMaxAngle() {
		return maxAngle;
	}
	
	public void setMaxAngle(float  maxAngle) {
		this.maxAngle = maxAngle;
	}
	
	@DatabaseField (columnName="maxrotate")
	private float maxRotate;
	
	public float getMaxRotate() {
		return maxRotate;
	}
	
	public void setMaxRotate(float  maxRotate) {
		this.maxRotate = maxRotate;
	}
	
	@DatabaseField (columnName="maxclimb")
	private float maxClimb;
	
	public float getMaxClimb() {
		return maxClimb;
	}
	
	public void setMaxClimb(float  maxClimb) {
		this.maxClimb = maxClimb;
	}
	
	@DatabaseField (columnName="middeadband")
	private float midDeadBand;
	
	public float getMidDeadBand() {
		return midDeadBand;
	}
	
	public void setMidDeadBand(float  midDeadBand) {
		this.midDeadBand = midDeadBand;
	}
	
	@DatabaseField (columnName="slowdacc")
	private float slowDownAcc;
	
	public float getSlowDownAcc() {
		return slowDownAcc;
	}
	
	public void setSlowDownAcc(float  slowDownAcc) {
		this.slowDownAcc = slowDownAcc;
	}
}
