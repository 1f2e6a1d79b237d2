/*
 * Holds 933 named int constants in one holder class that is never instantiated, so callers read
 * them as static fields. The values form one unbroken ascending run from 0x7f090000 to 0x7f0903a4,
 * so each name maps to a distinct number. The names are laid out in ascending character-code
 * order, and values are handed out in that same order, one per name. There are no methods, no
 * mutable state and no required call order; the only behaviour is this fixed name-to-number
 * mapping.
 */
package com.telnelor.pixelart;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside and acts only as a namespace. Every field is a static final int set from a literal,
 * so each is a compile-time constant. Java copies the number into any class that reads it when
 * that class is compiled, so a changed value here does not reach classes compiled earlier until
 * they are rebuilt.
 */
public final class R$id
{

    /**
     * First entry and lowest value of the run. Subtracting 0x7f090000 from any constant gives its
     * zero-based position in the list; for example, ALT yields 0 and SYM (0x7f09000e) yields 14,
     * the fifteenth name. Masking with 0xFFFF gives the same position, because the upper 16 bits,
     * 0x7f09, are identical for every constant in the class.
     */
    public static final int ALT = 0x7f090000;
    /**
     * BOTTOM_END precedes BOTTOM_START because names are compared character by character and 'E'
     * (0x45) is below 'S' (0x53). Values follow the same order, so BOTTOM_END is 0x7f090001 and
     * BOTTOM_START is exactly one higher. With that rule, any name's value follows from its
     * position in the sorted list.
     */
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int CTRL = 0x7f090003;
    /**
     * CropOverlayView lands after CTRL rather than before it, because ordering is by raw character
     * code and not alphabetical ignoring case. Both start with 'C', and then 'T' (0x54) is below
     * 'r' (0x72). The same rule puts the upper-case-initial names, ALT through TOP_START, ahead of
     * the first lower-case name.
     */
    public static final int CropOverlayView = 0x7f090004;
    public static final int CropProgressBar = 0x7f090005;
    public static final int FUNCTION = 0x7f090006;
    /**
     * Mixed-case names are kept exactly as written. ImageView_image (0x7f090007) and image_view
     * (0x7f09019d) are two unrelated fields with unrelated values, and swapping one for the other
     * compiles without complaint but yields a different id.
     */
    public static final int ImageView_image = 0x7f090007;
    public static final int META = 0x7f090008;
    public static final int NO_DEBUG = 0x7f090009;
    public static final int SHIFT = 0x7f09000a;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS share the prefix SHOW_ and are ordered by the first
     * character that differs: 'A' before 'P', then, between the two P names, 'A' before 'R'. SHIFT
     * comes ahead of all three because 'I' (0x49) is below 'O' (0x4f).
     */
    public static final int SHOW_ALL = 0x7f09000b;
    public static final int SHOW_PATH = 0x7f09000c;
    public static final int SHOW_PROGRESS = 0x7f09000d;
    public static final int SYM = 0x7f09000e;
    public static final int TOP_END = 0x7f09000f;
    public static final int TOP_START = 0x7f090010;
    /**
     * First name beginning with a lower-case letter. Its value, 0x7f090011, is offset 17, which
     * equals the count of upper-case-initial names above it (ALT through TOP_START). That match
     * confirms no value in the run has been skipped or repeated up to this point.
     */
    public static final int accelerate = 0x7f090011;
    public static final int accessibility_action_clickable_span = 0x7f090012;
    /**
     * The 32 custom-action names carry suffixes 0 to 31 but are ordered as text, not as numbers.
     * The sequence therefore reads 0, 1, 10, 11 … 19, 2, 20 … 29, 3, 30, 31, 4, 5 … 9. Only
     * suffixes 0 and 1 sit at the positions their numbers would suggest.
     */
    public static final int accessibility_custom_action_0 = 0x7f090013;
    public static final int accessibility_custom_action_1 = 0x7f090014;
    /**
     * Worked case of the text ordering. Comparing the suffix "10" with "2", the first differing
     * characters are '1' (0x31) and '2' (0x32), so _10 sorts first and receives 0x7f090015. _2
     * comes ten places later, at 0x7f09001f, after _10 through _19 have taken 0x7f090015 to
     * 0x7f09001e.
     */
    public static final int accessibility_custom_action_10 = 0x7f090015;
    public static final int accessibility_custom_action_11 = 0x7f090016;
    public static final int accessibility_custom_action_12 = 0x7f090017;
    public static final int accessibility_custom_action_13 = 0x7f090018;
    public static final int accessibility_custom_action_14 = 0x7f090019;
    public static final int accessibility_custom_action_15 = 0x7f09001a;
    public static final int accessibility_custom_action_16 = 0x7f09001b;
    public static final int accessibility_custom_action_17 = 0x7f09001c;
    public static final int accessibility_custom_action_18 = 0x7f09001d;
    public static final int accessibility_custom_action_19 = 0x7f09001e;
    /**
     * Arithmetic across this group gives the wrong field: accessibility_custom_action_0 plus 2 is
     * 0x7f090015, which is accessibility_custom_action_10, not this constant at 0x7f09001f.
     * Mapping an index n to one of these ids needs an explicit table from n to the named field.
     */
    public static final int accessibility_custom_action_2 = 0x7f09001f;
    public static final int accessibility_custom_action_20 = 0x7f090020;
    public static final int accessibility_custom_action_21 = 0x7f090021;
    public static final int accessibility_custom_action_22 = 0x7f090022;
    public static final int accessibility_custom_action_23 = 0x7f090023;
    public static final int accessibility_custom_action_24 = 0x7f090024;
    public static final int accessibility_custom_action_25 = 0x7f090025;
    public static final int accessibility_custom_action_26 = 0x7f090026;
    public static final int accessibility_custom_action_27 = 0x7f090027;
    public static final int accessibility_custom_action_28 = 0x7f090028;
    public static final int accessibility_custom_action_29 = 0x7f090029;
    public static final int accessibility_custom_action_3 = 0x7f09002a;
    public static final int accessibility_custom_action_30 = 0x7f09002b;
    /**
     * accessibility_custom_action_31 comes just before _4 because '3' (0x33) is below '4' (0x34).
     * The group as a whole spans 0x7f090013 to 0x7f090032, which is 32 consecutive values for the
     * 32 suffixes 0 through 31.
     */
    public static final int accessibility_custom_action_31 = 0x7f09002c;
    public static final int accessibility_custom_action_4 = 0x7f09002d;
    public static final int accessibility_custom_action_5 = 0x7f09002e;
    public static final int accessibility_custom_action_6 = 0x7f09002f;
    public static final int accessibility_custom_action_7 = 0x7f090030;
    public static final int accessibility_custom_action_8 = 0x7f090031;
    public static final int accessibility_custom_action_9 = 0x7f090032;
    public static final int account_value = 0x7f090033;
    /**
     * actionDown, actionDownUp and actionUp come before action_bar because upper-case letters
     * (0x41 to 0x5a) sort below the underscore (0x5f). actionDown is a prefix of actionDownUp, and
     * a prefix sorts first, so actionDown gets 0x7f090034 and actionDownUp gets 0x7f090035.
     */
    public static final int actionDown = 0x7f090034;
    public static final int actionDownUp = 0x7f090035;
    public static final int actionUp = 0x7f090036;
    public static final int action_bar = 0x7f090037;
    public static final int action_bar_activity_content = 0x7f090038;
    public static final int action_bar_container = 0x7f090039;
    public static final int action_bar_root = 0x7f09003a;
    public static final int action_bar_spinner = 0x7f09003b;
    public static final int action_bar_subtitle = 0x7f09003c;
    public static final int action_bar_title = 0x7f09003d;
    public static final int action_container = 0x7f09003e;
    public static final int action_context_bar = 0x7f09003f;
    public static final int action_divider = 0x7f090040;
    public static final int action_image = 0x7f090041;
    public static final int action_menu_divider = 0x7f090042;
    public static final int action_menu_presenter = 0x7f090043;
    public static final int action_mode_bar = 0x7f090044;
    public static final int action_mode_bar_stub = 0x7f090045;
    public static final int action_mode_close_button = 0x7f090046;
    public static final int action_text = 0x7f090047;
    /**
     * actions follows action_text rather than preceding action_bar. After the shared "action", the
     * next characters are 's' (0x73) and '_' (0x5f), and the underscore is lower. So the action_
     * family fills 0x7f090037 to 0x7f090047 before actions takes 0x7f090048.
     */
    public static final int actions = 0x7f090048;
    public static final int activity_chooser_view_content = 0x7f090049;
    public static final int ad_agreement = 0x7f09004a;
    public static final int ad_banner_container = 0x7f09004b;
    public static final int ad_panel = 0x7f09004c;
    public static final int add = 0x7f09004d;
    public static final int album_cover = 0x7f09004e;
    public static final int album_media_count = 0x7f09004f;
    public static final int album_name = 0x7f090050;
    public static final int alertTitle = 0x7f090051;
    public static final int aligned = 0x7f090052;
    public static final int all = 0x7f090053;
    public static final int allStates = 0x7f090054;
    public static final int alpha = 0x7f090055;
    public static final int alphaLabel = 0x7f090056;
    public static final int alphaSlideBar = 0x7f090057;
    public static final int alphaSlideBarFrame = 0x7f090058;
    public static final int always = 0x7f090059;
    /**
     * The eight ambilwarna_ names occupy one unbroken block, 0x7f09005a to 0x7f090061, because no
     * other name shares their prefix. Inside the block, ambilwarna_viewContainer precedes
     * ambilwarna_viewHue because 'C' is below 'H'.
     */
    public static final int ambilwarna_cursor = 0x7f09005a;
    public static final int ambilwarna_state = 0x7f09005b;
    public static final int ambilwarna_target = 0x7f09005c;
    public static final int ambilwarna_viewContainer = 0x7f09005d;
    public static final int ambilwarna_viewHue = 0x7f09005e;
    public static final int ambilwarna_viewSatBri = 0x7f09005f;
    public static final int ambilwarna_warnaBaru = 0x7f090060;
    public static final int ambilwarna_warnaLama = 0x7f090061;
    public static final int animateToEnd = 0x7f090062;
    public static final int animateToStart = 0x7f090063;
    public static final int antiClockwise = 0x7f090064;
    public static final int anticipate = 0x7f090065;
    public static final int arc = 0x7f090066;
    public static final int arrow = 0x7f090067;
    public static final int asConfigured = 0x7f090068;
    public static final int async = 0x7f090069;
    public static final int auto = 0x7f09006a;
    public static final int autoComplete = 0x7f09006b;
    public static final int autoCompleteToEnd = 0x7f09006c;
    public static final int autoCompleteToStart = 0x7f09006d;
    public static final int avi = 0x7f09006e;
    /**
     * bank_card, bank_info, bank_info_value and bank_name_value sort ahead of banner_view_id
     * because, after "ban", 'k' (0x6b) is below 'n' (0x6e). bank_info is a prefix of
     * bank_info_value, so it comes first, at 0x7f090070 against 0x7f090071.
     */
    public static final int bank_card = 0x7f09006f;
    public static final int bank_info = 0x7f090070;
    public static final int bank_info_value = 0x7f090071;
    public static final int bank_name_value = 0x7f090072;
    public static final int banner_view_id = 0x7f090073;
    public static final int barrier = 0x7f090074;
    public static final int baseline = 0x7f090075;
    public static final int beginOnFirstDraw = 0x7f090076;
    public static final int beginning = 0x7f090077;
    public static final int bestChoice = 0x7f090078;
    public static final int bkg = 0x7f090079;
    public static final int blocking = 0x7f09007a;
    public static final int blurView = 0x7f09007b;
    public static final int bottom = 0x7f09007c;
    /**
     * The bottomDialog_ names sort ahead of bottom_menus_view because 'D' (0x44) is below '_'. The
     * same rule splits the two bottom families into separate contiguous blocks: 0x7f09007d to
     * 0x7f090082, then 0x7f090083 to 0x7f09008c.
     */
    public static final int bottomDialog_cancel = 0x7f09007d;
    public static final int bottomDialog_content = 0x7f09007e;
    public static final int bottomDialog_custom_view = 0x7f09007f;
    public static final int bottomDialog_icon = 0x7f090080;
    public static final int bottomDialog_ok = 0x7f090081;
    public static final int bottomDialog_title = 0x7f090082;
    public static final int bottom_menus_view = 0x7f090083;
    public static final int bottom_navigation = 0x7f090084;
    public static final int bottom_navigation_container = 0x7f090085;
    public static final int bottom_navigation_item_icon = 0x7f090086;
    public static final int bottom_navigation_item_title = 0x7f090087;
    public static final int bottom_navigation_notification = 0x7f090088;
    public static final int bottom_navigation_small_container = 0x7f090089;
    public static final int bottom_navigation_small_item_icon = 0x7f09008a;
    public static final int bottom_navigation_small_item_title = 0x7f09008b;
    public static final int bottom_toolbar = 0x7f09008c;
    public static final int bounce = 0x7f09008d;
    public static final int bounceBoth = 0x7f09008e;
    public static final int bounceEnd = 0x7f09008f;
    public static final int bounceStart = 0x7f090090;
    public static final int box_bkg = 0x7f090091;
    public static final int box_body = 0x7f090092;
    public static final int box_button = 0x7f090093;
    public static final int box_content = 0x7f090094;
    public static final int box_custom = 0x7f090095;
    public static final int box_customView = 0x7f090096;
    public static final int box_item = 0x7f090097;
    public static final int box_list = 0x7f090098;
    public static final int box_progress = 0x7f090099;
    public static final int box_root = 0x7f09009a;
    public static final int brightnessSlideBar = 0x7f09009b;
    public static final int brightnessSlideBarFrame = 0x7f09009c;
    /**
     * The btn_ names form one block from 0x7f09009d to 0x7f0900b8. They are compile-time constants
     * with pairwise distinct values, so any of them can appear together as case labels in a single
     * switch on an int id without a duplicate-label error.
     */
    public static final int btn_buy_edit = 0x7f09009d;
    public static final int btn_buy_export = 0x7f09009e;
    public static final int btn_clear = 0x7f09009f;
    public static final int btn_close = 0x7f0900a0;
    public static final int btn_contacts = 0x7f0900a1;
    public static final int btn_export = 0x7f0900a2;
    public static final int btn_filter_black_and_white = 0x7f0900a3;
    public static final int btn_filter_cartoon = 0x7f0900a4;
    public static final int btn_filter_outline = 0x7f0900a5;
    public static final int btn_filter_pixel = 0x7f0900a6;
    public static final int btn_filter_remove_bg = 0x7f0900a7;
    public static final int btn_filter_virtual = 0x7f0900a8;
    public static final int btn_left = 0x7f0900a9;
    /**
     * btn_mod0 to btn_mod4 have consecutive values 0x7f0900aa to 0x7f0900ae. Here the single-digit
     * suffixes happen to match numeric order, so btn_mod0 plus k gives btn_modk for k from 0 to 4.
     * One step further, 0x7f0900af, is btn_more.
     */
    public static final int btn_mod0 = 0x7f0900aa;
    public static final int btn_mod1 = 0x7f0900ab;
    public static final int btn_mod2 = 0x7f0900ac;
    public static final int btn_mod3 = 0x7f0900ad;
    public static final int btn_mod4 = 0x7f0900ae;
    public static final int btn_more = 0x7f0900af;
    public static final int btn_publish = 0x7f0900b0;
    public static final int btn_right = 0x7f0900b1;
    public static final int btn_search = 0x7f0900b2;
    public static final int btn_selectNegative = 0x7f0900b3;
    public static final int btn_selectOther = 0x7f0900b4;
    public static final int btn_selectPositive = 0x7f0900b5;
    public static final int btn_update_withdrawal = 0x7f0900b6;
    public static final int btn_withdrawal = 0x7f0900b7;
    public static final int btn_withdrawal_selector = 0x7f0900b8;
    public static final int bubble = 0x7f0900b9;
    public static final int buttonPanel = 0x7f0900ba;
    public static final int button_apply = 0x7f0900bb;
    public static final int button_back = 0x7f0900bc;
    public static final int button_preview = 0x7f0900bd;
    /**
     * buy1 to buy9 run from 0x7f0900be to 0x7f0900c6 and precede buy_list, because digits (0x31 to
     * 0x39) are below the underscore. buy1 plus (n - 1) gives buyn for n from 1 to 9. The next
     * value, 0x7f0900c7, is buy_list.
     */
    public static final int buy1 = 0x7f0900be;
    public static final int buy2 = 0x7f0900bf;
    public static final int buy3 = 0x7f0900c0;
    public static final int buy4 = 0x7f0900c1;
    public static final int buy5 = 0x7f0900c2;
    public static final int buy6 = 0x7f0900c3;
    public static final int buy7 = 0x7f0900c4;
    public static final int buy8 = 0x7f0900c5;
    public static final int buy9 = 0x7f0900c6;
    public static final int buy_list = 0x7f0900c7;
    public static final int buy_time = 0x7f0900c8;
    public static final int buy_wechat = 0x7f0900c9;
    public static final int cache_measures = 0x7f0900ca;
    public static final int callMeasure = 0x7f0900cb;
    public static final int cancel_button = 0x7f0900cc;
    public static final int canvas_create = 0x7f0900cd;
    public static final int carryVelocity = 0x7f0900ce;
    public static final int center = 0x7f0900cf;
    public static final int centerCrop = 0x7f0900d0;
    public static final int centerInside = 0x7f0900d1;
    public static final int center_horizontal = 0x7f0900d2;
    public static final int center_vertical = 0x7f0900d3;
    public static final int chain = 0x7f0900d4;
    public static final int chains = 0x7f0900d5;
    /**
     * checkBox (0x7f0900d6) and checkbox (0x7f0900d9) differ only in the case of one letter. Java
     * names are case-sensitive, so these are two separate constants with different values, and a
     * mix-up compiles but refers to another id. They sit three places apart because check_update
     * and check_view sort between 'B' and 'b'.
     */
    public static final int checkBox = 0x7f0900d6;
    public static final int check_update = 0x7f0900d7;
    public static final int check_view = 0x7f0900d8;
    public static final int checkbox = 0x7f0900d9;
    public static final int checked = 0x7f0900da;
    public static final int checkmark = 0x7f0900db;
    /**
     * chip, chip1, chip2, chip3 and chip_group follow the prefix-then-digits-then-underscore
     * order. That gives chip 0x7f0900dc, the three numbered ones 0x7f0900dd to 0x7f0900df, and
     * chip_group 0x7f0900e0.
     */
    public static final int chip = 0x7f0900dc;
    public static final int chip1 = 0x7f0900dd;
    public static final int chip2 = 0x7f0900de;
    public static final int chip3 = 0x7f0900df;
    public static final int chip_group = 0x7f0900e0;
    public static final int chronometer = 0x7f0900e1;
    public static final int circle_center = 0x7f0900e2;
    public static final int clear_text = 0x7f0900e3;
    public static final int clip_horizontal = 0x7f0900e4;
    public static final int clip_vertical = 0x7f0900e5;
    public static final int clockwise = 0x7f0900e6;
    public static final int closest = 0x7f0900e7;
    public static final int coins_flag = 0x7f0900e8;
    public static final int coins_panel = 0x7f0900e9;
    public static final int collapseActionView = 0x7f0900ea;
    /**
     * Names built on "color" fall into three runs. color and its camel-case extensions through
     * colorWheel take 0x7f0900eb to 0x7f0900f0. The color_ names take 0x7f0900f1 to 0x7f0900fc.
     * colors follows at 0x7f0900fd, because 's' is above '_'.
     */
    public static final int color = 0x7f0900eb;
    public static final int colorNew = 0x7f0900ec;
    public static final int colorOld = 0x7f0900ed;
    public static final int colorPickerView = 0x7f0900ee;
    public static final int colorPickerViewFrame = 0x7f0900ef;
    public static final int colorWheel = 0x7f0900f0;
    public static final int color_a = 0x7f0900f1;
    public static final int color_add = 0x7f0900f2;
    public static final int color_b = 0x7f0900f3;
    public static final int color_background = 0x7f0900f4;
    public static final int color_black = 0x7f0900f5;
    public static final int color_custom = 0x7f0900f6;
    public static final int color_g = 0x7f0900f7;
    public static final int color_panel = 0x7f0900f8;
    public static final int color_r = 0x7f0900f9;
    public static final int color_transparent = 0x7f0900fa;
    public static final int color_value = 0x7f0900fb;
    public static final int color_white = 0x7f0900fc;
    public static final int colors = 0x7f0900fd;
    public static final int commit = 0x7f0900fe;
    public static final int company_info = 0x7f0900ff;
    public static final int compress = 0x7f090100;
    public static final int confirm_button = 0x7f090101;
    public static final int constraint = 0x7f090102;
    public static final int container = 0x7f090103;
    public static final int content = 0x7f090104;
    /**
     * contentPanel (0x7f090105) and content_panel (0x7f090106) differ only by an underscore and a
     * capital, yet are separate constants. contentPanel sorts first because 'P' (0x50) is below
     * '_' (0x5f).
     */
    public static final int contentPanel = 0x7f090105;
    public static final int content_panel = 0x7f090106;
    public static final int contents = 0x7f090107;
    public static final int contiguous = 0x7f090108;
    public static final int continuousVelocity = 0x7f090109;
    public static final int controls_shadow = 0x7f09010a;
    public static final int controls_wrapper = 0x7f09010b;
    public static final int coordinator = 0x7f09010c;
    public static final int cos = 0x7f09010d;
    public static final int counterclockwise = 0x7f09010e;
    public static final int cropImageView = 0x7f09010f;
    public static final int crop_image_menu_crop = 0x7f090110;
    public static final int crop_image_menu_flip = 0x7f090111;
    public static final int crop_image_menu_flip_horizontally = 0x7f090112;
    public static final int crop_image_menu_flip_vertically = 0x7f090113;
    public static final int crop_image_menu_rotate_left = 0x7f090114;
    public static final int crop_image_menu_rotate_right = 0x7f090115;
    public static final int currentState = 0x7f090116;
    public static final int custom = 0x7f090117;
    public static final int customMessage = 0x7f090118;
    public static final int customPanel = 0x7f090119;
    public static final int customView = 0x7f09011a;
    public static final int cut = 0x7f09011b;
    public static final int date = 0x7f09011c;
    public static final int dateLayout = 0x7f09011d;
    public static final int date_picker_actions = 0x7f09011e;
    public static final int decelerate = 0x7f09011f;
    public static final int decelerateAndComplete = 0x7f090120;
    public static final int decor_content_parent = 0x7f090121;
    public static final int default_activity_button = 0x7f090122;
    public static final int deltaRelative = 0x7f090123;
    public static final int dependency_ordering = 0x7f090124;
    public static final int describe = 0x7f090125;
    public static final int design_bottom_sheet = 0x7f090126;
    public static final int design_menu_item_action_area = 0x7f090127;
    public static final int design_menu_item_action_area_stub = 0x7f090128;
    public static final int design_menu_item_text = 0x7f090129;
    public static final int design_navigation_view = 0x7f09012a;
    public static final int dialog_button = 0x7f09012b;
    public static final int dialogplus_content_container = 0x7f09012c;
    public static final int dialogplus_footer_container = 0x7f09012d;
    public static final int dialogplus_header_container = 0x7f09012e;
    public static final int dialogplus_list = 0x7f09012f;
    public static final int dialogplus_outmost_container = 0x7f090130;
    public static final int dialogplus_view_container = 0x7f090131;
    public static final int dimensions = 0x7f090132;
    public static final int direct = 0x7f090133;
    public static final int disableHome = 0x7f090134;
    public static final int disableIntraAutoTransition = 0x7f090135;
    public static final int disablePostScroll = 0x7f090136;
    public static final int disableScroll = 0x7f090137;
    public static final int discount_fee = 0x7f090138;
    public static final int disjoint = 0x7f090139;
    public static final int dragAnticlockwise = 0x7f09013a;
    public static final int dragClockwise = 0x7f09013b;
    public static final int dragDown = 0x7f09013c;
    public static final int dragEnd = 0x7f09013d;
    public static final int dragLeft = 0x7f09013e;
    public static final int dragRight = 0x7f09013f;
    public static final int dragStart = 0x7f090140;
    public static final int dragUp = 0x7f090141;
    public static final int dropdown_menu = 0x7f090142;
    public static final int easeIn = 0x7f090143;
    public static final int easeInOut = 0x7f090144;
    public static final int easeOut = 0x7f090145;
    public static final int east = 0x7f090146;
    public static final int editText = 0x7f090147;
    public static final int edit_name = 0x7f090148;
    public static final int edit_publish_coins = 0x7f090149;
    public static final int edit_publish_name = 0x7f09014a;
    public static final int edit_query = 0x7f09014b;
    /**
     * The size names are ordered as text, so edit_size_128 comes first: at the second digit '2'
     * beats '6'. The values 0x7f09014c (128), 0x7f09014d (16), 0x7f09014e (32) and 0x7f09014f (64)
     * therefore do not rise with the numbers in the names, and no arithmetic on the id recovers
     * the size.
     */
    public static final int edit_size_128 = 0x7f09014c;
    public static final int edit_size_16 = 0x7f09014d;
    public static final int edit_size_32 = 0x7f09014e;
    public static final int edit_size_64 = 0x7f09014f;
    public static final int edit_size_height = 0x7f090150;
    public static final int edit_size_panel = 0x7f090151;
    public static final int edit_size_preset = 0x7f090152;
    public static final int edit_size_width = 0x7f090153;
    public static final int edit_withdrawal_coins = 0x7f090154;
    public static final int elastic = 0x7f090155;
    /**
     * emptyView (0x7f090156), empty_view (0x7f090157) and empty_view_content (0x7f090158) are
     * three distinct constants. emptyView leads because 'V' is below '_', and empty_view precedes
     * empty_view_content as its prefix.
     */
    public static final int emptyView = 0x7f090156;
    public static final int empty_view = 0x7f090157;
    public static final int empty_view_content = 0x7f090158;
    public static final int end = 0x7f090159;
    public static final int endToStart = 0x7f09015a;
    public static final int enterAlways = 0x7f09015b;
    public static final int enterAlwaysCollapsed = 0x7f09015c;
    public static final int exitUntilCollapsed = 0x7f09015d;
    public static final int expand_activities_button = 0x7f09015e;
    public static final int expanded_menu = 0x7f09015f;
    public static final int export_btns = 0x7f090160;
    public static final int fade = 0x7f090161;
    public static final int fbk_contacts_edit = 0x7f090162;
    public static final int fbk_content_edit = 0x7f090163;
    public static final int fbk_title_edit = 0x7f090164;
    public static final int feedback_type = 0x7f090165;
    public static final int fill = 0x7f090166;
    public static final int fill_horizontal = 0x7f090167;
    public static final int fill_vertical = 0x7f090168;
    public static final int filled = 0x7f090169;
    public static final int filter = 0x7f09016a;
    public static final int fitCenter = 0x7f09016b;
    public static final int fitToContents = 0x7f09016c;
    public static final int fixed = 0x7f09016d;
    public static final int flag_free = 0x7f09016e;
    public static final int flag_publish = 0x7f09016f;
    public static final int flip = 0x7f090170;
    public static final int floating = 0x7f090171;
    public static final int fore_content = 0x7f090172;
    public static final int forever = 0x7f090173;
    public static final int fragment_container_view_tag = 0x7f090174;
    public static final int fromBottom = 0x7f090175;
    public static final int from_user = 0x7f090176;
    public static final int frost = 0x7f090177;
    public static final int ghost_view = 0x7f090178;
    public static final int ghost_view_holder = 0x7f090179;
    public static final int gif = 0x7f09017a;
    public static final int glide_custom_view_target_tag = 0x7f09017b;
    public static final int go_back = 0x7f09017c;
    public static final int gone = 0x7f09017d;
    public static final int graph = 0x7f09017e;
    public static final int graph_wrap = 0x7f09017f;
    public static final int gridView = 0x7f090180;
    public static final int group_divider = 0x7f090181;
    public static final int grouping = 0x7f090182;
    public static final int groups = 0x7f090183;
    public static final int guideline = 0x7f090184;
    public static final int head_icons = 0x7f090185;
    public static final int header_title = 0x7f090186;
    public static final int height = 0x7f090187;
    /**
     * hexEditText, hexLabel and hexLayout sort by the first differing character. 'E' is below 'L',
     * and then, between the two L names, 'b' (0x62) is below 'y' (0x79). That yields 0x7f090188,
     * 0x7f090189 and 0x7f09018a.
     */
    public static final int hexEditText = 0x7f090188;
    public static final int hexLabel = 0x7f090189;
    public static final int hexLayout = 0x7f09018a;
    public static final int hideable = 0x7f09018b;
    public static final int hint = 0x7f09018c;
    public static final int home = 0x7f09018d;
    public static final int homeAsUp = 0x7f09018e;
    public static final int honorRequest = 0x7f09018f;
    public static final int horizontal_only = 0x7f090190;
    public static final int htmlText = 0x7f090191;
    public static final int ic_close = 0x7f090192;
    public static final int icon = 0x7f090193;
    public static final int icon_group = 0x7f090194;
    /**
     * id_back (0x7f090195) and m_id_back (0x7f0901ee) are unrelated constants. The m_ prefix
     * places the second 89 positions later, so similar names carry no numeric link between their
     * ids.
     */
    public static final int id_back = 0x7f090195;
    public static final int id_zan = 0x7f090196;
    public static final int id_zan_icon = 0x7f090197;
    public static final int id_zan_panel = 0x7f090198;
    public static final int ifRoom = 0x7f090199;
    public static final int ignore = 0x7f09019a;
    public static final int ignoreRequest = 0x7f09019b;
    public static final int image = 0x7f09019c;
    public static final int image_view = 0x7f09019d;
    public static final int image_view_crop = 0x7f09019e;
    public static final int image_view_logo = 0x7f09019f;
    /**
     * The image_view_state_ names (0x7f0901a0 to 0x7f0901a2) and state_aspect_ratio, state_rotate
     * and state_scale (0x7f090315 to 0x7f090317) share suffixes but are separate fields whose
     * values come only from their own sorted positions.
     */
    public static final int image_view_state_aspect_ratio = 0x7f0901a0;
    public static final int image_view_state_rotate = 0x7f0901a1;
    public static final int image_view_state_scale = 0x7f0901a2;
    public static final int img_dialogx_menu_icon = 0x7f0901a3;
    public static final int img_dialogx_menu_selection = 0x7f0901a4;
    public static final int img_dialogx_pop_icon = 0x7f0901a5;
    public static final int img_tab = 0x7f0901a6;
    public static final int img_zoom_activity = 0x7f0901a7;
    public static final int immediateStop = 0x7f0901a8;
    public static final int included = 0x7f0901a9;
    public static final int indicator_slider = 0x7f0901aa;
    public static final int info = 0x7f0901ab;
    public static final int infoText = 0x7f0901ac;
    public static final int inputLayout = 0x7f0901ad;
    public static final int input_panel = 0x7f0901ae;
    public static final int invisible = 0x7f0901af;
    public static final int inward = 0x7f0901b0;
    public static final int italic = 0x7f0901b1;
    /**
     * item1 to item4 are consecutive, 0x7f0901b2 to 0x7f0901b5, so item1 plus (n - 1) yields itemn
     * for n from 1 to 4. The next value is item_touch_helper_previous_elevation.
     */
    public static final int item1 = 0x7f0901b2;
    public static final int item2 = 0x7f0901b3;
    public static final int item3 = 0x7f0901b4;
    public static final int item4 = 0x7f0901b5;
    public static final int item_touch_helper_previous_elevation = 0x7f0901b6;
    public static final int jumpToEnd = 0x7f0901b7;
    public static final int jumpToStart = 0x7f0901b8;
    public static final int label = 0x7f0901b9;
    public static final int label_account = 0x7f0901ba;
    public static final int label_account_name = 0x7f0901bb;
    public static final int label_account_pwd = 0x7f0901bc;
    public static final int label_bank_info = 0x7f0901bd;
    public static final int label_bank_name = 0x7f0901be;
    public static final int label_buy_title = 0x7f0901bf;
    public static final int label_export_png_size = 0x7f0901c0;
    public static final int label_export_size_panel = 0x7f0901c1;
    public static final int label_my_vip = 0x7f0901c2;
    public static final int label_name = 0x7f0901c3;
    public static final int label_pan_size = 0x7f0901c4;
    public static final int label_remarks = 0x7f0901c5;
    public static final int label_rewards = 0x7f0901c6;
    public static final int label_withdrawal_my_coins = 0x7f0901c7;
    public static final int labeled = 0x7f0901c8;
    public static final int last = 0x7f0901c9;
    public static final int layout = 0x7f0901ca;
    public static final int layout_aspect_ratio = 0x7f0901cb;
    public static final int layout_rotate_wheel = 0x7f0901cc;
    public static final int layout_scale_wheel = 0x7f0901cd;
    public static final int left = 0x7f0901ce;
    public static final int leftToRight = 0x7f0901cf;
    public static final int legacy = 0x7f0901d0;
    /**
     * line3 follows line1 directly, with a value exactly one higher (0x7f0901d1, then 0x7f0901d2).
     * The run counts the names that are declared and ignores the digits in them, so a numeric
     * suffix tells nothing about an id's value.
     */
    public static final int line1 = 0x7f0901d1;
    public static final int line3 = 0x7f0901d2;
    public static final int linear = 0x7f0901d3;
    public static final int listMenu = 0x7f0901d4;
    public static final int listMode = 0x7f0901d5;
    public static final int listView = 0x7f0901d6;
    public static final int list_item = 0x7f0901d7;
    public static final int loading = 0x7f0901d8;
    public static final int loading_mask = 0x7f0901d9;
    public static final int loading_tip = 0x7f0901da;
    public static final int lock = 0x7f0901db;
    /**
     * The m_ names begin here at 0x7f0901dc and continue as one block of 84 constants to
     * m_view_pager_2 at 0x7f09022f. They follow lock because 'l' is below 'm'. They precede masked
     * because '_' (0x5f) is below 'a' (0x61).
     */
    public static final int m_ad_img_text_panel = 0x7f0901dc;
    public static final int m_ad_text_img_info_container = 0x7f0901dd;
    public static final int m_app_name = 0x7f0901de;
    public static final int m_arrow = 0x7f0901df;
    public static final int m_btn_account = 0x7f0901e0;
    public static final int m_btn_chose_image = 0x7f0901e1;
    public static final int m_btn_qq = 0x7f0901e2;
    public static final int m_btn_wechat = 0x7f0901e3;
    public static final int m_btn_weibo = 0x7f0901e4;
    public static final int m_check_update = 0x7f0901e5;
    public static final int m_choose_portrait = 0x7f0901e6;
    public static final int m_doodle_name_panel = 0x7f0901e7;
    public static final int m_edit = 0x7f0901e8;
    public static final int m_empty_tip = 0x7f0901e9;
    public static final int m_flag_time = 0x7f0901ea;
    public static final int m_fore_panel = 0x7f0901eb;
    public static final int m_full_render_engine = 0x7f0901ec;
    public static final int m_icon_image_filter = 0x7f0901ed;
    public static final int m_id_back = 0x7f0901ee;
    public static final int m_id_zan = 0x7f0901ef;
    public static final int m_image_filter = 0x7f0901f0;
    public static final int m_image_filter_panel = 0x7f0901f1;
    public static final int m_img_view_logo = 0x7f0901f2;
    public static final int m_label_account_name = 0x7f0901f3;
    public static final int m_label_account_pwd = 0x7f0901f4;
    public static final int m_label_verify_code = 0x7f0901f5;
    public static final int m_loaded_tip = 0x7f0901f6;
    public static final int m_loading = 0x7f0901f7;
    public static final int m_loading_mask = 0x7f0901f8;
    public static final int m_loading_tip = 0x7f0901f9;
    public static final int m_login_others_panel = 0x7f0901fa;
    public static final int m_lost_passwd_or_register = 0x7f0901fb;
    public static final int m_modify = 0x7f0901fc;
    public static final int m_panel = 0x7f0901fd;
    public static final int m_panel_verify_code = 0x7f0901fe;
    public static final int m_pixel_review = 0x7f0901ff;
    public static final int m_pixel_thumbnail_review = 0x7f090200;
    public static final int m_portrait = 0x7f090201;
    public static final int m_privacy_settings = 0x7f090202;
    /**
     * The m_r_engine_ names sort ahead of m_recycle_view and the m_render_engine names because,
     * after "m_r", '_' (0x5f) is below 'e' (0x65). The visually similar m_r_engine_view
     * (0x7f090205) and m_render_engine_view (0x7f090209) are therefore four apart.
     */
    public static final int m_r_engine_full_view = 0x7f090203;
    public static final int m_r_engine_tool_bar = 0x7f090204;
    public static final int m_r_engine_view = 0x7f090205;
    public static final int m_recycle_view = 0x7f090206;
    public static final int m_render_engine = 0x7f090207;
    public static final int m_render_engine_bottom = 0x7f090208;
    public static final int m_render_engine_view = 0x7f090209;
    public static final int m_resend_code = 0x7f09020a;
    public static final int m_search_input = 0x7f09020b;
    public static final int m_square_img = 0x7f09020c;
    public static final int m_square_linear_layout = 0x7f09020d;
    public static final int m_status = 0x7f09020e;
    public static final int m_sub_title = 0x7f09020f;
    public static final int m_submit = 0x7f090210;
    public static final int m_subtitle = 0x7f090211;
    public static final int m_switch = 0x7f090212;
    public static final int m_text_ad_agreement = 0x7f090213;
    public static final int m_text_app_name = 0x7f090214;
    public static final int m_text_company_info = 0x7f090215;
    public static final int m_text_edit_panel = 0x7f090216;
    public static final int m_text_privacy_all = 0x7f090217;
    public static final int m_text_privacy_info_collection = 0x7f090218;
    public static final int m_text_privacy_permissions = 0x7f090219;
    public static final int m_text_privacy_third_sdk = 0x7f09021a;
    public static final int m_text_slogan = 0x7f09021b;
    public static final int m_text_user_agreement = 0x7f09021c;
    public static final int m_text_version = 0x7f09021d;
    public static final int m_time = 0x7f09021e;
    public static final int m_tip = 0x7f09021f;
    public static final int m_title = 0x7f090220;
    public static final int m_type_title = 0x7f090221;
    public static final int m_user_arrow = 0x7f090222;
    public static final int m_user_info_remove = 0x7f090223;
    public static final int m_user_name = 0x7f090224;
    public static final int m_user_panel = 0x7f090225;
    public static final int m_user_portrait = 0x7f090226;
    public static final int m_user_privacy_check = 0x7f090227;
    public static final int m_user_privacy_check_panel = 0x7f090228;
    public static final int m_user_view = 0x7f090229;
    public static final int m_value_account_name = 0x7f09022a;
    public static final int m_value_pwd = 0x7f09022b;
    public static final int m_value_verify_code = 0x7f09022c;
    public static final int m_view_gap = 0x7f09022d;
    /**
     * m_view_pager (0x7f09022e) and m_view_pager_2 (0x7f09022f) are adjacent because the first is
     * a prefix of the second. masked, at 0x7f090230, follows and closes the m_ block.
     */
    public static final int m_view_pager = 0x7f09022e;
    public static final int m_view_pager_2 = 0x7f09022f;
    public static final int masked = 0x7f090230;
    public static final int match_constraint = 0x7f090231;
    public static final int match_parent = 0x7f090232;
    public static final int material_clock_display = 0x7f090233;
    public static final int material_clock_face = 0x7f090234;
    public static final int material_clock_hand = 0x7f090235;
    public static final int material_clock_period_am_button = 0x7f090236;
    public static final int material_clock_period_pm_button = 0x7f090237;
    public static final int material_clock_period_toggle = 0x7f090238;
    public static final int material_hour_text_input = 0x7f090239;
    public static final int material_hour_tv = 0x7f09023a;
    public static final int material_label = 0x7f09023b;
    public static final int material_minute_text_input = 0x7f09023c;
    public static final int material_minute_tv = 0x7f09023d;
    public static final int material_textinput_timepicker = 0x7f09023e;
    public static final int material_timepicker_cancel_button = 0x7f09023f;
    public static final int material_timepicker_container = 0x7f090240;
    public static final int material_timepicker_edit_text = 0x7f090241;
    public static final int material_timepicker_mode_button = 0x7f090242;
    public static final int material_timepicker_ok_button = 0x7f090243;
    public static final int material_timepicker_view = 0x7f090244;
    public static final int material_value_index = 0x7f090245;
    public static final int media_thumbnail = 0x7f090246;
    public static final int menu_crop = 0x7f090247;
    public static final int menu_loader = 0x7f090248;
    public static final int message = 0x7f090249;
    public static final int mg_game_score = 0x7f09024a;
    public static final int mg_game_tutorial = 0x7f09024b;
    public static final int mg_game_type = 0x7f09024c;
    public static final int mg_render_engine = 0x7f09024d;
    public static final int mg_render_engine_bottom = 0x7f09024e;
    public static final int mg_render_engine_game_params = 0x7f09024f;
    public static final int middle = 0x7f090250;
    public static final int mini = 0x7f090251;
    public static final int mobile_navigation = 0x7f090252;
    public static final int modify = 0x7f090253;
    public static final int month_grid = 0x7f090254;
    public static final int month_navigation_bar = 0x7f090255;
    public static final int month_navigation_fragment_toggle = 0x7f090256;
    public static final int month_navigation_next = 0x7f090257;
    public static final int month_navigation_previous = 0x7f090258;
    public static final int month_title = 0x7f090259;
    public static final int motion_base = 0x7f09025a;
    /**
     * The mtrl_ block, 0x7f09025b to 0x7f090271, comes after motion_base because 'o' is below 't'.
     * It comes before multiply because 't' is below 'u'. Its 23 names stay together because no
     * other name shares the prefix.
     */
    public static final int mtrl_anchor_parent = 0x7f09025b;
    public static final int mtrl_calendar_day_selector_frame = 0x7f09025c;
    public static final int mtrl_calendar_days_of_week = 0x7f09025d;
    public static final int mtrl_calendar_frame = 0x7f09025e;
    public static final int mtrl_calendar_main_pane = 0x7f09025f;
    public static final int mtrl_calendar_months = 0x7f090260;
    public static final int mtrl_calendar_selection_frame = 0x7f090261;
    public static final int mtrl_calendar_text_input_frame = 0x7f090262;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090263;
    public static final int mtrl_card_checked_layer_id = 0x7f090264;
    public static final int mtrl_child_content_container = 0x7f090265;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090266;
    public static final int mtrl_motion_snapshot_view = 0x7f090267;
    public static final int mtrl_picker_fullscreen = 0x7f090268;
    public static final int mtrl_picker_header = 0x7f090269;
    public static final int mtrl_picker_header_selection_text = 0x7f09026a;
    public static final int mtrl_picker_header_title_and_selection = 0x7f09026b;
    public static final int mtrl_picker_header_toggle = 0x7f09026c;
    public static final int mtrl_picker_text_input_date = 0x7f09026d;
    public static final int mtrl_picker_text_input_range_end = 0x7f09026e;
    public static final int mtrl_picker_text_input_range_start = 0x7f09026f;
    public static final int mtrl_picker_title_text = 0x7f090270;
    public static final int mtrl_view_tag_bottom_padding = 0x7f090271;
    public static final int multiply = 0x7f090272;
    public static final int my_vip_date = 0x7f090273;
    public static final int name_value = 0x7f090274;
    public static final int native_ad = 0x7f090275;
    public static final int nav_controller_view_tag = 0x7f090276;
    public static final int nav_host_fragment_container = 0x7f090277;
    /**
     * The navigation_bar_item_ names fill 0x7f090278 to 0x7f09027d. navigation_dashboard follows
     * because, after "navigation_", 'b' is below 'd'. navigation_header_container and
     * navigation_home then sort by 'e' before 'o' in "he" and "ho".
     */
    public static final int navigation_bar_item_active_indicator_view = 0x7f090278;
    public static final int navigation_bar_item_icon_container = 0x7f090279;
    public static final int navigation_bar_item_icon_view = 0x7f09027a;
    public static final int navigation_bar_item_labels_group = 0x7f09027b;
    public static final int navigation_bar_item_large_label_view = 0x7f09027c;
    public static final int navigation_bar_item_small_label_view = 0x7f09027d;
    public static final int navigation_dashboard = 0x7f09027e;
    public static final int navigation_header_container = 0x7f09027f;
    public static final int navigation_home = 0x7f090280;
    public static final int navigation_notifications = 0x7f090281;
    public static final int never = 0x7f090282;
    public static final int neverCompleteToEnd = 0x7f090283;
    public static final int neverCompleteToStart = 0x7f090284;
    public static final int noScroll = 0x7f090285;
    public static final int noState = 0x7f090286;
    /**
     * none is an ordinary constant with value 0x7f090287, not a zero or absence marker. Every
     * value in the run lies between 0x7f090000 and 0x7f0903a4, all positive and non-zero, so a
     * caller's 0 or -1 used as a "no id" marker can never equal one of them.
     */
    public static final int none = 0x7f090287;
    public static final int normal = 0x7f090288;
    public static final int north = 0x7f090289;
    public static final int notification_background = 0x7f09028a;
    public static final int notification_main_column = 0x7f09028b;
    public static final int notification_main_column_container = 0x7f09028c;
    /**
     * off (0x7f09028d) and on (0x7f09028e) are int ids like every other field here, not flags. off
     * sorts first because, after 'o', 'f' is below 'n'.
     */
    public static final int off = 0x7f09028d;
    public static final int on = 0x7f09028e;
    public static final int onInterceptTouchReturnSwipe = 0x7f09028f;
    public static final int onTouch = 0x7f090290;
    public static final int original = 0x7f090291;
    public static final int originalLayout = 0x7f090292;
    public static final int outline = 0x7f090293;
    public static final int outward = 0x7f090294;
    public static final int oval = 0x7f090295;
    public static final int overshoot = 0x7f090296;
    public static final int packed = 0x7f090297;
    public static final int page_content = 0x7f090298;
    public static final int page_loading = 0x7f090299;
    public static final int page_tip = 0x7f09029a;
    public static final int pager = 0x7f09029b;
    public static final int panel_preview_user = 0x7f09029c;
    public static final int panel_publish_name = 0x7f09029d;
    public static final int parallax = 0x7f09029e;
    public static final int parent = 0x7f09029f;
    public static final int parentPanel = 0x7f0902a0;
    public static final int parentRelative = 0x7f0902a1;
    public static final int parent_matrix = 0x7f0902a2;
    public static final int password_toggle = 0x7f0902a3;
    public static final int path = 0x7f0902a4;
    public static final int pathRelative = 0x7f0902a5;
    public static final int pay_coins_panel = 0x7f0902a6;
    public static final int peekHeight = 0x7f0902a7;
    public static final int percent = 0x7f0902a8;
    public static final int pin = 0x7f0902a9;
    public static final int pinEntry = 0x7f0902aa;
    public static final int pixel_bg_color_preview = 0x7f0902ab;
    /**
     * Worked check of the position rule. pixel_editor is the 685th name, so its offset is 684,
     * which is 0x2ac, matching its value 0x7f0902ac. pixel_editor_panel follows at 0x7f0902ad as
     * its extension.
     */
    public static final int pixel_editor = 0x7f0902ac;
    public static final int pixel_editor_panel = 0x7f0902ad;
    public static final int pixel_preview = 0x7f0902ae;
    public static final int pixel_preview_mask = 0x7f0902af;
    public static final int popIn = 0x7f0902b0;
    public static final int popup_menu_icon = 0x7f0902b1;
    public static final int popup_menu_title = 0x7f0902b2;
    public static final int portrait = 0x7f0902b3;
    public static final int position = 0x7f0902b4;
    public static final int postLayout = 0x7f0902b5;
    public static final int progress = 0x7f0902b6;
    public static final int progressBar = 0x7f0902b7;
    public static final int progressText = 0x7f0902b8;
    public static final int progress_circular = 0x7f0902b9;
    public static final int progress_horizontal = 0x7f0902ba;
    public static final int radio = 0x7f0902bb;
    public static final int ratio = 0x7f0902bc;
    public static final int rectangle = 0x7f0902bd;
    public static final int rectangles = 0x7f0902be;
    /**
     * recycle_view, recycler_view and recyclerview are three different constants: 0x7f0902bf,
     * 0x7f0902c0 and 0x7f0902c1. recycle_view sorts first because '_' is below 'r' at the eighth
     * character. recycler_view precedes recyclerview because '_' is below 'v' at the ninth.
     */
    public static final int recycle_view = 0x7f0902bf;
    public static final int recycler_view = 0x7f0902c0;
    public static final int recyclerview = 0x7f0902c1;
    public static final int refresh = 0x7f0902c2;
    public static final int render_engine = 0x7f0902c3;
    public static final int render_engine_view = 0x7f0902c4;
    public static final int render_engine_view_menu = 0x7f0902c5;
    public static final int result_panel = 0x7f0902c6;
    public static final int reverseSawtooth = 0x7f0902c7;
    public static final int rewards = 0x7f0902c8;
    public static final int right = 0x7f0902c9;
    public static final int rightToLeft = 0x7f0902ca;
    public static final int right_icon = 0x7f0902cb;
    public static final int right_side = 0x7f0902cc;
    public static final int ripple = 0x7f0902cd;
    public static final int root = 0x7f0902ce;
    public static final int rotate_scroll_wheel = 0x7f0902cf;
    public static final int rounded = 0x7f0902d0;
    public static final int row_index_key = 0x7f0902d1;
    public static final int save_non_transition_alpha = 0x7f0902d2;
    public static final int save_overlay_view = 0x7f0902d3;
    public static final int sawtooth = 0x7f0902d4;
    public static final int scale = 0x7f0902d5;
    public static final int scale_scroll_wheel = 0x7f0902d6;
    public static final int screen = 0x7f0902d7;
    public static final int scroll = 0x7f0902d8;
    public static final int scrollIndicatorDown = 0x7f0902d9;
    public static final int scrollIndicatorUp = 0x7f0902da;
    public static final int scrollView = 0x7f0902db;
    public static final int scroll_panel = 0x7f0902dc;
    public static final int scrollable = 0x7f0902dd;
    public static final int search_badge = 0x7f0902de;
    public static final int search_bar = 0x7f0902df;
    public static final int search_button = 0x7f0902e0;
    public static final int search_close_btn = 0x7f0902e1;
    public static final int search_edit_frame = 0x7f0902e2;
    public static final int search_go_btn = 0x7f0902e3;
    public static final int search_input = 0x7f0902e4;
    public static final int search_mag_icon = 0x7f0902e5;
    public static final int search_plate = 0x7f0902e6;
    public static final int search_src_text = 0x7f0902e7;
    public static final int search_voice_btn = 0x7f0902e8;
    public static final int select_dialog_listview = 0x7f0902e9;
    public static final int selected = 0x7f0902ea;
    public static final int selected_album = 0x7f0902eb;
    public static final int selected_flag = 0x7f0902ec;
    public static final int selection_type = 0x7f0902ed;
    public static final int shadow = 0x7f0902ee;
    public static final int sharedValueSet = 0x7f0902ef;
    public static final int sharedValueUnset = 0x7f0902f0;
    public static final int shortcut = 0x7f0902f1;
    public static final int showCustom = 0x7f0902f2;
    public static final int showHome = 0x7f0902f3;
    public static final int showTitle = 0x7f0902f4;
    public static final int sin = 0x7f0902f5;
    public static final int size = 0x7f0902f6;
    public static final int skipCollapsed = 0x7f0902f7;
    public static final int skipped = 0x7f0902f8;
    public static final int slide = 0x7f0902f9;
    public static final int snackbar_action = 0x7f0902fa;
    public static final int snackbar_text = 0x7f0902fb;
    public static final int snap = 0x7f0902fc;
    public static final int snapMargins = 0x7f0902fd;
    public static final int source_fee = 0x7f0902fe;
    public static final int south = 0x7f0902ff;
    public static final int space_bottom = 0x7f090300;
    public static final int space_dialogx_right_padding = 0x7f090301;
    public static final int space_other_button = 0x7f090302;
    public static final int spacer = 0x7f090303;
    public static final int special_effects_controller_view_tag = 0x7f090304;
    public static final int spinner = 0x7f090305;
    public static final int splash_container = 0x7f090306;
    public static final int spline = 0x7f090307;
    public static final int split_action_bar = 0x7f090308;
    public static final int spread = 0x7f090309;
    public static final int spread_inside = 0x7f09030a;
    public static final int spring = 0x7f09030b;
    public static final int square = 0x7f09030c;
    public static final int src_atop = 0x7f09030d;
    public static final int src_in = 0x7f09030e;
    public static final int src_over = 0x7f09030f;
    public static final int standard = 0x7f090310;
    public static final int start = 0x7f090311;
    public static final int startHorizontal = 0x7f090312;
    public static final int startToEnd = 0x7f090313;
    public static final int startVertical = 0x7f090314;
    public static final int state_aspect_ratio = 0x7f090315;
    public static final int state_rotate = 0x7f090316;
    public static final int state_scale = 0x7f090317;
    public static final int staticLayout = 0x7f090318;
    public static final int staticPostLayout = 0x7f090319;
    public static final int stop = 0x7f09031a;
    public static final int stretch = 0x7f09031b;
    public static final int submenuarrow = 0x7f09031c;
    public static final int submit_area = 0x7f09031d;
    public static final int submit_buy = 0x7f09031e;
    public static final int supportScrollUp = 0x7f09031f;
    public static final int swipe_refresh_layout = 0x7f090320;
    public static final int tabMode = 0x7f090321;
    /**
     * The tag_ names form the block 0x7f090322 to 0x7f09032e. If they are used as keys, for
     * example with View.setTag(int, Object), their distinct values keep data stored under
     * different names from overwriting each other.
     */
    public static final int tag_accessibility_actions = 0x7f090322;
    public static final int tag_accessibility_clickable_spans = 0x7f090323;
    public static final int tag_accessibility_heading = 0x7f090324;
    public static final int tag_accessibility_pane_title = 0x7f090325;
    public static final int tag_on_apply_window_listener = 0x7f090326;
    public static final int tag_on_receive_content_listener = 0x7f090327;
    public static final int tag_on_receive_content_mime_types = 0x7f090328;
    public static final int tag_screen_reader_focusable = 0x7f090329;
    public static final int tag_state_description = 0x7f09032a;
    public static final int tag_transition_group = 0x7f09032b;
    public static final int tag_unhandled_key_event_manager = 0x7f09032c;
    public static final int tag_unhandled_key_listeners = 0x7f09032d;
    public static final int tag_window_insets_animation_callback = 0x7f09032e;
    public static final int test_checkbox_android_button_tint = 0x7f09032f;
    public static final int test_checkbox_app_button_tint = 0x7f090330;
    public static final int test_radiobutton_android_button_tint = 0x7f090331;
    public static final int test_radiobutton_app_button_tint = 0x7f090332;
    /**
     * text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart, textTop and then
     * the text_ names show the full order in one place: prefix first, then digit '2', then
     * capitals, then the underscore. That runs from 0x7f090333 through 0x7f090339 before
     * text_coins at 0x7f09033a.
     */
    public static final int text = 0x7f090333;
    public static final int text2 = 0x7f090334;
    public static final int textEnd = 0x7f090335;
    public static final int textSpacerNoButtons = 0x7f090336;
    public static final int textSpacerNoTitle = 0x7f090337;
    public static final int textStart = 0x7f090338;
    public static final int textTop = 0x7f090339;
    public static final int text_coins = 0x7f09033a;
    public static final int text_input_end_icon = 0x7f09033b;
    public static final int text_input_error_icon = 0x7f09033c;
    public static final int text_input_start_icon = 0x7f09033d;
    public static final int text_ok = 0x7f09033e;
    public static final int text_view = 0x7f09033f;
    public static final int text_view_crop = 0x7f090340;
    public static final int text_view_rotate = 0x7f090341;
    public static final int text_view_scale = 0x7f090342;
    /**
     * The textinput_ names, 0x7f090343 to 0x7f090348, come after every text_ name because 'i'
     * (0x69) is above '_' (0x5f), even though text_input_end_icon looks almost the same as
     * textinput_error.
     */
    public static final int textinput_counter = 0x7f090343;
    public static final int textinput_error = 0x7f090344;
    public static final int textinput_helper_text = 0x7f090345;
    public static final int textinput_placeholder = 0x7f090346;
    public static final int textinput_prefix_text = 0x7f090347;
    public static final int textinput_suffix_text = 0x7f090348;
    public static final int time = 0x7f090349;
    public static final int timeLayout = 0x7f09034a;
    public static final int tip = 0x7f09034b;
    public static final int tip_create_art_pixel = 0x7f09034c;
    public static final int tip_success_withdrawal = 0x7f09034d;
    public static final int tip_withdrawal_coins = 0x7f09034e;
    public static final int title = 0x7f09034f;
    public static final int titleDividerNoCustom = 0x7f090350;
    public static final int title_label = 0x7f090351;
    public static final int title_template = 0x7f090352;
    public static final int title_vip = 0x7f090353;
    public static final int toggle = 0x7f090354;
    public static final int toolbar = 0x7f090355;
    public static final int toolbar_title = 0x7f090356;
    public static final int top = 0x7f090357;
    public static final int topPanel = 0x7f090358;
    public static final int top_discover_panel = 0x7f090359;
    public static final int top_search_panel = 0x7f09035a;
    public static final int top_toolbar = 0x7f09035b;
    public static final int touch_outside = 0x7f09035c;
    public static final int transitionToEnd = 0x7f09035d;
    public static final int transitionToStart = 0x7f09035e;
    public static final int transition_current_scene = 0x7f09035f;
    public static final int transition_layout_save = 0x7f090360;
    public static final int transition_position = 0x7f090361;
    public static final int transition_scene_layoutid_cache = 0x7f090362;
    public static final int transition_transform = 0x7f090363;
    public static final int transparencyBox = 0x7f090364;
    public static final int triangle = 0x7f090365;
    /**
     * txt_dialog_tip and txt_dialog_title sort ahead of the txt_dialogx_ names because, after
     * "txt_dialog", '_' is below 'x'.
     */
    public static final int txt_dialog_tip = 0x7f090366;
    public static final int txt_dialog_title = 0x7f090367;
    public static final int txt_dialogx_button = 0x7f090368;
    public static final int txt_dialogx_menu_text = 0x7f090369;
    public static final int txt_dialogx_pop_message = 0x7f09036a;
    public static final int txt_dialogx_pop_text = 0x7f09036b;
    public static final int txt_dialogx_pop_title = 0x7f09036c;
    public static final int txt_info = 0x7f09036d;
    public static final int txt_input = 0x7f09036e;
    public static final int type_advice = 0x7f09036f;
    public static final int type_bug = 0x7f090370;
    public static final int ucrop = 0x7f090371;
    public static final int ucrop_frame = 0x7f090372;
    public static final int ucrop_photobox = 0x7f090373;
    public static final int unchecked = 0x7f090374;
    public static final int uniform = 0x7f090375;
    public static final int unlabeled = 0x7f090376;
    public static final int up = 0x7f090377;
    /**
     * useLogo (0x7f090378) precedes user_agreement (0x7f090379) because, after "use", capital 'L'
     * (0x4c) is below 'r' (0x72). All the user_ names then follow in one block up to user_view at
     * 0x7f090380.
     */
    public static final int useLogo = 0x7f090378;
    public static final int user_agreement = 0x7f090379;
    public static final int user_arrow = 0x7f09037a;
    public static final int user_header = 0x7f09037b;
    public static final int user_icon = 0x7f09037c;
    public static final int user_name = 0x7f09037d;
    public static final int user_panel = 0x7f09037e;
    public static final int user_portrait = 0x7f09037f;
    public static final int user_view = 0x7f090380;
    public static final int value = 0x7f090381;
    public static final int value_name = 0x7f090382;
    public static final int value_pwd = 0x7f090383;
    public static final int version = 0x7f090384;
    public static final int vertical_only = 0x7f090385;
    public static final int video_duration = 0x7f090386;
    public static final int video_play_button = 0x7f090387;
    public static final int view_offset_helper = 0x7f090388;
    public static final int view_overlay = 0x7f090389;
    public static final int view_transition = 0x7f09038a;
    public static final int view_tree_lifecycle_owner = 0x7f09038b;
    public static final int view_tree_saved_state_registry_owner = 0x7f09038c;
    public static final int view_tree_view_model_store_owner = 0x7f09038d;
    public static final int visible = 0x7f09038e;
    public static final int visible_removing_fragment_view_tag = 0x7f09038f;
    public static final int web_view = 0x7f090390;
    public static final int west = 0x7f090391;
    public static final int width = 0x7f090392;
    /**
     * withText comes before the withdrawal_ names because 'T' (0x54) is below 'd' (0x64).
     * withinBounds follows them all because 'i' is above 'd', which places it at 0x7f09039a.
     */
    public static final int withText = 0x7f090393;
    public static final int withdrawal_account = 0x7f090394;
    public static final int withdrawal_bank_info = 0x7f090395;
    public static final int withdrawal_list = 0x7f090396;
    public static final int withdrawal_panel = 0x7f090397;
    public static final int withdrawal_remarks = 0x7f090398;
    public static final int withdrawal_status = 0x7f090399;
    public static final int withinBounds = 0x7f09039a;
    /**
     * wrap, wrap_content and wrap_content_constrained take 0x7f09039b to 0x7f09039d by the prefix
     * rule. The wrapper_ names come after all three because, after "wrap", '_' is below 'p'.
     */
    public static final int wrap = 0x7f09039b;
    public static final int wrap_content = 0x7f09039c;
    public static final int wrap_content_constrained = 0x7f09039d;
    public static final int wrapper_controls = 0x7f09039e;
    public static final int wrapper_reset_rotate = 0x7f09039f;
    public static final int wrapper_rotate_by_angle = 0x7f0903a0;
    public static final int wrapper_states = 0x7f0903a1;
    public static final int x_left = 0x7f0903a2;
    public static final int x_right = 0x7f0903a3;
    /**
     * Last entry and highest value, 0x7f0903a4. Its offset is 932, so the class holds 933
     * constants. A new name that sorts after zero_corner_chip would take 0x7f0903a5 and leave
     * every existing value unchanged. A name inserted earlier, with the sorted, gap-free layout
     * kept, would shift every later value up by one.
     */
    public static final int zero_corner_chip = 0x7f0903a4;

    /**
     * The only constructor, private and empty, so no code outside this class can create an
     * instance. Every member is static, so no instance is ever needed to reach them.
     */
    private R$id()
    {
    }
}
