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
 * The light sets kept in the app, one name per row. The last entry has no name: it is the "+"
 * row that creates a set, and tag holds its position.
 */
public class APPDataBaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DataBaseSuper> mList;
	public int tag = -1;

	public APPDataBaseAdapter(Context c, List<DataBaseSuper> list) {
		inflater = LayoutInflater.from(c);
		mList = list;
	}

	public void addData(List<DataBaseSuper> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		tag = mList.size() - 1;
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
			convertView = inflater.inflate(R.layout.database_app_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.app_database_btn);
		String customName = mList.get(position).getCustomName();
		name.setText(customName);
		name.setBackgroundResource(customName == null ? R.drawable.app_add_database_selector : 0);
		return convertView;
	}
}
