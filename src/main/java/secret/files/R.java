package secret.files;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int buyButtonAppearance = 0x7f010018;
        public static final int buyButtonHeight = 0x7f010015;
        public static final int buyButtonText = 0x7f010017;
        public static final int buyButtonWidth = 0x7f010016;
        public static final int cameraBearing = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt = 0x7f010007;
        public static final int cameraZoom = 0x7f010008;
        public static final int environment = 0x7f010012;
        public static final int fragmentMode = 0x7f010014;
        public static final int fragmentStyle = 0x7f010013;
        public static final int horizontalRound = 0x7f010023;
        public static final int mapType = 0x7f010003;
        public static final int maskedWalletDetailsBackground = 0x7f01001b;
        public static final int maskedWalletDetailsButtonBackground = 0x7f01001d;
        public static final int maskedWalletDetailsButtonTextAppearance = 0x7f01001c;
        public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f01001a;
        public static final int maskedWalletDetailsLogoImageType = 0x7f01001f;
        public static final int maskedWalletDetailsLogoTextColor = 0x7f01001e;
        public static final int maskedWalletDetailsTextAppearance = 0x7f010019;
        public static final int rectAllRound = 0x7f010025;
        public static final int rotation = 0x7f010022;
        public static final int shape = 0x7f010020;
        public static final int svg_raw_resource = 0x7f010021;
        public static final int theme = 0x7f010011;
        public static final int uiCompass = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures = 0x7f01000c;
        public static final int uiZoomControls = 0x7f01000d;
        public static final int uiZoomGestures = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int veritalRound = 0x7f010024;
        public static final int zOrderOnTop = 0x7f010010;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f080000;
        public static final int ga_reportUncaughtExceptions = 0x7f080001;
    }

    public static final class color {
        public static final int bg_content = 0x7f050018;
        public static final int bg_title_bar = 0x7f050017;
        public static final int common_action_bar_splitter = 0x7f050009;
        public static final int common_signin_btn_dark_text_default = 0x7f050000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
        public static final int common_signin_btn_dark_text_focused = 0x7f050003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
        public static final int common_signin_btn_default_background = 0x7f050008;
        public static final int common_signin_btn_light_text_default = 0x7f050004;
        public static final int common_signin_btn_light_text_disabled = 0x7f050006;
        public static final int common_signin_btn_light_text_focused = 0x7f050007;
        public static final int common_signin_btn_light_text_pressed = 0x7f050005;
        public static final int common_signin_btn_text_dark = 0x7f050019;
        public static final int common_signin_btn_text_light = 0x7f05001a;
        public static final int wallet_bright_foreground_disabled_holo_light = 0x7f05000f;
        public static final int wallet_bright_foreground_holo_dark = 0x7f05000a;
        public static final int wallet_bright_foreground_holo_light = 0x7f050010;
        public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f05000c;
        public static final int wallet_dim_foreground_holo_dark = 0x7f05000b;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f05000e;
        public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f05000d;
        public static final int wallet_highlighted_text_holo_dark = 0x7f050014;
        public static final int wallet_highlighted_text_holo_light = 0x7f050013;
        public static final int wallet_hint_foreground_holo_dark = 0x7f050012;
        public static final int wallet_hint_foreground_holo_light = 0x7f050011;
        public static final int wallet_holo_blue_light = 0x7f050015;
        public static final int wallet_link_text_light = 0x7f050016;
        public static final int wallet_primary_text_holo_light = 0x7f05001b;
        public static final int wallet_secondary_text_holo_dark = 0x7f05001c;
    }

    public static final class dimen {
        public static final int big_text_size = 0x7f090000;
        public static final int rotation_image_bg_padding = 0x7f090004;
        public static final int rotation_image_fg_padding = 0x7f090005;
        public static final int rotation_image_sd_padding3 = 0x7f090002;
        public static final int rotation_image_sd_padding4 = 0x7f090003;
        public static final int small_text_size = 0x7f090001;
    }

    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int bg_background = 0x7f020001;
        public static final int bg_button_image_operation = 0x7f020002;
        public static final int bg_button_operation = 0x7f020003;
        public static final int bg_item_grid_folder_image = 0x7f020004;
        public static final int bg_item_grid_folder_label = 0x7f020005;
        public static final int bg_item_grid_folder_selector = 0x7f020006;
        public static final int bg_item_grid_folder_shadow = 0x7f020007;
        public static final int bg_item_grid_gallery_selector = 0x7f020008;
        public static final int bg_password_button_function = 0x7f020009;
        public static final int bg_password_button_number = 0x7f02000a;
        public static final int bg_password_field = 0x7f02000b;
        public static final int bg_password_pad = 0x7f02000c;
        public static final int button_password_apply = 0x7f02000d;
        public static final int button_password_backspace = 0x7f02000e;
        public static final int button_password_unlock = 0x7f02000f;
        public static final int common_signin_btn_icon_dark = 0x7f020010;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020011;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020012;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020013;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020014;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020015;
        public static final int common_signin_btn_icon_focus_light = 0x7f020016;
        public static final int common_signin_btn_icon_light = 0x7f020017;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020018;
        public static final int common_signin_btn_icon_normal_light = 0x7f020019;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f02001a;
        public static final int common_signin_btn_icon_pressed_light = 0x7f02001b;
        public static final int common_signin_btn_text_dark = 0x7f02001c;
        public static final int common_signin_btn_text_disabled_dark = 0x7f02001d;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02001e;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f02001f;
        public static final int common_signin_btn_text_disabled_light = 0x7f020020;
        public static final int common_signin_btn_text_focus_dark = 0x7f020021;
        public static final int common_signin_btn_text_focus_light = 0x7f020022;
        public static final int common_signin_btn_text_light = 0x7f020023;
        public static final int common_signin_btn_text_normal_dark = 0x7f020024;
        public static final int common_signin_btn_text_normal_light = 0x7f020025;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020026;
        public static final int common_signin_btn_text_pressed_light = 0x7f020027;
        public static final int fg_navigator_back = 0x7f020028;
        public static final int ic_break_image = 0x7f020029;
        public static final int ic_default_image = 0x7f02002a;
        public static final int ic_launcher = 0x7f02002b;
        public static final int ic_plusone_medium_off_client = 0x7f02002c;
        public static final int ic_plusone_small_off_client = 0x7f02002d;
        public static final int ic_plusone_standard_off_client = 0x7f02002e;
        public static final int ic_plusone_tall_off_client = 0x7f02002f;
        public static final int icon_selected_image = 0x7f020030;
        public static final int label_title_bar = 0x7f020031;
        public static final int menuitem_gallery = 0x7f020032;
        public static final int menuitem_hidden = 0x7f020033;
        public static final int menuitem_navigator = 0x7f020034;
        public static final int menuitem_sponsor_picks = 0x7f020035;
        public static final int powered_by_google_dark = 0x7f020036;
        public static final int powered_by_google_light = 0x7f020037;
        public static final int sign_close = 0x7f020038;
    }

    public static final class id {
        public static final int adFrameLayout = 0x7f0a0019;
        public static final int applyImageView = 0x7f0a0031;
        public static final int backspaceImageView = 0x7f0a0033;
        public static final int book_now = 0x7f0a000e;
        public static final int buttonLinearLayout = 0x7f0a001f;
        public static final int buyButton = 0x7f0a000a;
        public static final int buy_now = 0x7f0a000f;
        public static final int buy_with_google = 0x7f0a0010;
        public static final int circle = 0x7f0a0014;
        public static final int classic = 0x7f0a0011;
        public static final int closeImageView = 0x7f0a001e;
        public static final int folderGridView = 0x7f0a001c;
        public static final int fragmentFrameLayout = 0x7f0a001d;
        public static final int galleryTextView = 0x7f0a001a;
        public static final int grayscale = 0x7f0a0012;
        public static final int hackyViewPager = 0x7f0a0024;
        public static final int hiddenTextView = 0x7f0a001b;
        public static final int holo_dark = 0x7f0a0005;
        public static final int holo_light = 0x7f0a0006;
        public static final int hybrid = 0x7f0a0000;
        public static final int iconImageView = 0x7f0a0018;
        public static final int imageGridView = 0x7f0a0021;
        public static final int labelTextView = 0x7f0a0035;
        public static final int match_parent = 0x7f0a000c;
        public static final int monochrome = 0x7f0a0013;
        public static final int navigatorTextView = 0x7f0a0020;
        public static final int none = 0x7f0a0001;
        public static final int normal = 0x7f0a0002;
        public static final int number0TextView = 0x7f0a0032;
        public static final int number1TextView = 0x7f0a0027;
        public static final int number2TextView = 0x7f0a0028;
        public static final int number3TextView = 0x7f0a0029;
        public static final int number4TextView = 0x7f0a002a;
        public static final int number5TextView = 0x7f0a002b;
        public static final int number6TextView = 0x7f0a002c;
        public static final int number7TextView = 0x7f0a002d;
        public static final int number8TextView = 0x7f0a002e;
        public static final int number9TextView = 0x7f0a002f;
        public static final int passwordEditText = 0x7f0a0026;
        public static final int previewTextView = 0x7f0a0022;
        public static final int production = 0x7f0a0007;
        public static final int rectangle = 0x7f0a0015;
        public static final int rectangleImageView = 0x7f0a0036;
        public static final int roundRectangleImageView = 0x7f0a0034;
        public static final int sandbox = 0x7f0a0008;
        public static final int satellite = 0x7f0a0003;
        public static final int selectedImageView = 0x7f0a0037;
        public static final int selectionDetails = 0x7f0a000b;
        public static final int sponsorPicksTextView = 0x7f0a0025;
        public static final int strict_sandbox = 0x7f0a0009;
        public static final int svg = 0x7f0a0016;
        public static final int switchTextView = 0x7f0a0023;
        public static final int terrain = 0x7f0a0004;
        public static final int topTitleBar = 0x7f0a0017;
        public static final int unlockImageView = 0x7f0a0030;
        public static final int wrap_content = 0x7f0a000d;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f060000;
    }

    public static final class layout {
        public static final int activity_folders = 0x7f030000;
        public static final int activity_fragment_main = 0x7f030001;
        public static final int activity_gallery = 0x7f030002;
        public static final int activity_image = 0x7f030003;
        public static final int activity_menu = 0x7f030004;
        public static final int activity_password = 0x7f030005;
        public static final int fragment_folders = 0x7f030006;
        public static final int fragment_gallery = 0x7f030007;
        public static final int fragment_image = 0x7f030008;
        public static final int fragment_menu = 0x7f030009;
        public static final int item_grid_folder = 0x7f03000a;
        public static final int item_grid_gallery = 0x7f03000b;
    }

    public static final class string {
        public static final int app_name = 0x7f040021;
        public static final int auth_client_needs_enabling_title = 0x7f040001;
        public static final int auth_client_needs_installation_title = 0x7f040002;
        public static final int auth_client_needs_update_title = 0x7f040003;
        public static final int auth_client_play_services_err_notification_msg = 0x7f040004;
        public static final int auth_client_requested_by_msg = 0x7f040005;
        public static final int auth_client_using_bad_version_title = 0x7f040000;
        public static final int button_hidden = 0x7f04002d;
        public static final int button_preview = 0x7f04002c;
        public static final int button_restore = 0x7f04002e;
        public static final int button_return = 0x7f04002b;
        public static final int common_google_play_services_enable_button = 0x7f040011;
        public static final int common_google_play_services_enable_text = 0x7f040010;
        public static final int common_google_play_services_enable_title = 0x7f04000f;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f04000a;
        public static final int common_google_play_services_install_button = 0x7f04000e;
        public static final int common_google_play_services_install_text_phone = 0x7f04000c;
        public static final int common_google_play_services_install_text_tablet = 0x7f04000d;
        public static final int common_google_play_services_install_title = 0x7f04000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f040017;
        public static final int common_google_play_services_invalid_account_title = 0x7f040016;
        public static final int common_google_play_services_needs_enabling_title = 0x7f040009;
        public static final int common_google_play_services_network_error_text = 0x7f040015;
        public static final int common_google_play_services_network_error_title = 0x7f040014;
        public static final int common_google_play_services_notification_needs_installation_title = 0x7f040007;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f040008;
        public static final int common_google_play_services_notification_ticker = 0x7f040006;
        public static final int common_google_play_services_unknown_issue = 0x7f040018;
        public static final int common_google_play_services_unsupported_date_text = 0x7f04001b;
        public static final int common_google_play_services_unsupported_text = 0x7f04001a;
        public static final int common_google_play_services_unsupported_title = 0x7f040019;
        public static final int common_google_play_services_update_button = 0x7f04001c;
        public static final int common_google_play_services_update_text = 0x7f040013;
        public static final int common_google_play_services_update_title = 0x7f040012;
        public static final int common_signin_button_text = 0x7f04001d;
        public static final int common_signin_button_text_long = 0x7f04001e;
        public static final int ga_trackingId = 0x7f040020;
        public static final int hint_confirm_password = 0x7f040025;
        public static final int hint_enter_password = 0x7f040022;
        public static final int hint_set_password = 0x7f040024;
        public static final int hint_validate_password = 0x7f040023;
        public static final int menu_item_gallery = 0x7f040026;
        public static final int menu_item_hidden = 0x7f040027;
        public static final int menu_item_sponsor_picks = 0x7f040028;
        public static final int navigator_gallery_back = 0x7f040029;
        public static final int navigator_hidden_back = 0x7f04002a;
        public static final int wallet_buy_button_place_holder = 0x7f04001f;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070004;
        public static final int AppTheme = 0x7f070005;
        public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f070002;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f070001;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f070000;
        public static final int WalletFragmentDefaultStyle = 0x7f070003;
        public static final int menuitem = 0x7f070008;
        public static final int password_button_function = 0x7f070006;
        public static final int password_button_number = 0x7f070007;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {0x7f010000, 0x7f010001, 0x7f010002};
        public static final int AdsAttrs_adSize = 0x00000000;
        public static final int AdsAttrs_adSizes = 0x00000001;
        public static final int AdsAttrs_adUnitId = 0x00000002;
        public static final int[] CustomShapeImageView = {0x7f010020, 0x7f010021};
        public static final int CustomShapeImageView_shape = 0x00000000;
        public static final int CustomShapeImageView_svg_raw_resource = 0x00000001;
        public static final int[] MapAttrs = {0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
        public static final int MapAttrs_cameraBearing = 0x00000001;
        public static final int MapAttrs_cameraTargetLat = 0x00000002;
        public static final int MapAttrs_cameraTargetLng = 0x00000003;
        public static final int MapAttrs_cameraTilt = 0x00000004;
        public static final int MapAttrs_cameraZoom = 0x00000005;
        public static final int MapAttrs_mapType = 0x00000000;
        public static final int MapAttrs_uiCompass = 0x00000006;
        public static final int MapAttrs_uiRotateGestures = 0x00000007;
        public static final int MapAttrs_uiScrollGestures = 0x00000008;
        public static final int MapAttrs_uiTiltGestures = 0x00000009;
        public static final int MapAttrs_uiZoomControls = 0x0000000a;
        public static final int MapAttrs_uiZoomGestures = 0x0000000b;
        public static final int MapAttrs_useViewLifecycle = 0x0000000c;
        public static final int MapAttrs_zOrderOnTop = 0x0000000d;
        public static final int[] RotationImageView = {0x7f010022};
        public static final int RotationImageView_rotation = 0x00000000;
        public static final int[] RoundRectangleImageView = {0x7f010023, 0x7f010024, 0x7f010025};
        public static final int RoundRectangleImageView_horizontalRound = 0x00000000;
        public static final int RoundRectangleImageView_rectAllRound = 0x00000002;
        public static final int RoundRectangleImageView_veritalRound = 0x00000001;
        public static final int[] WalletFragmentOptions = {0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
        public static final int WalletFragmentOptions_environment = 0x00000001;
        public static final int WalletFragmentOptions_fragmentMode = 0x00000003;
        public static final int WalletFragmentOptions_fragmentStyle = 0x00000002;
        public static final int WalletFragmentOptions_theme = 0x00000000;
        public static final int[] WalletFragmentStyle = {0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f};
        public static final int WalletFragmentStyle_buyButtonAppearance = 0x00000003;
        public static final int WalletFragmentStyle_buyButtonHeight = 0x00000000;
        public static final int WalletFragmentStyle_buyButtonText = 0x00000002;
        public static final int WalletFragmentStyle_buyButtonWidth = 0x00000001;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 0x00000006;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 0x00000008;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 0x00000007;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 0x00000005;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 0x0000000a;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 0x00000009;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 0x00000004;
    }
}
