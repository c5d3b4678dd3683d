/*
 * Drives a settings screen in two modes picked by the s_mode extra. Mode 0 reads and edits flight
 * parameters on a Bluetooth LE device through the bound BluetoothLeService; mode 1 offers
 * language, tutorial and about entries. Service events arrive as broadcasts in
 * mGattUpdateReceiver, which walks the link through characteristic setup and a periodic timer
 * task; a text reply starting with V and two digits then starts a chained read of three parameter
 * banks. Float-flagged notifications are joined from 20-byte chunks in
 * onCharacteristicChangedWithParam and routed by paramType, while text notifications go through
 * displayData to UpdateTextRunnable. Most steps are chained with Handler delays, and progressD,
 * byteList, bankOption and paramType are shared by click handlers, the receiver and those delayed
 * runnables, so a new request overwrites the state of one still running.
 */
package com.welnotro.novax;

import android.bluetooth.BluetoothProfile;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welnotro.novax.adapter.ReadExcel;
import com.welnotro.novax.adapter.SettingAdapter;
import com.welnotro.novax.backend.BluetoothLeService;
import com.welnotro.novax.backend.FontCache;
import com.welnotro.novax.backend.NovaxCheckSumTimerTask;
import com.welnotro.novax.backend.NovaxDialog;
import com.welnotro.novax.backend.NovaxGetVTimerTask;
import com.welnotro.novax.backend.PlayMusicIntentService;
import com.welnotro.novax.model.SettingModel;
import com.welnotro.novax.util.SystemUtils;
import com.welnotro.novax.util.TextViewConfig;
import com.welnotro.novax.util.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds the service in onCreate, registers the broadcast receiver only between onResume and
 * onPause, and unbinds and cancels timers in onDestroy, so service broadcasts sent while the
 * screen is paused are not seen here.
 */
public class SettingActivity extends Activity{

	public final static String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public final static String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";


	public BluetoothLeService.BLEServiceCallback mBLEServiceCb;
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Address from the xaddress extra; resetView falls back to the service's static address when
	 * it is null, and the value is reused for reconnects, the delayed setCmdChar in reboot and the
	 * relaunch in setLanguage.
	 */
	private String mDeviceAddress;

	/**
	 * UI strings fetched by fixed index from ReadExcel.getUIString; every label, dialog text and
	 * button here is looked up by position, so reordering that source changes the text shown
	 * everywhere on this screen.
	 */
	private ArrayList<String> resultUiString;
	private RelativeLayout relas;
	private SettingAdapter adapter;
	private SharedPreferences pref;

	private TextView tvC1;
	private TextView tvSwT3;
	private TextView tvCust1;
	private TextView tvCust2;
	private TextView tvCust3;
	private TextView tvCust4;
	private TextView tvCust5;
	private TextView tvSport1;
	private TextView tvSport2;
	private TextView tvSport3;
	private TextView tvSport4;
	private TextView tvSport5;
	private TextView tvAerial1;
	private TextView tvAerial2;
	private TextView tvAerial3;
	private TextView tvAerial4;
	private TextView tvAerial5;

	private TextView tvCh6;
	private ListView journalListView;

	/**
	 * Rows of the settings list in click order; in flight mode index 6 is the AP lock row whose
	 * label the AP reply rewrites, so the row order and the click positions must stay in step.
	 */
	private ArrayList<SettingModel> smList = new ArrayList<SettingModel>();
	/**
	 * Expected total length of the packet being collected, compared in
	 * onCharacteristicChangedWithParam with what the 20-byte chunks already in byteList hold.
	 */
	private int packetLength=0;
	/**
	 * Chunks of the current reply in arrival order; each new request replaces it with an empty
	 * list so leftovers of an earlier reply are not joined into the next one.
	 */
	private List<byte[]> byteList;
	/**
	 * Five floats decoded from a bank reply; an RTH reply replaces it with as many floats as its
	 * payload holds.
	 */
	private float[] resultSetF;
	/**
	 * Bank asked for by the next getBank call; replies advance it 2 to 1 to 0, and the bank 0
	 * reply sets it back to 2, as does reboot.
	 */
	private  int bankOption = 2 ;//low high setting

	/**
	 * One-shot flags set by the RTH and Geo rows; the matching reply opens its dialog only while
	 * the flag is set and clears it, so a repeated reply does not open a second dialog.
	 */
	private boolean isSetGeo=false;
	private boolean isSetRTH=false;
	/**
	 * True from reboot until the TXC-discovered broadcast; while set, UpdateTextRunnable ignores
	 * every message except the one that starts a reboot.
	 */
	private boolean isReset=false;

	/**
	 * The version timer and its task are created on the TXC-discovered broadcast and cancelled
	 * when a V reply matches; this class only ever cancels the checksum timer and task.
	 */
	NovaxGetVTimerTask myTimerTaskY ;
	NovaxCheckSumTimerTask myCheckTimerT;
	Timer timerCheck ;
	Timer timerVersion ;
	private boolean sentBank=false;
	private boolean ifTaskpoint=true;


	/**
	 * Set after the bank 0 reply or an AP reply; once true, onServiceConnected no longer starts a
	 * bank read on its own.
	 */
	private boolean flightBankRead=false;
	/**
	 * Unit choice from the unit_convert preference; when true the fourth and fifth rows are shown
	 * after cmConvertToInch and meterToFoot.
	 */
	private boolean isInch=false;

	/**
	 * Single progress dialog shared by every request; each path dismisses one that is showing
	 * before creating a new one, and replies dismiss it.
	 */
	private ProgressDialog progressD;
	/**
	 * Rounded copies of the first three floats of bank 0 (Min) and bank 1 (Max), kept for display
	 * after the raw values are stored in preferences.
	 */
	private float param1Min,param2Min,param3Min,param1Max,param2Max,param3Max;

	/**
	 * Tells which reply the next float packet belongs to: "bank", "RTH", "Geo", "AP" or empty; the
	 * packet handler branches on it and the ACK text is built from it.
	 */
	private String paramType;
	private Button backButton;
	/**
	 * AP lock state last reported by the device or last requested; the AP row click flips it and
	 * sends the new value.
	 */
	private boolean isAPSet;
	/**
	 * connectionCount counts reconnect attempts after a disconnect, with 3 meaning stop and open
	 * pairing; settingType holds the s_mode extra, 0 for flight control and 1 for general
	 * settings.
	 */
	private int connectionCount,settingType;


	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// Local binder, so the service object lives in this process; if initialize fails the
			// screen is finished.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
			// STATE_CONNECTED is what this class sets on GATT connect. The bank read starts on its own
			// only in flight-control mode, and only until a bank 0 or AP reply has set
			// flightBankRead.
			if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED&&settingType==0&&!flightBankRead){
				if (progressD != null && progressD.isShowing()) {
					progressD.dismiss();
					progressD = null;}
				// Holo dialog with a transparent window; not cancelable, so it leaves only through
				// a reply handler or its negative button.
				progressD = new ProgressDialog(SettingActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
				progressD.setMessage(resultUiString.get(90)+"...");
				progressD.setTitle(R.string.app_name);
				progressD.setIcon(R.drawable.ic_launcher);
				progressD.setCancelable(false);
				// Setting connectionCount to 3 before disconnecting makes the disconnect broadcast
				// open the pairing screen instead of reconnecting.
				progressD.setButton(AlertDialog.BUTTON_NEGATIVE,resultUiString.get(89), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						connectionCount=3;
						if (progressD != null && progressD.isShowing()) {
							progressD.dismiss();
							progressD = null;}
						if(mBluetoothLeService!=null)
							mBluetoothLeService.disconnect();
					}
				});
				progressD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				progressD.show();

				// Registers mDCServiceCb so the service's connection callbacks reach this screen.
				mBluetoothLeService.setBLEServiceCb(mDCServiceCb);
				System.out.println("goes here version then bank ");

				// Waits 2 s before asking for the bank selected by bankOption, 2 on a fresh
				// screen, which starts the 2, 1, 0 chain handled in
				// onCharacteristicChangedWithParam.
				Handler handler =new Handler(); 
				handler.postDelayed(new Runnable() { 
					public void run() { 
						paramType="bank";
						byteList= new ArrayList<byte[]>();
						mBluetoothLeService.getBank(bankOption);

					} 
				}, 2000);

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Cleared so onDestroy skips unbinding a connection that is already gone.
			mBluetoothLeService = null;
		}
	};
	// Handles various events fired by the Service.
	// ACTION_GATT_CONNECTED: connected to a GATT server.
	// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	// ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
	// ACTION_DATA_NOTIFY: received data from the device.
	private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction().trim();
			System.out.println("action "+action);
			// Defaults to 0 when absent; passed only to onCharacteristicWrite and
			// onCharacteristicsRead.
			int status = intent.getIntExtra("android.ble.common.EXTRA_STATUS", 0);
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action) ) {
				System.out.print("connected");

				// Marks the service connected from this side, then starts discovery on the shared
				// GATT handle if one exists; later discovery broadcasts continue the setup.
				mBluetoothLeService.setState(BluetoothProfile.STATE_CONNECTED);
				invalidateOptionsMenu();

				if (BluetoothLeService.getBtGatt() != null) {
					BluetoothLeService.getBtGatt().discoverServices();
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				System.out.print("disconnect");
				// PlayMusicIntentService starts on every disconnect, before the reconnect
				// decision.
				Intent musicIntent = new Intent(SettingActivity.this, PlayMusicIntentService.class);
				startService(musicIntent);
				// Starting from 0, three disconnects each trigger a reconnect as the count goes 1,
				// 2, 3; the next one, or any disconnect after a cancel set the count to 3, resets
				// it and opens the pairing screen picked by Utils.hasRevisedLolliPop.
				if(connectionCount==3){
					if (progressD != null && progressD.isShowing()) {
						progressD.hide();
						progressD = null;}
					connectionCount=0;
					Intent nextIntent = new Intent();
					nextIntent
					.setClass(
							SettingActivity.this,
							Utils.hasRevisedLolliPop()?
									PairNewActivity.class
									:PairOldActivity.class
							).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(nextIntent);
				}else{
					connectionCount=connectionCount+1;
					mBluetoothLeService.connect(mDeviceAddress);
				}
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

				System.out.print("find service");
				// Puts paramType back to bank; displayGattServices itself only stops the checksum
				// timer.
				paramType="bank";
				displayGattServices(mBluetoothLeService.getSupportedGattServices());

			} else if ("android.ble.common.ACTION_DATA_NOTIFY".equals(action)) {
				byte[] value = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				// EXTRA_FLOAT selects the binary packet path; other notifications are decoded as
				// UTF-8 text.
				boolean isFloat = intent.getBooleanExtra("android.ble.common.EXTRA_FLOAT", false);
				// Every float notify sets the expected length to 33 before it is handled,
				// replacing the 10 set for RTH and Geo reads, so the completion test always works
				// against 33 here.
				packetLength=33;

				System.out.println("status B : "+isFloat);
				if(isFloat)
					onCharacteristicChangedWithParam(uuidStr, value);
				else
					onCharacteristicChanged(uuidStr, value);

			} else if ("android.ble.common.ACTION_DATA_WRITE".equals(action)) {
				System.out.print("write");
				String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				onCharacteristicWrite(uuidStr, status);

			} else if("android.ble.common.ACTION_DATA_READ".equals(action))
			{
				String uuidStr = intent.getStringExtra("android.ble.common.EXTRA_UUID");
				byte[] b = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				onCharacteristicsRead(uuidStr, b, status);
			}else if("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED".equals(action))
			{
				System.out.println("cmd char set");
				// Characteristic setup runs in the order CMDC, RXC, TXC as their broadcasts
				// arrive, each handler making one service call.
				mBluetoothLeService.setReadChar();
			}else if("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED".equals(action))
			{
				System.out.println("read char set");
				try {
					// onReceive runs on the main thread, so this 800 ms pause before enabling the
					// write characteristic freezes the UI for that time.
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mBluetoothLeService.setWriteChar();

			}else if("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED".equals(action))
			{
				// Cancels earlier timers and tasks before scheduling, so a repeated TXC broadcast
				// never leaves two version tasks running.
				if (myCheckTimerT != null) {
					myCheckTimerT.cancel();
					myCheckTimerT = null;
				}

				if (timerCheck != null) {
					timerCheck.cancel();
					timerCheck.purge();
					timerCheck = null;
				}

				if (myTimerTaskY != null) {
					myTimerTaskY.cancel();
					myTimerTaskY = null;
				}

				if (timerVersion != null) {
					timerVersion.cancel();
					timerVersion.purge();
					timerVersion = null;
				}

				// Clears the reboot flag so UpdateTextRunnable handles version, ACK and progress
				// messages again.
				isReset=false;
				timerVersion = new Timer();
				myTimerTaskY = new NovaxGetVTimerTask(SettingActivity.this,mBluetoothLeService,timerVersion,new Handler(),"Novax350");

				// First run after 6 s, then every 5 s, until a matching V reply cancels it in
				// UpdateTextRunnable or onDestroy cancels the timer.
				timerVersion.schedule(myTimerTaskY,6000,5000 );

			} 

		}
	};
	/**
	 * Callback object handed to the service in onServiceConnected.
	 */
	private DCServiceCb mDCServiceCb = new DCServiceCb();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



		getWindow().setBackgroundDrawable(null);

		paramType="bank";

		// Binding is asynchronous and onServiceConnected runs on the main thread after onCreate
		// returns, so the views built below exist before it may start the first bank read.
		final Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		mDeviceAddress = getIntent().getStringExtra("xaddress");
		getIntent().getStringExtra("addBank");

		resultUiString = ReadExcel.getUIString(this.getApplicationContext());
		pref = getSharedPreferences("novax", MODE_PRIVATE);
		// Language 0 or another value picks the label order of the two language rows and widens
		// the list in justifyListViewHeightBasedOnChildren.
		int language = pref.getInt("novax_lang", 0);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int density= dm.densityDpi;
		 Display display = getWindowManager().getDefaultDisplay();
		 Point pSize = new Point();
		 display.getSize(pSize);
		 // Screen height in pixels, used only by the flight layout to size relas.
		 int height = pSize.y;

		System.out.println("density  "+density);
		System.out.println("density dpi "+dm.density);

		// The s_mode extra picks layout, list rows and click behaviour; 0 and 1 are the handled
		// values.
		settingType=getIntent().getExtras().getInt("s_mode");
		if(settingType==0){
			setContentView(R.layout.list_main);
			SystemUtils.writefile(this,"Flight control ");
			backButton = (Button) findViewById(R.id.imageButtoasdasdn1);
			backButton.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",this));
			if(ReadExcel.isTabletDevice(this)){
				backButton.setBackgroundResource(R.drawable.back2);
			}
			backButton.setText(resultUiString.get(11));
			tvC1 = (TextView) findViewById(R.id.textViewC1);
			tvCh6 = (TextView) findViewById(R.id.textViewCh6);
			TextViewConfig.setText(this,tvCh6,resultUiString.get(51),"#ffffff","fonts/TitilliumText22L004.otf",12);
			journalListView = (ListView)findViewById(R.id.list_journal);
			TextViewConfig.setText(this,tvC1,resultUiString.get(97),"#000000","fonts/TitilliumText22L004.otf",20);
			TextView tvSw1 = (TextView) findViewById(R.id.tvSw1);
			TextView tvSwT1 = (TextView) findViewById(R.id.tvSwT1);
			TextView tvSw2 = (TextView) findViewById(R.id.tvSw2);
			TextView tvSwT2 = (TextView) findViewById(R.id.tvSwT2);
			TextView tvSw3 = (TextView) findViewById(R.id.tvSw3);
			tvSwT3 = (TextView) findViewById(R.id.tvSwT3);

			TextView tvConfig1 = (TextView) findViewById(R.id.tvConfig1);
			TextView tvConfig2 = (TextView) findViewById(R.id.tvConfig2);
			TextView tvConfig3 = (TextView) findViewById(R.id.tvConfig3);
			TextView tvConfig4 = (TextView) findViewById(R.id.tvConfig4);
			TextView tvConfig5 = (TextView) findViewById(R.id.tvConfig5);

			TextView tvUnit2 = (TextView) findViewById(R.id.tvUnit2);

			TextView tvUnit4 = (TextView) findViewById(R.id.tvUnit4);
			TextView tvUnit5 = (TextView) findViewById(R.id.tvUnit5);
			TextView tvUnit6 = (TextView) findViewById(R.id.tvUnit6);

			tvCust1=(TextView)findViewById(R.id.tvCust1);
			tvCust2=(TextView)findViewById(R.id.tvCust2);
			tvCust3=(TextView)findViewById(R.id.tvCust3);
			tvCust4=(TextView)findViewById(R.id.tvCust4);
			tvCust5=(TextView)findViewById(R.id.tvCust5);

			tvSport1=(TextView)findViewById(R.id.tvSport1);
			tvSport2=(TextView)findViewById(R.id.tvSport2);
			tvSport3=(TextView)findViewById(R.id.tvSport3);
			tvSport4=(TextView)findViewById(R.id.tvSport4);
			tvSport5=(TextView)findViewById(R.id.tvSport5);

			tvAerial1=(TextView)findViewById(R.id.tvAerial1);
			tvAerial2=(TextView)findViewById(R.id.tvAerial2);
			tvAerial3=(TextView)findViewById(R.id.tvAerial3);
			tvAerial4=(TextView)findViewById(R.id.tvAerial4);
			tvAerial5=(TextView)findViewById(R.id.tvAerial5);


			TextViewConfig.setPo(0.49,0.01,this,tvSw1,resultUiString.get(110)+" 1","#bababa","fonts/TitilliumText22L002.otf",8);
			TextViewConfig.setPo(0.27,0.03,this,tvSwT1,resultUiString.get(103),"#67f906","fonts/TitilliumText22L002.otf",14);

			TextViewConfig.setPo(0.44,0.07,this,tvSw2,resultUiString.get(110)+" 2","#bababa","fonts/TitilliumText22L002.otf",8);
			TextViewConfig.setPo(0.50,0.09,this,tvSwT2,resultUiString.get(104),"#06b8f9","fonts/TitilliumText22L002.otf",14);

			TextViewConfig.setPo(0.39,0.13,this,tvSw3,resultUiString.get(110)+" 3","#bababa","fonts/TitilliumText22L002.otf",8);
			TextViewConfig.setPo(0.02,0.15,this,tvSwT3,resultUiString.get(109),"#ffffff","fonts/TitilliumText22L002.otf",14);

			TextViewConfig.setPo(0.01,0.19,this,tvConfig1,resultUiString.get(112),"#ffffff","fonts/TitilliumText22L002.otf",12);


			TextViewConfig.setPo(0.01,0.23,this,tvConfig2,resultUiString.get(113),"#ffffff","fonts/TitilliumText22L002.otf",12);
			TextViewConfig.setPo(0.01,0.27,this,tvConfig3,resultUiString.get(115),"#ffffff","fonts/TitilliumText22L002.otf",12);

			TextViewConfig.setPo(0.01,0.31,this,tvConfig4,resultUiString.get(114),"#ffffff","fonts/TitilliumText22L002.otf",12);
			TextViewConfig.setPo(0.01,0.35,this,tvConfig5,resultUiString.get(116),"#ffffff","fonts/TitilliumText22L002.otf",12);


			TextViewConfig.setPo(0.9,0.23,this,tvUnit2,"°/s","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.56,0.31,this,tvUnit4,"cm/s ","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.56,0.35,this,tvUnit5,"m/s/s","#ffffff","fonts/TitilliumText22L002.otf",16);

			TextViewConfig.setPo(0.9,0.19,this,tvUnit6,"°","#ffffff","fonts/TitilliumText22L002.otf",16);

			TextViewConfig.setPo(0.62,0.19,this,tvCust1,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.65,0.23,this,tvCust2,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.68,0.27,this,tvCust3,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.71,0.31,this,tvCust4,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.74,0.35,this,tvCust5,"...","#ffffff","fonts/TitilliumText22L002.otf",16);


			// Stored bank values with first-run defaults: Min set 20, 120, 150 and Max set 35,
			// 200, 300; rows three and five start as fixed text until a bank reply arrives.
			String av1=String.valueOf(SystemUtils.round(pref.getFloat("param1Min", 20)));
			String av2=String.valueOf(SystemUtils.round(pref.getFloat("param2Min", 120)));
			String av3= String.valueOf(SystemUtils.round(pref.getFloat("param3Min", 150)));

			String av1m=String.valueOf(SystemUtils.round(pref.getFloat("param1Max", 35)));
			String av2m=String.valueOf(SystemUtils.round(pref.getFloat("param2Max", 200)));
			String av3m= String.valueOf(SystemUtils.round(pref.getFloat("param3Max", 300)));

			TextViewConfig.setPo(0.78,0.19,this,tvAerial1,av1,"#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.81,0.23,this,tvAerial2,av2,"#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.84,0.27,this,tvAerial3,"0.1","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.87,0.31,this,tvAerial4,av3,"#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.90,0.35,this,tvAerial5,"4.0","#ffffff","fonts/TitilliumText22L002.otf",16);

			TextViewConfig.setPo(0.69,0.19,this,tvSport1,av1m,"#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.72,0.23,this,tvSport2,av2m,"#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.75,0.27,this,tvSport3,"0.1","#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.78,0.31,this,tvSport4,av3m,"#ffffff","fonts/TitilliumText22L002.otf",16);
			TextViewConfig.setPo(0.81,0.35,this,tvSport5,"4.0","#ffffff","fonts/TitilliumText22L002.otf",16);

			paramType="bank";
			//get bank

			relas=(RelativeLayout)findViewById(R.id.relas);
			ViewGroup.LayoutParams params = relas.getLayoutParams();
			// relas takes 40% of the screen height; on a 1920-pixel display that is 768 pixels.
			params.height=(int) (height*0.4); 
			relas.setLayoutParams(params);

			// Flight rows in click order: 0 header, 1 RTH read, 2 Geo read, 3 reboot, 4 factory
			// reset, 5 LED upgrade, 6 AP lock.
			smList.add(new SettingModel(resultUiString.get(84),"head",false,resultUiString.get(11)));
			smList.add(new SettingModel(resultUiString.get(144),"tail",true,resultUiString.get(76))); 
			smList.add(new SettingModel(resultUiString.get(145),"tail",true,resultUiString.get(76)));
			smList.add(new SettingModel(resultUiString.get(82),"tail",true,resultUiString.get(76)));
			smList.add(new SettingModel(resultUiString.get(83),"tail",true,resultUiString.get(76)));
			smList.add(new SettingModel(resultUiString.get(2),"tail",true,resultUiString.get(76)));
			smList.add(new SettingModel(resultUiString.get(44),"tail",false,resultUiString.get(46)));
			// The fourth and fifth rows start from the fixed values 300, 150 and 4.0, not from the
			// stored bank values, converted when inches are on.
			isInch=pref.getBoolean("unit_convert", false);
			tvSport4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(300.00))):"300"));
			tvSport5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(4.00))):"4.0"));
			tvAerial4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(150.00))):"150"));
			tvAerial5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(4.00))):"4.0"));
			Resources res = getResources();
			tvUnit4.setText(isInch?res.getString(R.string.unit_3_inch):res.getString(R.string.unit_3));
			tvUnit5.setText(isInch?res.getString(R.string.unit_5_inch):res.getString(R.string.unit_5));

		}else if(settingType==1){
			SystemUtils.writefile(this,"General setting");
			setContentView(R.layout.list_general);
			backButton = (Button) findViewById(R.id.imageButtoasdasdn1);
			backButton.setTypeface(FontCache.get("fonts/TitilliumText22L002.otf",this));
			if(ReadExcel.isTabletDevice(this)){
				backButton.setBackgroundResource(R.drawable.back2);
			}
			backButton.setText(resultUiString.get(11));
			tvC1 = (TextView) findViewById(R.id.textViewC1);
			tvCh6 = (TextView) findViewById(R.id.textViewCh6);
			TextViewConfig.setText(this,tvCh6,resultUiString.get(51),"#ffffff","fonts/TitilliumText22L004.otf",12);
			journalListView = (ListView)findViewById(R.id.list_journal);
			TextViewConfig.setText(this,tvC1,resultUiString.get(73)+" "+resultUiString.get(3),"#000000","fonts/TitilliumText22L004.otf",20);

			// The label arguments to ReadExcel.getLabel swap with the language, while a click on
			// row 0 still stores language 0 and row 1 language 1.
			if(language==0){
				smList.add(new SettingModel(resultUiString.get(74),"tail",false,ReadExcel.getLabel(this, 0, 76))); 
				smList.add(new SettingModel(resultUiString.get(75),"tail",false,ReadExcel.getLabel(this, 1, 77))); 
			}else{
				smList.add(new SettingModel(resultUiString.get(74),"tail",false,ReadExcel.getLabel(this, 0, 77))); 
				smList.add(new SettingModel(resultUiString.get(75),"tail",false,ReadExcel.getLabel(this, 1, 76))); 
			}
			// General rows: 0 and 1 language, 2 header, 3 to 5 entries; clicks at 4 open the about
			// page and at 5 restart the tutorial.
			smList.add(new SettingModel(resultUiString.get(67),"head",false,resultUiString.get(76)));
			smList.add(new SettingModel(resultUiString.get(78),"tail",true,resultUiString.get(76))); 
			smList.add(new SettingModel(resultUiString.get(79),"tail",true,resultUiString.get(76))); 
			smList.add(new SettingModel(resultUiString.get(9),"tail",true,resultUiString.get(76))); 

		}

		// The list height is set from the measured rows so it does not scroll inside its
		// ScrollView; this needs the adapter attached first.
		adapter = new SettingAdapter(this,this,smList);
		journalListView.setAdapter(adapter);
		justifyListViewHeightBasedOnChildren(journalListView);
		// Positions are shared by both modes, so each branch checks settingType; flight rows that
		// talk to the device check the service state first and otherwise show the pairing dialog.
		journalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long duration) {
				System.out.println("position + "+position);

				if(position==0){
					if(settingType==1){
						paramType="bank";
						setLanguage(false);
					}
				}else if(position==1){
					if(settingType==0){
						if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
							SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
							String fVer= pref.getString("fVersion", "1.0");
							// The fVersion preference defaults to "1.0", so with nothing stored
							// the device counts as below 1.5 and only the upgrade dialog shows;
							// "1.4" shows it, "1.5" sends the read.
							if(Double.parseDouble(fVer)< 1.5){
								NovaxDialog.upgradeDialog(resultUiString,SettingActivity.this,true,"1.5").show();
							}else{
								// paramType and the one-shot flag tell the packet handler to open
								// the RTH dialog; byteList is emptied so the reply is joined from
								// scratch.
								paramType="RTH";
								isSetRTH=true;
								isSetGeo=false;
								byteList=new ArrayList<byte[]>();
								packetLength=10;
								mBluetoothLeService.getRTH();
							}

						}else{

							NovaxDialog.pairingDialog(resultUiString,SettingActivity.this,
									Utils.hasRevisedLolliPop()?PairNewActivity.class
											:PairOldActivity.class,null).show();

						}
					}else if(settingType==1){
						setLanguage(true);
					}

				}else if(position==2){
					if(settingType==0){
						if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
							SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
							String fVer= pref.getString("fVersion", "1.0");
							if(Double.parseDouble(fVer)< 1.5){
								NovaxDialog.upgradeDialog(resultUiString,SettingActivity.this,true,"1.5").show();
							}else{
								// Geo read mirrors the RTH read with its own flag, so only the Geo
								// dialog can open from the reply.
								paramType="Geo";
								isSetRTH=false;
								isSetGeo=true;
								byteList=new ArrayList<byte[]>();
								packetLength=10;
								mBluetoothLeService.getGeo();
							}
						}else {
							NovaxDialog.pairingDialog(resultUiString,SettingActivity.this,
									Utils.hasRevisedLolliPop()?PairNewActivity.class
											:PairOldActivity.class,null).show();
						}
					}
				}else if(position==3){
					//reboot
					if(settingType==0){
						// Reboot and factory reset need only a state other than STATE_DISCONNECTED, unlike the
						// reads, which need STATE_CONNECTED.
						if(mBluetoothLeService.getState()!=BluetoothProfile.STATE_DISCONNECTED){
							// resetView shows the progress dialog and sets paramType to bank
							// before reboot sends the reset.
							resetView();
							reboot();
						}else{
							NovaxDialog.pairingDialog(resultUiString,SettingActivity.this,
									Utils.hasRevisedLolliPop()?PairNewActivity.class
											:PairOldActivity.class,null).show();	
						}
					}
				}else if(position==4){
					if(settingType==0){
						if(mBluetoothLeService.getState()!=BluetoothProfile.STATE_DISCONNECTED){
							// Empty paramType so a float reply during the prompt matches none of
							// the packet handler's branches.
							paramType="";
							AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
							builder.setTitle(getResources().getString(R.string.app_name))
							.setIcon(R.drawable.ic_launcher)
							.setMessage(resultUiString.get(83)+" ?")
							.setCancelable(false)

							.setNeutralButton(resultUiString.get(89), new DialogInterface.OnClickListener() { 
								public void onClick(DialogInterface dialog,int id) { 
									dialog.dismiss(); 
								} 
							}) 
							.setPositiveButton(resultUiString.get(91), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Shows the bank progress dialog with paramType bank, then
									// sends the factory reset.
									resetView();
									mBluetoothLeService.factoryReset();
								}
							});
							AlertDialog alertDialog = builder.create();
							alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							alertDialog.show();
						}else{
							NovaxDialog.pairingDialog(resultUiString,SettingActivity.this,
									Utils.hasRevisedLolliPop()?PairNewActivity.class
											:PairOldActivity.class,null).show();
						}
					}/* Link 'About' to the maker's page */
					else{
						// Runs for every non-flight mode at this position and opens the about page
						// through ACTION_VIEW.
						paramType="";
						String url = "http://www.maker.example/About/Who-We-Are/";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				}else if(position==5){
					if(settingType==1){
						paramType="";
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("novax_tutor",0);
						editor.commit();
						editor.apply();
						startActivity(new Intent().setClass(SettingActivity.this, TutorialSwipeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}else{
						//upgrade
						if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
							String version;
							double fDb;
							try {
								version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
								Double.parseDouble(version);
								SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
								String fVer= pref.getString("fVersion", "1.0");
								fDb=Double.parseDouble(fVer);
								// Needs fVersion 2.0 or later; "1.9" shows the upgrade dialog. A
								// parse failure of either version string lands in the catch, so
								// the click does nothing visible.
								if(fDb<2.0){
									NovaxDialog.upgradeDialog(resultUiString,SettingActivity.this,true,"2.0").show();
								}else{
									if(progressD!=null&&progressD.isShowing()){
										progressD.dismiss();
										progressD = null;
									}
									byteList=new ArrayList<byte[]>();
									progressD = new ProgressDialog(SettingActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
									progressD.setMessage(resultUiString.get(23)+"...");
									progressD.setTitle(R.string.app_name);
									progressD.setIcon(R.drawable.ic_launcher);
									progressD.setCancelable(true);
									progressD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									progressD.show();
									mBluetoothLeService.upgradeLED();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						
						}else  {
							NovaxDialog.pairingDialog(resultUiString,SettingActivity.this,
									Utils.hasRevisedLolliPop()?PairNewActivity.class
											:PairOldActivity.class,null).show();
						}
					}
				}else if(position==6){
					if(settingType==0){
						if(mBluetoothLeService.getState()==BluetoothProfile.STATE_CONNECTED){
							final SettingModel js = (SettingModel) parent.getItemAtPosition(position);
							String version;
							double fDb;
							try {
								version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
								Double.parseDouble(version);
								SharedPreferences pref = getSharedPreferences("novax", MODE_PRIVATE);
								String fVer= pref.getString("fVersion", "1.0");
								fDb=Double.parseDouble(fVer);
								if(fDb<2.0){
									NovaxDialog.upgradeDialog(resultUiString,SettingActivity.this,true,"2.0").show();
								}else{
									if(progressD!=null&&progressD.isShowing()){
										progressD.dismiss();
										progressD = null;
									}
									// Flips the row label between strings 45 and 46 before any
									// reply; the AP reply later sets it again from the device's
									// answer.
									js.setAuxi(js.getAuxi()==resultUiString.get(45)?resultUiString.get(46):resultUiString.get(45));
									byteList=new ArrayList<byte[]>();
									progressD = new ProgressDialog(SettingActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
									progressD.setMessage(resultUiString.get(86)+"...");
									progressD.setTitle(R.string.app_name);
									progressD.setIcon(R.drawable.ic_launcher);
									progressD.setCancelable(false);
									progressD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									progressD.show();
									// The reply comes back on the float path with paramType AP,
									// which dismisses this dialog and sets the row label from byte
									// 4.
									paramType="AP";
									isAPSet=!isAPSet;
									mBluetoothLeService.setAPLock(isAPSet);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											adapter.notifyDataSetChanged();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else  {
							NovaxDialog.pairingDialog(resultUiString,SettingActivity.this,
									Utils.hasRevisedLolliPop()?PairNewActivity.class
											:PairOldActivity.class,null).show();
						}
					}
				} else if(position==7){
					// Flips the unit, stores it and redraws the unit labels and the fixed default
					// values of the Sport and Aerial columns.
					isInch=!isInch;
					final SettingModel js = (SettingModel) parent.getItemAtPosition(position);
					js.setAuxi(isInch?"CM":"Inches");
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("unit_convert",isInch);
					editor.commit();
					editor.apply();

					TextView tvUnit4 = (TextView) findViewById(R.id.tvUnit4);
					TextView tvUnit5 = (TextView) findViewById(R.id.tvUnit5);
					Resources res = getResources();
					tvUnit4.setText(isInch?res.getString(R.string.unit_3_inch):res.getString(R.string.unit_3));
					tvUnit5.setText(isInch?res.getString(R.string.unit_5_inch):res.getString(R.string.unit_5));

					tvSport4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(300.00))):"300"));
					tvSport5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(4.00))):"4.0"));
					tvAerial4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(150.00))):"150"));
					tvAerial5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(4.00))):"4.0"));

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
					ScrollView scrollTop = (ScrollView) findViewById(R.id.scrollTop);
					scrollTop.fullScroll(View.FOCUS_UP);
				}
			}
		});
	}



	public void bassck(View v){
		finish();
	}


	/**
	 * Returns the on-screen child for a visible position and otherwise asks the adapter for a new,
	 * unattached view; with first visible 3 and 4 children, positions 3 to 6 map to children 0 to
	 * 3, so position 5 is child 2.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition ) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * true stores 1, false stores 0 under novax_lang, then restarts this screen with CLEAR_TOP and
	 * the same address and mode, so onCreate runs again with the new value.
	 */
	public void setLanguage(boolean ifGerman){
		paramType="bank";
		int language;
		if(ifGerman){
			language = 1;
		}else{
			language = 0;
		}
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("novax_lang",language);
		editor.commit();
		editor.apply();
		startActivity(new Intent().setClass(SettingActivity.this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("xaddress", mDeviceAddress).putExtra("s_mode", settingType));	
	}

	/**
	 * Sums each row's height measured with unconstrained specs, scales it and adds the dividers; 7
	 * rows of 60 px with a 2 px divider give 420 + 12 = 432, or 420 × 1.06 + 12 = 457 after int
	 * truncation when the language is not 0.
	 */
	public void justifyListViewHeightBasedOnChildren (ListView listView) {

		ListAdapter adapter = listView.getAdapter(); 

		if (adapter == null) { 
			return; 
		} 
		ViewGroup vg = listView; 
		int totalHeight = 0; 
		for (int i = 0; i < adapter.getCount(); i++) { 
			View listItem = adapter.getView(i, null, vg); 
			listItem.measure(0, 0); 
			totalHeight += listItem.getMeasuredHeight(); 
		} 
		ViewGroup.LayoutParams par = listView.getLayoutParams(); 
		System.out.println("Build.MANUFACTURER :"+ android.os.Build.MANUFACTURER);
		double factor;
		// A manufacturer match in flight mode adds 8%; a non-zero language adds another 6%, so
		// both together scale by 1.1448.
		if(settingType==0 && (android.os.Build.MANUFACTURER.contains("HTC")) ){
			factor=1.08;
		}else {
			factor=1.0;
		}
		int language = pref.getInt("novax_lang", 0);
		if(language!=0){
			factor*=1.06;
		}
		
		
		par.height = (int) ((totalHeight *factor ) + (listView.getDividerHeight() * (adapter.getCount() - 1))); 
		
		listView.setLayoutParams(par);
		listView.requestLayout();
		listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
	}

	/**
	 * Sets the image width to 15% of the given screen width, so 1080 gives 162 pixels; the height
	 * is left as it was.
	 */
	public void positionImage(ImageView iv,int screenWidth){ 
		ViewGroup.LayoutParams paramOImage = iv.getLayoutParams();
		paramOImage.width= (int) (screenWidth*0.15);
		iv.setLayoutParams(paramOImage);
	}

	@Override
	protected void onStart() {
		super.onStart();
	} 

	/**
	 * Prepares a fresh bank read: paramType bank, empty byteList, a not-cancelable progress
	 * dialog, and the switch 3 label and five Cust values put back to placeholders. Its negative
	 * button, like the one in onServiceConnected, forces the pairing screen on the next
	 * disconnect.
	 */
	public void resetView(){
		paramType="bank";
		if(progressD!=null&&progressD.isShowing()){
			progressD.dismiss();
			progressD = null;
		}
		byteList=null;
		byteList=new ArrayList<byte[]>();
		progressD = new ProgressDialog(SettingActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar);
		progressD.setMessage(resultUiString.get(90)+"...");
		progressD.setTitle(R.string.app_name);
		progressD.setIcon(R.drawable.ic_launcher);
		progressD.setCancelable(false);

		progressD.setButton(AlertDialog.BUTTON_NEGATIVE,resultUiString.get(89), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (progressD != null && progressD.isShowing()) {
					progressD.dismiss();
					progressD = null;}
				connectionCount=3;
				if(mBluetoothLeService!=null)
					mBluetoothLeService.disconnect();
			}
		});
		progressD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressD.show();
		// Falls back to the service's static address when the screen was opened without one, so
		// reboot and reconnects still have a target.
		mDeviceAddress=(mDeviceAddress==null)?BluetoothLeService.mBluetoothDeviceAddress:mDeviceAddress;
		TextViewConfig.setPo(0.02,0.15,this,tvSwT3,resultUiString.get(109),"#ffffff","fonts/TitilliumText22L002.otf",14);

		TextViewConfig.setPo(0.62,0.19,this,tvCust1,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
		TextViewConfig.setPo(0.65,0.23,this,tvCust2,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
		TextViewConfig.setPo(0.68,0.27,this,tvCust3,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
		TextViewConfig.setPo(0.71,0.31,this,tvCust4,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
		TextViewConfig.setPo(0.74,0.35,this,tvCust5,"...","#ffffff","fonts/TitilliumText22L002.otf",16);
	}



	/**
	 * Opens FlightBankActivity with the stored Min and Max values, using the same defaults as
	 * onCreate when nothing is stored yet.
	 */
	public void linearView(View v){
		Intent intent = new Intent(this, FlightBankActivity.class);
		intent.putExtra("xaddress", mDeviceAddress);
		intent.putExtra("param1Min", pref.getFloat("param1Min", 20));
		intent.putExtra("param2Min", pref.getFloat("param2Min", 120));
		intent.putExtra("param3Min", pref.getFloat("param3Min", 150));
		intent.putExtra("param1Max", pref.getFloat("param1Max", 35));
		intent.putExtra("param2Max", pref.getFloat("param2Max", 200));
		intent.putExtra("param3Max", pref.getFloat("param3Max", 300));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	@Override
	protected void onResume() {
		System.out.println("on resumee");
		// On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps do not reach it; older versions take no flag.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		}
		super.onResume();
	}
	/**
	 * Lists every action onReceive handles; an action left out here is never delivered, even with
	 * a branch for it.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("android.ble.common.ACTION_DATA_NOTIFY");
		intentFilter.addAction("android.ble.common.ACTION_DATA_WRITE");
		intentFilter.addAction("android.ble.common.ACTION_DATA_READ");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CMDC_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_RXC_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_TXC_DISCOVERED");

		return intentFilter;
	}

	@Override
	protected void onPause() {
		// The receiver is registered again in onResume.
		if (mGattUpdateReceiver != null) {
			unregisterReceiver(mGattUpdateReceiver);
		}
		super.onPause();
	}
	/**
	 * Callback the service calls; each method posts to the UI thread, and only notifyConnectedGATT
	 * does any work, refreshing the options menu.
	 */
	public class DCServiceCb implements BluetoothLeService.BLEServiceCallback
	{

		@Override
		public void displayRssi(final int rssi) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					
				}
			});
		}

		public void notifyConnectedGATT() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					invalidateOptionsMenu();
				}
			});
		}

		@Override
		public void notifyDisconnectedGATT() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void displayGATTServices() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}
	@Override
	protected void onStop() {

		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Unbinds only when the service connected, since mBluetoothLeService is set in
		// onServiceConnected and cleared on disconnect.
		if (mServiceConnection != null&&mBluetoothLeService!=null) {
			unbindService(mServiceConnection);
		}
		// The version poll and checksum timers stop with the screen.
		if (timerVersion != null) {
			timerVersion.cancel();
		}
		if (timerCheck != null) {
			timerCheck.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Reads an unsigned 16-bit little-endian value from two bytes at startIndex, adding 256 to
	 * negative bytes; bytes -56 and 1 give low 200 and high 1, so 256 + 200 = 456. startIndex + 1
	 * must lie inside data.
	 */
	public int bitsToInt(byte[] data, int startIndex) {
		int high, low, result;

		if (data[startIndex+1] >= 0) high = data[startIndex+1];
		else high = data[startIndex+1] + 256;

		if (data[startIndex] >= 0) low = data[startIndex];
		else low = data[startIndex] + 256;

		result = (high << 8) | low;  
		return result;
	}

	/**
	 * A 5-byte notification is an ACK; any other is a chunk appended to byteList, and the joined
	 * bytes are then routed by the completion test and paramType. Exceptions outside the bank
	 * parsing, such as an index error from a short packet, are printed and the chunk list is kept.
	 */
	protected void onCharacteristicChangedWithParam(String uuidStr, byte[] value){

		System.out.println("notify packetLength "+packetLength);

		if (value != null) {

			if(value.length==5){

				// ACK packets have byte 2 equal to 99 and byte 3 equal to 0; displayData routes
				// the text to the ACK branch of UpdateTextRunnable, which dismisses progress and
				// toasts for Geo or RTH.
				if(value[2]==99&&value[3]==0){
					displayData(paramType+" ACK");
				}
			}else{
				try{
					byteList.add(value);

					// With 20-byte chunks, count is what earlier chunks hold and diff what the
					// newest must supply; for packetLength 33 the first chunk gives diff 33 and
					// waits, the second gives count 20 and diff 13, so the packet is joined.
					int count=(byteList.size()-1)*20;
					int  diff=packetLength-count;
					System.out.println("diff : "+diff);

					if(diff<=20&&diff>0){
						// Copies each chunk into a 2D array and flattens it, so bytes holds the
						// chunks in arrival order, including any bytes past packetLength in the
						// last chunk.
						byte [][] dataIn2D = new byte[byteList.size()][];
						for (int i=0; i<byteList.size();i++){
							final byte[] sublist = byteList.get(i);
							final int sublistSize = sublist.length;
							dataIn2D[i] = new byte[sublistSize];
							for (int j=0; j<sublistSize; j++){
								dataIn2D[i][j] = sublist[j];
							}
						}
						// Unparse byte array
						List<Byte> resultList = new ArrayList<Byte>();
						for (int i=0; i<dataIn2D.length; i++) {
							for (int j=0; j<dataIn2D[i].length; j++) {
								resultList.add(dataIn2D[i][j]);
							}
						}

						final byte[] bytes = new byte[resultList.size()];
						for(int i=0; i<bytes.length; i++) {
							bytes[i] = resultList.get(i);
							System.out.println("bytes[" + String.valueOf(i) + "] : "+bytes[i] );
						}

						// Runs only on a completed packet, for every paramType: bytes 0 and 1 must
						// be 38 and 36, otherwise the device is reset through resetView and reset;
						// byte 3 gives the payload length and the payload starts at byte 4.
						if(bytes[0]==38&&bytes[1]==36){



							int dataLength=bytes[3];
							final byte[] power = new byte[dataLength];
							System.arraycopy(bytes, 4, power, 0, dataLength);
							System.out.println("dataLength paramType: "+ paramType);
							System.out.println("dataLength dataLength: "+ dataLength);

							if(paramType.equals("bank")){


								// Payloads over 33 bytes restart the read with resetView and drop
								// the link before anything is parsed.
								if(dataLength>33){
									resetView();
									mBluetoothLeService.disconnect();
									return;
								}
								byte[] resultSetB = new byte[20];	
								byte[] nameStringByte = new byte[10];
								resultSetF= null;
								resultSetF= new float[5];
								try{

									// Payload bytes 0 and 1 are skipped, 2 to 21 become five
									// little-endian floats and 22 to 31 the bank name; a payload
									// under 32 bytes makes this copy throw into the catch below.
									System.arraycopy(power, 2, resultSetB, 0, 20);
									System.arraycopy(power, 22, nameStringByte, 0, 10);
									resultSetF=byte2Float(resultSetB, true);
									for (float fl: resultSetF)
									{
										System.out.println("float : "+fl);
									}

									SharedPreferences.Editor e = pref.edit();
									// Bank 0 fills the Aerial column, stores the raw first three
									// floats as the Min preferences and ends the chain: bankOption
									// back to 2, flightBankRead set, and 600 ms later an AP lock
									// read with paramType AP.
									if(bankOption==0){
										param1Min=SystemUtils.round(resultSetF[0]);
										param2Min=SystemUtils.round(resultSetF[1]);
										param3Min=SystemUtils.round(resultSetF[2]);
										e.putFloat("param1Min", resultSetF[0]);
										e.putFloat("param2Min", resultSetF[1]);
										e.putFloat("param3Min", resultSetF[2]);
										e.commit();
										e.apply();
										TextViewConfig.setPo(0.78,0.19,SettingActivity.this,tvAerial1,String.valueOf(SystemUtils.round(param1Min)),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.81,0.23,SettingActivity.this,tvAerial2,String.valueOf(SystemUtils.round(param2Min)),"#ffffff","fonts/TitilliumText22L002.otf",16);
										// In every column row three shows float 3 and row four
										// float 2, so those two floats appear in swapped order.
										TextViewConfig.setPo(0.84,0.27,SettingActivity.this,tvAerial3,String.valueOf(SystemUtils.roundOneDecimals(resultSetF[3])),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.87,0.31,SettingActivity.this,tvAerial4,String.valueOf(SystemUtils.round(param3Min)),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.90,0.35,SettingActivity.this,tvAerial5,String.valueOf(SystemUtils.roundOneDecimals(resultSetF[4])),"#ffffff","fonts/TitilliumText22L002.otf",16);

										tvAerial4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(param3Min))):String.valueOf(param3Min)));
										tvAerial5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(SystemUtils.roundOneDecimals(resultSetF[4])))):String.valueOf(SystemUtils.roundOneDecimals(resultSetF[4]))));

										// Dismissing without clearing progressD leaves the field
										// set, which later paths handle by checking isShowing.
										sentBank=false;
										bankOption=2;
										byteList= new ArrayList<byte[]>();
										paramType="";
										if (progressD != null && progressD.isShowing()) {progressD.dismiss();}
										flightBankRead=true;
										ScrollView scrollTop = (ScrollView) findViewById(R.id.scrollTop);
										scrollTop.fullScroll(View.FOCUS_UP);
										if(ifTaskpoint){
											Handler handler =new Handler(); 
											handler.postDelayed(new Runnable() { 
												public void run() { 
													byteList= null;
													byteList= new ArrayList<byte[]>();
													packetLength=33;
													paramType="AP";
													mBluetoothLeService.getAPLock();
												} 
											}, 600); 

										}
									}else if(bankOption==1){

										// Bank 1 fills the Sport column, stores its first three
										// floats as the Max preferences and resets the Min
										// preferences to 20, 120 and 150 until bank 0 overwrites
										// them; paramType stays bank and bank 0 is asked for 3 s
										// later.
										param1Max=SystemUtils.round(resultSetF[0]);
										param2Max=SystemUtils.round(resultSetF[1]);
										param3Max=SystemUtils.round(resultSetF[2]);

										e.putFloat("param1Min", 20);
										e.putFloat("param2Min", 120);
										e.putFloat("param3Min", 150);

										e.putFloat("param1Max", resultSetF[0]);
										e.putFloat("param2Max", resultSetF[1]);
										e.putFloat("param3Max", resultSetF[2]);
										e.commit();
										e.apply();
										//paramMax
										TextViewConfig.setPo(0.69,0.19,SettingActivity.this,tvSport1,String.valueOf(SystemUtils.round(param1Max)),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.72,0.23,SettingActivity.this,tvSport2,String.valueOf(SystemUtils.round(param2Max)),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.75,0.27,SettingActivity.this,tvSport3,String.valueOf(SystemUtils.roundOneDecimals(resultSetF[3])),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.78,0.31,SettingActivity.this,tvSport4,String.valueOf(SystemUtils.round(param3Max)),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.81,0.35,SettingActivity.this,tvSport5,String.valueOf(SystemUtils.roundOneDecimals(resultSetF[4])),"#ffffff","fonts/TitilliumText22L002.otf",16);

										tvSport4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(param3Max))):String.valueOf(SystemUtils.roundOneDecimals(param3Max))));
										tvSport5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(SystemUtils.roundOneDecimals(resultSetF[4]))))
												:String.valueOf(SystemUtils.roundOneDecimals(resultSetF[4]))));

										bankOption=0;

										Handler handlerA =new Handler(); 
										handlerA.postDelayed(new Runnable() { 
											public void run() { 
												byteList= null;
												byteList= new ArrayList<byte[]>();
												mBluetoothLeService.getBank(bankOption);
											} 
										}, 3000); 

									}else if(bankOption==2){

										//cust 
										TextViewConfig.setPo(0.60,0.19,SettingActivity.this,tvCust1,String.valueOf(SystemUtils.round(resultSetF[0])),"#ffffff","fonts/TitilliumText22L002.otf",16);
										// Bank 2 fills the Cust column and the switch 3 label with
										// the bank name, stores nothing and asks for bank 1 after
										// 3 s.
										TextViewConfig.setPo(0.63,0.23,SettingActivity.this,tvCust2,String.valueOf(SystemUtils.round(resultSetF[1])),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.66,0.27,SettingActivity.this,tvCust3,String.valueOf(SystemUtils.roundOneDecimals(resultSetF[3])),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.69,0.31,SettingActivity.this,tvCust4,String.valueOf(SystemUtils.round(resultSetF[2])),"#ffffff","fonts/TitilliumText22L002.otf",16);
										TextViewConfig.setPo(0.72,0.35,SettingActivity.this,tvCust5,String.valueOf(SystemUtils.roundOneDecimals(resultSetF[4])),"#ffffff","fonts/TitilliumText22L002.otf",16);

										// Decoded with the default charset and keeps any zero
										// padding, so a 10-byte ASCII or zero-padded name has
										// length 10 and the label sits at 0.46 - 0.085 = 0.375.
										String bankName = new String(nameStringByte); 

										TextViewConfig.setPo(0.46-(0.0085*bankName.length()),0.15,SettingActivity.this,tvSwT3,bankName,"#ffffff","fonts/TitilliumText22L002.otf",14);

										tvCust4.setText((isInch?String.valueOf((int)Math.round(SystemUtils.cmConvertToInch(SystemUtils.roundOneDecimals(resultSetF[2])))):String.valueOf(SystemUtils.roundOneDecimals(resultSetF[2]))));
										tvCust5.setText((isInch?String.valueOf(Math.round(SystemUtils.meterToFoot(SystemUtils.roundOneDecimals(resultSetF[4]))))
												:String.valueOf(SystemUtils.roundOneDecimals(resultSetF[4]))));

										// The reply to the next request is matched by bankOption
										// alone, not by any field of the packet, so only one bank
										// request may be in flight.
										bankOption=1;

										Handler handlerC =new Handler(); 
										handlerC.postDelayed(new Runnable() { 
											public void run() { 

												byteList= null;
												byteList= new ArrayList<byte[]>();
												mBluetoothLeService.getBank(bankOption);
											} 
										}, 3000); 

									}
									else{
										if("bank".equals(paramType)){
										}
									}
								}catch(Exception e1){
									// Setting connectionCount to 3 makes the disconnect broadcast
									// open the pairing screen rather than reconnect.
									connectionCount=3;
									mBluetoothLeService.disconnect();
								}
							}
						}
						else{
							System.out.println("error");
							resetView();
							mBluetoothLeService.reset();
						}

					}else if(paramType.equals("RTH")){
						// Reached when the completion test at the top fails, while diff is above
						// 20 or not positive, so this parsing works on the chunks received so far;
						// with packetLength 33 the first chunk of a reply lands here.
						byte [][] dataIn2D = new byte[byteList.size()][];
						for (int i=0; i<byteList.size();i++){
							final byte[] sublist = byteList.get(i);
							final int sublistSize = sublist.length;
							dataIn2D[i] = new byte[sublistSize];
							for (int j=0; j<sublistSize; j++){
								dataIn2D[i][j] = sublist[j];
							}
						}
						// Unparse byte array
						List<Byte> resultList = new ArrayList<Byte>();
						for (int i=0; i<dataIn2D.length; i++) {
							for (int j=0; j<dataIn2D[i].length; j++) {
								resultList.add(dataIn2D[i][j]);
							}
						}

						final byte[] bytes = new byte[resultList.size()];
						for(int i=0; i<bytes.length; i++) {
							bytes[i] = resultList.get(i);
							System.out.println("bytes[" + String.valueOf(i) + "] : "+bytes[i] );
						}
						// Payload length from byte 3 and the second picker's start value from byte
						// 8, which is payload byte 4.
						int dataLength=bytes[3];
						int fInt2=bytes[8];
						System.out.println("dataLength paramType: "+ paramType);

						final byte[] power = new byte[dataLength];
						System.arraycopy(bytes, 4, power, 0, dataLength);
						resultSetF= new float[1];

						if(isSetRTH){

							byte[] ffloat =  new byte[4];
							System.arraycopy(power, 0, ffloat, 0, 4);
							// The whole payload is decoded, giving dataLength / 4 floats, and the
							// first picker starts at the last one divided by 100; a float of
							// 2500.0 gives 25.
							resultSetF=byte2Float(power, true);
							int fInt=0;
							for (float flx: resultSetF)
							{
								System.out.println("float : "+flx);
								displayData("RTH : "+String.valueOf(flx));
								fInt=(int) (flx/100);

							}

							paramType="RTH";
							isSetRTH=false;
							LayoutInflater factory = LayoutInflater.from(SettingActivity.this);
							View textEntryView = factory.inflate(R.layout.rth_dialog, null);

							TextView tv1 = (TextView) textEntryView.findViewById(R.id.textView1a);
							tv1.setText(resultUiString.get(204));

							// First picker runs 1 to 100 and the second 0 to 2 with strings 211 to
							// 213 as its labels; OK sends both values with setRTH behind a
							// cancelable progress dialog that the ACK reply dismisses.
							final NumberPicker np = (NumberPicker) textEntryView.findViewById(R.id.numberPicker1);
							np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
							np.setMaxValue(100);
							np.setMinValue(1);
							np.setValue(fInt);
							np.setWrapSelectorWheel(true);

							TextView tv11 = (TextView) textEntryView.findViewById(R.id.textView1);
							tv11.setText(resultUiString.get(210));

							final NumberPicker np11 = (NumberPicker) textEntryView.findViewById(R.id.numberPicker2);
							np11.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
							np11.setMaxValue(2);
							np11.setMinValue(0);
							np11.setValue(fInt2);
							np11.setDisplayedValues(new String[] {resultUiString.get(211),resultUiString.get(212),resultUiString.get(213)});
							np11.setWrapSelectorWheel(false);

							// Colors the wheel text white against the Holo dialog through
							// setNumberPickerTextColor.
							setNumberPickerTextColor(np,Color.WHITE);
							setNumberPickerTextColor(np11,Color.WHITE);
							AlertDialog.Builder alert = new AlertDialog.Builder(SettingActivity.this,android.R.style.Theme_Holo_Dialog);
							alert.setIcon(R.drawable.ic_launcher).setTitle(resultUiString.get(144)).setView(textEntryView).setPositiveButton(resultUiString.get(118),
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									progressD = new ProgressDialog(SettingActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
									progressD.setMessage(resultUiString.get(206) + "...");
									progressD.setTitle(R.string.app_name);
									progressD.setIcon(R.drawable.ic_launcher);
									progressD.setCancelable(true);
									progressD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									progressD.show();
									mBluetoothLeService.setRTH(np.getValue(),np11.getValue());
								}
							}).setNegativeButton(resultUiString.get(132), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Canceled.
								}
							});
							Dialog dialog = alert.create();
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							dialog.show();
						}
					}else if(paramType.equals("Geo")){
						byte [][] dataIn2D = new byte[byteList.size()][];
						for (int i=0; i<byteList.size();i++){
							final byte[] sublist = byteList.get(i);
							final int sublistSize = sublist.length;
							dataIn2D[i] = new byte[sublistSize];
							for (int j=0; j<sublistSize; j++){
								dataIn2D[i][j] = sublist[j];
							}
						}
						// Unparse byte array
						List<Byte> resultList = new ArrayList<Byte>();
						for (int i=0; i<dataIn2D.length; i++) {
							for (int j=0; j<dataIn2D[i].length; j++) {
								resultList.add(dataIn2D[i][j]);
							}
						}

						final byte[] bytes = new byte[resultList.size()];
						for(int i=0; i<bytes.length; i++) {
							bytes[i] = resultList.get(i);
							System.out.println("bytes[" + String.valueOf(i) + "] : "+bytes[i] );
						}
						int dataLength=bytes[3];
						System.out.println("dataLength paramType: "+ paramType);
						final byte[] power = new byte[dataLength];
						System.arraycopy(bytes, 4, power, 0, dataLength);
						paramType="Geo";
						if(isSetGeo){
							isSetGeo=false;
							// Payload byte 0 (bytes[4]) holds the two toggles in bits 0 and 1, and
							// bytes 5 to 6 and 7 to 8 are little-endian values for the pickers;
							// bytes[4] of 3 turns both toggles on, and bytes 5 and 6 of 20 and 0
							// start the first picker at 20.
							final int bitH = bitsToInt(bytes, 5);
							final int bitD = bitsToInt(bytes, 7);
							boolean toggle1=isBitSet(bytes[4], 0);
							boolean toggle2=isBitSet(bytes[4], 1);
							LayoutInflater factory = LayoutInflater.from(SettingActivity.this);
							View textEntryView = factory.inflate(R.layout.text_entry, null);
							final ToggleButton toggleButton1 = (ToggleButton)textEntryView.findViewById(R.id.toggleButton1);
							final ToggleButton toggleButton2 = (ToggleButton)textEntryView.findViewById(R.id.toggleButton2);

							TextView tv1 = (TextView) textEntryView.findViewById(R.id.textView1);
							TextView tv2 = (TextView) textEntryView.findViewById(R.id.textView2);
							TextView tv4 = (TextView) textEntryView.findViewById(R.id.textView4);
							TextView tv5 = (TextView) textEntryView.findViewById(R.id.textView5);

							tv1.setText(resultUiString.get(201));
							tv2.setText(resultUiString.get(202));
							tv4.setText(resultUiString.get(204));
							tv5.setText(resultUiString.get(205));

							toggleButton1.setChecked(toggle1);
							toggleButton2.setChecked(toggle2);

							final NumberPicker numberPicker1 = (NumberPicker) textEntryView.findViewById(R.id.numberPicker1);
							final NumberPicker numberPicker2 = (NumberPicker) textEntryView.findViewById(R.id.numberPicker2);

							numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
							numberPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

							// First picker runs 6 to 40 and the second 0 to 300; setGeofence gets
							// both toggles, false as its third argument and the two picker values.
							numberPicker1.setMinValue(6);
							numberPicker1.setMaxValue(40);
							numberPicker1.setValue(bitH);
							numberPicker1.setWrapSelectorWheel(true);


							numberPicker2.setMinValue(0);
							numberPicker2.setMaxValue(300);
							numberPicker2.setValue(bitD);
							numberPicker2.setWrapSelectorWheel(true);

							setNumberPickerTextColor(numberPicker1,Color.WHITE);
							setNumberPickerTextColor(numberPicker2,Color.WHITE);
							AlertDialog.Builder alert = new AlertDialog.Builder(SettingActivity.this,android.R.style.Theme_Holo_Dialog);
							alert.setIcon(R.drawable.ic_launcher).setTitle(resultUiString.get(145)).setView(textEntryView).setPositiveButton(resultUiString.get(118),
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									int [] input =  new int[]{numberPicker1.getValue(),numberPicker2.getValue()};
									progressD = new ProgressDialog(SettingActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
									progressD.setMessage(resultUiString.get(206) + "...");
									progressD.setTitle(R.string.app_name);
									progressD.setIcon(R.drawable.ic_launcher);
									progressD.setCancelable(true);
									progressD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									progressD.show();
									mBluetoothLeService.setGeofence(toggleButton1.isChecked(), toggleButton2.isChecked(), false,input);


								}
							}).setNegativeButton(resultUiString.get(132), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Canceled.
								}
							});
							Dialog dialog = alert.create();
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							dialog.show();
						}
					}else if(paramType.equals("AP")){

						// Like RTH and Geo, runs when the completion test fails, as on the first
						// chunk of a 33-byte reply; byte 4 of that chunk, 1 or not, sets the row
						// label and isAPSet.
						if (progressD != null && progressD.isShowing()) {progressD.dismiss();}

						flightBankRead=true;
						sentBank=false;
						if(ifTaskpoint){
							// Row 6 is the AP lock row built in onCreate; its label comes from
							// ReadExcel.getLabel in the stored language, index 45 when byte 4 is 1
							// and 46 otherwise.
							final SettingModel sj = smList.get(6);
							if(pref==null){pref = getSharedPreferences("novax", MODE_PRIVATE);}
							int language = pref.getInt("novax_lang", 0);
							sj.setAuxi(value[4]==1?ReadExcel.getLabel(this, language, 45):ReadExcel.getLabel(this, language, 46));
							isAPSet=value[4]==1;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}	
	}
	/**
	 * Tests bit number bit, counted from 0 at the lowest; value 2 has bit 1 set and bit 0 clear.
	 */
	public boolean isBitSet(byte value, int bit) {
		return (value & (1 << bit)) != 0;
	}

	/**
	 * Returns value with bit number bit turned on; set(1, 2) gives 5.
	 */
	public byte set(byte value, int bit) {
		return (byte) (value | (1 << bit));
	}

/**
 * Decodes consecutive 4-byte groups as IEEE 754 floats, big-endian when byteSwap is false and
 * little-endian when true, dropping bytes past the last full group. With byteSwap true, 00 00 80
 * 3F gives bits 0x3F800000, which is 1.0f; a 20-byte input gives 5 floats.
 */
public static final float[] byte2Float(byte[] inData, boolean byteSwap) {
	    int j, intBits, len = inData.length/4;
	    float[] outData = new float[len];
	    if(!byteSwap){
	        for (int i=0; i<len; i++) {
	            j = i*4;
	            intBits = (inData[j] & 0xFF) << 24
	                    | (inData[j + 1] & 0xFF) << 16
	                    | (inData[j + 2] & 0xFF) << 8
	                    | (inData[j + 3] & 0xFF) << 0;
	            outData[i] = Float.intBitsToFloat(intBits);
	        }
	    }else{
	        for (int i=0; i<len; i++) {
	            j = i*4;
	            intBits = (inData[j + 3] & 0xFF) << 24
	                    | (inData[j + 2] & 0xFF) << 16
	                    | (inData[j + 1] & 0xFF) << 8
	                    | (inData[j] & 0xFF) << 0;
	            outData[i] = Float.intBitsToFloat(intBits);
	        }            
	    }
	    return outData;
	}

	/**
	 * Colors the first EditText child and, through reflection on the private mSelectorWheelPaint
	 * field, the painted wheel values, returning true once both are set. The field is looked up on
	 * the runtime class, so a NumberPicker subclass, no EditText child or a reflection failure all
	 * end in false.
	 */
	public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color)
	{
		final int count = numberPicker.getChildCount();
		for(int i = 0; i < count; i++){
			View child = numberPicker.getChildAt(i);
			if(child instanceof EditText){
				try{
					Field selectorWheelPaintField = numberPicker.getClass()
							.getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
					((EditText)child).setTextColor(color);
					numberPicker.invalidate();
					return true;
				}
				catch(NoSuchFieldException e){
				}
				catch(IllegalAccessException e){
				}
				catch(IllegalArgumentException e){
				}
			}
		}
		return false;
	}


	/**
	 * Only cancels the checksum timer and its task; the service list passed in is not read here.
	 */
	protected void displayGattServices(List<BluetoothGattService> supportedGattServices) {

		if (timerCheck != null) {
			timerCheck.cancel();
			timerCheck.purge();
			timerCheck = null;
		}
		if (myCheckTimerT != null) {
			myCheckTimerT.cancel();
			myCheckTimerT = null;
		}

	}
	private void onCharacteristicWrite(String uuidStr, int status) {

	}

	private void onCharacteristicsRead(String uuidStr, byte[]b, int status)
	{
		System.out.println("read byte");
	}
	/**
	 * Decodes the notification as UTF-8 and hands it to displayData; a null value becomes a fixed
	 * message that matches no branch in UpdateTextRunnable.
	 */
	private void onCharacteristicChanged(String uuidStr, byte[] value) {
		System.out.println("notify normal");
		String strLine = null;
		try {
			if (value == null) {
				strLine = "No bytes , connection problem";
			} else {
				strLine = new String(value,"UTF-8");
			}
			displayData(strLine.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds one message and reacts to it on the UI thread; displayData makes a new instance per
	 * message, so text is never gathered across notifications and a reply split over two
	 * notifications is matched piece by piece.
	 */
	private class UpdateTextRunnable implements Runnable {
		public UpdateTextRunnable() {
			mSB = new StringBuilder();
		}

		private StringBuilder mSB;

		public void addLine(String line) {
			mSB.append(line);
		}

		@Override
		public void run() {
			String message = mSB.toString();
			System.out.println("message :"+message );
			// Checked before isReset, so this text triggers another reset even while a reboot is
			// under way.
			if(message.contains("Set Copter to")){
				resetView();
				reboot();
			}else if(!isReset){
				// Matches a version reply: V, two digits, any one character, then text ending in a
				// line break, since the lookahead needs whitespace ahead while $ must still
				// follow; "V15.2\n" matches, "V15.2" and "X15.2\n" do not.
				String pattern = "^(V)(\\d{2})(.)(.*)(?=.*[\\s])$";
				Pattern regex = Pattern.compile(pattern);
				Matcher matcher = regex.matcher(message);
				System.out.println("V message :"+message );
				if(matcher.find()){
					// A version reply confirms the link: state set to connected, all four timer
					// objects cancelled, and after 5 s the bank chain starts from the current
					// bankOption.
					mBluetoothLeService.setState(BluetoothProfile.STATE_CONNECTED);
					//checksum
					if (myCheckTimerT != null) {
						myCheckTimerT.cancel();
						myCheckTimerT = null;
					}

					if (timerCheck != null) {
						timerCheck.cancel();
						timerCheck.purge();
						timerCheck = null;
					}

					if (myTimerTaskY != null) {
						myTimerTaskY.cancel();
						myTimerTaskY = null;
					}

					if (timerVersion != null) {
						timerVersion.cancel();
						timerVersion.purge();
						timerVersion = null;
					}

					Handler handler =new Handler(); 
					handler.postDelayed(new Runnable() { 
						public void run() { 
							paramType="bank";
							byteList= new ArrayList<byte[]>();
							mBluetoothLeService.getBank(bankOption);
						} 
					}, 5000); 

				}else if(message.contains("Varific")){
					if(progressD!=null &&progressD.isShowing()){
						progressD.setMessage(resultUiString.get(149)+" "+resultUiString.get(90)+"...");
					}
				}else if(message.contains("system vers")){
					if(progressD!=null &&progressD.isShowing()){
						progressD.dismiss();
						progressD=null;
					}				
				}else if(message.contains("enable off")){
					mBluetoothLeService.connect(mDeviceAddress);

				}else if(message.contains("ACK")){
					// Dismisses any progress dialog, then toasts string 208 for Geo and 207 for
					// RTH, nothing for bank or AP.
					if(progressD!=null){
						progressD.dismiss();
						progressD=null;
					}	
					if("Geo".equals(paramType))
						Toast.makeText(SettingActivity.this, resultUiString.get(208), Toast.LENGTH_SHORT).show();
					else  if("RTH".equals(paramType))
						Toast.makeText(SettingActivity.this, resultUiString.get(207), Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	/**
	 * Posts to the UI thread so the view and dialog work in UpdateTextRunnable runs there whatever
	 * thread delivered the data; null is dropped.
	 */
	public void displayData(final String data) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (data != null) {
					UpdateTextRunnable ut = new UpdateTextRunnable();
					ut.addLine(data);
					ut.run();
				}
			}
		});
	}

	/**
	 * Sets isReset so only the reboot text is handled until the TXC broadcast clears it, sends
	 * reset at once and, 7.2 s later, restarts characteristic setup with setCmdChar; bankOption
	 * goes back to 2 so the next chain starts with bank 2.
	 */
	public void reboot(){
		isReset=true;

		Handler handler =new Handler(); 
		handler.postDelayed(new Runnable() { 
			public void run() { 
				mBluetoothLeService.setCmdChar(mDeviceAddress);
			} 
		}, 7200); 

		sentBank=false; 
		bankOption=2;
		mBluetoothLeService.reset();
	}


}
