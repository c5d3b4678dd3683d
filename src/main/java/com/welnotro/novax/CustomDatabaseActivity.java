/*
 * Edits one stored custom light program. It unpacks a DataBase record's arm mask and up to five
 * 7-byte steps into Effect rows shown in a DataGridView, and it packs the rows back into a 35-byte
 * array returned through setResult when the user leaves. onCreate must call initViews before init,
 * since init uses the views, and init before initEvents, since initEvents registers on the adapter
 * that init creates. The colour, wheel, mode, speed and brightness controls write shared fields
 * (mColor, mTimeValue, mMode, mSpeed, mBright). When adapter.mEditPosition is non-negative, they
 * also push the new value into the row being edited, mostly through the handler.
 */
package com.welnotro.novax;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotro.novax.adapter.DataGridViewAdapter;
import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.model.DataBase;
import com.welnotro.novax.model.Effect;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.view.CheckableImageView;
import com.welnotro.novax.view.ColorView;
import com.welnotro.novax.view.DataGridView;
import com.welnotro.novax.view.MySeekBar;
import com.welnotro.novax.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 自定义数据库写入时的编辑界面的处理
 *
 */
public class CustomDatabaseActivity extends Activity implements ColorView.onControlColorListener, OnClickListener, WheelView.OnWheelItemSelectedListener {
    private final String TAG = getClass().getName();
    private ColorView mColorView; // 颜色选择器
    private WheelView mWheelView; // 时间滚轮选择器
    private MySeekBar mSb_Bright; // 亮度条
    private DataGridView mDataGridView; // 单区灯控的参数配置
    private TextView mCusBack_Tv, mSpeedMediumTv;
    private EditText mCusReName;
    private ImageView mSpeedLowIv, mSpeedFastIv, mSpeedMediumBg;
    private LinearLayout mEffectBg_Rl;

    private static String passedMacAddress;

    /**
     * Defaults for the next added step; mBright also seeds the seek bar in initViews.
     */
    private int mBright = 50, mArmValue = 0, mColor = 0x00000000, mSpeed = 3;
    List<CheckableImageView> mArmListIv = new ArrayList<CheckableImageView>();
    /**
     * Set in init from mArmListIv, so it is 4 once initViews has added the four arm views.
     */
    int mAllArmCount = 0;
    private List<Effect> mEffectList = new ArrayList<>();
    private DataGridViewAdapter adapter;

    private DataBase dataBase;
    /**
     * Mode given to newly added steps until an effect button's tag replaces it.
     */
    private int mMode = 4;
    private String mTimeValue = "50", mCustomName = "1";

    /**
     * mPosition comes from the "position" extra and is both the saved location and the index of
     * the reference arm in OnArmClickListener. Wheel index 49 holds "50", matching the default
     * mTimeValue.
     */
    private int mPosition = 0, mDefaultIndex = 49;
    /**
     * Number of set bits among the low four bits of mArmValue; setEffectIsVisibility reads it.
     */
    int mConnectCount = 0;
    private ArrayList<String> resultUiString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_database);
        passedMacAddress = getIntent().getStringExtra("xaddress");
        // Loaded before initViews because initViews reads entries 11 and 238 to 241 of this list.
        resultUiString = ReadExcel.getUIString(getApplicationContext());

        initViews();
        init();
        initEvents();
    }

    /**
     * 初始化操作
     */
    private void init() {
        // 滚轮控件初值获得
        List<String> items = new ArrayList<String>();
        // Wheel index i-1 holds the text of i, so index 49 shows "50" and onWheelItemSelected
        // recovers the index as value minus 1.
        for (int i = 1; i <= 255; i++) {
            items.add(i + "");
        }
        mWheelView.setItems(items);
        mWheelView.selectIndex(49);
        mWheelView.setOnWheelItemSelectedListener(this);
        mSpeedLowIv.setImageDrawable(getResources().getDrawable(R.drawable.speedchoose));
        mAllArmCount = mArmListIv.size();
        // Trailing entry that is never saved. Loaded and added steps are inserted before it, and
        // the back handler skips the last element.
        mEffectList.add(new Effect());

        Bundle extras = getIntent().getExtras();
        mCustomName = extras.getString("customName");
        // Requires the "customName" extra to be present; a whitespace-only name leaves the field
        // blank.
        if (!"".equals(mCustomName) && mCustomName.trim().length() > 0) {
            mCusReName.setText(mCustomName);
            mCusReName.setSelection(mCusReName.length());
        }
        mPosition = extras.getInt("position");
        dataBase = (DataBase) extras.getSerializable("dataBase");

        // Bit i of the mask selects arm view i. For example, mask 0b0101 checks views 0 and 2 and
        // leaves mConnectCount at 2.
        mArmValue = dataBase.getMask();
        for (int i = 0; i < 4; i++) {
            mArmListIv.get(i).setOnClickListener(new OnArmClickListener());
            int value = mArmValue & (1 << i);
            if (value > 0 && i < mAllArmCount) {
                mArmListIv.get(i).toggle(Integer.parseInt(mArmListIv.get(i).getTag().toString()));
                mConnectCount++;
            }
        }
        setEffectIsVisibility();

        mEffectList = EncapsulationData(mEffectList, dataBase.getArmData());

        adapter = new DataGridViewAdapter(this, mEffectList);
        mDataGridView.setAdapter(adapter);
    }


    /**
     * Reads up to five 7-byte records at offsets 0, 7, 14, 21 and 28 and stops at the first
     * all-zero record. Each record holds time, mode, red, green, blue, brightness and speed.
     * copyOfRange pads with zeros past the end of datas, so a short array ends the loop like an
     * empty record. Each step is inserted at size-1, before the trailing entry, which keeps the
     * stored order.
     */
    public List<Effect> EncapsulationData(List<Effect> mEffectList, byte[] datas) {
        int start = 0;
        for (int i = 0; i < 5; i++) {
            byte data[] = Arrays.copyOfRange(datas, start, start + 7);//截取一段数据
            start += 7;
            if (isZero(data)) {
                break;
            }
            Effect effect = new Effect();
            // Masking reads the byte as unsigned, so 0xC8 becomes "200" rather than -56.
            effect.setTimeValue("" + (data[0] & 0xFF));
            effect.setMode(data[1]);
            int color = Color.rgb(data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF);
            effect.setEffects_color(color);
            effect.setBright(data[5] & 0xFF);
            effect.setSpeed(data[6] & 0xFF);
            effect.setWhich(1);//默认选中
            mEffectList.add(mEffectList.size() - 1, effect);
        }
        return mEffectList;
    }

    /**
     * Returns true for an empty array as well, because flag starts true.
     */
    public boolean isZero(byte data[]) {
        boolean flag = true;
        // 循环遍历数组
        for (int i = 0; i < data.length; i++) {
            // 如果数组中有不为 0
            if (data[i] != 0) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }
        // 如果flag为true,代表数组元素全部为0
        return flag;
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        mColorView = (ColorView) findViewById(R.id.custom_ColorView);
        mWheelView = (WheelView) findViewById(R.id.wheelView);
        mSb_Bright = (MySeekBar) findViewById(R.id.custom_sb_bright);
        mDataGridView = (DataGridView) findViewById(R.id.data_gridView);
        mCusBack_Tv = (TextView) findViewById(R.id.custom_database_back_btn);
        // The order of these adds fixes the mask bit of each arm: left front is bit 0, right front
        // bit 1, right bottom bit 2 and left bottom bit 3.
        mArmListIv.add((CheckableImageView) findViewById(R.id.iv_leftfront_cus));
        mArmListIv.add((CheckableImageView) findViewById(R.id.iv_rightfront_cus));
        mArmListIv.add((CheckableImageView) findViewById(R.id.iv_rightbuttom_cus));
        mArmListIv.add((CheckableImageView) findViewById(R.id.iv_leftbuttom_cus));
        // The all-arms view is kept out of mArmListIv, so mask loops and per-arm toggles never
        // touch it.
        findViewById(R.id.iv_allarm_cus).setOnClickListener(new OnArmClickListener());

        mEffectBg_Rl = (LinearLayout) findViewById(R.id.effect_bg_rl);
        mSpeedLowIv = (ImageView) findViewById(R.id.cus_speed_low_iv);
        mSpeedFastIv = (ImageView) findViewById(R.id.cus_speed_fast_iv);
        mSpeedMediumBg = (ImageView) findViewById(R.id.cus_speed_medium_iv);
        mSpeedMediumTv = (TextView) findViewById(R.id.cus_speed_medium_tv);
        mCusReName = (EditText) findViewById(R.id.custom_rename_tv);
        mSb_Bright.setProgress(mBright);
        SystemUtils.setText(mCusBack_Tv, resultUiString.get(11), this);
        SystemUtils.setText(mCusReName, null, this);

        SystemUtils.setText((TextView) findViewById(R.id.speed_tv), resultUiString.get(238), this);
        SystemUtils.setText((TextView) findViewById(R.id.speed_fast_tv), resultUiString.get(239), this);
        SystemUtils.setText((TextView) findViewById(R.id.cus_speed_medium_tv), resultUiString.get(240), this);
        SystemUtils.setText((TextView) findViewById(R.id.speed_low_tv), resultUiString.get(241), this);
    }

    /**
     * 配置相关事件的响应监听器
     */
    private void initEvents() {
        mColorView.onControlColorListener(this);

        mSpeedLowIv.setOnClickListener(this);
        mSpeedFastIv.setOnClickListener(this);
        mSpeedMediumTv.setOnClickListener(this);

        mCusBack_Tv.setOnClickListener(this);
        mCusReName.addTextChangedListener(new EditChangedListener());
        mSb_Bright.setOnSeekBarChangeListener(new BrightListener());
        // Every child of the effect bar is a mode button whose tag holds the mode number.
        for (int i = 0; i < mEffectBg_Rl.getChildCount(); i++) {
            mEffectBg_Rl.getChildAt(i).setOnClickListener(new OnEffectOnClickListenr());
        }
        adapter.setOnDataGridViewClick(new DataGridViewAdapter.OnDataGridViewClick() {

            @Override
            public void onAddClick() {
                /**
                 * 添加是否选中状态
                 */
                for (int i = 0; i < mEffectList.size() - 1; i++) {
                    mEffectList.get(i).setWhich(1);
                }
                mWheelView.selectIndex(mDefaultIndex);
                /**
                 * 添加新效果
                 */
                int length = mEffectList.size();
                Effect effect = new Effect(mMode, mColor, mTimeValue = (mDefaultIndex + 1) + "", 2, mSpeed, mBright, mArmValue);
                mEffectList.add(length - 1, effect);
                adapter.setData(mEffectList);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes by the adapter's position directly, which matches mEffectList because
                // the adapter was built on that list.
                mEffectList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDefaultIndex(int index) {
                // 默认滚轮初值
                mDefaultIndex = index;
                mWheelView.selectIndex(mDefaultIndex);
            }
        });
    }

    /**
     * The last two effect buttons are shown only when two or more arms are selected. INVISIBLE
     * keeps their space, so the other buttons do not shift.
     */
    public void setEffectIsVisibility() {
        if (mConnectCount >= 2) {
            mEffectBg_Rl.getChildAt(mEffectBg_Rl.getChildCount() - 1).setVisibility(View.VISIBLE);
            mEffectBg_Rl.getChildAt(mEffectBg_Rl.getChildCount() - 2).setVisibility(View.VISIBLE);
        } else {
            mEffectBg_Rl.getChildAt(mEffectBg_Rl.getChildCount() - 1).setVisibility(View.INVISIBLE);
            mEffectBg_Rl.getChildAt(mEffectBg_Rl.getChildCount() - 2).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 各个灯效模式的监听
     *
     *
     */
    private class OnEffectOnClickListenr implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The mode is always kept for the next added step, but a row is changed only while one
            // is being edited.
            mMode = Integer.parseInt(v.getTag().toString());
            if (adapter.mEditPosition >= 0) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onColorChanged(int color) {
        mColor = color;
        // Same pattern as the mode buttons: cache the colour, and update a row only if one is in
        // edit.
        if (adapter.mEditPosition >= 0) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 接收编辑的数据进行提交更新
     */
    private Handler handler = new Handler() {
        // The what codes are 0 for colour, 1 for time, 2 for mode and 3 for speed. Codes 0 to 2
        // index with mEditPosition unchecked because their senders test it first. Code 3 checks it
        // here because the speed buttons send it without testing. The edit position is read when
        // the message runs, not when it was sent.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mEffectList.get(adapter.mEditPosition).setEffects_color(mColor);
                    break;
                case 1:
                    mEffectList.get(adapter.mEditPosition).setTimeValue(mTimeValue);
                    break;
                case 2:
                    mEffectList.get(adapter.mEditPosition).setMode(mMode);
                    break;
                case 3:
                    if (adapter.mEditPosition >= 0) {
                        Effect effect = adapter.getItem(adapter.mEditPosition);
                        effect.setSpeed(mSpeed);
                    }
                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 字符输入的监听，防止名称输入超过8个长度和非法字符的防护
     *
     *
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp; // 监听前的文本
        private int editStart;    // 光标开始位置
        private int editEnd;      // 光标结束位置
        private final int charMaxNum = 8;

        /**
         * Drops everything except ASCII letters and digits; for example, "ab c-1" becomes "abc1".
         */
        public String stringFilter(String str) throws PatternSyntaxException {
            //只允许字母和数字，去除空格
            String regEx = "[^a-zA-Z0-9]";//删除所有非字母数字的字符
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(str);
            return matcher.replaceAll("").trim();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
            CharSequence old = mCusReName.getText().toString();
            // Writing the filtered text calls this watcher again. The second pass finds no change,
            // so setText runs once per bad edit and the cursor moves to the end.
            String newStr = stringFilter(old.toString());
            if (!old.equals(newStr)) {
                mCusReName.setText(newStr);
                mCusReName.setSelection(newStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mCusReName.getSelectionStart();
            editEnd = mCusReName.getSelectionEnd();
            // When the text recorded in beforeTextChanged is longer than eight characters, the
            // character just before the cursor is deleted and the cursor stays where it was.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                mCusReName.setText(s);
                mCusReName.setSelection(editStart);
            }
        }
    }

    /**
     * 监听臂值状态位的编辑和更新
     *
     *
     */
    private class OnArmClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The all-arms view clears the four arms and uses its own tag value as the whole mask.
            // Any other arm is compared with the reference arm at mPosition. If it is a different
            // arm, the reference is forced on and the clicked arm toggles. If it is the same arm,
            // it is only switched on, never off. The mask is then the sum of the four arms'
            // values.
            CheckableImageView checkableImageView = (CheckableImageView) v;
            int temp = mAllArmCount;
            int value = 0;
            if (checkableImageView instanceof Checkable) {
                if (checkableImageView.getId() == R.id.iv_allarm_cus) {// 开启全部臂
                    for (int i = 0; i < temp; i++) {
                        mArmListIv.get(i).setChecked(false);
                    }
                    checkableImageView.setChecked(true);
                    checkableImageView.setArmValue(Integer.parseInt(v.getTag().toString()));
                    value = checkableImageView.getArmValue();
                } else {
                    CheckableImageView checkableImageView2 = mArmListIv.get(mPosition);
                    if (checkableImageView2.getId() != checkableImageView.getId()) {// 前后不是同一个，切换臂
                        if (!checkableImageView2.isChecked()) {
                            checkableImageView2.toggle(Integer.parseInt(checkableImageView2.getTag().toString()));
                        }
                        checkableImageView.toggle(Integer.parseInt(v.getTag().toString()));
                    } else {// 前后为同一个，新增臂
                        if (!checkableImageView.isChecked()) {
                            checkableImageView.toggle(Integer.parseInt(v.getTag().toString()));
                        }
                    }
                    for (int i = 0; i < temp; i++) {
                        value += mArmListIv.get(i).getArmValue();
                    }
                }
            }
            mArmValue = value;
            // Recounts the selected arms from the new mask; for example, 0b1011 gives 3, which
            // shows the last two effect buttons.
            mConnectCount = 0;
            for (int i = 0; i < 4; i++) {
                value = mArmValue & (1 << i);
                if (value > 0) {
                    mConnectCount++;
                }
            }
            setEffectIsVisibility();
        }

    }

    @Override
    public void chooseColorSendCmd() {
    }

    @Override
    public void onWheelItemChanged(WheelView wheelView, int position) {
    }

    @Override
    public void onWheelItemSelected(WheelView wheelView, int position) {
        // 时间轮缓存
        mTimeValue = wheelView.getItems().get(position);
        mDefaultIndex = Integer.parseInt(mTimeValue) - 1;
        if (adapter.mEditPosition >= 0) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_database_back_btn:
                // A list holding only the trailing entry has nothing to save, so the screen closes
                // with no result. With steps present, a blank name blocks leaving.
                if (mEffectList.size() == 1) {
                    finish();
                } else if ("".equals(mCusReName.getText().toString()) || mCusReName.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入名字", Toast.LENGTH_LONG).show();
                } else {
                    int totalTime = 0;
                    // 35 bytes hold five 7-byte steps in the same layout EncapsulationData reads:
                    // time, mode, red, green, blue, brightness and speed. Casting to byte keeps
                    // the low 8 bits, so a time of 200 is stored as 0xC8.
                    byte[] mData = new byte[35];
                    int j = 0, count = 0, flag = 0;
                    Bundle bundle = new Bundle();
                    int size = mEffectList.size() - 1;
                    Intent intent = new Intent();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            count++;
                            dataBase.setEmpty(false);
                            Effect effect = mEffectList.get(i);
                            mData[j++] = (byte) Integer.parseInt(effect.getTimeValue());
                            mData[j++] = (byte) effect.getMode();
                            mData[j++] = (byte) Color.red(effect.getEffectsColor());
                            mData[j++] = (byte) Color.green(effect.getEffectsColor());
                            mData[j++] = (byte) Color.blue(effect.getEffectsColor());
                            mData[j++] = (byte) effect.getBright();
                            mData[j++] = (byte) effect.getSpeed();
                            totalTime += Integer.parseInt(effect.getTimeValue());
                        }
                        dataBase.setArmData(mData);
                        dataBase.setMask(mArmValue);
                        dataBase.setLocation(mPosition);
                        dataBase.setTotalTime(totalTime);
                        // Result code 1 tells the caller that data is attached; it stays 0 when no
                        // steps exist.
                        flag = 1;
                        bundle.putString("customName", mCusReName.getText().toString());
                        bundle.putSerializable("dataBase", dataBase);
                        bundle.putInt("count", count);
                        intent.putExtras(bundle);
                    }

                    // The result is set only while the summed step times stay under 255. Three
                    // steps of 100 (total 300) finish without setResult, so the caller gets the
                    // default result.
                    if (totalTime < 255) {
                        setResult(flag, intent);
                    }
                    finish();
                }
                break;
            case R.id.cus_speed_low_iv:
            case R.id.cus_speed_fast_iv:
            case R.id.cus_speed_medium_tv: // 速度配置
                // The tag holds the speed value. The message updates the edited row, and the
                // highlight drawable then moves to the chosen button; for medium, it goes on the
                // background image rather than the tapped text.
                mSpeed = Integer.parseInt(v.getTag().toString());
                handler.sendEmptyMessage(3);
                switch (v.getId()) {
                    case R.id.cus_speed_low_iv:
                        mSpeedFastIv.setImageDrawable(null);
                        mSpeedMediumBg.setImageDrawable(null);
                        mSpeedLowIv.setImageDrawable(getResources().getDrawable(R.drawable.speedchoose));
                        break;
                    case R.id.cus_speed_fast_iv:
                        mSpeedLowIv.setImageDrawable(null);
                        mSpeedMediumBg.setImageDrawable(null);
                        mSpeedFastIv.setImageDrawable(getResources().getDrawable(R.drawable.speedchoose));
                        break;
                    case R.id.cus_speed_medium_tv:
                        mSpeedFastIv.setImageDrawable(null);
                        mSpeedLowIv.setImageDrawable(null);
                        mSpeedMediumBg.setImageDrawable(getResources().getDrawable(R.drawable.speedchoose));
                        break;
                }
                break;
        }
    }

    /**
     * 各个臂的亮度条控制
     *
     *
     */
    private class BrightListener implements MySeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(MySeekBar VerticalSeekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(MySeekBar VerticalSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(MySeekBar VerticalSeekBar) {
            // Brightness is taken only when the drag ends, and it is written straight into the row
            // being edited.
            mBright = VerticalSeekBar.getProgress();
            if (adapter.mEditPosition >= 0) {
                Effect effect = adapter.getItem(adapter.mEditPosition);
                effect.setBright(mBright);
            }
            Log.i(TAG, "mBright==" + mBright);
        }

    }
}
