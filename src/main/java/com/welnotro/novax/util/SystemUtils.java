/*
 * Static helpers: font-styled text setters, unit and geographic math, rounding, app/firmware
 * version matching, date strings, and a per-device daily debug log under Download/eyedebug on
 * external storage. Logging runs takeLog to writefile, which names the file from date() and
 * DEVICE_MODEL and appends one line per call; logFile and getTextFilePath derive that same name.
 * DEVICE_MODEL is shared mutable state rewritten by getDeviceInfo, logFile, getTextFilePath and
 * writefile. checkVersion relies on searchItemIndex, and climbRate logs through takeLog, so it
 * writes to storage too.
 */
package com.welnotro.novax.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotro.novax.backend.FontCache;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalTime;

public class SystemUtils {
	public static final double INCH_TO_CM_RATE = 2.54;
    public static final boolean released = true;
    public static final boolean ifTaskpoint = true ;
    public static final String DATE = "0106";
    /**
     * Null until getDeviceInfo, logFile, getTextFilePath or writefile runs. Each rebuilds it as
     * the capitalized manufacturer followed by the model, with all whitespace removed. The last
     * three first replace the manufacturer with the model when the model starts with it.
     */
    public static String DEVICE_MODEL ;


    /**
     * Copies each char's low 8 bits into data from index start onward and returns the same array;
     * "AB" at start 2 sets data[2]=0x41 and data[3]=0x42. A string longer than data.length - start
     * throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] toHexByteByStrings(byte [] data ,int start, String str) {
        int j = start;

            for(int i =0 ; i <  str.length(); i++){
                data[j] = (byte) str.charAt(i);
                j ++;
            }
        return data;
    }
	
	/**
	 * Instance method: returns true when the package manager knows the maps package name, and
	 * false when it throws NameNotFoundException.
	 */
	public boolean isGoogleMapsInstalled(Context ctx) {
	     try {
	        ctx.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
	        return true;
	    } catch(PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	/**
	 * Each setText overload applies the same font asset from FontCache before setting the text, so
	 * all three view types render alike.
	 */
	public static void setText(EditText btn ,String ss , Context ctx){
		btn.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", ctx));
        btn.setText((ss));

	}

    public static void setText(Button btn ,String ss , Context ctx){
        btn.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", ctx));
        btn.setText((ss));

    }

    public static void setText(TextView tv ,String ss , Context ctx){
        tv.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf", ctx));
        tv.setText((ss));
    }
	
	
	/**
	 * Counts any active network as connected, without asking NetworkInfo whether it has finished
	 * connecting.
	 */
	public static boolean isNetworkConnected(Context ctx){
		ConnectivityManager cm =
		        (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null;
		return isConnected;
	}
	
	/**
	 * Divides the absolute height difference by the distance: heights 50 and 20 at distance 100
	 * give 0.3. Distance 0 gives Infinity, or NaN when the heights match. Both inputs are also
	 * appended to the debug log.
	 */
	public static double climbRate(Context ctx ,double distanceFromDrone,double dHeight ,double pHeight){
		double heightDiff = Math.abs(dHeight - pHeight);
		takeLog(ctx,"heightDiff :"+heightDiff);
		takeLog(ctx,"distanceFromDrone :"+distanceFromDrone);
		return heightDiff/distanceFromDrone;
	}
	
	/**
	 * Scales by 10^n, rounds with Math.round (ties go toward positive infinity) and scales back:
	 * 1.25 with 1 place goes 12.5, 13, 1.3, while -1.25 gives -1.2.
	 */
	public static double roundToDecimalPlaces(double value, int placesAfterDecimal)
    {
        double shift = Math.pow(10, placesAfterDecimal);
        return Math.round(value * shift) / shift;
    }

	/**
	 * Builds a multi-line report: app version, device name, SDK and release, then display metrics.
	 * Any exception stops the appending, and the text built so far is returned. Also rewrites
	 * DEVICE_MODEL.
	 */
	public static String getDeviceInfo(Context ctc) {
		StringBuilder fullname = new StringBuilder();
		try {
			PackageInfo pInfo = ctc.getPackageManager().getPackageInfo(
					ctc.getPackageName(), 0);

			String dateVersion =" ";

			String mAppName = "EYECONTROL App Debug Info v"+ pInfo.versionName	+ "(" + pInfo.versionCode + ")-" + dateVersion;

			fullname.append(mAppName).append("\n");

			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;

			// Avoids repeating the maker when the model already starts with it.
			if (model.startsWith(manufacturer)) {
				fullname.append(capitalize(model)).append("\n");

			} else {
				fullname.append(capitalize(manufacturer) + " " + model).append(
						"\n");

			}
			DEVICE_MODEL = (capitalize(manufacturer) + model).replaceAll("\\s+","");

			fullname.append("Android version :" + android.os.Build.VERSION.SDK_INT).append("\n");
			fullname.append("Build release " + android.os.Build.VERSION.RELEASE + ", Inc: '" + android.os.Build.VERSION.INCREMENTAL + "'").append("\n");
			
			DisplayMetrics metrics = ctc.getResources().getDisplayMetrics();
			fullname.append("density: "+ metrics.density).append("\n");
			fullname.append("densityDpi: "+metrics.densityDpi).append("\n");
			fullname.append("scaledDensity: "+metrics.scaledDensity).append("\n");
			fullname.append("xdpi: "+metrics.xdpi).append("\n");
			fullname.append("ydpi: "+metrics.ydpi).append("\n");
			fullname.append("heightPixels: "+metrics.heightPixels).append("\n");
			fullname.append("widthPixels: "+metrics.widthPixels).append("\n");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fullname.toString();
	}
	
	/**
	 * Rounds half away from zero on the magnitude: 2.5 gives 3, -2.5 gives -3, -2.4 gives -2.
	 */
	public static int round(double x){

        double absX = Math.abs(x);

        int res = (int)absX;

        if((absX - res)<0.5){

            if(x<0){res =  -res;}

        }else{

            res = (x<0) ? -(res+1)  :  res + 1;

        }

        return res;

    }
	
	/**
	 * 10.0f * d stays a float and Math.round(float) returns an int, so 1.25f becomes 12.5f, then
	 * 13, then 1.3.
	 */
	public static float roundOneDecimals(float d)
    {
        return (float) (Math.round(10.0f * d) / 10.0);
    }
	
	/**
	 * Same rounding on a double, where Math.round returns a long.
	 */
	public static float roundOneDecimals(double d)
    {
        return (float) (Math.round(d * 10.0) / 10.0);
    }
	
	/**
	 * new BigDecimal(double) keeps the exact binary value, so 1.005, stored just below, rounds to
	 * 1.0. NaN or infinity throws NumberFormatException.
	 */
	public static double roundTwoDecimals(double d) {
		BigDecimal bd = new BigDecimal(d);
	    return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Initial great-circle bearing in radians from -π to π, clockwise from north: from (0,0) to
	 * (0,1), y is positive and x is 0, giving π/2, due east. Negative results lie west of north.
	 */
	public static double bearingBetweenInRadian (LatLng sp1, LatLng sp2){
        double phi1 = Math.toRadians(sp1.latitude);
        double phi2 = Math.toRadians( sp2.latitude);
        double diffLam = Math.toRadians(sp2.longitude-sp1.longitude);

        double y = Math.sin(diffLam)*Math.cos(phi2);
        double x = Math.cos(phi1)*Math.sin(phi2) - Math.sin(phi1)*Math.cos(phi2)*Math.cos(diffLam);
        double brng = Math.atan2(y, x);

        return brng ;
    }
	
	/**
	 * The int casts truncate each coordinate to whole micro-degrees before
	 * Location.distanceBetween measures on the WGS84 ellipsoid. Inputs that differ by less than
	 * 1e-6 degree therefore give the same distance.
	 */
	public static double getDistanceInMeters(LatLng sp1,LatLng sp2) {
		 GeoPoint p1 = new GeoPoint((int) (sp1.latitude * 1e6),(int) (sp1.longitude * 1e6));
		 GeoPoint p2 = new GeoPoint((int) (sp2.latitude * 1e6),(int) (sp2.longitude * 1e6));
		 
	        double lat1 = ((double)p1.getLatitudeE6()) / 1e6;
	        double lng1 = ((double)p1.getLongitudeE6()) / 1e6;
	        double lat2 = ((double)p2.getLatitudeE6()) / 1e6;
	        double lng2 = ((double)p2.getLongitudeE6()) / 1e6;
	 
	        float [] dist = new float[1];
	        Location.distanceBetween(lat1, lng1, lat2, lng2, dist);
	        return dist[0] ;
	}
	
	public static double deg2rad(double deg) {
	    return (deg * Math.PI / 180.0);
	}

	public static double rad2deg(double rad) {
	    return (rad * 180.0 / Math.PI);
	}
	
	/**
	 * Null or empty input gives an empty string; only the first character is upper-cased and the
	 * rest is kept.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	
	/**
	 * Formats number to one decimal in US format and returns the first index whose entry is a
	 * substring of that text, or -1. 1.12 formats as "1.1"; 11.5 formats as "11.5", which contains
	 * "1.5".
	 */
	private static int searchItemIndex(ArrayList<String> sets ,double number) {
		int index = -1;

		for (int i = 0; i < sets.size(); i++) {

			String numberString = String.format(Locale.US, "%.1f", number);
			numberString = numberString.replace(",", ".");
			if (numberString.contains(sets.get(i))) {
				index = i;
				break;
			}
		}

		return index;
	}
	
	/**
	 * Reads Download/auto_tap.txt, creating Download if absent, then joins its lines with no
	 * separator and trims. Returns null when the file is missing or any read fails.
	 */
	public static String readAllStringsFrom() {

		String ss = null;
		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()+File.separator+"Download");
		try {

			if (!(downloadDir.exists() && downloadDir.isDirectory())) {
				downloadDir.mkdirs();
				System.out.println("file 1");
			}

			File myFile = new File(downloadDir.getAbsolutePath(), File.separator + "auto_tap.txt");
			InputStream inputStream = new FileInputStream(myFile);
			InputStreamReader inputreader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputreader);
			StringBuilder text = new StringBuilder();
			String line;

			while ((line = bufferedReader.readLine()) != null) {
				text.append(line);
			}
			bufferedReader.close();
			ss = text.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}
	
	/**
	 * Maps each version to its index in its own list and passes when the app index is not above
	 * the firmware index: app 1.5 (1) with firmware 2.0 (2) passes. An unlisted app version gives
	 * -1 and always passes; an unlisted firmware with a listed app fails.
	 */
	public static boolean checkVersion(double aVersion, double fVersion) {
		System.out.println("app aVersion :" + aVersion);
		System.out.println("firmware fVersion :" + fVersion);

		ArrayList<String> app = new ArrayList<String>();
		app.add("1.1");
		app.add("1.5");
		app.add("2.0");

		ArrayList<String> firmware = new ArrayList<String>();
		firmware.add("1.0");
		firmware.add("1.5");
		firmware.add("2.0");

		int indexA = searchItemIndex(app, aVersion);
		int indexF = searchItemIndex(firmware, fVersion);

		System.out.println("app index :" + indexA);
		System.out.println("firmware index :" + indexF);

		return indexA <= indexF;
	}
	
	/**
	 * Current local time as yyyyMMdd_HHmmss, followed by '*' and type.
	 */
	public static String timeStamp( String type){
		  DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss"  , Locale.getDefault());
		 Calendar cal = Calendar.getInstance();

		 return dateFormat.format(cal.getTime()) + "*" +type;
	}
	
	public static String time(){
		  DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS"  , Locale.getDefault());
		 Calendar cal = Calendar.getInstance();

		 return dateFormat.format(cal.getTime());
	}
	
	/**
	 * Seconds since local midnight, from 0 to 86399: 01:02:03 gives 3600 + 120 + 3 = 3723.
	 */
	public static int timeInSeconds(){
		LocalTime localTime = new LocalTime(new Date());
		int hour , minute ,second ;
		hour = localTime.getHourOfDay() * 3600;
		minute = localTime.getMinuteOfHour() * 60;
		second = localTime.getSecondOfMinute();
		return hour+minute+second;
	}
	
	/**
	 * Gives the date part of every daily log file name.
	 */
	public static String date(){
		  DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd"  , Locale.getDefault());
		 Calendar cal = Calendar.getInstance();

		 return dateFormat.format(cal.getTime());
	}
	
	public static String dateShort(){
		  DateFormat dateFormat = new SimpleDateFormat("MMdd"  , Locale.TRADITIONAL_CHINESE);
		 Calendar cal = Calendar.getInstance();

		 return dateFormat.format(cal.getTime());
	}
	
	/**
	 * Returns 1 for API 21, 2 for 22, 3 for 23, and 0 for any other level.
	 */
	public static int checkOSVersionThenPairing(){
		int flag = 0 ;
		if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
			flag = 1 ;
    	} else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
			flag = 2 ;
			
    	} else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			flag = 3 ;
			
    	} else {
    		flag = 0 ;
    	}
		return flag;
	}
	
	/**
	 * Same as readAllStringsFrom(), but reads auto_tap.txt from the external storage root while
	 * still creating Download.
	 */
	public static String readAllStringsFrom(Context ctx) {

		String ss = null;
		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "Download");
		try {

			if (!(downloadDir.exists() && downloadDir.isDirectory())) {
				downloadDir.mkdirs();
				System.out.println("file 1");
			}

			File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "auto_tap.txt");
			InputStream inputStream = new FileInputStream(myFile);
			InputStreamReader inputreader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputreader);
			StringBuilder text = new StringBuilder();
			String line;

			while ((line = bufferedReader.readLine()) != null) {
				text.append(line);
			}
			bufferedReader.close();
			ss = text.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}
	
	/**
	 * For type "log", returns the daily name writefile appends to, date() + DEVICE_MODEL + ".txt".
	 * Any other type, null included, returns arbitName. DEVICE_MODEL is rewritten either way.
	 */
	public static String logFile( String type ,String arbitName 	){
		String ss = null;
		
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		if (model.startsWith(manufacturer)) {
			manufacturer = model;
		}
		DEVICE_MODEL = (capitalize(manufacturer) + model).replaceAll("\\s+","");

		if("log".equals(type)){
			ss = SystemUtils.date() + DEVICE_MODEL+".txt";
		}else{
			ss = arbitName ;
		}
		
		return ss;
	}
	
	/**
	 * Reads Download/auto_tap.txt in 1024-byte chunks, decoding each with the default charset, and
	 * stops at the first chunk containing str. A missing file or read error yields false.
	 */
	public static boolean searchString(String str) {

		boolean found = false;
		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()+File.separator+"Download");
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()+File.separator+"eyedebug");
		
		try {
			
			if (!(dir.exists() && downloadDir.isDirectory())) {
				downloadDir.mkdirs();
				System.out.println("file 1");
			}

			File myFile = new File(downloadDir.getAbsolutePath(), File.separator + "auto_tap.txt");
			FileInputStream in = new FileInputStream(myFile);
			byte buff[] = new byte[1024]; 
			int len = 0; 
			while(-1 != (len = in.read(buff))){ 
				String s = new String(buff,0,len); 
				if(s.contains(str) == true){ 
					found = true ;
					break;
				} 
			} 
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}
	
	/**
	 * Makes sure Download/eyedebug exists, creates today's per-device log file if absent and
	 * returns its absolute path, the same file writefile appends to. A failed create is printed
	 * and the path is still returned.
	 */
	public static String getTextFilePath(String fileName) {

		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()+File.separator+"Download");
		File dir = new File(downloadDir, File.separator+"eyedebug");
		if (!(dir.exists() && dir.isDirectory())) {
			dir.mkdirs();
			System.out.println("file 1");
		}
		
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		if (model.startsWith(manufacturer)) {
			manufacturer = model;
		}
		DEVICE_MODEL = (capitalize(manufacturer) + model).replaceAll("\\s+","");
		
		String ss = null;
		
	    ss = SystemUtils.date() + DEVICE_MODEL+".txt";

		File myFile = new File(dir.getAbsolutePath(), File.separator + ss);
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
				System.out.println("file 2");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return myFile.getAbsolutePath();

	}

	/**
	 * Prints the text, then appends it to the daily log on the calling thread.
	 */
	public static void takeLog(Context ctx , String text) {

		System.out.println("text : " + text);

		writefile(ctx,text);

	}
	
	/**
	 * Resolves Download/eyedebug/<date><DEVICE_MODEL>.txt, so a new file starts each day. Creating
	 * that file also stores firssstrun=true in the novax preferences with a blocking commit. The
	 * text and a line separator are then appended; IOExceptions are printed, not thrown.
	 */
	public static void writefile(Context ctx, String text) {

		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()+File.separator+"Download");

		String ss = null;
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		if (model.startsWith(manufacturer)) {
			manufacturer = model;
		}
		DEVICE_MODEL = (capitalize(manufacturer) + model).replaceAll("\\s+","");
		
	    ss = SystemUtils.date() + DEVICE_MODEL+".txt";
		
		File dir =  new File(downloadDir, File.separator+"eyedebug");	
		if (!(dir.exists() && dir.isDirectory())) {
			dir.mkdirs();
		}
		
		File myFile = new File(dir.getAbsolutePath(), File.separator + ss);
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
                SharedPreferences prefs = ctx.getSharedPreferences("novax", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("firssstrun", true).commit();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		 try
		  {
			  // Passing true opens the file in append mode, keeping earlier lines.
			  FileWriter fileWriter = new FileWriter(myFile.getAbsolutePath(),true);
		      BufferedWriter bufferWriter = new BufferedWriter(fileWriter);
		      bufferWriter.append(text);
			  bufferWriter.newLine();
		      bufferWriter.close();
		  }
		 catch(IOException e)
		 {
			 e.printStackTrace();
		 }
	}
	
	
	/**
	 * Uses 2.54 cm per inch; cmConvertToInch divides by the same rate.
	 */
	public static double inchConvertToCM (double inch){
		return inch * INCH_TO_CM_RATE;
	}
	
	public static double cmConvertToInch(double centimeter){
		return centimeter / INCH_TO_CM_RATE ;
	}
	
	/**
	 * Uses 0.3048 m per foot, so 10 ft gives 3.048 m; the result narrows to float.
	 */
	public static float footToMeter(double foot){
       return (float) (0.3048 * foot);
    }

    public static float meterToFoot(double meter){
        return (float) (meter / 0.3048);
    }
}
