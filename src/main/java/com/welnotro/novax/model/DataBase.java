package com.welnotro.novax.model;

import java.io.Serializable;

/**
 * One arm's slot of an LED light set: the arm mask and five effect records of seven bytes each
 * (time, mode, red, green, blue, brightness, speed).
 */
public class DataBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public DataBase() {

	}

	/**
	 * A new slot holds no effect yet.
	 */
	public boolean isEmpty = true;
	private int mask;
	private int totalTime;
	private byte[] armData = new byte[35];
	private int location;
	private int state;
	private int sum;

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	public int getMask() {
		return mask;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public byte[] getArmData() {
		return armData;
	}

	public void setArmData(byte[] armData) {
		this.armData = armData;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * The number of effect records in use.
	 */
	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

}
