/*
 * Keeps one Typeface per asset path in a static map shared by all callers. It also sets a
 * TextView's position, font, text, size and colour in one call.
 */
package com.welnotro.novax.backend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;

public class FontCache {
	   private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();  

	   
	   public static Typeface get(String fontStyle, Context context) {  
		   
	    // Locking the map makes the check, create and put steps atomic, so two threads asking for
	    // the same path create it once.
	    synchronized(fontCache) {  
	      if(!fontCache.containsKey(fontStyle)) {
		  	
	    	Typeface t = Typeface.createFromAsset(context.getAssets(), fontStyle);  
	    	fontCache.put(fontStyle, t);  
	      }  
	      return fontCache.get(fontStyle);  
	    }  
	  }
	   
	    public static void setLabel(TextView tv, Typeface typeface, float posX, float posY, String textString,float size, String colorHex) {
	        tv.setX(posX);
	        tv.setY(posY);
	        tv.setTypeface(typeface);
	        tv.setText(textString);
	        tv.setTextSize(size);
	        tv.setTextColor(Color.parseColor(colorHex));
	    }
	    
}
