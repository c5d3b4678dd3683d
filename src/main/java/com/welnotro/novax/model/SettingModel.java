/*
 * Plain holder for one settings entry: a name, a type, a showVer flag and an auxi string. All four
 * are set in the only constructor and can be changed through setters, and the class has no no-arg
 * constructor.
 */
package com.welnotro.novax.model;

public class SettingModel {
	private String name;
	private String type;
	private boolean showVer;
	private String auxi;
	public SettingModel(String name, String type, boolean showVer, String auxi) {
		this.name = name;
		this.type = type;
		this.showVer = showVer;
		this.auxi = auxi;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean getShowVer() {
		return showVer;
	}
	public void setShowVer(boolean showVer) {
		this.showVer = showVer;
	}
	public String getAuxi() {
		return auxi;
	}
	public void setAuxi(String auxi) {
		this.auxi = auxi;
	}
	
	
}
