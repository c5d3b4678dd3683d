/*
 * Static helpers that put text, color, typeface and size onto Android text views. The size is
 * scaled by screen width and by a tablet check. Some helpers place the view first. The positioning
 * methods set X and Y and then delegate to a setText overload. Which overload runs depends on the
 * static argument types, so an int size passed with a TextView widens to the float version. Screen
 * size comes from the activity's default display, and density comes from the context's resources.
 */
package com.welnotro.novax.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.FontCache;

public class TextViewConfig {

    /**
     * Density is the dp-to-pixel scale, 1.0 at the 160 dpi baseline. convertDpToPixel multiplies
     * by it and convertPixelToDp divides by it, so 10 dp at density 2.0 is 20 px.
     */
    public static float getDensity(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static float convertDpToPixel(float dp, Context ctx) {
        return dp * getDensity(ctx);

    }

    public static float convertPixelToDp(float px, Context context) {
        return px / getDensity(context);

    }

    public static void setText(Activity ctx, TextView tvLabel, String text, String colorString, String fontStyle, float fSize) {

        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point pSize = new Point();
        display.getSize(pSize);
        int width = pSize.x;
        // The multiplier is a two-step choice, not a proportion. Width 540 gives 0.5, which is
        // below 0.6, so 0.8 is used. Width 720 gives 0.667, so 1 is used.
        float div = 1080;
        float multiplier = width / div;
        float minimum = 0.6f;
        if (multiplier < minimum) {
            multiplier = 0.8f;
        } else {
            multiplier = 1;
        }

        float size = fSize * multiplier;

        boolean isTablet = ReadExcel.isTabletDevice(ctx);

        if (isTablet) {
            // This is applied after the width step, so a 540 px tablet turns 16 into 16 × 0.8 ×
            // 1.5 = 19.2.
            size = (float) (size * 1.5);
        }


        // The single-argument setTextSize takes sp units, so the computed size is in sp, not
        // pixels.
        tvLabel.setTextSize(size);
        tvLabel.setText(text);
        Typeface myTypefaceX = FontCache.get(fontStyle, ctx);
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
        // after the text and size are already set.
        tvLabel.setTextColor(Color.parseColor(colorString));
        tvLabel.setTypeface(myTypefaceX);
    }

    /**
     * Button sizes scale in proportion to width instead of in steps. Width 720 with size 18 gives
     * 18 × 720/1080 = 12, and a tablet turns that into 18. A Button passed with static type
     * TextView goes to the float overload instead.
     */
    public static void setText(Activity ctx, Button tvLabel, String text, String colorString, String fontStyle, int fSize) {
        double multiplierInt, size;
        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point pSize = new Point();
        display.getSize(pSize);
        int width = pSize.x;
        int div = 1080;
        multiplierInt = width / (double) div;
        size = (float) (fSize * multiplierInt);


        boolean isTablet = ReadExcel.isTabletDevice(ctx);

        if (isTablet) {
            size = (float) (size * 1.5);
        }

        tvLabel.setTextSize((float) size);
        tvLabel.setText(text);
        Typeface myTypefaceX = FontCache.get(fontStyle, ctx);
        tvLabel.setTextColor(Color.parseColor(colorString));
        tvLabel.setTypeface(myTypefaceX);
    }

    public static void setPoInDP(float xPos, float yPos, Activity ctx, TextView tvLabel, String text, String colorString, String fontStyle, int fSize) {

        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point pSize = new Point();
        display.getSize(pSize);
        // Positions are in dp and are converted to pixels with the application context's density
        // before setX/setY.
        tvLabel.setX(convertDpToPixel(xPos, ctx.getApplicationContext()));
        tvLabel.setY(convertDpToPixel(yPos, ctx.getApplicationContext()));
        // fSize is an int and tvLabel is a TextView, so this call resolves to the float-size
        // overload with its stepped width multiplier.
        setText(ctx, tvLabel, text, colorString, fontStyle, fSize);

    }

    public static void setPo(double xPos, double yPos, Activity ctx, TextView tvLabel, String text, String colorString, String fontStyle, int fSize) {

        // If either coordinate equals 99999, positioning is skipped and the view stays where it
        // is, but the text is still applied.
        if (xPos != 99999 && yPos != 99999) {
            Display display = ctx.getWindowManager().getDefaultDisplay();
            Point pSize = new Point();
            display.getSize(pSize);
            int width = pSize.x;
            int height = pSize.y;
            // Coordinates are fractions of the screen size: width 1080 with xPos 0.25 puts the
            // view's X at 270 px.
            tvLabel.setX((float) (width * xPos));
            tvLabel.setY((float) (height * yPos));
        }

        setText(ctx, tvLabel, text, colorString, fontStyle, fSize);

    }

    /**
     * Places the view the same way but with no 99999 check. It then applies text, color and
     * typeface without setting any text size.
     */
    public static void setPo(double xPos, double yPos, Activity ctx, AutoResizeTextView tvLabel, String text, String colorString, String fontStyle) {

        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point pSize = new Point();
        display.getSize(pSize);
        int width = pSize.x;
        int height = pSize.y;
        tvLabel.setX((float) (width * xPos));
        tvLabel.setY((float) (height * yPos));

        setText(ctx, tvLabel, text, colorString, fontStyle);

    }

    /**
     * Applies text, color and typeface only, so the view's current text size is kept.
     */
    @SuppressLint("DefaultLocale")
    public static void setText(Activity ctx, TextView tvLabel, String text, String colorString, String fontStyle) {

        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point pSize = new Point();
        display.getSize(pSize);
        int width = pSize.x;

        tvLabel.setText(text);
        Typeface myTypefaceX = FontCache.get(fontStyle, ctx);
        tvLabel.setTextColor(Color.parseColor(colorString));
        tvLabel.setTypeface(myTypefaceX);
    }

}
