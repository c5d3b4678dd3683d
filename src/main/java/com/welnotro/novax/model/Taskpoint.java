/*
 * Maps one waypoint row of the taskpoint table through ORMLite. The no-argument constructor lets
 * ORMLite build objects for the rows it reads. The full constructor is for code that creates a new
 * point, and the getters return the stored columns. tid is assigned by the database when the row
 * is created, so a newly constructed point holds 0 there until then.
 */
package com.welnotro.novax.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored waypoint of journey mid. id is the point's place in its journey, so it repeats across
 * journeys; the row key is tid.
 */
@DatabaseTable(tableName = "taskpoint")
public class Taskpoint {

	/**
	 * ORMLite instantiates rows through this constructor and then fills the annotated fields
	 * itself.
	 */
	public Taskpoint() {

	}

	/**
	 * Takes every column except tid, which the database generates.
	 */
	public Taskpoint(int id, int mid, int status, double latitude, double longitude, int altitude, int speed,
			int holdtime, int facing, int rotation) {
		this.id = id;
		this.mid = mid;
		this.status = status;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.speed = speed;
		this.holdtime = holdtime;
		this.facing = facing;
		this.rotation = rotation;
	}

	/**
	 * Primary key and the only column that tells points of different journeys apart; no getter
	 * exposes it.
	 */
	@DatabaseField(columnName = "tid", generatedId = true)
	private int tid;

	@DatabaseField(columnName = "id")
	private int id;

	@DatabaseField(columnName = "mid")
	private int mid;

	/**
	 * 0 waiting, 1 executing, 2 done.
	 */
	@DatabaseField(columnName = "status")
	private int status;

	@DatabaseField(columnName = "latitude")
	private double latitude;

	@DatabaseField(columnName = "longitude")
	private double longitude;

	@DatabaseField(columnName = "altitude")
	private int altitude;

	@DatabaseField(columnName = "speed")
	private int speed;

	@DatabaseField(columnName = "holdtime")
	private int holdtime;

	@DatabaseField(columnName = "facing")
	private int facing;

	@DatabaseField(columnName = "rotation")
	private int rotation;

	public int getId() {
		return id;
	}

	public int getMid() {
		return mid;
	}

	public int getStatus() {
		return status;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getAltitude() {
		return altitude;
	}

	public int getSpeed() {
		return speed;
	}

	public int getHoldtime() {
		return holdtime;
	}

	public int getFacing() {
		return facing;
	}

	public int getRotation() {
		return rotation;
	}
}
