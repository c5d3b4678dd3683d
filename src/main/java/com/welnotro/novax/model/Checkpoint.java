package com.welnotro.novax.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

/**
 * A waypoint of the journey being edited on the map. It is kept in memory and stored as a
 * Taskpoint when the journey is saved.
 */
public class Checkpoint {

	private int id;
	private LatLng point;
	private int altitude;
	private int speed;
	private int holdTime;
	private int facing;
	private int rotation;
	private int state;
	private String desp;

	public Checkpoint() {

	}

	/**
	 * Takes altitude, speed, hold time, facing and rotation from the multi-point defaults that
	 * the panel last stored.
	 */
	public void setDefault(Context c) {
		SharedPreferences pref = c.getSharedPreferences("novax", Context.MODE_PRIVATE);
		altitude = pref.getInt("novax_taskpt_mtp_a", 5);
		speed = pref.getInt("novax_taskpt_mtp_v", 10);
		holdTime = pref.getInt("novax_taskpt_mtp_h", 1);
		facing = pref.getInt("novax_taskpt_mtp_facing", 0);
		rotation = pref.getInt("novax_taskpt_mtp_rotation", 0);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public LatLng getPoint() {
		return point;
	}

	public void setPoint(LatLng point) {
		this.point = point;
	}

	public int getAltitude() {
		return altitude;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(int holdTime) {
		this.holdTime = holdTime;
	}

	public int getFacing() {
		return facing;
	}

	public void setFacing(int facing) {
		this.facing = facing;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * 0 not visited, 1 the copter is on its way, 2 visited.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDesp() {
		return desp;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}
}
