/*
 * Feeds a list of colour integers to an adapter view, one inflated swatch per entry with that
 * colour as its background. addData replaces the whole list instead of appending to it, then
 * notifies observers so the view rebuilds.
 */
package com.welnotro.novax.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnotro.novax.R;

import java.util.List;

/**
 * The colour palette: one swatch per saved ARGB colour.
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Integer> mList;

	public MyAdapter(List<Integer> list, Context c) {
		mList = list;
		inflater = LayoutInflater.from(c);
	}

	public void addData(List<Integer> list) {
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
			convertView = inflater.inflate(R.layout.item_add_color, parent, false);
		}
		// Runs for reused views too, so a recycled swatch always shows the colour of its new
		// position.
		convertView.findViewById(R.id.ib_colorBg).setBackgroundColor(mList.get(position));
		return convertView;
	}
}
