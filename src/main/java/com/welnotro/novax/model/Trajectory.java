/*
 * ORMLite entity for the "trajectory" table that stores one text column. The id is generated on
 * insert, and because allowGeneratedIdInsert is set, a nonzero id preset through the (int, String)
 * constructor is kept.
 */
package com.welnotro.novax.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "trajectory")
public class Trajectory {

	public Trajectory() {

	}

	public Trajectory(int id, String desp) {
		this.id = id;
		this.desp = desp;
	}

	@DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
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

	public Trajectory(String desp) {
		this.desp = desp;
	}


}
