/*
 * Loads drawables and raw resource streams by resource id.
 */
package com.welnotro.novax.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class ImageUtil {
	/**
	 * Cached from the first Context passed in; later contexts are ignored.
	 */
	static Resources mResources ;
		
	public static Drawable getDrawable(Context ctx , int id) {
		
		if(mResources == null)
		{
			mResources = ctx.getResources();
		}
		
		return mResources.getDrawable(id);
		
	}
	
	public static InputStream getImgStream(Resources rc ,  int id)
	{
		// The caller owns the stream and must close it.
		java.io.InputStream is = rc.openRawResource(id);
		return is;
	}
}
