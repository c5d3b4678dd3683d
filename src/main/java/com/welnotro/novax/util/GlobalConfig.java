/*
 * Process-wide result codes for add and edit outcomes, plus two static lists of DataBaseSuper
 * records shared by every caller.
 */
package com.welnotro.novax.util;

import com.welnotro.novax.model.DataBaseSuper;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfig {
	
	public static final int ADD_FAILURE = 0x110;
	public static final int ADD_SUCCESS = 0x111;
	public static final int EDIT_FAILURE = 0x112;
	public static final int EDIT_SUCCESS = 0x113;

	/**
	 * Both lists start empty and are unsynchronized.
	 */
	public static List<DataBaseSuper> mCopterNameList = new ArrayList<DataBaseSuper>();
	public static List<DataBaseSuper> mAppNameList = new ArrayList<DataBaseSuper>();
}
