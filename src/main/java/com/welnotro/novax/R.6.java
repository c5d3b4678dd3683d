package com.welnotro.novax;

public final class R {

	public static final class id {
		public static final int ImageView1 = 0x7f0a0121;

		public static final int RelativeLayout01 = 0x7f0a002d;

		public static final int RelativeLayout02 = 0x7f0a002f;

		public static final int RelativeLayout03 = 0x7f0a0031;

		public static final int RelativeLayout1 = 0x7f0a017e;

		public static final int TextView01 = 0x7f0a002e;

		public static final int TextView011 = 0x7f0a0033;

		public static final int TextView02 = 0x7f0a0030;

		public static final int TextView03 = 0x7f0a0032;

		public static final int action_settings = 0x7f0a0182;

		public static final int add_data_gridview = 0x7f0a00e0;

		public static final int add_database_back_btn = 0x7f0a002a;

		public static final int add_database_bg = 0x7f0a00da;

		public static final int add_database_listview = 0x7f0a0036;

		public static final int add_database_save_btn = 0x7f0a0035;

		public static final int add_database_title_rl = 0x7f0a002b;

		public static final int adjust_height = 0x7f0a0007;

		public static final int adjust_width = 0x7f0a0008;

		public static final int all_amr_bg = 0x7f0a006b;

		public static final int android_pay = 0x7f0a0028;

		public static final int android_pay_dark = 0x7f0a001f;

		public static final int android_pay_light = 0x7f0a0020;

		public static final int android_pay_light_with_border = 0x7f0a0021;

		public static final int app_btn = 0x7f0a0081;

		public static final int app_database_btn = 0x7f0a00f4;

		public static final int app_database_rl = 0x7f0a00f3;

		public static final int app_describe_btn = 0x7f0a00eb;

		public static final int app_layout_rl = 0x7f0a0087;

		public static final int app_listivew = 0x7f0a0082;

		public static final int app_tv_2 = 0x7f0a00e8;

		public static final int app_warning_tv = 0x7f0a00e9;

		public static final int arrow_rl = 0x7f0a0034;

		public static final int auto = 0x7f0a0004;

		public static final int bac = 0x7f0a008b;

		public static final int book_now = 0x7f0a0018;

		public static final int bottomPan = 0x7f0a00d1;

		public static final int bottomTab = 0x7f0a00d0;

		public static final int brightess_icon = 0x7f0a0044;

		public static final int brightness_height_iv = 0x7f0a0068;

		public static final int bt_done = 0x7f0a0058;

		public static final int button1 = 0x7f0a00b3;

		public static final int button2 = 0x7f0a003a;

		public static final int buttonBack = 0x7f0a009a;

		public static final int buttonPanel = 0x7f0a0120;

		public static final int buttonXXX = 0x7f0a00d6;

		public static final int buttongroup2 = 0x7f0a0161;

		public static final int buyButton = 0x7f0a0014;

		public static final int buy_now = 0x7f0a0019;

		public static final int buy_with = 0x7f0a001a;

		public static final int buy_with_google = 0x7f0a001b;

		public static final int cast_notification_id = 0x7f0a0000;

		public static final int cc = 0x7f0a00e7;

		public static final int classic = 0x7f0a0022;

		public static final int copter_btn = 0x7f0a0083;

		public static final int copter_cc_rl = 0x7f0a00ec;

		public static final int copter_database_btn = 0x7f0a00f5;

		public static final int copter_describe_btn = 0x7f0a00f0;

		public static final int copter_layout_rl = 0x7f0a0086;

		public static final int copter_listivew = 0x7f0a0084;

		public static final int copter_tv_2 = 0x7f0a00ed;

		public static final int copter_warning_tv = 0x7f0a00ee;

		public static final int cus_speed_fast_iv = 0x7f0a0073;

		public static final int cus_speed_low_iv = 0x7f0a0072;

		public static final int cus_speed_medium_iv = 0x7f0a0074;

		public static final int cus_speed_medium_tv = 0x7f0a0071;

		public static final int custom_ColorView = 0x7f0a006a;

		public static final int custom_color_bg = 0x7f0a0067;

		public static final int custom_database_back_btn = 0x7f0a0063;

		public static final int custom_database_title_rl = 0x7f0a0065;

		public static final int custom_rename_tv = 0x7f0a0066;

		public static final int custom_sb_bright = 0x7f0a0069;

		public static final int cv_ColorView = 0x7f0a0047;

		public static final int dark = 0x7f0a0005;

		public static final int dark_icon = 0x7f0a0045;

		public static final int data_gridView = 0x7f0a007e;

		public static final int data_set_time_iv = 0x7f0a00f1;

		public static final int data_set_time_tv = 0x7f0a00f2;

		public static final int database_back_btn = 0x7f0a007f;

		public static final int database_btn = 0x7f0a00ac;

		public static final int database_title_rl = 0x7f0a0080;

		public static final int dd = 0x7f0a0064;

		public static final int device_address = 0x7f0a0144;

		public static final int device_name = 0x7f0a0146;

		public static final int device_select = 0x7f0a0148;

		public static final int donate_with = 0x7f0a001c;

		public static final int donate_with_google = 0x7f0a001d;

		public static final int download_upload_back_btn = 0x7f0a00e5;

		public static final int download_upload_listview = 0x7f0a0088;

		public static final int effect_bg = 0x7f0a00e2;

		public static final int effect_bg1 = 0x7f0a00f9;

		public static final int effect_bg_rl = 0x7f0a0077;

		public static final int effect_color_iv = 0x7f0a00f8;

		public static final int effect_delete = 0x7f0a00e1;

		public static final int effect_iv = 0x7f0a00e3;

		public static final int effect_value_tx = 0x7f0a00e4;

		public static final int frameRename = 0x7f0a010b;

		public static final int google_wallet_classic = 0x7f0a0023;

		public static final int google_wallet_grayscale = 0x7f0a0024;

		public static final int google_wallet_monochrome = 0x7f0a0025;

		public static final int grayscale = 0x7f0a0026;

		public static final int gridView1 = 0x7f0a00ae;

		public static final int guide1_iv = 0x7f0a00e6;

		public static final int guide_rl = 0x7f0a0085;

		public static final int holo_dark = 0x7f0a000e;

		public static final int holo_light = 0x7f0a000f;

		public static final int hs_addColor_ListView = 0x7f0a005a;

		public static final int hybrid = 0x7f0a000a;

		public static final int ib_colorBg = 0x7f0a011c;

		public static final int icon_only = 0x7f0a0001;

		public static final int image = 0x7f0a0039;

		public static final int imageButtoasdasdn1 = 0x7f0a008d;

		public static final int imageButton1 = 0x7f0a00c2;

		public static final int imageButton10 = 0x7f0a00c8;

		public static final int imageButton11 = 0x7f0a00c9;

		public static final int imageButton12 = 0x7f0a00ca;

		public static final int imageButton13 = 0x7f0a00cb;

		public static final int imageButton14 = 0x7f0a00cc;

		public static final int imageButton15 = 0x7f0a00cd;

		public static final int imageButton16 = 0x7f0a00d7;

		public static final int imageButton2 = 0x7f0a0119;

		public static final int imageButton3 = 0x7f0a00c3;

		public static final int imageButton4 = 0x7f0a00c4;

		public static final int imageButton5 = 0x7f0a00ce;

		public static final int imageButton6 = 0x7f0a00cf;

		public static final int imageButton7 = 0x7f0a00c5;

		public static final int imageButton8 = 0x7f0a00c6;

		public static final int imageButton9 = 0x7f0a00c7;

		public static final int imageButtonBack1 = 0x7f0a00b2;

		public static final int imageButtonDown = 0x7f0a00fd;

		public static final int imageButtonLeft = 0x7f0a00fe;

		public static final int imageButtonPanel1 = 0x7f0a0158;

		public static final int imageButtonPanel2 = 0x7f0a014f;

		public static final int imageButtonPanel3 = 0x7f0a0150;

		public static final int imageButtonPanel4 = 0x7f0a0151;

		public static final int imageButtonPanel5 = 0x7f0a0152;

		public static final int imageButtonPanel6 = 0x7f0a0155;

		public static final int imageButtonPanel7 = 0x7f0a0156;

		public static final int imageButtonPanel8 = 0x7f0a0157;

		public static final int imageButtonPanelCCW = 0x7f0a016b;

		public static final int imageButtonPanelCW = 0x7f0a016c;

		public static final int imageButtonPanelXX = 0x7f0a0153;

		public static final int imageButtonRight = 0x7f0a00ff;

		public static final int imageButtonUP = 0x7f0a00fc;

		public static final int imageView1 = 0x7f0a00b6;

		public static final int imageView2 = 0x7f0a00b7;

		public static final int imageView3 = 0x7f0a0093;

		public static final int imageView4 = 0x7f0a0094;

		public static final int imageView5 = 0x7f0a0095;

		public static final int imageView6 = 0x7f0a0096;

		public static final int imageView7 = 0x7f0a0097;

		public static final int imageView8 = 0x7f0a0098;

		public static final int imageViewBank = 0x7f0a010c;

		public static final int imageViewBitLogo = 0x7f0a0062;

		public static final int imageViewButUpload = 0x7f0a0090;

		public static final int imageViewDot1 = 0x7f0a0092;

		public static final int imageViewMode = 0x7f0a010f;

		public static final int imageViewPLay = 0x7f0a0091;

		public static final int imageViewSlider = 0x7f0a0179;

		public static final int imageViewTutorial = 0x7f0a017f;

		public static final int imageViewdafsdfsdf1 = 0x7f0a00f6;

		public static final int image_areas = 0x7f0a0038;

		public static final int iv_addColor = 0x7f0a0059;

		public static final int iv_allarm = 0x7f0a004c;

		public static final int iv_allarm_cus = 0x7f0a0070;

		public static final int iv_leftbuttom_cus = 0x7f0a006d;

		public static final int iv_leftbuttomfront = 0x7f0a0049;

		public static final int iv_leftfront = 0x7f0a0048;

		public static final int iv_leftfront_cus = 0x7f0a006c;

		public static final int iv_plane = 0x7f0a004d;

		public static final int iv_rightbuttom_cus = 0x7f0a006f;

		public static final int iv_rightbuttomfront = 0x7f0a004b;

		public static final int iv_rightfront = 0x7f0a004a;

		public static final int iv_rightfront_cus = 0x7f0a006e;

		public static final int jump_app_btn = 0x7f0a00ef;

		public static final int jump_copter_btn = 0x7f0a00ea;

		public static final int l1 = 0x7f0a0145;

		public static final int l2 = 0x7f0a0147;

		public static final int lLayout_content = 0x7f0a017c;

		public static final int lblBLEStatus = 0x7f0a0040;

		public static final int lblBluetooth = 0x7f0a003f;

		public static final int lblCalibrate = 0x7f0a003c;

		public static final int lblFirmVersion = 0x7f0a005f;

		public static final int lblFirmW = 0x7f0a005e;

		public static final int lblFlight1 = 0x7f0a003d;

		public static final int lblFlight2 = 0x7f0a003e;

		public static final int lblGSet = 0x7f0a005d;

		public static final int lblLED = 0x7f0a005b;

		public static final int lblPairing = 0x7f0a003b;

		public static final int lblStr1 = 0x7f0a0041;

		public static final int lblStr2 = 0x7f0a0042;

		public static final int lblTaskPoint = 0x7f0a005c;

		public static final int lblnameCustom = 0x7f0a0061;

		public static final int lblnameTitle = 0x7f0a0060;

		public static final int left_bottom = 0x7f0a00dd;

		public static final int left_front = 0x7f0a00db;

		public static final int light = 0x7f0a0006;

		public static final int list_header_title = 0x7f0a011f;

		public static final int list_journal = 0x7f0a011e;

		public static final int ll_selector_Color = 0x7f0a0056;

		public static final int logo_only = 0x7f0a001e;

		public static final int main_data_bottom = 0x7f0a00ab;

		public static final int map = 0x7f0a00b4;

		public static final int match_parent = 0x7f0a0016;

		public static final int monochrome = 0x7f0a0027;

		public static final int myImageViewText = 0x7f0a0122;

		public static final int myNumber = 0x7f0a00f7;

		public static final int my_frame = 0x7f0a0037;

		public static final int none = 0x7f0a0009;

		public static final int normal = 0x7f0a000b;

		public static final int numberPicker1 = 0x7f0a0171;

		public static final int numberPicker2 = 0x7f0a0172;

		public static final int overimg = 0x7f0a00b0;

		public static final int overlay = 0x7f0a00af;

		public static final int pager = 0x7f0a0099;

		public static final int pic1_cus = 0x7f0a0078;

		public static final int pic2_cus = 0x7f0a0079;

		public static final int pic3_cus = 0x7f0a007d;

		public static final int pic4_cus = 0x7f0a007b;

		public static final int pic5_cus = 0x7f0a007c;

		public static final int pic6_cus = 0x7f0a007a;

		public static final int place_autocomplete_clear_button = 0x7f0a015b;

		public static final int place_autocomplete_powered_by_google = 0x7f0a015d;

		public static final int place_autocomplete_prediction_primary_text = 0x7f0a015f;

		public static final int place_autocomplete_prediction_secondary_text = 0x7f0a0160;

		public static final int place_autocomplete_progress = 0x7f0a015e;

		public static final int place_autocomplete_search_button = 0x7f0a0159;

		public static final int place_autocomplete_search_input = 0x7f0a015a;

		public static final int place_autocomplete_separator = 0x7f0a015c;

		public static final int production = 0x7f0a0010;

		public static final int rCore = 0x7f0a0109;

		public static final int rToSpe = 0x7f0a010e;

		public static final int rTop = 0x7f0a010a;

		public static final int radioButton1 = 0x7f0a0162;

		public static final int radioButton2 = 0x7f0a0163;

		public static final int radioGroupPeriod = 0x7f0a0100;

		public static final int radioP0 = 0x7f0a0101;

		public static final int radioP1 = 0x7f0a0102;

		public static final int radioP2 = 0x7f0a0103;

		public static final int radioP3 = 0x7f0a0104;

		public static final int radioP4 = 0x7f0a0105;

		public static final int relas = 0x7f0a0125;

		public static final int relativeLayout0 = 0x7f0a0149;

		public static final int relativeLayout1 = 0x7f0a00b5;

		public static final int relativeLayout2 = 0x7f0a00c0;

		public static final int relativeLayout3 = 0x7f0a014c;

		public static final int relativeLayout4 = 0x7f0a014e;

		public static final int relativeLayout5 = 0x7f0a0154;

		public static final int relativeLayouts0 = 0x7f0a00d3;

		public static final int relativeLayouyqwet1 = 0x7f0a0173;

		public static final int relativeLayouyqwet2 = 0x7f0a0175;

		public static final int relativeLayouyqwet4 = 0x7f0a0177;

		public static final int relativeLayouyqwet5 = 0x7f0a0178;

		public static final int relativeLayouyt1 = 0x7f0a0118;

		public static final int relativeLayouyt2 = 0x7f0a0116;

		public static final int relativeLayouyt3 = 0x7f0a0114;

		public static final int relativeLayouyt4 = 0x7f0a0112;

		public static final int relativeLayouyt5 = 0x7f0a0111;

		public static final int right_bottom = 0x7f0a00de;

		public static final int right_front = 0x7f0a00dc;

		public static final int rlTitle = 0x7f0a008c;

		public static final int rl_colorView = 0x7f0a0046;

		public static final int root_frame = 0x7f0a0107;

		public static final int sLayout_content = 0x7f0a017b;

		public static final int sandbox = 0x7f0a0011;

		public static final int satellite = 0x7f0a000c;

		public static final int save = 0x7f0a0110;

		public static final int sb_bright = 0x7f0a0043;

		public static final int scrollTop = 0x7f0a011d;

		public static final int scrollView1 = 0x7f0a0108;

		public static final int seekBar1 = 0x7f0a014a;

		public static final int seekBar2 = 0x7f0a014b;

		public static final int seekBar3 = 0x7f0a014d;

		public static final int seekBarDT = 0x7f0a00fb;

		public static final int seekBarHe = 0x7f0a016d;

		public static final int seekBarRadius = 0x7f0a0165;

		public static final int seekBarVeloV = 0x7f0a0168;

		public static final int select_btn = 0x7f0a008a;

		public static final int select_btn2 = 0x7f0a0089;

		public static final int selectionDetails = 0x7f0a0015;

		public static final int slide = 0x7f0a0029;

		public static final int speed_bg_id = 0x7f0a004e;

		public static final int speed_fast_iv = 0x7f0a0051;

		public static final int speed_fast_tv = 0x7f0a0054;

		public static final int speed_low_iv = 0x7f0a0050;

		public static final int speed_low_tv = 0x7f0a0055;

		public static final int speed_medium_iv = 0x7f0a0052;

		public static final int speed_medium_tv = 0x7f0a004f;

		public static final int speed_tv = 0x7f0a0053;

		public static final int ss = 0x7f0a0075;

		public static final int standard = 0x7f0a0002;

		public static final int strict_sandbox = 0x7f0a0012;

		public static final int terrain = 0x7f0a000d;

		public static final int test = 0x7f0a0013;

		public static final int textView1 = 0x7f0a00b1;

		public static final int textView10 = 0x7f0a00c1;

		public static final int textView11 = 0x7f0a00d2;

		public static final int textView1a = 0x7f0a0170;

		public static final int textView2 = 0x7f0a00b8;

		public static final int textView3 = 0x7f0a00b9;

		public static final int textView4 = 0x7f0a00ba;

		public static final int textView5 = 0x7f0a00bb;

		public static final int textView6 = 0x7f0a00bc;

		public static final int textView7 = 0x7f0a00bd;

		public static final int textView8 = 0x7f0a00be;

		public static final int textView9 = 0x7f0a00bf;

		public static final int textViewC1 = 0x7f0a008e;

		public static final int textViewCh6 = 0x7f0a008f;

		public static final int textViewDT = 0x7f0a00fa;

		public static final int textViewDTV = 0x7f0a0106;

		public static final int textViewDeviceSpeed = 0x7f0a00d8;

		public static final int textViewH = 0x7f0a016e;

		public static final int textViewHV = 0x7f0a016f;

		public static final int textViewLabel1 = 0x7f0a011b;

		public static final int textViewLabel2 = 0x7f0a011a;

		public static final int textViewLabel3 = 0x7f0a0117;

		public static final int textViewLabel4 = 0x7f0a0115;

		public static final int textViewLabel5 = 0x7f0a0113;

		public static final int textViewRV = 0x7f0a0166;

		public static final int textViewRadius = 0x7f0a0164;

		public static final int textViewRotate = 0x7f0a016a;

		public static final int textViewVeloV = 0x7f0a0169;

		public static final int textViewVelocity = 0x7f0a0167;

		public static final int textViewVersion = 0x7f0a00ad;

		public static final int title = 0x7f0a0180;

		public static final int title2 = 0x7f0a0181;

		public static final int toggleButton1 = 0x7f0a0174;

		public static final int toggleButton2 = 0x7f0a0176;

		public static final int total_time_tv = 0x7f0a00df;

		public static final int ttvCustomize = 0x7f0a010d;

		public static final int tvAerial1 = 0x7f0a013f;

		public static final int tvAerial2 = 0x7f0a0140;

		public static final int tvAerial3 = 0x7f0a0141;

		public static final int tvAerial4 = 0x7f0a0142;

		public static final int tvAerial5 = 0x7f0a0143;

		public static final int tvConfig1 = 0x7f0a012c;

		public static final int tvConfig2 = 0x7f0a012d;

		public static final int tvConfig3 = 0x7f0a012e;

		public static final int tvConfig4 = 0x7f0a012f;

		public static final int tvConfig5 = 0x7f0a0130;

		public static final int tvCust1 = 0x7f0a0135;

		public static final int tvCust2 = 0x7f0a0136;

		public static final int tvCust3 = 0x7f0a0137;

		public static final int tvCust4 = 0x7f0a0138;

		public static final int tvCust5 = 0x7f0a0139;

		public static final int tvSport1 = 0x7f0a013a;

		public static final int tvSport2 = 0x7f0a013b;

		public static final int tvSport3 = 0x7f0a013c;

		public static final int tvSport4 = 0x7f0a013d;

		public static final int tvSport5 = 0x7f0a013e;

		public static final int tvSw1 = 0x7f0a0126;

		public static final int tvSw2 = 0x7f0a0128;

		public static final int tvSw3 = 0x7f0a012a;

		public static final int tvSwT1 = 0x7f0a0127;

		public static final int tvSwT2 = 0x7f0a0129;

		public static final int tvSwT3 = 0x7f0a012b;

		public static final int tvUnit2 = 0x7f0a0131;

		public static final int tvUnit4 = 0x7f0a0132;

		public static final int tvUnit5 = 0x7f0a0134;

		public static final int tvUnit6 = 0x7f0a0133;

		public static final int tv_2 = 0x7f0a002c;

		public static final int tv_cus1 = 0x7f0a009e;

		public static final int tv_cus10 = 0x7f0a00aa;

		public static final int tv_cus2 = 0x7f0a00a6;

		public static final int tv_cus3 = 0x7f0a009f;

		public static final int tv_cus4 = 0x7f0a00a7;

		public static final int tv_cus5 = 0x7f0a00a0;

		public static final int tv_cus6 = 0x7f0a00a8;

		public static final int tv_cus7 = 0x7f0a00a1;

		public static final int tv_cus8 = 0x7f0a00a9;

		public static final int tv_cus9 = 0x7f0a00a2;

		public static final int tv_pulse = 0x7f0a00a4;

		public static final int tv_random = 0x7f0a009d;

		public static final int tv_running = 0x7f0a00a5;

		public static final int tv_steady = 0x7f0a009c;

		public static final int tv_stobe = 0x7f0a00a3;

		public static final int tv_synsRandom = 0x7f0a009b;

		public static final int txtVersion = 0x7f0a0124;

		public static final int txt_cancel = 0x7f0a017d;

		public static final int txt_title = 0x7f0a017a;

		public static final int versionPanel = 0x7f0a0123;

		public static final int viewPager = 0x7f0a00d4;

		public static final int viewPagerCountDots = 0x7f0a00d9;

		public static final int viewPagerIndicator = 0x7f0a00d5;

		public static final int wheelView = 0x7f0a0076;

		public static final int wide = 0x7f0a0003;

		public static final int wrap_content = 0x7f0a0017;

		public static final int xx = 0x7f0a0057;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0c0000;

	}

	public static final class layout {
		public static final int activity_adddatabase = 0x7f030000;

		public static final int activity_calibrate_detail = 0x7f030001;

		public static final int activity_calibrate_select = 0x7f030002;

		public static final int activity_colorselector = 0x7f030003;

		public static final int activity_cover = 0x7f030004;

		public static final int activity_custom_database = 0x7f030005;

		public static final int activity_database = 0x7f030006;

		public static final int activity_dowload_upload = 0x7f030007;

		public static final int activity_flight_bank = 0x7f030008;

		public static final int activity_led_select = 0x7f030009;

		public static final int activity_main = 0x7f03000a;

		public static final int activity_pairing = 0x7f03000b;

		public static final int activity_start_command = 0x7f03000c;

		public static final int activity_taskpoint = 0x7f03000d;

		public static final int activity_ts = 0x7f03000e;

		public static final int add_database_item = 0x7f03000f;

		public static final int add_effect_item = 0x7f030010;

		public static final int app_database_pager = 0x7f030011;

		public static final int copter_database_pager = 0x7f030012;

		public static final int data_set_item = 0x7f030013;

		public static final int database_app_item = 0x7f030014;

		public static final int database_copter_item = 0x7f030015;

		public static final int dialog = 0x7f030016;

		public static final int effect_item = 0x7f030017;

		public static final int effects_delete_item = 0x7f030018;

		public static final int follow_panel = 0x7f030019;

		public static final int frag_flight_bank = 0x7f03001a;

		public static final int item_add_color = 0x7f03001b;

		public static final int list_general = 0x7f03001c;

		public static final int list_header = 0x7f03001d;

		public static final int list_main = 0x7f03001e;

		public static final int listitem_device = 0x7f03001f;

		public static final int listitem_device_h = 0x7f030020;

		public static final int panel = 0x7f030021;

		public static final int place_autocomplete_fragment = 0x7f030022;

		public static final int place_autocomplete_item_powered_by_google = 0x7f030023;

		public static final int place_autocomplete_item_prediction = 0x7f030024;

		public static final int place_autocomplete_progress = 0x7f030025;

		public static final int poi_panel = 0x7f030026;

		public static final int roundview = 0x7f030027;

		public static final int rth_dialog = 0x7f030028;

		public static final int takeoffpanel = 0x7f030029;

		public static final int text_entry = 0x7f03002a;

		public static final int tutor_view = 0x7f03002b;

		public static final int view_actionsheet = 0x7f03002c;

		public static final int view_pager_image = 0x7f03002d;

		public static final int z_panel = 0x7f03002e;
	}

	public static final class menu {
		public static final int flight_bank = 0x7f0e0000;

	}

	public static final class raw {
		public static final int gtm_analytics = 0x7f060000;

		public static final int novax_de = 0x7f060001;

		public static final int novax_en = 0x7f060002;

	}

}
