/*
 * Feeds a ListView of settings rows built from a list of SettingModel entries. It inflates one row
 * layout and keeps the child views in a view holder stored as the row's tag. getView picks one of
 * three styles from the entry's type: "thead" and "head" become large black right-aligned headers
 * with both panels hidden. Any other type becomes a white item row that shows either a button
 * panel with auxiliary text or a version panel. Rows are recycled, so every branch sets
 * visibility, font, colour, padding and background itself.
 */
package com.welnotro.novax.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotro.novax.R;
import com.welnotro.novax.model.SettingModel;

import java.util.List;

public class SettingAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes to the caller's list show up in the next getCount
	 * and getView calls.
	 */
	private List<SettingModel> contacts;
	private Context context;
	/**
	 * Chooses the version label format: true gives "v " plus versionName, false appends a fixed
	 * suffix.
	 */
	private boolean release = true;
	public SettingAdapter(Context con, Activity actx,
			List<SettingModel> result) {
		context = con;
		contacts = result;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 SettingsViewHolder viewHolder;
	        // A null convertView means no row is available for reuse, so the layout is inflated
	        // and its views are looked up once into a holder. A reused row gets its holder back
	        // from the tag.
	        if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = inflater.inflate(R.layout.list_header, parent, false);

	            viewHolder = new SettingsViewHolder();
	            viewHolder.txName = (TextView) convertView.findViewById(R.id.list_header_title);
	            viewHolder.buttonPanel = (RelativeLayout) convertView.findViewById(R.id.buttonPanel);
	            viewHolder.versionPanel = (LinearLayout) convertView.findViewById(R.id.versionPanel);
	            viewHolder.txtVersion = (TextView) convertView.findViewById(R.id.txtVersion);
	            
	            viewHolder.ImageView1 = (ImageView) convertView.findViewById(R.id.ImageView1);
	            viewHolder.myImageViewText =(TextView) convertView.findViewById(R.id.myImageViewText);

	            convertView.setTag (viewHolder);

	        } else {
	        	viewHolder = (SettingsViewHolder)convertView.getTag();
	        }
	        SettingModel sm = contacts.get(position);
	        // A null entry leaves the row as it was last bound, or as inflated, so it may still
	        // show another entry's content.
	        if (sm != null) {

	        	// getName, getType and getAuxi are used without null checks. Every entry needs a
	        	// non-null name and type, and item rows with showVer false also need a non-null
	        	// auxi.
	        	viewHolder.txName.setText(sm.getName().toString());
	            // Type matching is exact and case-sensitive. "thead" and "head" differ only in
	            // right padding (10 against 30), and any other value, including empty, falls to
	            // the item style.
	            if("thead".equals(sm.getType().toString()))
	            {
	            	viewHolder.buttonPanel.setVisibility(View.GONE);
	            	viewHolder.versionPanel.setVisibility(View.GONE);
	            	viewHolder.txName.setTextSize(25);
	            	
	            	Typeface type= Typeface.createFromAsset (context.getAssets(), "fonts/TitilliumText22L004.otf");
		            viewHolder.txName.setTypeface(type);
		            
	            	viewHolder.txName.setText(sm.getName());
	            	viewHolder.txName.setPadding(10, 20, 10, 20);
	            	viewHolder.txName.setTextColor(Color.BLACK);
	        		viewHolder.txName.setGravity(Gravity.RIGHT);
	            	convertView.setBackgroundResource(R.drawable.setting_headc);
	            	
	            }else if("head".equals(sm.getType().toString()))
	            {

	            	viewHolder.txName.setTextSize(25);
	            	viewHolder.txName.setGravity(Gravity.RIGHT);
	            	Typeface type= Typeface.createFromAsset (context.getAssets(), "fonts/TitilliumText22L004.otf");
		            viewHolder.txName.setTypeface(type);
	            	viewHolder.txName.setTextColor(Color.BLACK);
		            viewHolder.txName.setPadding(10,20, 30, 20);
	            	
	            	viewHolder.buttonPanel.setVisibility(View.GONE);
	            	viewHolder.versionPanel.setVisibility(View.GONE);
	            	  convertView.setBackgroundResource(R.drawable.setting_headc);
	            }else
	            {
	            	// Item rows reset the size, font, colour, gravity and padding that a recycled
	            	// header row may have changed.
	            	viewHolder.txName.setTextSize(20);
		            Typeface type= Typeface.createFromAsset (context.getAssets(), "fonts/TitilliumText22L002.otf");
		            viewHolder.txName.setTypeface(type);
	            	viewHolder.txName.setTextColor(Color.WHITE);
	        		viewHolder.txName.setGravity(Gravity.NO_GRAVITY);
	        		viewHolder.txName.setPadding(30,20, 10, 20);
	        		if(!sm.getShowVer())
	        		{
	        			viewHolder.buttonPanel.setVisibility(View.VISIBLE);
	        			viewHolder.versionPanel.setVisibility(View.GONE);
	        			 viewHolder.myImageViewText.setTypeface(type);
	        			 viewHolder.myImageViewText.setGravity(Gravity.RIGHT);
	    	        	 viewHolder.myImageViewText.setTextSize(20);
	    	        	 viewHolder.myImageViewText.setText(sm.getAuxi());
	    	        	 // Any of these case-sensitive substrings selects setting_tbc with black
	    	        	 // text. For example "Enabled" matches, while "enabled" falls to
	    	        	 // setting_tb with white text.
	    	        	 if(sm.getAuxi().contains("OPTED") || sm.getAuxi().contains("Ausge")|| sm.getAuxi().contains("Enabled")  || sm.getAuxi().contains("Aktivieren") || sm.getAuxi().contains("CM")){
	    	        		 viewHolder.ImageView1.setImageResource(R.drawable.setting_tbc);
	    	        		 viewHolder.myImageViewText.setTextColor(Color.BLACK);
	    	        	 }else{
	    	        		 viewHolder.ImageView1.setImageResource(R.drawable.setting_tb);
	    	        		 viewHolder.myImageViewText.setTextColor(Color.WHITE);
	    	        	 }
	        		}else
	        		{
	        			viewHolder.versionPanel.setVisibility(View.VISIBLE);
	        			
	        			viewHolder.txtVersion.setTypeface(type);
	        			viewHolder.txtVersion.setTextColor(Color.WHITE);
	        			viewHolder.txtVersion.setGravity(Gravity.NO_GRAVITY);
	        			viewHolder.txtVersion.setPadding(30,20, 10, 30);
	        			viewHolder.txtVersion.setTextSize(20);
	        			
	        			// Only names containing "App Version" or "App-Version" get the installed
	        			// versionName; with release true a versionName X shows as "v X". Other
	        			// version rows get their text cleared, so recycled text does not linger.
	        			if(sm.getName().contains("App Version") || sm.getName().contains("App-Version")){
	        				try {
	        					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        					String version = pInfo.versionName;
	        					
	        					if(release)
	        						viewHolder.txtVersion.setText("v "+version);
	        					else
	        						viewHolder.txtVersion.setText("v "+version+" 0106");
	        				} catch (PackageManager.NameNotFoundException e) {
	        					// A failed package lookup is only logged, leaving whatever text
	        					// the recycled view held.
	        					e.printStackTrace();
	        				}
	        			}else
	        				viewHolder.txtVersion.setText(null);
	        		
	        			 // Hidden here because a recycled button row may have left it visible.
	        			 viewHolder.buttonPanel.setVisibility(View.GONE);
	        		}
	        	
	        	
	        	
	            	  convertView.setBackgroundResource(R.drawable.setting_item);
	            }

	        }

	        return convertView;
	}
	
	  /**
	   * Caches the six child views found at inflation, so rebinding a recycled row needs no
	   * findViewById calls.
	   */
	  static class SettingsViewHolder {
	        TextView txName;
	        TextView txtVersion;
	        
	        RelativeLayout buttonPanel;
	        LinearLayout versionPanel;
	        ImageView ImageView1;
	        TextView myImageViewText;
	    }

}
