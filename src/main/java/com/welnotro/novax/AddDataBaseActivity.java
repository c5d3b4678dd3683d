/*
 * Lets the user build or edit a custom database of four slot records and hands the result back to
 * the calling screen. With state 1 it creates four empty DataBase objects; with state 0 it takes
 * the list and name from a passed DataBaseSuper. Tapping a row opens CustomDatabaseActivity for
 * that record, and the record it returns is merged into all four slots. Save returns result 1 with
 * a new DataBaseSuper when a name is set, and back returns result 0.
 */
package com.welnotro.novax;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotro.novax.adapter.AddDataBaseAdapter;
import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.model.DataBase;
import com.welnotro.novax.model.DataBaseSuper;
import com.welnotro.novax.util.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 说明：添加数据库<br>
 */
public class AddDataBaseActivity extends FragmentActivity implements
		View.OnClickListener {
	private TextView mAddDataBaseBack_Tv;
	private Button mAddDataBaseSave_Btn;
	private ListView mDataListView;
	private AddDataBaseAdapter adapter;
	private List<DataBase> mBaseList;
	private ArrayList<String> resultUiString;

	/** 配置1，2，3，4的位置 */
	public int mPosition = 0;
	/**
	 * Static, so it is shared by every instance; it is forwarded as "xaddress" each time the
	 * editor is opened.
	 */
	private static String passedMacAddress;
	/**
	 * Save only builds a result when this is non-empty; it is set from the DataBaseSuper in edit
	 * mode or from the editor's reply.
	 */
	private String mCustomName = "";

	/**
	 * 进入状态：0：编辑已有的自定义数据库 1：新建数据库
	 */
	private int state;

	/** 数据库在ListView数组中的位置 */
	private int position;
	private DataBaseSuper dataBaseSuper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		passedMacAddress = this.getIntent().getStringExtra("xaddress");
		
		// Must be loaded before initViews, which reads labels from this list by fixed index.
		resultUiString = ReadExcel
				.getUIString(getApplicationContext());
		setContentView(R.layout.activity_adddatabase);
		initViews();
		initEvents();
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		/** 获取当前的状态 */
		state = bundle.getInt("state");
		if (state == 1) {
			mBaseList = new ArrayList<DataBase>(4);

			for (int i = 0; i < 4; i++) {
				DataBase dataBase = new DataBase();
				mBaseList.add(dataBase);
			}

		} else if (state == 0) {
			position = bundle.getInt("position", 0);
			dataBaseSuper = (DataBaseSuper) bundle
					.getSerializable("DataBaseSuper");
			mBaseList = dataBaseSuper.getmDataBase();
			mCustomName = dataBaseSuper.getCustomName();

		}
		mAddDataBaseBack_Tv = (TextView) findViewById(R.id.add_database_back_btn);
		mAddDataBaseSave_Btn = (Button) findViewById(R.id.add_database_save_btn);
		mDataListView = (ListView) findViewById(R.id.add_database_listview);

		// The adapter is built on the same list object that onActivityResult later edits in place.
		adapter = new AddDataBaseAdapter(AddDataBaseActivity.this, mBaseList);
		mDataListView.setAdapter(adapter);
		SystemUtils.setText(mAddDataBaseBack_Tv, resultUiString
				.get(11), this);
		SystemUtils.setText(mAddDataBaseSave_Btn, resultUiString
				.get(117), this);
		SystemUtils.setText((TextView) findViewById(R.id.TextView03),
				resultUiString.get(274), this);
		SystemUtils.setText((TextView) findViewById(R.id.TextView011),
				resultUiString.get(273), this);
	}

	private void initEvents() {
		mAddDataBaseBack_Tv.setOnClickListener(this);
		mAddDataBaseSave_Btn.setOnClickListener(this);
		mDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				DataBase dataBase = mBaseList.get(position);
				// 未设置勾选键值时按位置分配
				if (dataBase.getMask() <= 0) {
					int mask = 0x0;
					if (position == 0) {
						mask = 0x1;
					} else if (position == 1) {
						mask = 0x2;
					} else if (position == 2) {
						mask = 0x4;
					} else {
						mask = 0x8;
					}
					dataBase.setMask(mask);
				}

				Bundle bundle = new Bundle();
				// 把自定义数据库的名称传递过去
				bundle.putString("customName", mCustomName);
				// Remembered so onActivityResult can read the sum of the slot that was opened.
				mPosition = position;
				// 在编辑该数据库所在的位置
				bundle.putInt("position", position);
				// 数据库信息
				bundle.putSerializable("dataBase", dataBase);
				intent.putExtras(bundle);
				intent.setClass(AddDataBaseActivity.this,
						CustomDatabaseActivity.class).putExtra("xaddress", passedMacAddress);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_database_back_btn:
			this.setResult(0);
			this.finish();
			break;
		case R.id.add_database_save_btn:
			// With an empty name no result is set here, so the caller gets the default cancelled
			// result.
			if (!"".equals(mCustomName)) {
				Intent intent = new Intent();
				dataBaseSuper = new DataBaseSuper(mCustomName);
				dataBaseSuper.setmDataBase(mBaseList);
				Bundle bundle = new Bundle();
				// 回传刚编辑完成的数据库信息
				bundle.putSerializable("dataBaseSuper", dataBaseSuper);
				// 在编辑该数据库所在的位置
				bundle.putInt("position", position);
				// Position and state go back with the data so the caller can find the entry that
				// was edited.
				bundle.putInt("state", state);
				intent.putExtras(bundle);
				this.setResult(1, intent);
			}
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			if (resultCode == 1) {
				// 返回编辑完成的数据库信息,如果data 不为空才处理不会出现Null 异常
				if (data == null) {
					return;
				}
				Bundle bundle = data.getExtras();
				DataBase dataBase = (DataBase) bundle.getSerializable("dataBase");
				mCustomName = bundle.getString("customName");
				// mPosition is set on item click, so this reads the sum of the row that was opened.
				int sum = mBaseList.get(mPosition).getSum();
				/** 行数 */
				int count = bundle.getInt("count");
				// Walks the four slots, each holding rows of 7 bytes.
				for (int i = 0; i < 4; i++) {
					/** 判断是否含有数据库 ,dataBase勾选键值 */
					int s = dataBase.getMask() & (0x1 << i);
					if (s <= 0) {
						// 未勾选的位置
						DataBase dataBase2 = mBaseList.get(i);
						byte[] data2 = null;
						// Only byte 0 of each row, the point order, is copied from the returned
						// record.
						for (int j = 0; j < count; j++) {
							byte[] armData = dataBase.getArmData();
							// 点序
							data2 = dataBase2.getArmData();
							data2[j * 7] = armData[j * 7];
							// For example, with count 3 and sum 2, rows 0 and 1 keep their values
							// and row 2 gets the default bytes 4, -1, -1, -1, 50, 2.
							if (j + 1 > sum) {// 新增的点
								data2[j * 7 + 1] = 4;
								data2[j * 7 + 2] = -1;
								data2[j * 7 + 3] = -1;
								data2[j * 7 + 4] = -1;
								data2[j * 7 + 5] = 50;
								data2[j * 7 + 6] = 2;
							}
						}
						// This equals 1 << i, so slot 2 gets mask 4.
						dataBase2.setMask((int) Math.pow(2, i));
						// Clears every byte after the last of the count rows.
						Arrays.fill(data2, 7 * count, data2.length, (byte) 0);
						dataBase2.setTotalTime(dataBase.getTotalTime());
						dataBase2.setArmData(data2);
						dataBase2.setEmpty(false);
						// This runs once for each unchecked slot, so the returned record ends up
						// holding the index of the last one.
						dataBase.setLocation(i);
						mBaseList.remove(i);
						mBaseList.add(i, dataBase2);

					} else {
						// Checked slots hold the returned record object itself, marked with state
						// 2.
						dataBase.setState(2);
						mBaseList.remove(i);
						mBaseList.add(i, dataBase);
					}
				}

				adapter.addData(mBaseList);

			}

		}

	}

	/**
	 * 判断字节数组是否全为0
	 */
	public boolean isZero(byte[] armData) {
		// An empty array returns true; the loop stops at the first non-zero byte.
		boolean flag = true;
		int len = armData.length;
		for (int i = 0; i < len; i++) {
			if (armData[i] != 0) {
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		return flag;
	}
}
