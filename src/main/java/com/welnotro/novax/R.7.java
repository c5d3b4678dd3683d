package com.welnotro.novax;

/* Aapt-generated resource reference class. */
public final class R {

    public static final class string {
        public static final int accept=2131230722;
        public static final int action_settings=2131230773;
        public static final int app_name=2131230763;
        public static final int auth_google_play_services_client_facebook_display_name=2131230727;
        public static final int auth_google_play_services_client_google_display_name=2131230726;
        public static final int cast_notification_connected_message=2131230757;
        public static final int cast_notification_connecting_message=2131230756;
        public static final int cast_notification_disconnect=2131230758;
        public static final int common_google_play_services_api_unavailable_text=2131230749;
        public static final int common_google_play_services_enable_button=2131230735;
        public static final int common_google_play_services_enable_text=2131230734;
        public static final int common_google_play_services_enable_title=2131230733;
        public static final int common_google_play_services_install_button=2131230732;
        public static final int common_google_play_services_install_text_phone=2131230730;
        public static final int common_google_play_services_install_text_tablet=2131230731;
        public static final int common_google_play_services_install_title=2131230729;
        public static final int common_google_play_services_invalid_account_text=2131230744;
        public static final int common_google_play_services_invalid_account_title=2131230743;
        public static final int common_google_play_services_network_error_text=2131230742;
        public static final int common_google_play_services_network_error_title=2131230741;
        public static final int common_google_play_services_notification_ticker=2131230728;
        public static final int common_google_play_services_restricted_profile_text=2131230753;
        public static final int common_google_play_services_restricted_profile_title=2131230752;
        public static final int common_google_play_services_sign_in_failed_text=2131230751;
        public static final int common_google_play_services_sign_in_failed_title=2131230750;
        public static final int common_google_play_services_unknown_issue=2131230759;
        public static final int common_google_play_services_unsupported_text=2131230746;
        public static final int common_google_play_services_unsupported_title=2131230745;
        public static final int common_google_play_services_update_button=2131230747;
        public static final int common_google_play_services_update_text=2131230737;
        public static final int common_google_play_services_update_title=2131230736;
        public static final int common_google_play_services_updating_text=2131230740;
        public static final int common_google_play_services_updating_title=2131230739;
        public static final int common_google_play_services_wear_update_text=2131230738;
        public static final int common_open_on_phone=2131230748;
        public static final int common_signin_button_text=2131230754;
        public static final int common_signin_button_text_long=2131230755;
        public static final int create_calendar_message=2131230725;
        public static final int create_calendar_title=2131230724;
        public static final int decline=2131230723;
        public static final int hello_world=2131230764;
        public static final int place_autocomplete_clear_button=2131230761;
        public static final int place_autocomplete_search_hint=2131230760;
        public static final int store_picture_message=2131230721;
        public static final int store_picture_title=2131230720;
        public static final int title_activity_calibrate_detail=2131230767;
        public static final int title_activity_calibrate_select=2131230766;
        public static final int title_activity_flight_bank=2131230769;
        public static final int title_activity_pairing=2131230765;
        public static final int title_activity_set_param=2131230774;
        public static final int title_activity_taskpoint=2131230781;
        public static final int title_activity_tutorial=2131230768;
        public static final int title_section1=2131230770;
        public static final int title_section2=2131230771;
        public static final int title_section3=2131230772;
        public static final int unit_1=2131230775;
        public static final int unit_2=2131230776;
        public static final int unit_3=2131230777;
        public static final int unit_3_inch=2131230779;
        public static final int unit_5=2131230778;
        public static final int unit_5_inch=2131230780;
        public static final int wallet_buy_button_place_holder=2131230762;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] CustomWalletTheme = {2130772009};
        public static final int CustomWalletTheme_windowTransitionStyle = 0;

        public static final int[] LoadingImageView = {2130771974, 2130771975, 2130771976};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int[] MapAttrs = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;

        public static final int[] SegmentedControlButton = {2130772034, 2130772035, 2130772036, 2130772037, 2130772038};
        public static final int SegmentedControlButton_lineColorX = 2;
        public static final int SegmentedControlButton_lineHeightSelected = 4;
        public static final int SegmentedControlButton_lineHeightUnselected = 3;
        public static final int SegmentedControlButton_segmentedControlButtonStyle = 0;
        public static final int SegmentedControlButton_textAllCaps=1;

        public static final int[] SignInButton = {2130771971, 2130771972, 2130771973};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public static final int[] Tilitium = {2130772010};
        public static final int Tilitium_customFont = 0;

        public static final int[] WalletFragmentOptions = {2130771994, 2130771995, 2130771996, 2130771997};
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 3;
        public static final int WalletFragmentOptions_fragmentStyle = 2;

        public static final int[] WalletFragmentStyle = {2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;

        public static final int[] WheelView={2130772012,2130772013,2130772014,
                2130772015,2130772016,2130772017,2130772018,
                2130772019,2130772020,2130772021,2130772022,
                2130772023,2130772024
        };
        public static final int WheelView_normalTextColor=0;
        public static final int WheelView_normalTextSize=1;
        public static final int WheelView_selectedTextColor=2;
        public static final int WheelView_selectedTextSize=3;
        public static final int WheelView_unitHight=4;
        public static final int WheelView_itemNumber=5;
        public static final int WheelView_lineColor=6;
        public static final int WheelView_bottomLineColor=7;
        public static final int WheelView_lineHeight=8;
        public static final int WheelView_maskHight=9;
        public static final int WheelView_noEmpty=10;
        public static final int WheelView_firstLineAndSecondLineSpace=11;
        public static final int WheelView_isEnable=12;

        public static final int[] innerRoundRadius={2130772011};
        public static final int innerRoundRadius_roundWidth=0;

        public static final int[] lwvWheelView={2130772025,2130772026,2130772027,2130772028,2130772029,
                2130772030,2130772031,2130772032,2130772033
        };
        public static final int lwvWheelView_lwvAdditionalCenterMark=8;
        public static final int lwvWheelView_lwvCenterMarkTextSize=7;
        public static final int lwvWheelView_lwvCursorSize=5;
        public static final int lwvWheelView_lwvHighlightColor=0;
        public static final int lwvWheelView_lwvIntervalFactor=3;
        public static final int lwvWheelView_lwvMarkColor=1;
        public static final int lwvWheelView_lwvMarkRatio=4;
        public static final int lwvWheelView_lwvMarkTextColor=2;
        public static final int lwvWheelView_lwvMarkTextSize=6;
    }
    public static final class xml {
        public static final int fonts=2131034112;

    }

    public static final class style {
        public static final int ActionSheetDialogAnimation=2131165196;
        public static final int ActionSheetDialogStyle=2131165195;
        public static final int AppBaseTheme=2131165191;
        public static final int AppTheme=2131165192;
        public static final int CodeFont=2131165194;
        public static final int Theme_AppInvite_Preview=2131165186;
        public static final int Theme_AppInvite_Preview_Base=2131165185;
        public static final int Theme_IAPTheme=2131165184;
        public static final int WalletFragmentDefaultButtonTextAppearance=2131165189;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=2131165188;
        public static final int WalletFragmentDefaultDetailsTextAppearance=2131165187;
        public static final int WalletFragmentDefaultStyle=2131165190;
        public static final int Widget_Holo_SegmentedControl=2131165197;
        public static final int btnBackSetting=2131165193;
     }
}
