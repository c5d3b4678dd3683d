/*
 * Builds list rows for DataBase entries. Each row shows one corner-arm image picked by row
 * position, a used and remaining time pair, and a nested grid of records. getView cuts the entry's
 * arm data into five 6-byte records with parseArray and drops all-zero records with isZero. It
 * then writes the surviving count back onto the entry with setSum and hands those records to a new
 * DataSetAdapter on the row's grid. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.welnotro.novax.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotro.novax.R;
import com.welnotro.novax.model.DataBase;
import com.welnotro.novax.view.DataGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddDataBaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DataBase> mList = new ArrayList<DataBase>();
	private Context mContext;
	private int mSum = 0;

	public AddDataBaseAdapter(Context c, List<DataBase> list) {
		mList = list;
		inflater = LayoutInflater.from(c);
		mContext = c;
	}

	public int getSum() {
		return mSum;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Replaces the list reference instead of appending to it, so the adapter shows exactly the
	 * list passed in.
	 */
	public void addData(List<DataBase> list) {
		mList = list;
		notifyDataSetChanged();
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
		DataBase data = mList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.add_database_item, null);
			viewHolder.leftFront_Iv = (ImageView) convertView
					.findViewById(R.id.left_front);
			viewHolder.rightFront_Iv = (ImageView) convertView
					.findViewById(R.id.right_front);
			viewHolder.rightButtom_IV = (ImageView) convertView
					.findViewById(R.id.right_bottom);
			viewHolder.leftButtom_Iv = (ImageView) convertView
					.findViewById(R.id.left_bottom);
			viewHolder.totalTimeTv = (TextView) convertView
					.findViewById(R.id.total_time_tv);
			viewHolder.mDataSetGridView = (DataGridView) convertView
					.findViewById(R.id.add_data_gridview);
			viewHolder.mDataSetGridView.setClickable(false);
			viewHolder.mDataSetGridView.setPressed(false);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		// Positions 0, 1 and 2 each set their own corner, and every position from 3 up sets the
		// left-bottom image. Only one of the four image views gets a background per bind; the
		// other three keep what the layout or an earlier bind gave them.
		if (position == 0)
			viewHolder.leftFront_Iv.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.leftfrontarm5));
		else if (position == 1)
			viewHolder.rightFront_Iv.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.rightfrontarm5));
		else if (position == 2)
			viewHolder.rightButtom_IV.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.rightbottomarm5));
		else
			viewHolder.leftButtom_Iv.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.leftbottomarm5));
		// used time, then remaining time out of 255 in red
		Spanned time = Html.fromHtml(data.getTotalTime()
				+ "<br/><font color='#EF4136'>"
				+ (255 - data.getTotalTime()) + "</font>");
		// For example, a total time of 55 shows "55" above a red "200".
		viewHolder.totalTimeTv.setText(time);
		// Entries flagged isEmpty get no records, so a reused view drops the grid it showed.
		if (mList != null && viewHolder.mDataSetGridView != null
				&& !data.isEmpty) {
			List<byte[]> value = new ArrayList<byte[]>();
			byte[] armData = data.getArmData();
			value = parseArray(armData);
			List<byte[]> list = new ArrayList<byte[]>();
			// Keeps only records with a non-zero byte. For example, if records 2 and 4 of the five
			// are all zeros, three remain and setSum(3) is stored.
			for (int i = 0; i < value.size(); i++) {
				boolean tag = isZero(value.get(i));
				if (tag == true)
					continue;
				else
					list.add(value.get(i));
			}
			// The count is written during rendering, so an entry's sum is only current once its
			// row has been drawn.
			data.setSum(list.size());
			// A fresh grid adapter is built on every bind, so a recycled row never keeps the
			// previous entry's records.
			DataSetAdapter gridViewAdapter = new DataSetAdapter(mContext, list);
			viewHolder.mDataSetGridView.setAdapter(gridViewAdapter);
		} else if (viewHolder.mDataSetGridView != null) {
			viewHolder.mDataSetGridView.setAdapter(null);
		}
		return convertView;
	}

	/**
	 * Returns true when every byte is zero. An empty array also returns true, because the loop
	 * never runs.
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

	// splits the arm data into 5 records of 6 bytes, each followed by one skipped byte
	public List<byte[]> parseArray(byte[] source) {
		// Records start at offsets 0, 7, 14, 21 and 28. copyOfRange pads with zeros past the end
		// of source, so a 30-byte source gives a last record of two real bytes and four zeros. A
		// source shorter than 28 bytes throws instead.
		List<byte[]> dataList = new ArrayList<byte[]>();
		int index = 0;
		byte[] setArray = null;
		for (int i = 0; i < 5; i++) {
			setArray = Arrays.copyOfRange(source, index, index + 6);
			dataList.add(setArray);
			index = index + 7;
		}
		return dataList;
	}

	/**
	 * Holds the looked-up child views so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		public ImageView leftFront_Iv, rightFront_Iv, rightButtom_IV,
				leftButtom_Iv;
		public TextView totalTimeTv;
		public DataGridView mDataSetGridView;
	}

}
