/*
 * Shows each 6-byte record from the arm data as a grid cell. The first byte is shown as an
 * unsigned number, the second picks a mode icon, and bytes 2 to 4 become an RGB background behind
 * that icon. The sixth byte is not read here. Views are recycled through a ViewHolder kept in the
 * tag.
 */
package com.welnotro.novax.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotro.novax.R;

import java.util.List;

public class DataSetAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<byte[]> mList;

	public DataSetAdapter(Context c, List<byte[]> list) {
		mList = list;
		mContext = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		byte[] byteArray = mList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.data_set_item, null);
			viewHolder.dataSet_Time_Tv = (TextView) convertView.findViewById(R.id.data_set_time_tv);
			viewHolder.dataSet_Iv = (ImageView) convertView.findViewById(R.id.data_set_time_iv);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		// record layout: time, mode, red, green, blue
		viewHolder.dataSet_Time_Tv.setText((byteArray[0]&0xff) + "");
		// The mode byte is passed signed, so values from 128 to 255 arrive as negative numbers and
		// fall to the default icon.
		viewHolder.dataSet_Iv.setImageResource(getIcon(byteArray[1]));
		// Masking turns a signed byte into 0 to 255; for example, byte -16 becomes 240.
		int red = (byteArray[2] & 0xff);
		int green = (byteArray[3] & 0xff);
		int blue = (byteArray[4] & 0xff);
		viewHolder.dataSet_Iv.setBackgroundColor(Color.rgb(red, green, blue));
		return convertView;
	}

	/**
	 * Returns true when every byte is zero, or when the array is empty.
	 */
	public boolean isZero(byte[] b) {
		boolean result = true;
		for (int i = 0; i < b.length; ++i) {
			if (b[i] != 0) {

				result = false;
				break;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Modes 1 to 5 get their own icons, matching DataGridViewAdapter; any other value gets
	 * running2.
	 */
	public int getIcon(int tag) {
		int image = R.drawable.running2;
		switch (tag) {
		case 1:
			image = R.drawable.steiuy2;
			break;
		case 2:
			image = R.drawable.syncrandom2;
			break;
		case 3:
			image = R.drawable.random2;
			break;
		case 4:
			image = R.drawable.stobe2;
			break;
		case 5:
			image = R.drawable.pulse2;
			break;
		}
		return image;

	}

	public class ViewHolder {
		private TextView dataSet_Time_Tv;
		private ImageView dataSet_Iv;
	}

}
