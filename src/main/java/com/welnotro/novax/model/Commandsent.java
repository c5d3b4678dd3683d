/*
 * ORMLite entity for the "commandsent" table, holding an integer key and a text column that is
 * read and written through getDataInString and setDataInString.
 */
package com.welnotro.novax.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "commandsent")
public class Commandsent {

	public Commandsent() {

	}

	public Commandsent(int id, String desp) {
		this.id = id;
		this.desp = desp;
	}

	/**
	 * With id = true the caller supplies the key; it is not generated.
	 */
	@DatabaseField(id = true, columnName="id")
	private int id;

	@DatabaseField(columnName="desp")
	private String desp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDataInString() {
		return desp;
	}

	public void setDataInString(String desp) {
		this.desp = desp;
	}
}
