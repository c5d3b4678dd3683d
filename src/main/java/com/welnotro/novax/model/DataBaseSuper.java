/*
 * Serializable container that gives a name to a list of DataBase entries. The list starts empty
 * and non-null, but setmDataBase can replace it with any list, including null.
 */
package com.welnotro.novax.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataBaseSuper implements Serializable {
	private static final long serialVersionUID = 1L;
	public DataBaseSuper() 	{
		
	}
	
	public DataBaseSuper(String name) {
		this.customName = name;
	}
	
	/**
	 * Public and mutable, and the getter returns this same list, so a change made through either
	 * one reaches the object.
	 */
	public List<DataBase> mDataBase = new ArrayList<DataBase>();

	public List<DataBase> getmDataBase() {
		return mDataBase;
	}

	public void setmDataBase(List<DataBase> mDataBase) {
		this.mDataBase = mDataBase;
	}

	@Override
	public String toString() {
		return "DataBaseSuper [mDataBase=" + mDataBase + ", customName="
				+ customName + "]";
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}
	
	private String customName;


}
