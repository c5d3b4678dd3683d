/*
 * ORMLite entity for the "journey" table with one text column and an id that the database
 * generates on insert; allowGeneratedIdInsert lets a caller keep a preset nonzero id instead.
 */
package com.welnotro.novax.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "journey")
public class Journey {
	@DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Journey() {

	}

	public String getDataInString() {
		return desp;
	}

	public void setDataInString(String desp) {
		this.desp = desp;
	}

	public Journey(String desp) {
		this.desp = desp;
	}
	@DatabaseField(columnName="desp")
	private String desp;
}
