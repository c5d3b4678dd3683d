/*
 * Feeds a grid of Effect items in which each item's which value (0, 1 or 2) chooses one of three
 * cell layouts: an add cell, a normal effect cell, or an effect cell with a delete button. getView
 * fills in the icon, colour and time, and notes in mEditPosition where a which-2 item was drawn.
 * Taps go through AdapterClick, which either calls the OnDataGridViewClick listener or rewrites
 * which values in the shared list and redraws. The listener must be set with
 * setOnDataGridViewClick before a tap reaches a branch that calls it.
 */
package com.welnotro.novax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotro.novax.R;
import com.welnotro.novax.model.Effect;

import java.util.List;

public class DataGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Effect> mEffectList;
	private final int LAYOUT_ONE = 0;
	private final int LAYOUT_TWO = 1;
	private final int LAYOUT_THREE = 2;
	/**
	 * Set only inside getView when an item with which 2 is drawn. It stays -1 until then and is
	 * never reset to -1, so it holds the last such position drawn.
	 */
	public int mEditPosition = -1;
	/**
	 * Holds the item of the most recent getView call; it is overwritten on every bind.
	 */
	private Effect effect;
	public OnDataGridViewClick mOnDataGridViewClick;

	public DataGridViewAdapter(Context c, List<Effect> mEffectList) {
		super();
		this.mEffectList = mEffectList;
		this.mContext = c;
		inflater = LayoutInflater.from(mContext);
	}

	public void setData(List<Effect> mEffectList) {
		this.mEffectList = mEffectList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mEffectList.size();
	}

	@Override
	public Effect getItem(int position) {
		return mEffectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		System.out.println(" mEffectList.get(position).getWhich():   "
				+ mEffectList.get(position).getWhich());

		// A which value outside 0 to 2 falls through to BaseAdapter's default type 0, so that item
		// gets the add layout.
		if (mEffectList.get(position).getWhich() == 0) {
			return LAYOUT_ONE;
		} else if (1 == mEffectList.get(position).getWhich()) {
			return LAYOUT_TWO;
		} else if (2 == mEffectList.get(position).getWhich()) {
			return LAYOUT_THREE;
		}
		return super.getItemViewType(position);

	}

	@Override
	public int getViewTypeCount() {
		// Must match the three type values so that recycled views are kept apart per layout, and a
		// tagged ViewHolder is only reused for the layout it was built from.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		int type = getItemViewType(position);
		effect = mEffectList.get(position);
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			if (type == LAYOUT_ONE) {
				convertView = inflater.inflate(R.layout.add_effect_item, null);
			} else if (type == LAYOUT_TWO) {
				convertView = inflater.inflate(R.layout.effect_item, null);
			} else {
				convertView = inflater.inflate(R.layout.effects_delete_item,
						null);
			}

			mViewHolder.effectBg_Rl = (RelativeLayout) convertView
					.findViewById(R.id.effect_bg);
			mViewHolder.effect_IV = (ImageView) convertView
					.findViewById(R.id.effect_iv);
			mViewHolder.effectValue_Tx = (TextView) convertView
					.findViewById(R.id.effect_value_tx);
			mViewHolder.effectDelete = (Button) convertView
					.findViewById(R.id.effect_delete);
			mViewHolder.effect_color_iv = (ImageView) convertView
					.findViewById(R.id.effect_color_iv);
			convertView.setTag(mViewHolder);
		} else
			mViewHolder = (ViewHolder) convertView.getTag();

		if (effect.getWhich() == 2) {
			mEditPosition = position;
		}

		// Only the cell at position 5 has its background hidden; every other position is made
		// visible again, which undoes the hide on a recycled view.
		if (position == 5)
			mViewHolder.effectBg_Rl.setVisibility(View.GONE);
		else
			mViewHolder.effectBg_Rl.setVisibility(View.VISIBLE);

		// New listeners are built on every bind, so each one carries the position currently shown
		// in that view.
		mViewHolder.effectBg_Rl.setOnClickListener(new AdapterClick(position));
		mViewHolder.effectDelete.setOnClickListener(new AdapterClick(position));

		// Add cells show only the time text; icon and colour are set just for effect and
		// delete-state cells.
		if (type != LAYOUT_ONE) {
			mViewHolder.effect_IV.setBackgroundResource(getIcon(effect.getMode()));
			mViewHolder.effect_color_iv.setBackgroundColor(effect.getEffectsColor());

		}
		 
		mViewHolder.effectValue_Tx.setText(effect.getTimeValue());

		return convertView;
	}

	public class AdapterClick implements View.OnClickListener {

		private int mPosition = 0;

		public AdapterClick(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.effect_delete:
				// A delete tap acts only while the item is in the delete state (which 2).
				int selectedType = getItemViewType(mPosition);
				if (selectedType == LAYOUT_THREE)
					mOnDataGridViewClick.onDeleteClick(mPosition);
				break;
			case R.id.effect_bg:
				int type = getItemViewType(mPosition);
				if (type == LAYOUT_ONE) // add
					mOnDataGridViewClick.onAddClick();
				else if (type == LAYOUT_TWO) {
					// Compares items by reference, and the loop stops before the last index, so
					// the last item is never changed. For example, with four items and a tap on
					// position 1 whose time is "3": i=0 calls onDefaultIndex(2) and sets item 0 to
					// 1; i=1 sets item 1 to 2; i=2 calls onDefaultIndex(2) again and sets item 2
					// to 1; item 3 is untouched. A time value that is not numeric makes parseInt
					// throw.
					for (int i = 0; i < mEffectList.size() - 1; i++) {
						if (mEffectList.get(mPosition) == mEffectList.get(i)) {
							mEffectList.get(mPosition).setWhich(2);
						} else {
							mOnDataGridViewClick
									.onDefaultIndex(Integer
											.parseInt(mEffectList
													.get(mPosition)
													.getTimeValue()) - 1);
							mEffectList.get(i).setWhich(1);
						}
					}
					notifyDataSetChanged();
				} else if (type == LAYOUT_THREE) {
					// Tapping the background of a delete-state cell returns it to the normal
					// layout.
					mEffectList.get(mPosition).setWhich(1);
					notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
	}

	public static class ViewHolder {
		RelativeLayout effectBg_Rl;
		ImageView effect_IV;
		TextView effectValue_Tx;
		Button effectDelete;
		ImageView effect_color_iv;
	}

	/**
	 * Modes 1 to 5 map to their own icons; any other mode, including 0, gets running2.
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
	
	
	public void setOnDataGridViewClick(OnDataGridViewClick mOnDataGridViewClick) {
		this.mOnDataGridViewClick = mOnDataGridViewClick;
	}

	public interface OnDataGridViewClick {
		void onAddClick();

		void onDeleteClick(int position);

		void onDefaultIndex(int position);
	}

}
