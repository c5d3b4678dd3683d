package com.welnotro.novax.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A paired copter: its Bluetooth address and the name the user gave it.
 */
@DatabaseTable(tableName = "device")
public class NovaxDevice {

	public NovaxDevice() {

	}

	public NovaxDevice(String name, String address) {
		this.name = name;
		this.address = address;
	}

	@DatabaseField(id = true, columnName = "address")
	private String address;

	@DatabaseField(columnName = "name")
	private String name;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
