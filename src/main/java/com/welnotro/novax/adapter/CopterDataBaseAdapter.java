/*
 * Shows each light set in the list as one row whose text is the set's custom name. addData swaps
 * in a new list and redraws. Recycled rows are reused, so only their text changes between
 * positions.
 */
package com.welnotro.novax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotro.novax.R;
import com.welnotro.novax.model.DataBaseSuper;

import java.util.List;

/**
 * The light sets kept on the copter, one name per row.
 */
public class CopterDataBaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DataBaseSuper> mList;

	public CopterDataBaseAdapter(Context c, List<DataBaseSuper> list) {
		inflater = LayoutInflater.from(c);
		mList = list;
	}

	public void addData(List<DataBaseSuper> list) {
		// The list is kept by reference, so later changes to it appear on the next redraw.
		mList = list;
		notifyDataSetChanged();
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
		if (convertView == null) {
			// The row is inflated against parent without being attached, because the list view
			// adds it itself.
			convertView = inflater.inflate(R.layout.database_copter_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.copter_database_btn)).setText(mList.get(position).getCustomName());
		return convertView;
	}
}
