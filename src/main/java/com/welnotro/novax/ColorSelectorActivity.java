/*
 * Lets the user pick an LED colour, brightness, speed or arm selection and sends it over Bluetooth
 * LE as a 17-byte frame, while following the link through broadcasts from BluetoothLeService. The
 * service is bound in onCreate and reached through mBluetoothLeService once onServiceConnected
 * runs. The receiver is registered in onResume and removed in onPause, and the saved colour strip
 * is loaded and stored at those same two points through SharedPreferences. Every colour tap,
 * picker release and brightness release goes through sendByte, whose blocking progress dialog
 * stays up until a matching reply, a version reply or onResume dismisses it. Replies come in as
 * ACTION_DATA_NOTIFY broadcasts and pass through onCharacteristicChanged and displayData to
 * UpdateTextRunnable, while one shared Timer field carries the version poll or the checksum task
 * and is recreated as connection events arrive.
 */
package com.welnotro.novax;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.util.ImageUtil;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.Utils;
import com.welnotro.novax.view.ColorView;
import com.welnotro.novax.view.MyAdapter;
import com.welnotro.novax.view.MySeekBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for the arm, speed, add and done views, and onClick tells
 * them apart by view id.
 */
public class ColorSelectorActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it holds the address from the most recently created instance; it is passed to
	 * connect and to every NovaxCheckSumTimerTask built here.
	 */
	private static String mDeviceAddress;
    private MySeekBar mBrightBar;
    /**
     * Last colour taken from the picker or the strip; it stays null until one of them sets it.
     */
    private Integer mColor;
    private ColorView mColorView;
    private ImageView brightness_icon, dark_icon;
    private RelativeLayout mSelectorColor;
    private Button bt_done;
    private BluetoothLeService mBluetoothLeService;
    private boolean isTablet;
    private ImageView iv_leftbuttomfront, iv_leftfront, iv_rightbuttomfront,
            iv_rightfront, iv_allarm, iv_addColor, iv_plane;
    private ImageView mSpeedLowIv, mSpeedMediumBg, mSpeedFastIv;
    private TextView mSpeedMediumTv;
    private com.welnotro.novax.view.HorizontalListView mHorizontalListView;
    private MyAdapter myAdapter;
    private String mName;
    public BluetoothLeService.BLEServiceCallback mBLEServiceCb;
    /**
     * UI texts read through ReadExcel and looked up by fixed index; it is set to null in
     * onDestroy.
     */
    private ArrayList<String> resultUiString;
    /**
     * modeSelected is 1 for steady mode, which shows the arm buttons and brightness bar, and
     * sendByte also handles 4, 5 and 6; connectionCount counts the disconnects that were answered
     * with a reconnect.
     */
    private int modeSelected, connectionCount;
    private AlertDialog pairingD;
    private ProgressDialog progressD;
    NovaxCheckSumTimerTask myTimerTask, myCheckTimerT;
    /**
     * timer carries whichever task is current, either the checksum task or the version poll; a
     * java.util.Timer cannot take tasks after cancel, so each schedule here is preceded by new
     * Timer().
     */
    Timer timer, timerVersion;
    NovaxGetVTimerTask myTimerTaskY;
    /**
     * 255 is the largest value one unsigned byte can hold, which is the range brightByte keeps
     * after masking with 0xFF.
     */
    private int mSeekBarMax = 255;
    /**
     * Colours shown in the horizontal strip; MyAdapter is given this list, and saveArray and
     * loadArray persist it.
     */
    List<Integer> mList = new ArrayList<Integer>();
     /**
      * isReset is set while a reset requested through restart is pending; while it is true
      * UpdateTextRunnable ignores replies, and the TX-discovered broadcast clears it.
      */
     private boolean isReset = false, versionGot = false;
    /**
     * In mode 1 speed holds the arm selection written to byte 10 by setSteady; in the other modes
     * it holds the speed value 1, 2 or 3 chosen with the speed buttons.
     */
    private int mBright = 30, speed = 3;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_colorselector);
        modeSelected = getIntent().getIntExtra ("ledmode", 1);
        mDeviceAddress = getIntent().getStringExtra ("xaddress");
        resultUiString = ReadExcel.getUIString (getApplicationContext());
        Intent gattServiceIntent = new Intent (this, BluetoothLeService.class);
        bindService (gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Steady mode starts with 15, the same value allArmClick sets, and the other modes start
        // at 2.
        if (modeSelected == 1)
            speed = 15;
        else
            speed = 2;
        // initViews has to run first because initListener attaches listeners to the views it looks
        // up.
        initViews();
        initListener();
        myAdapter = new MyAdapter (mList, this);
        mHorizontalListView.setAdapter (myAdapter);
        // initViews has already set the maximum to 255, so the bar starts at full brightness.
        mBrightBar.setProgress (mSeekBarMax);
    }

    private void initListener() {
        // Arm buttons get listeners only in mode 1, matching initViews, which shows them only in
        // that mode.
        if (modeSelected == 1) {
            iv_leftfront.setOnClickListener (this);
            iv_leftbuttomfront.setOnClickListener (this);
            iv_rightbuttomfront.setOnClickListener (this);
            iv_rightfront.setOnClickListener (this);
            iv_allarm.setOnClickListener (this);
        }
        iv_addColor.setOnClickListener (this);
        bt_done.setOnClickListener (this);
        mHorizontalListView.setOnItemLongClickListener (
            new HorizontalOnLongClick());
        mHorizontalListView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            public void onItemClick (AdapterView<?> parent, View view,
                                     int position,
                                     long id) {
                // Tapping a saved colour makes it current and sends it straight away with the
                // present speed and brightness.
                mColor = mList.get (position);
                sendByte (speed, modeSelected, mColor,
                          mBrightBar.getProgress());
            }
        });
        mColorView.onControlColorListener (new ColorView.onControlColorListener() {
            @Override
            public void onColorChanged (int color) {
                // Dragging over the picker only updates mColor and the preview; a frame is sent
                // only when the view calls chooseColorSendCmd.
                mColor = color;
                mSelectorColor.setBackgroundColor (color);
            }
            @Override
            public void chooseColorSendCmd() {
                sendByte (speed, modeSelected, mColor,
                          mBrightBar.getProgress());
            }
        });
        mBrightBar.setOnSeekBarChangeListener (new MySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch (MySeekBar VerticalSeekBar) {
                // Brightness is sent once, when the touch ends, rather than on every progress
                // change.
                mBright = VerticalSeekBar.getProgress();
                sendByte (speed, modeSelected, mColor,
                          mBrightBar.getProgress());
            }
            @Override
            public void onStartTrackingTouch (MySeekBar seekBar) {
            }
            @Override
            public void onProgressChanged (MySeekBar seekBar, int progress,
                                           boolean fromUser) {
            }
        });
        mSpeedLowIv.setOnClickListener (this);
        mSpeedFastIv.setOnClickListener (this);
        mSpeedMediumTv.setOnClickListener (this);
    }

    /**
     * Writes the count under Status_size and each colour as a decimal string under Status_0,
     * Status_1 and so on. Keys from a longer earlier list are left behind but ignored: after
     * saving 5 and then 3 colours, Status_3 and Status_4 remain, yet loadArray reads only up to 3.
     * commit writes synchronously and returns whether it succeeded.
     */
    public boolean saveArray() {
        SharedPreferences sp = this.getSharedPreferences (
                                   "ColorLists", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sp.edit();
        mEdit1.putInt ("Status_size", mList.size());
        for (int i = 0; i < mList.size(); i++) {
            mEdit1.remove ("Status_" + i);
            mEdit1.putString ("Status_" + i, "" + String.valueOf (mList.get (i)));
        }
        return mEdit1.commit();
    }

    /**
     * Clears mList and rebuilds it from the stored count; with nothing stored, getInt returns 0
     * and the list stays empty.
     */
    public void loadArray (Context mContext) {
        SharedPreferences sp = this.getSharedPreferences (
                                   "ColorLists", Context.MODE_PRIVATE);
        mList.clear();
        int size = sp.getInt ("Status_size", 0);
        for (int i = 0; i < size; i++) {
            mList.add (Integer.parseInt (sp.getString ("Status_" + i, null)));
        }
    }

    /**
     * Returns a new array holding A followed by B; for the 4-byte header and a 12-byte payload the
     * result has 16 bytes.
     */
    public byte[] concat (byte[] A, byte[] B) {
        int aLen = A.length;
        int bLen = B.length;
        byte[] C = new byte[aLen + bLen];
        System.arraycopy (A, 0, C, 0, aLen);
        System.arraycopy (B, 0, C, aLen, bLen);
        return C;
    }

    @Override
    protected void onPause() {
        // The receiver is removed here and added again in onResume; the calls have to stay paired
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        this.saveArray();
        System.out.println ("go these on Pause");
        versionGot = false;
        unregisterReceiver (mGattUpdateReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reloads the strip stored in onPause and dismisses any progress dialog still showing from
        // before the pause.
        this.loadArray (this);
        if (progressD != null) {
            if (progressD.isShowing()) {
                progressD.dismiss();
                progressD = null;
            }
        }
        System.out.println ("on resumee");
        registerReceiver (mGattUpdateReceiver, makeGattUpdateIntentFilter());
        super.onResume();
    }
 
	/**
	 * The two-argument getDrawable that takes a Theme exists only from API 21, so callers choose
	 * between this and setDraw by checking SDK_INT.
	 */
	@SuppressLint("NewApi") private void setDrawLollipop(ImageView mimage, int draw) {
		mimage.setImageDrawable(getResources().getDrawable(draw, getTheme()));
	}
	
	/**
	 * Uses the older single-argument getDrawable for API levels below 21.
	 */
	private void setDraw(ImageView mimage, int draw) {
		mimage.setImageDrawable(getResources().getDrawable(draw));
	}
	
    /**
     * Looks up the views and shows the arm buttons, brightness bar and its icons only in mode 1,
     * while the speed row and its labels appear only in the other modes.
     */
    private void initViews() {
        iv_leftfront = (ImageView) findViewById (R.id.iv_leftfront);
        iv_leftbuttomfront = (ImageView) findViewById (R.id.iv_leftbuttomfront);
        iv_rightfront = (ImageView) findViewById (R.id.iv_rightfront);
        iv_rightbuttomfront = (ImageView) findViewById (R.id.iv_rightbuttomfront);
        bt_done = (Button) findViewById (R.id.bt_done);
        iv_addColor = (ImageView) findViewById (R.id.iv_addColor);
        iv_allarm = (ImageView) findViewById (R.id.iv_allarm);
        mSelectorColor = (RelativeLayout) findViewById (R.id.ll_selector_Color);
        mHorizontalListView = (com.welnotro.novax.view.HorizontalListView) findViewById (R.id.hs_addColor_ListView);
        mColorView = (ColorView) findViewById (R.id.cv_ColorView);
        iv_plane = (ImageView) findViewById (R.id.iv_plane);
        mSpeedLowIv = (ImageView) findViewById (R.id.speed_low_iv);
        mSpeedFastIv = (ImageView) findViewById (R.id.speed_fast_iv);
        mSpeedMediumBg = (ImageView) findViewById (R.id.speed_medium_iv);
        mSpeedMediumTv = (TextView) findViewById (R.id.speed_medium_tv);
        mBrightBar = (MySeekBar) findViewById (R.id.sb_bright);
        // The low-speed button starts out with the selection marker drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        	setDrawLollipop (mSpeedLowIv, R.drawable.speedchoose);
        else 
        	setDraw (mSpeedLowIv, R.drawable.speedchoose);
        mBrightBar.setMax (mSeekBarMax);
        RelativeLayout speedBg = (RelativeLayout) findViewById (R.id.speed_bg_id);
        speedBg.setVisibility (modeSelected == 1 ? View.GONE : View.VISIBLE);
        iv_leftfront.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        iv_leftbuttomfront.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        iv_rightfront.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        iv_rightbuttomfront.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        iv_allarm.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        TextView speedBg1 = (TextView) findViewById (R.id.speed_tv);
        speedBg1.setVisibility (modeSelected == 1 ? View.GONE : View.VISIBLE);
        TextView speedBg2 = (TextView) findViewById (R.id.speed_fast_tv);
        speedBg2.setVisibility (modeSelected == 1 ? View.GONE : View.VISIBLE);
        TextView speedBg3 = (TextView) findViewById (R.id.speed_low_tv);
        speedBg3.setVisibility (modeSelected == 1 ? View.GONE : View.VISIBLE);
        mBrightBar.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        ImageView brightness_icon = (ImageView) findViewById (R.id.brightess_icon);
        brightness_icon.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        ImageView dark_icon = (ImageView) findViewById (R.id.dark_icon);
        dark_icon.setVisibility (modeSelected == 1 ? View.VISIBLE : View.GONE);
        speedBg1.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf",
                                             this));
        speedBg2.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf",
                                             this));
        speedBg3.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf",
                                             this));
        mSpeedMediumTv.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf",
                                    this));
        // Each label is read by fixed index from resultUiString, so the list has to contain at
        // least that many entries or get throws.
        speedBg1.setText (resultUiString.get (238));
        TextView tv_2 = (TextView) findViewById (R.id.tv_2);
        tv_2.setText ("LED KIT \n" + resultUiString.get (249));
        tv_2.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf", this));
        tv_2.setTextColor (Color.WHITE);
        TextView speedL = (TextView) findViewById (R.id.speed_low_tv);
        speedL.setText (resultUiString.get (241));
        speedL.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf", this));
        TextView speedF = (TextView) findViewById (R.id.speed_fast_tv);
        speedF.setText (resultUiString.get (239));
        speedF.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf", this));
        bt_done.setTypeface (FontCache.get ("fonts/TitilliumText22L002.otf",
                                            this));
        bt_done.setText (resultUiString.get (62));
    }

    @Override
    public void onClick (View v) {
            // Every click stops the scheduled timer and the version poll task before it is
            // handled.
            if (timer != null) {
                timer.cancel();
            }
            if (myTimerTaskY != null) {
                myTimerTaskY.cancel();
            }
        switch (v.getId()) {
        case R.id.iv_leftfront:
            leftFrontClick();
            break;
        case R.id.iv_leftbuttomfront:
            leftButtomFrontClick();
            break;
        case R.id.iv_rightfront:
            rightFrontClick();
            break;
        case R.id.iv_rightbuttomfront:
            rightButtomFrontClick();
            break;
        case R.id.iv_allarm:
            allArmClick();
            break;
        case R.id.bt_done:
            this.finish();
            break;
        case R.id.iv_addColor:
            // Compares mColor with each entry in a null-safe way and returns without adding when
            // the colour is already in the strip, so a colour is added here at most once.
            for (int i = 0; i < mList.size(); i++) {
                if (mColor == null ? mList.get (i) == null : mColor.equals (mList.get (i))) {
                    return;
                }
            }
            mList.add (mColor);
            // Refreshes the adapter from the list and scrolls to the end, where the new colour now
            // sits.
            myAdapter.addData (mList);
            mHorizontalListView.setSelection (myAdapter.getCount());
            break;
        case R.id.speed_low_iv:
            // The speed buttons map low to 3, medium to 2 and fast to 1; each press sends at once
            // and moves the marker, clearing it from the other two.
            speed = 3;
            sendByte (speed, modeSelected, mColor, mBrightBar.getProgress());
            mSpeedMediumBg.setImageDrawable (null);
            mSpeedFastIv.setImageDrawable (null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
            	setDrawLollipop (mSpeedLowIv, R.drawable.speedchoose);
            else 
            	setDraw (mSpeedLowIv, R.drawable.speedchoose);
            break;
        case R.id.speed_medium_tv:
            speed = 2;
            sendByte (speed, modeSelected, mColor, mBrightBar.getProgress());
            mSpeedFastIv.setImageDrawable (null);
            mSpeedLowIv.setImageDrawable (null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
            	setDrawLollipop (mSpeedMediumBg, R.drawable.speedchoose);
            else
            setDraw (mSpeedMediumBg, R.drawable.speedchoose);
            break;
        case R.id.speed_fast_iv:
            speed = 1;
            sendByte (speed, modeSelected, mColor, mBrightBar.getProgress());
            mSpeedLowIv.setImageDrawable (null);
            mSpeedMediumBg.setImageDrawable (null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
            	setDrawLollipop (mSpeedFastIv, R.drawable.speedchoose);
            else
            	setDraw (mSpeedFastIv, R.drawable.speedchoose);
            break;
        }
    }

    /**
     * Replaces any open progress dialog with a new non-cancellable one, builds header plus payload
     * for the current mode, appends a checksum and writes the frame through the bound service. The
     * dialog is closed later by onCharacteristicChanged, UpdateTextRunnable or onResume.
     */
    private void sendByte (int speed, int mode, int color, int brightness) {
        if (progressD != null) {
            progressD.dismiss();
            progressD = null;
        }
        progressD = new ProgressDialog (this,
                                        android.R.style.Theme_Holo_Dialog_NoActionBar);
        progressD.setMessage (new StringBuilder (String.valueOf (resultUiString.get (38)))
                              .append ("...").toString());
        progressD.setTitle ("EYEControl");
        progressD.setIcon (R.drawable.ic_launcher);
        progressD.setCancelable (false);
        progressD.getWindow().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        progressD.show();
        // Each frame sent is 17 bytes: these 4 bytes, the 12-byte payload from one of the set
        // builders, then one trailing checksum byte. mode must be 1, 4, 5 or 6, since those are
        // the only values that fill selectedCon.
        byte[] initial = {0x26, 0x24, 0x4c, 0x0c}, selectedCon = null;
        // setSteady takes brightness before the arm value, while the other three builders take
        // speed before brightness.
        if (mode == 1) {
            byte[] con1 = concat (initial, setSteady (color, brightness, speed));
            selectedCon = con1;
        } else if (mode == 4) {
            byte[] con1 = concat (initial, setStrobe (color, speed, brightness));
            selectedCon = con1;
        } else if (mode == 5) {
            byte[] con1 = concat (initial, setPulse (color, speed, brightness));
            selectedCon = con1;
        }
        if (mode == 6) {
            byte[] con1 = concat (initial, setRunning (color, speed, brightness));
            selectedCon = con1;
        }
        // trailing checksum over everything after the 4-byte header, low byte kept
        int send = 207, finalSendSum = 0, finalNumber = 0;
        // Starting at index 4 skips the header, so the sum covers all 12 payload bytes, including
        // the payload's own checksum at its last position.
        for (int i = 4; i < selectedCon.length; i++) {
            finalSendSum += selectedCon[i];
        }
        // Worked example for steady red (0xFF0000) at brightness 255 with arm 15: the payload
        // bytes add up to 38+36+108+8+15+16 = 221, and 207 + 221 = 428, which is hex 1ac; the cast
        // to byte then keeps 0xAC.
        String hexSum = Integer.toHexString (send + finalSendSum);
        finalNumber = (hexSum.length() - 2) > 2 ?
                     Integer.parseInt (hexSum.substring (hexSum.length() - 2, hexSum.length()), 16) :
                     Integer.parseInt (hexSum, 16);
        byte[] checksSum = new byte[] {(byte) finalNumber};
        byte[] con2 = concat (selectedCon, checksSum);
        // This depends on the service binding having completed, since mBluetoothLeService is null
        // before onServiceConnected.
        mBluetoothLeService.sendCommandData (con2);
    }

    /**
     * The arm handlers only change the images and speed; nothing is sent until the next colour or
     * brightness change calls sendByte.
     */
    public void leftFrontClick() {
        iv_plane.setBackground (ImageUtil.getDrawable (this,
                                R.drawable.leftfront_plane));
        iv_leftfront.setBackground (ImageUtil.getDrawable (this,
                                    R.drawable.leftfront_arm_press));
        iv_leftbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                          R.drawable.leftbottom_arm_normal));
        iv_rightfront.setBackground (ImageUtil.getDrawable (this,
                                     R.drawable.rightfront_arm_normal));
        iv_rightbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                           R.drawable.rightbottom_arm_normal));
        iv_allarm.setImageDrawable (ImageUtil.getDrawable (this,R.drawable.allarm_normal));
        // The arm values 1, 8, 2 and 4 are single bits, and the 15 set by allArmClick has all four
        // of those bits set.
        speed = 1;
    }

    public void leftButtomFrontClick() {
        iv_plane.setBackground (ImageUtil.getDrawable (this,
                                R.drawable.leftfottom_plane));
        iv_leftfront.setBackground (ImageUtil.getDrawable (this,
                                    R.drawable.leftfront_arm_normal));
        iv_leftbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                          R.drawable.leftbottom_arm_press));
        iv_rightfront.setBackground (ImageUtil.getDrawable (this,
                                     R.drawable.rightfront_arm_normal));
        iv_rightbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                           R.drawable.rightbottom_arm_normal));
        iv_allarm.setImageDrawable (ImageUtil.getDrawable (this,
                                    R.drawable.allarm_normal));
        speed = 8;
    }

    public void rightFrontClick() {
        iv_plane.setBackground (ImageUtil.getDrawable (this,
                                R.drawable.rightfront_plane));
        iv_leftfront.setBackground (ImageUtil.getDrawable (this,
                                    R.drawable.leftfront_arm_normal));
        iv_leftbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                          R.drawable.leftbottom_arm_normal));
        iv_rightfront.setBackground (ImageUtil.getDrawable (this,
                                     R.drawable.rightfront_arm_press));
        iv_rightbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                           R.drawable.rightbottom_arm_normal));
        iv_allarm.setImageDrawable (ImageUtil.getDrawable (this,
                                    R.drawable.allarm_normal));
        speed = 2;
    }

    public void rightButtomFrontClick() {
        iv_plane.setBackground (ImageUtil.getDrawable (this,
                                R.drawable.rightbottom_plane));
        iv_leftfront.setBackground (ImageUtil.getDrawable (this,
                                    R.drawable.leftfront_arm_normal));
        iv_leftbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                          R.drawable.leftbottom_arm_normal));
        iv_rightfront.setBackground (ImageUtil.getDrawable (this,
                                     R.drawable.rightfront_arm_normal));
        iv_rightbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                           R.drawable.rightbottom_arm_press));
        iv_allarm.setImageDrawable (ImageUtil.getDrawable (this,
                                    R.drawable.allarm_normal));
        speed = 4;
    }

    public void allArmClick() {
        iv_plane.setBackground (ImageUtil.getDrawable (this, R.drawable.plane));
        iv_leftfront.setBackground (ImageUtil.getDrawable (this,
                                    R.drawable.leftfront_arm_normal));
        iv_leftbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                          R.drawable.leftbottom_arm_normal));
        iv_rightfront.setBackground (ImageUtil.getDrawable (this,
                                     R.drawable.rightfront_arm_normal));
        iv_rightbuttomfront.setBackground (ImageUtil.getDrawable (this,
                                           R.drawable.rightbottom_arm_normal));
        iv_allarm.setImageDrawable (ImageUtil.getDrawable (this,
                                    R.drawable.allarm_press));
        // Only mode 1 reaches this method through the click listeners, and the check keeps the
        // speed value unchanged in any other mode.
        if (modeSelected == 1)
            speed = 15;
    }

    /**
     * Builds the 12-byte steady payload: a 4-byte inner header, op code, mode, red, green, blue,
     * brightness, arm selection and a checksum byte.
     */
    public byte[] setSteady (int color, int bright, int arm) {
        byte brightByte, armByte;
        // Masking keeps the low 8 bits, so 255 becomes the Java byte -1, which goes on the wire as
        // 0xFF.
        brightByte = (byte) (bright & 0xFF);
        armByte = (byte) (arm & 0xFF);
        byte[] steady = new byte[12];
        steady[0] = 0x26;	/*header id & struct*/
        steady[1] = 0x24;
        steady[2] = 0x6c;
        steady[3] = 0x08;	/*# BYTES*/
        steady[4] = 0x01;	/*OP CODE*/
        steady[5] = 0x01;	/*MODE : STEADY*/
        // Color.red, green and blue return 0 to 255, and channel values above 127 turn negative
        // once cast to byte.
        steady[6] = (byte) Color.red (color);	/*COLOR DATA*/
        steady[7] = (byte) Color.green (color);
        steady[8] = (byte) Color.blue (color);
        steady[9] = brightByte;	/*BRIGHT DATA*/
        steady[10] = armByte;		/*SELECTED ARMs*/
        // The checksum starts at 1 and adds bytes 4 to 10 as signed values; whichever hex branch
        // is taken, the cast to byte leaves the low 8 bits of the sum. For red 0xFF0000,
        // brightness 255 and arm 15 the bytes are 1, 1, -1, 0, 0, -1 and 15, which add up to 15;
        // adding the starting 1 gives 16, stored as 0x10.
        int check = 1;
        int find = 0;
        for (int i = 4; i < steady.length - 1; i++) {
            check += steady[i];
        }
        String hexCheck = Integer.toHexString (check);
        find = (hexCheck.length() - 2) > 2 ?
               Integer.parseInt (hexCheck.substring (hexCheck.length() - 2, hexCheck.length()), 16) :
               Integer.parseInt (hexCheck, 16);
        steady[11] = (byte) (find);
        return steady;
    }

    /**
     * Same layout as setSteady with mode 0x04 and speed in byte 10. For green 0x00FF00, brightness
     * 255 and speed 2 the bytes 1, 4, 0, -1, 0, -1 and 2 add up to 5, and with the starting 1 the
     * checksum is 0x06.
     */
    public byte[] setStrobe (int color, int speed, int bright) {
        byte brightByte;
        brightByte = (byte) (bright & 0xFF);
        byte[] stroke = new byte[12];
        stroke[0] = 0x26;	/*header id & struct*/
        stroke[1] = 0x24;
        stroke[2] = 0x6c;
        stroke[3] = 0x08;	/*# BYTES*/
        stroke[4] = 0x01;	/*OP CODE*/
        stroke[5] = 0x04;	/*MODE : STROBE*/
        stroke[6] = (byte) Color.red (color);	/*COLOR DATA*/
        stroke[7] = (byte) Color.green (color);
        stroke[8] = (byte) Color.blue (color);
        stroke[9] = brightByte;	/*BRIGHT DATA*/
        stroke[10] = (byte) speed;		/*SPEED*/
        int check = 1;
        int find = 0;
        for (int i = 4; i < stroke.length - 1; i++) {
            check += stroke[i];
        }
        String hexCheck = Integer.toHexString (check);
        find = (hexCheck.length() - 2) > 2 ?
               Integer.parseInt (hexCheck.substring (hexCheck.length() - 2, hexCheck.length()), 16) :
               Integer.parseInt (hexCheck, 16);
        stroke[11] = (byte) (find);
        return stroke;
    }

    /**
     * Same layout as setStrobe, with mode 0x05 in byte 5.
     */
    public byte[] setPulse (int color, int speed, int bright) {
        byte brightByte;
        brightByte = (byte) (bright & 0xFF);
        byte[] pulse = new byte[12];
        pulse[0] = 0x26;	/*header id & struct*/
        pulse[1] = 0x24;
        pulse[2] = 0x6c;
        pulse[3] = 0x08;	/*# BYTES*/
        pulse[4] = 0x01;	/*OP CODE*/
        pulse[5] = 0x05;	/*MODE : PULSE*/
        pulse[6] = (byte) Color.red (color);	/*COLOR DATA*/
        pulse[7] = (byte) Color.green (color);
        pulse[8] = (byte) Color.blue (color);
        pulse[9] = brightByte;	/*BRIGHT DATA*/
        pulse[10] = (byte) speed;	/*SPEED*/
        int check = 1;
        int find = 0;
        for (int i = 4; i < pulse.length - 1; i++) {
            check += pulse[i];
        }
        String hexCheck = Integer.toHexString (check);
        find = (hexCheck.length() - 2) > 2 ?
               Integer.parseInt (hexCheck.substring (hexCheck.length() - 2, hexCheck.length()), 16) :
               Integer.parseInt (hexCheck, 16);
        pulse[11] = (byte) (find);
        return pulse;
    }

    /**
     * Same layout as setStrobe, with mode 0x06 in byte 5.
     */
    public byte[] setRunning (int color, int speed, int bright) {
        byte brightByte;
        brightByte = (byte) (bright & 0xFF);
        byte[] running = new byte[12];
        running[0] = 0x26;	/*header id & struct*/
        running[1] = 0x24;
        running[2] = 0x6c;
        running[3] = 0x08;	/*# BYTES*/
        running[4] = 0x01;	/*OP CODE*/
        running[5] = 0x06;	/*MODE : RUNNING*/
        running[6] = (byte) Color.red (color);	/*COLOR DATA*/
        running[7] = (byte) Color.green (color);
        running[8] = (byte) Color.blue (color);
        running[9] = brightByte;			/*BRIGHT DATA*/
        running[10] = (byte) speed;		/*SPEED*/
        int check = 1;
        int find = 0;
        for (int i = 4; i < running.length - 1; i++) {
            check += running[i];
        }
        String hexCheck = Integer.toHexString (check);
        find = (hexCheck.length() - 2) > 2 ?
               Integer.parseInt (hexCheck.substring (hexCheck.length() - 2, hexCheck.length()), 16) :
               Integer.parseInt (hexCheck, 16);
        running[11] = (byte) (find);
        return running;
    }

    /**
     * Fills a 12-byte frame whose count byte is 0x07, leaving the colour and brightness bytes 6 to
     * 9 at zero; for speed 3, 1 + 1 + 2 + 3 gives the checksum 0x07.
     */
    public void setSynRandom (int speed) {
        byte[] SynRandom = new byte[12];
        SynRandom[0] = 0x26;	/*header id & struct*/
        SynRandom[1] = 0x24;
        SynRandom[2] = 0x6c;
        SynRandom[3] = 0x07;	/*# BYTES*/
        SynRandom[4] = 0x01;	/*OP CODE*/
        SynRandom[5] = 0x02;	/*MODE : SYNC RANDOM*/
        SynRandom[10] = (byte) speed;		/*SPEED*/
        int check = 1;
        for (int i = 4; i < SynRandom.length - 1; i++) {
            check += SynRandom[i];
        }
        SynRandom[11] = (byte) ((check) & 0xFF);
    }

    /**
     * Same layout as setSynRandom with mode 0x03; for speed 3, 1 + 1 + 3 + 3 gives the checksum
     * 0x08.
     */
    public void setRandom (int speed) {
        byte[] Random = new byte[12];
        Random[0] = 0x26;	/*header id & struct*/
        Random[1] = 0x24;
        Random[2] = 0x6c;
        Random[3] = 0x07;	/*# BYTES*/
        Random[4] = 0x01;	/*OP CODE*/
        Random[5] = 0x03;	/*MODE : RANDOM*/
        Random[10] = (byte) speed;		/*SPEED*/
        int check = 1;
        for (int i = 4; i < Random.length - 1; i++) {
            check += Random[i];
        }
        Random[11] = (byte) ((check) & 0xFF);
    }

    /**
     * The action strings have to match those BluetoothLeService broadcasts exactly, or
     * mGattUpdateReceiver never sees those events.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction ("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction ("android.ble.common.ACTION_DATA_NOTIFY");
        intentFilter.addAction ("android.ble.common.ACTION_DATA_WRITE");
        intentFilter.addAction ("android.ble.common.ACTION_DATA_READ");
        intentFilter.addAction ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED");
        intentFilter.addAction ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED");
        intentFilter.addAction ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED");
        return intentFilter;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the service was connected; after onServiceDisconnected the field is null
        // and unbinding is skipped.
        if (mServiceConnection != null) {
            if (mBluetoothLeService != null) {
                unbindService (mServiceConnection);
                mBluetoothLeService = null;
            }
        }
        resultUiString = null;
        // The poll and checksum timer stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * runOnUiThread runs the work at once on the UI thread and posts it from any other thread, so
     * dialog changes in UpdateTextRunnable happen on the UI thread either way. A new runnable per
     * call keeps earlier messages out of the parsed text.
     */
    public void displayData (final String data) {
        runOnUiThread (new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    UpdateTextRunnable ut = new UpdateTextRunnable();
                    ut.addLine (data);
                    ut.run();
                }
            }
        });
    }

    /**
     * Asks for confirmation using texts from resultUiString. On the positive button it shows a
     * progress dialog, sets isReset so replies are ignored, swaps the timer for a checksum task
     * and then calls reset on the service.
     */
    public void restart() {
        StringBuilder resuBuilder = new StringBuilder();
        resuBuilder.append (resultUiString.get (82)).append ("?");
        AlertDialog.Builder builder2 = new AlertDialog.Builder (this,
                android.R.style.Theme_Holo_Dialog_NoActionBar);
        builder2.setTitle (this.getResources().getString (R.string.app_name))
        .setIcon (R.drawable.ic_launcher)
        .setMessage (resuBuilder.toString())
        .setCancelable (false)
        .setNeutralButton (resultUiString.get (89),
        new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        })
        .setPositiveButton (resultUiString.get (91),
        new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int id) {
                progressD = new ProgressDialog (ColorSelectorActivity.this,
                                                android.R.style.Theme_Holo_Dialog_NoActionBar);
                progressD.setMessage (new StringBuilder (String.valueOf (
                                                            resultUiString.get (90))).append ("...").toString());
                progressD.setTitle ("EYEControl");
                progressD.setIcon (R.drawable.ic_launcher);
                progressD.setCancelable (false);
                progressD.getWindow().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
                progressD.show();
                isReset = true;
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                myCheckTimerT = new NovaxCheckSumTimerTask (
                    ColorSelectorActivity.this, mBluetoothLeService,
                    mDeviceAddress);
                // The checksum task first runs after 7000 ms and then every 2000 ms until the
                // timer is cancelled.
                timer.schedule (myCheckTimerT, 7000, 2000);
                mBluetoothLeService.reset();
            }
        });
        AlertDialog alertDialog = builder2.create();
        alertDialog.getWindow().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Gathers the text of one reply and acts on it once run is called; displayData feeds it a
     * single line.
     */
    private class UpdateTextRunnable implements Runnable {
        private StringBuilder mSB = new StringBuilder();
        public void addLine (String line) {
            mSB.append (line);
        }
        @Override
        public void run() {
            String message = mSB.toString();
            SystemUtils.takeLog (ColorSelectorActivity.this,
                                 "message LED color plate");
            SystemUtils.takeLog (ColorSelectorActivity.this, message);
            if (!isReset) {
                // The lookahead wants a whitespace character right where $ matches, so the text
                // has to begin with V and two digits and end in a line terminator.
                String patt = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
                Pattern r = Pattern.compile (patt);
                Matcher m = r.matcher (message);
                if (m.find()) {
                    System.out.println ("isReVerso");
                    if (progressD != null) {
                        progressD.dismiss();
                        progressD = null;
                    }
                    // The version poll runs on this timer, so cancelling it ends polling once a
                    // version reply has been seen.
                    if (timer != null) {timer.cancel();}
                } else if (message.contains ("T Pair enable off")) {
                    // On this reply the activity reconnects and shows a wait dialog whose negative
                    // button stops the timer and the version task and disconnects.
                    mBluetoothLeService.connect (mDeviceAddress);
                    if (progressD != null) {
                        progressD.dismiss();
                        progressD = null;
                    }
                    progressD = new ProgressDialog (ColorSelectorActivity.this,
                                                    android.R.style.Theme_Holo_Dialog_NoActionBar);
                    progressD.setMessage (new StringBuilder (String.valueOf (
                                                                resultUiString.get (90))).append ("...").toString());
                    progressD.setTitle ("EYEControl");
                    progressD.setIcon (R.drawable.ic_launcher);
                    progressD.setCancelable (false);
                    progressD.getWindow().setBackgroundDrawable (new ColorDrawable (
                                Color.TRANSPARENT));
                    progressD.setButton (DialogInterface.BUTTON_NEGATIVE,
                                         resultUiString.get (89),
                    new DialogInterface.OnClickListener() {
                        public void onClick (DialogInterface dialog,
                                             int which) {
                            if (progressD != null) {
                                if (progressD.isShowing()) {
                                    progressD.dismiss();
                                    progressD = null;
                                }
                            }
                            if (myTimerTaskY != null) {
                                myTimerTaskY.cancel();
                                myTimerTaskY = null;
                            }
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            if (mBluetoothLeService != null) {
                                mBluetoothLeService.disconnect();
                            }
                        }
                    });
                    progressD.show();
                } else if (message.contains ("&$l")) {
                    if (progressD != null) {
                        if (progressD.isShowing()) {
                            progressD.dismiss();
                            progressD = null;
                        }
                    }
                }
            }
        }
    }

    private void onCharacteristicsRead (String mUUID, byte[] data,
                                        int status) {
        System.out.println ("read byte");
    }

    private void onCharacteristicWrite (String mUUID, int status) {
    }

    private void onCharacteristicChanged (String mUUID, byte[] data) {
        System.out.println ("notify normal");
        try {
            // The length check makes index 4 readable; 108 is 0x6c, the value at index 2 of the
            // payload header, and a 0x11 at index 4 closes the progress dialog.
            if (data != null && data.length > 4 && data[2] == 108 && data[4] == 0x11) {
                if (progressD != null) {
                    progressD.dismiss();
                    progressD = null;
                }
            }
            // A null payload is passed on as a fixed text; UTF-8 is a charset every Java platform
            // has to support, so the catch below is not reached for it.
            displayData (null == data ? "No bytes , connection problem" :
                         new String (data, "UTF-8").toString());
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void displayGattServices (List<BluetoothGattService> gattServices) {
        // Does nothing with the service list beyond logging the device address when the list is
        // non-null.
        if (gattServices == null) {
            return;
        } else {
            System.out.println ("value : " + mDeviceAddress);
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected (ComponentName componentName,
                                        IBinder service) {
            // Until this runs mBluetoothLeService is null; if initialize reports failure the
            // activity closes.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                                  .getService();
            if (!mBluetoothLeService.initialize()) {
                finish();
            }
        }

        @Override
        public void onServiceDisconnected (ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };
    /**
     * Registered only between onResume and onPause, and it runs on the main thread, so both sleeps
     * below hold up that thread.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive (Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println ("action :");
            System.out.println (action);
            // Read for the write and read handlers; when the extra is missing it is 0.
            int status = intent.getIntExtra ("android.ble.common.EXTRA_STATUS", 0);
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals (action)) {
                System.out.print ("connected");
                if (pairingD != null) {
                    if (pairingD.isShowing()) {
                        pairingD.dismiss();
                        pairingD = null;
                    }
                }
                // Service discovery is started on the static GATT object, followed by a 700 ms
                // pause.
                BluetoothLeService.getBtGatt().discoverServices();
                try {
                    Thread.sleep (700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals (
                           action)) {
                System.out.print ("disconnect");
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.setState (0);
                }
                Intent musicIntent = new Intent (ColorSelectorActivity.this, PlayMusicIntentService.class);
                startService (musicIntent);
                // The first three disconnects each increase the count and reconnect; the fourth
                // finds 3, resets the count and opens the pairing screen instead.
                if (connectionCount == 3) {
                    if (progressD != null) {
                        if (progressD.isShowing()) {
                            progressD.hide();
                            progressD = null;
                        }
                    }
                    connectionCount = 0;
                    Intent nextIntent = new Intent();
                    // Utils.hasRevisedLolliPop chooses between the two pairing screens, and
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above it if it is already in
                    // the task.
                    nextIntent.setClass (ColorSelectorActivity.this, Utils.hasRevisedLolliPop() ? PairNewActivity.class : PairOldActivity.class).setFlags (
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity (nextIntent);
                } else {
                    connectionCount++;
                    // A timer may have been cancelled, and a task runs on one timer only, so both
                    // are made anew.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    myCheckTimerT = new NovaxCheckSumTimerTask (
                        ColorSelectorActivity.this, mBluetoothLeService,
                        mDeviceAddress);
                    timer.schedule (myCheckTimerT, 7000, 2000);
                    mBluetoothLeService.connect (mDeviceAddress);
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                       .equals (action)) {
                // A dialog is created only when none is open, so one left by sendByte or a
                // reconnect is not replaced.
                if (progressD == null) {
                    progressD = new ProgressDialog (ColorSelectorActivity.this,
                                                    android.R.style.Theme_Holo_Dialog_NoActionBar);
                    progressD.setMessage (new StringBuilder (String.valueOf (
                                                                resultUiString.get (90))).append ("...").toString());
                    progressD.setTitle ("EYEControl");
                    progressD.setIcon (R.drawable.ic_launcher);
                    progressD.setCancelable (false);
                    progressD.getWindow().setBackgroundDrawable (new ColorDrawable (
                                Color.TRANSPARENT));
                    progressD.show();
                }
                // getSupportedGattServices is passed on, but displayGattServices only logs.
                displayGattServices (mBluetoothLeService.getSupportedGattServices());
            } else if ("android.ble.common.ACTION_DATA_NOTIFY".equals (action)) {
                System.out.print ("get data ");
                byte[] byteArray = intent
                                   .getByteArrayExtra ("com.example.bluetooth.le.EXTRA_DATA");
                String uuid = intent.getStringExtra ("android.ble.common.EXTRA_UUID");


                boolean floating = intent.getBooleanExtra ("android.ble.common.EXTRA_FLOAT", false);
                System.out.println ("status B : " + floating);
                onCharacteristicChanged (uuid, byteArray);
            } else if ("android.ble.common.ACTION_DATA_WRITE".equals (action)) {
                System.out.print ("write");
                String uuid = intent.getStringExtra ("android.ble.common.EXTRA_UUID");
                onCharacteristicWrite (uuid, status);
            } else if ("android.ble.common.ACTION_DATA_READ".equals (action)) {
                String uuid = intent.getStringExtra ("android.ble.common.EXTRA_UUID");
                byte[] byteArray = intent.getByteArrayExtra ("com.example.bluetooth.le.EXTRA_DATA");
                onCharacteristicsRead (uuid, byteArray, status);
            } else if ("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED".equals (action)) {
                System.out.println ("cmd char set");
                // Discovery of the command characteristic leads to setReadChar.
                mBluetoothLeService.setReadChar();
            } else if ("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED".equals (action)) {
                System.out.println ("read char set");
                try {
                    Thread.sleep (800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After the read characteristic appears the code waits 800 ms and then calls
                // setWriteChar.
                mBluetoothLeService.setWriteChar();
            } else if ("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED".equals (action)) {
                System.out.print ("w xxx");
                // With the TX characteristic found, replies are parsed again and the version poll
                // starts after 2500 ms, repeating every 2000 ms; the task is given the timer it
                // runs on.
                isReset = false;
                timer = new Timer();
                myTimerTaskY = new NovaxGetVTimerTask (
                    ColorSelectorActivity.this, mBluetoothLeService, timer,
                    new Handler(), "Novax350");
                timer.schedule (myTimerTaskY, 2500, 2000);
            }
        }
    };

    /**
     * Decodes every 4 bytes as an IEEE 754 float, ignoring a shorter tail; big-endian 3F 80 00 00
     * gives 0x3F800000, which is 1.0f, and with byteSwap the same value would arrive as 00 00 80
     * 3F.
     */
    public static final float[] byte2Float (byte[] inData, boolean byteSwap) {
        int len = inData.length / 4;
        int value;
        float[] outData = new float[len];
        int j;
        if (!byteSwap) {
            for (int i = 0; i < len; i++) {
                j = i * 4;
                // big-endian - most significant byte first
                value = (((inData[j] & 0xFF) << 24) +
                         ((inData[j+1] & 0xFF) << 16) +
                         ((inData[j+2] & 0xFF) << 8) +
                         ((inData[j+3] & 0xFF) << 0));
                outData[i] = Float.intBitsToFloat (value);
            }
        } else {
            for (int i = 0; i < len; i++) {
                j = i * 4;
                // little-endian - least significant byte first
                value = (((inData[j+3] & 0xFF) << 24) +
                         ((inData[j+2] & 0xFF) << 16) +
                         ((inData[j+1] & 0xFF) << 8) +
                         ((inData[j] & 0xFF) << 0));
                outData[i] = Float.intBitsToFloat (value);
            }
        }
        return outData;
    }
    /**
     * A long press asks whether to remove the pressed colour from the strip.
     */
    public class HorizontalOnLongClick implements AdapterView.OnItemLongClickListener {
        public boolean onItemLongClick (AdapterView<?> parent, View view,
                                        final int position,
                                        long id) {
            AlertDialog.Builder builder = new AlertDialog.Builder (
                ColorSelectorActivity.this);
            builder.setTitle (R.string.app_name);
            String message = resultUiString.get (43);
            SharedPreferences prefs = getSharedPreferences (
                                          "novax",
                                          MODE_PRIVATE);
            int langState = prefs.getInt (
                                "novax_lang", 0);
            // 0 = English, 1 = German
            if (langState == 0) {
                // The text at index 43 is adapted by word replacement according to the language
                // stored in the "novax" preferences; for any other language value it is shown
                // unchanged.
                String resp = "journey";
                message = message.replace (resp, "colour").trim();
            } else if (langState == 1) {
                String resp = "Flugbahn";
                message = message.replace (resp, "Farbe").trim();
            }
            builder.setMessage (message);
            builder.setPositiveButton (resultUiString.get (91),
            new DialogInterface.OnClickListener() {
                public void onClick (DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Removes by the captured position and rebuilds the adapter; the change
                    // reaches storage at the next onPause through saveArray.
                    mList.remove (position);
                    myAdapter.addData (mList);
                }
            });
            builder.setNegativeButton (resultUiString.get (49),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick (DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // Returning false reports the long press as not consumed.
            return false;
        }
    }
}
