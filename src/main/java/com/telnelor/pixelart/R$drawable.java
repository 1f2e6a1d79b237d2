/*
 * Maps each drawable resource name to the int ID that Android resource lookups take, and holds
 * nothing else but a private constructor. Every value has the form 0x7f08NNNN. The top byte 0x7f
 * is the package id Android gives an app's own resources, the next byte 0x08 is the type id that
 * all of these fields share, and the low 16 bits are the entry index. Indices run from 0x0007 to
 * 0x025f without gaps, one per field, and rise in the same order as the names, so the 601 fields
 * hold 601 distinct IDs. No code here reads or changes state; callers only copy the numbers, and
 * because they are compile-time constants each caller keeps the numbers it was built with.
 */
package com.telnelor.pixelart;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so its fields can only be read statically. The dollar sign is an ordinary
 * identifier character in Java, so the simple name of this type is exactly R$drawable, and other
 * code must write it that way. The class is only correct while its numbers match the resource
 * table packaged with the app; an ID that names no resource makes Android lookups such as
 * Resources.getDrawable throw Resources.NotFoundException, and an ID that names a different entry
 * silently yields the wrong drawable.
 */
public final class R$drawable {

    /**
     * This field has the lowest entry index in the class, 0x0007. In decimal it is 2131230727
     * (0x7f080000 is 2130706432, plus 7), which is the form the ID takes when printed as an int. A
     * field's zero-based position in this list equals its entry index minus 7, so this one is at
     * position 0.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

    /**
     * Each field after the first is exactly one higher than the one before it, so any field's
     * value is 0x7f080007 plus its position. Here position 1 gives 0x7f080008. The rule also means
     * that putting one more name into the middle of the list moves every later ID up by one, so
     * the values can only be changed together, never one by one.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080008;

    public static final int abc_btn_borderless_material = 0x7f080009;

    public static final int abc_btn_check_material = 0x7f08000a;

    /**
     * When one name is a prefix of another, the shorter sorts first. abc_btn_check_material (0x0a)
     * therefore comes just before abc_btn_check_material_anim (0x0b), and the same holds for the
     * radio pair at 0x10 and 0x11.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000b;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

    public static final int abc_btn_colored_material = 0x7f08000e;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

    public static final int abc_btn_radio_material = 0x7f080010;

    public static final int abc_btn_radio_material_anim = 0x7f080011;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

    /**
     * The numeric suffixes are compared character by character, not as numbers. 00001 is before
     * 00012 because the fourth characters are 0 and 1, so 0x14 precedes 0x15.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

    /**
     * Names are ordered by character code. cab comes after btn here because 'c' is above 'b' at
     * the first differing character, so the cab entries begin at 0x16, right after the last btn_
     * entry at 0x15.
     */
    public static final int abc_cab_background_internal_bg = 0x7f080016;

    public static final int abc_cab_background_top_material = 0x7f080017;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

    public static final int abc_control_background_material = 0x7f080019;

    public static final int abc_dialog_material_background = 0x7f08001a;

    public static final int abc_edit_text_material = 0x7f08001b;

    public static final int abc_ic_ab_back_material = 0x7f08001c;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

    public static final int abc_ic_clear_material = 0x7f08001e;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_go_search_api_material = 0x7f080020;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_overflow_material = 0x7f080023;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

    public static final int abc_ic_search_api_material = 0x7f080027;

    public static final int abc_ic_voice_search_api_material = 0x7f080028;

    /**
     * holo_dark is before holo_light because 'd' is below 'l'. The same dark-then-light order
     * repeats in each pair below through 0x36.
     */
    public static final int abc_item_background_holo_dark = 0x7f080029;

    public static final int abc_item_background_holo_light = 0x7f08002a;

    public static final int abc_list_divider_material = 0x7f08002b;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

    public static final int abc_list_focused_holo = 0x7f08002d;

    public static final int abc_list_longpressed_holo = 0x7f08002e;

    public static final int abc_list_pressed_holo_dark = 0x7f08002f;

    public static final int abc_list_pressed_holo_light = 0x7f080030;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

    public static final int abc_list_selector_holo_dark = 0x7f080035;

    public static final int abc_list_selector_holo_light = 0x7f080036;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

    public static final int abc_popup_background_mtrl_mult = 0x7f080038;

    public static final int abc_ratingbar_indicator_material = 0x7f080039;

    public static final int abc_ratingbar_material = 0x7f08003a;

    public static final int abc_ratingbar_small_material = 0x7f08003b;

    /**
     * The scrubber entries take 0x3c to 0x40, five IDs in a row. As everywhere in this class,
     * nothing but the sort order and the running index decides which number a name gets.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

    public static final int abc_seekbar_thumb_material = 0x7f080041;

    public static final int abc_seekbar_tick_mark_material = 0x7f080042;

    public static final int abc_seekbar_track_material = 0x7f080043;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

    public static final int abc_spinner_textfield_background_material = 0x7f080045;

    public static final int abc_star_black_48dp = 0x7f080046;

    public static final int abc_star_half_black_48dp = 0x7f080047;

    public static final int abc_switch_thumb_material = 0x7f080048;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

    public static final int abc_tab_indicator_material = 0x7f08004a;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

    public static final int abc_text_cursor_material = 0x7f08004c;

    public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

    public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

    public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

    public static final int abc_textfield_search_material = 0x7f080054;

    /**
     * This is the last abc_ entry, at 0x55. The abc_ group covers indices 0x07 through 0x55, which
     * is 85 − 7 + 1 = 79 fields.
     */
    public static final int abc_vector_test = 0x7f080055;

    /**
     * The ambilwarna_ entries fill 0x56 through 0x5a, five consecutive IDs. They follow the abc_
     * group because 'm' is above 'b' at the second character.
     */
    public static final int ambilwarna_arrow_down = 0x7f080056;

    public static final int ambilwarna_arrow_right = 0x7f080057;

    public static final int ambilwarna_cursor = 0x7f080058;

    public static final int ambilwarna_hue = 0x7f080059;

    public static final int ambilwarna_target = 0x7f08005a;

    /**
     * arrow_mark comes after ambilwarna_ because 'r' is above 'm', and avd_ comes after it because
     * 'v' is above 'r'. Each comparison is on the second character of the name.
     */
    public static final int arrow_mark = 0x7f08005b;

    public static final int avd_hide_password = 0x7f08005c;

    public static final int avd_show_password = 0x7f08005d;

    /**
     * The btn_ entries start here at 0x5e. They run through 0x70, so the group has 0x70 − 0x5e + 1
     * = 19 fields.
     */
    public static final int btn_back_selector = 0x7f08005e;

    public static final int btn_big_green_selector = 0x7f08005f;

    public static final int btn_checkbox_checked_mtrl = 0x7f080060;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080061;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f080062;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080063;

    public static final int btn_close_selector = 0x7f080064;

    public static final int btn_flat_normal = 0x7f080065;

    public static final int btn_flat_pressed = 0x7f080066;

    public static final int btn_flat_selector = 0x7f080067;

    public static final int btn_green_selector = 0x7f080068;

    public static final int btn_main_selector = 0x7f080069;

    public static final int btn_more_selector = 0x7f08006a;

    public static final int btn_radio_off_mtrl = 0x7f08006b;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;

    public static final int btn_radio_on_mtrl = 0x7f08006d;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;

    public static final int btn_red_bound_selector = 0x7f08006f;

    public static final int btn_red_selector = 0x7f080070;

    /**
     * button_ follows btn_ because, at the second character, 'u' is above 't'. The light entry is
     * before the night entry because 'l' is below 'n'.
     */
    public static final int button_dialogx_material_light = 0x7f080071;

    public static final int button_dialogx_material_night = 0x7f080072;

    /**
     * c_ic_lock precedes c_level_ because 'i' is below 'l'. The whole c_ group precedes crop_
     * because '_' (0x5f) is below 'r' (0x72).
     */
    public static final int c_ic_lock = 0x7f080073;

    public static final int c_level_item_round_bg = 0x7f080074;

    public static final int c_level_item_round_bg_selector = 0x7f080075;

    public static final int c_level_item_round_lock_bg = 0x7f080076;

    public static final int c_level_item_round_lock_bg_selector = 0x7f080077;

    public static final int c_level_item_round_lock_pressed_bg = 0x7f080078;

    public static final int c_level_item_round_pressed_bg = 0x7f080079;

    /**
     * The three crop_image_menu_ entries, 0x7a to 0x7c, are ordered by their last word: flip, then
     * rotate_left, then rotate_right.
     */
    public static final int crop_image_menu_flip = 0x7f08007a;

    public static final int crop_image_menu_rotate_left = 0x7f08007b;

    public static final int crop_image_menu_rotate_right = 0x7f08007c;

    public static final int design_fab_background = 0x7f08007d;

    public static final int design_ic_visibility = 0x7f08007e;

    public static final int design_ic_visibility_off = 0x7f08007f;

    public static final int design_password_eye = 0x7f080080;

    public static final int design_snackbar_background = 0x7f080081;

    /**
     * e_svg_ entries precede edit_text_background (0x8f) because '_' (0x5f) is below 'd' (0x64).
     * This shows the ordering is by raw character code, not by a rule that skips or weights
     * underscores.
     */
    public static final int e_svg_ic_back = 0x7f080082;

    public static final int e_svg_ic_close = 0x7f080083;

    public static final int e_svg_ic_crop_lb = 0x7f080084;

    public static final int e_svg_ic_crop_lt = 0x7f080085;

    public static final int e_svg_ic_crop_rb = 0x7f080086;

    public static final int e_svg_ic_crop_rt = 0x7f080087;

    public static final int e_svg_ic_drag = 0x7f080088;

    public static final int e_svg_ic_edit = 0x7f080089;

    public static final int e_svg_ic_favor = 0x7f08008a;

    public static final int e_svg_ic_fill_favor = 0x7f08008b;

    public static final int e_svg_ic_loading = 0x7f08008c;

    public static final int e_svg_ic_rotate = 0x7f08008d;

    public static final int e_svg_ic_save = 0x7f08008e;

    public static final int edit_text_background = 0x7f08008f;

    /**
     * The gdt_ entries span 0x90 to 0xa8, that is 168 − 144 + 1 = 25 fields. gdt_ic_express_ names
     * sort between gdt_ic_exit_ and gdt_ic_native_ on their fifth character.
     */
    public static final int gdt_ic_back = 0x7f080090;

    public static final int gdt_ic_browse = 0x7f080091;

    public static final int gdt_ic_download = 0x7f080092;

    public static final int gdt_ic_enter_fullscreen = 0x7f080093;

    public static final int gdt_ic_exit_fullscreen = 0x7f080094;

    public static final int gdt_ic_express_back_to_port = 0x7f080095;

    public static final int gdt_ic_express_close = 0x7f080096;

    public static final int gdt_ic_express_enter_fullscreen = 0x7f080097;

    public static final int gdt_ic_express_pause = 0x7f080098;

    public static final int gdt_ic_express_play = 0x7f080099;

    public static final int gdt_ic_express_volume_off = 0x7f08009a;

    public static final int gdt_ic_express_volume_on = 0x7f08009b;

    public static final int gdt_ic_native_back = 0x7f08009c;

    public static final int gdt_ic_native_download = 0x7f08009d;

    public static final int gdt_ic_native_volume_off = 0x7f08009e;

    public static final int gdt_ic_native_volume_on = 0x7f08009f;

    public static final int gdt_ic_pause = 0x7f0800a0;

    public static final int gdt_ic_play = 0x7f0800a1;

    public static final int gdt_ic_progress_thumb_normal = 0x7f0800a2;

    public static final int gdt_ic_replay = 0x7f0800a3;

    public static final int gdt_ic_seekbar_background = 0x7f0800a4;

    public static final int gdt_ic_seekbar_progress = 0x7f0800a5;

    public static final int gdt_ic_video_detail_close = 0x7f0800a6;

    public static final int gdt_ic_volume_off = 0x7f0800a7;

    public static final int gdt_ic_volume_on = 0x7f0800a8;

    /**
     * The ic_ group starts at 0xa9. Its names share the prefix ic_ and are ordered by what
     * follows, so ic_add_24 comes before ic_arrow_ because 'd' is below 'r'.
     */
    public static final int ic_add_24 = 0x7f0800a9;

    public static final int ic_arrow_drop_down_white_24dp = 0x7f0800aa;

    public static final int ic_arrow_forward = 0x7f0800ab;

    public static final int ic_arrow_forward_accent = 0x7f0800ac;

    /**
     * ic_baseline_ entries come before ic_bg_grid (0xb2) because 'a' is below 'g' at the second
     * letter after the prefix.
     */
    public static final int ic_baseline_add_circle_outline_24 = 0x7f0800ad;

    public static final int ic_baseline_broken_image_24 = 0x7f0800ae;

    public static final int ic_baseline_color_lens_24 = 0x7f0800af;

    public static final int ic_baseline_person_24 = 0x7f0800b0;

    public static final int ic_baseline_privacy_tip_24 = 0x7f0800b1;

    public static final int ic_bg_grid = 0x7f0800b2;

    /**
     * Each _pressed variant sits directly after its base name, which is a prefix of it.
     * ic_btn_back (0xb3) is therefore followed by ic_btn_back_pressed (0xb4), and the same applies
     * to ic_btn_more and ic_close further down.
     */
    public static final int ic_btn_back = 0x7f0800b3;

    public static final int ic_btn_back_pressed = 0x7f0800b4;

    public static final int ic_btn_edit_clear = 0x7f0800b5;

    public static final int ic_btn_more = 0x7f0800b6;

    public static final int ic_btn_more_pressed = 0x7f0800b7;

    public static final int ic_bubble_big = 0x7f0800b8;

    public static final int ic_bubble_small = 0x7f0800b9;

    public static final int ic_buy = 0x7f0800ba;

    public static final int ic_check_white = 0x7f0800bb;

    public static final int ic_check_white_18dp = 0x7f0800bc;

    public static final int ic_clear_search = 0x7f0800bd;

    public static final int ic_clock_black_24dp = 0x7f0800be;

    public static final int ic_close = 0x7f0800bf;

    public static final int ic_close_pressed = 0x7f0800c0;

    public static final int ic_color_add = 0x7f0800c1;

    public static final int ic_color_erase = 0x7f0800c2;

    public static final int ic_color_layers = 0x7f0800c3;

    public static final int ic_color_pan = 0x7f0800c4;

    public static final int ic_color_picker = 0x7f0800c5;

    public static final int ic_color_picker_indicator = 0x7f0800c6;

    public static final int ic_color_pipe = 0x7f0800c7;

    public static final int ic_color_slider = 0x7f0800c8;

    public static final int ic_dashboard_black_24dp = 0x7f0800c9;

    public static final int ic_data_loading = 0x7f0800ca;

    /**
     * ic_diamonds (0xcb) and ic_diamonds_s (0xcc) are another prefix pair, so the shorter name
     * gets the lower index.
     */
    public static final int ic_diamonds = 0x7f0800cb;

    public static final int ic_diamonds_s = 0x7f0800cc;

    public static final int ic_draw_background = 0x7f0800cd;

    public static final int ic_edit_arrow_right = 0x7f0800ce;

    public static final int ic_empty_dracula = 0x7f0800cf;

    public static final int ic_empty_zhihu = 0x7f0800d0;

    public static final int ic_flag_selected = 0x7f0800d1;

    public static final int ic_gif = 0x7f0800d2;

    public static final int ic_home_black_24dp = 0x7f0800d3;

    public static final int ic_keyboard_black_24dp = 0x7f0800d4;

    /**
     * The two ic_launcher_ entries sit at 0xd5 and 0xd6, with background before foreground by
     * their first letter after the prefix.
     */
    public static final int ic_launcher_background = 0x7f0800d5;

    public static final int ic_launcher_foreground = 0x7f0800d6;

    public static final int ic_loading = 0x7f0800d7;

    public static final int ic_m3_chip_check = 0x7f0800d8;

    public static final int ic_m3_chip_checked_circle = 0x7f0800d9;

    public static final int ic_m3_chip_close = 0x7f0800da;

    public static final int ic_mc_s_arrow = 0x7f0800db;

    public static final int ic_menu_more = 0x7f0800dc;

    public static final int ic_move_center = 0x7f0800dd;

    public static final int ic_mtrl_checked_circle = 0x7f0800de;

    public static final int ic_mtrl_chip_checked_black = 0x7f0800df;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0800e0;

    public static final int ic_mtrl_chip_close_circle = 0x7f0800e1;

    public static final int ic_notifications_black_24dp = 0x7f0800e2;

    public static final int ic_palette_color = 0x7f0800e3;

    public static final int ic_palette_white = 0x7f0800e4;

    public static final int ic_pan_back = 0x7f0800e5;

    public static final int ic_pan_forward = 0x7f0800e6;

    public static final int ic_panel_move = 0x7f0800e7;

    public static final int ic_photo_camera_white_24dp = 0x7f0800e8;

    public static final int ic_play_circle_outline_white_48dp = 0x7f0800e9;

    public static final int ic_portrait = 0x7f0800ea;

    public static final int ic_portrait_40 = 0x7f0800eb;

    public static final int ic_preview_radio_off = 0x7f0800ec;

    public static final int ic_preview_radio_on = 0x7f0800ed;

    public static final int ic_radio_selected = 0x7f0800ee;

    public static final int ic_radio_unselected = 0x7f0800ef;

    public static final int ic_sell = 0x7f0800f0;

    public static final int ic_small_search_grey_24 = 0x7f0800f1;

    public static final int ic_svg_feedback_24 = 0x7f0800f2;

    public static final int ic_svg_info_24 = 0x7f0800f3;

    public static final int ic_svg_myvip_24 = 0x7f0800f4;

    public static final int ic_svg_share_24 = 0x7f0800f5;

    public static final int ic_transparent = 0x7f0800f6;

    public static final int ic_withdrawal = 0x7f0800f7;

    public static final int ic_works = 0x7f0800f8;

    public static final int ic_zan = 0x7f0800f9;

    public static final int ic_zan_highlight = 0x7f0800fa;

    /**
     * icon_ comes after every ic_ entry because, at the third character, '_' is below 'o'. Its
     * index is 0xfb, right after ic_zan_highlight at 0xfa.
     */
    public static final int icon_baseline_arrow_back_24 = 0x7f0800fb;

    public static final int item_background = 0x7f0800fc;

    /**
     * logo (0xfd) comes before logo96 (0xfe) because it is a prefix of the longer name.
     */
    public static final int logo = 0x7f0800fd;

    public static final int logo96 = 0x7f0800fe;

    /**
     * m3_ entries come before m_ entries because '3' (0x33) is below '_' (0x5f). This entry's
     * index, 0xff, is the largest that fits in one byte.
     */
    public static final int m3_appbar_background = 0x7f0800ff;

    /**
     * The index moves from 0xff to 0x100 here. It has 16 bits, so the carry stays inside the low
     * half and the type byte remains 0x08, giving 0x7f080100.
     */
    public static final int m3_popupmenu_background_overlay = 0x7f080100;

    public static final int m3_radiobutton_ripple = 0x7f080101;

    public static final int m3_selection_control_ripple = 0x7f080102;

    public static final int m3_tabs_background = 0x7f080103;

    public static final int m3_tabs_line_indicator = 0x7f080104;

    public static final int m3_tabs_rounded_line_indicator = 0x7f080105;

    public static final int m3_tabs_transparent_background = 0x7f080106;

    /**
     * The m_ group begins at 0x107 and runs through 0x168. That is 0x168 − 0x107 + 1 = 98 fields.
     */
    public static final int m_alpha_black_round = 0x7f080107;

    public static final int m_btn_main_selector = 0x7f080108;

    public static final int m_btn_red_selector = 0x7f080109;

    public static final int m_edit_text_bg_focus = 0x7f08010a;

    public static final int m_edit_text_bg_normal = 0x7f08010b;

    public static final int m_edit_text_bg_selector = 0x7f08010c;

    public static final int m_ic_baseline_privacy_tip_24 = 0x7f08010d;

    public static final int m_ic_baseline_search_24 = 0x7f08010e;

    public static final int m_ic_border = 0x7f08010f;

    public static final int m_ic_brush = 0x7f080110;

    public static final int m_ic_color_picker_indicator = 0x7f080111;

    public static final int m_ic_color_slider = 0x7f080112;

    public static final int m_ic_cut = 0x7f080113;

    public static final int m_ic_edit_mirror_sample = 0x7f080114;

    public static final int m_ic_filter = 0x7f080115;

    public static final int m_ic_loading = 0x7f080116;

    public static final int m_ic_mc_s_arrow = 0x7f080117;

    public static final int m_ic_menu_more = 0x7f080118;

    public static final int m_ic_pen = 0x7f080119;

    public static final int m_ic_portrait = 0x7f08011a;

    public static final int m_ic_radio_selected = 0x7f08011b;

    public static final int m_ic_radio_unselected = 0x7f08011c;

    public static final int m_ic_rotate = 0x7f08011d;

    public static final int m_ic_svg_feedback_24 = 0x7f08011e;

    public static final int m_ic_svg_info_24 = 0x7f08011f;

    public static final int m_ic_svg_myvip_24 = 0x7f080120;

    public static final int m_ic_svg_privacy_tip_24 = 0x7f080121;

    public static final int m_ic_svg_share_24 = 0x7f080122;

    public static final int m_ic_text = 0x7f080123;

    /**
     * The three m_main_login_ entries are ordered qq, weibo, weixin. weibo precedes weixin because
     * 'b' is below 'x'.
     */
    public static final int m_main_login_qq = 0x7f080124;

    public static final int m_main_login_weibo = 0x7f080125;

    public static final int m_main_login_weixin = 0x7f080126;

    public static final int m_pay_submit_selector = 0x7f080127;

    public static final int m_radio_hook_selector = 0x7f080128;

    public static final int m_shape_round_main = 0x7f080129;

    public static final int m_shape_round_main_pressed = 0x7f08012a;

    public static final int m_shape_round_red = 0x7f08012b;

    public static final int m_shape_round_red_pressed = 0x7f08012c;

    public static final int m_shape_round_white = 0x7f08012d;

    public static final int m_shape_vip_rect_normal = 0x7f08012e;

    public static final int m_shape_vip_rect_selected = 0x7f08012f;

    public static final int m_shape_vip_rect_selector = 0x7f080130;

    public static final int m_share_weixin_moments = 0x7f080131;

    /**
     * m_svg_ entries follow m_shape_ and m_share_ because at the third letter after m_ the 's'
     * ties and the next letter 'v' is above 'h'.
     */
    public static final int m_svg_ic_add = 0x7f080132;

    public static final int m_svg_ic_arrow = 0x7f080133;

    public static final int m_svg_ic_board = 0x7f080134;

    public static final int m_svg_ic_brush = 0x7f080135;

    public static final int m_svg_ic_close = 0x7f080136;

    public static final int m_svg_ic_colors = 0x7f080137;

    public static final int m_svg_ic_curve_line = 0x7f080138;

    public static final int m_svg_ic_curve_vary_line = 0x7f080139;

    public static final int m_svg_ic_cut = 0x7f08013a;

    public static final int m_svg_ic_delete = 0x7f08013b;

    public static final int m_svg_ic_drag_lr = 0x7f08013c;

    public static final int m_svg_ic_drag_tb = 0x7f08013d;

    public static final int m_svg_ic_editor_simple = 0x7f08013e;

    public static final int m_svg_ic_eraser = 0x7f08013f;

    public static final int m_svg_ic_fill_ivip = 0x7f080140;

    public static final int m_svg_ic_fill_more = 0x7f080141;

    public static final int m_svg_ic_filter = 0x7f080142;

    public static final int m_svg_ic_grid = 0x7f080143;

    public static final int m_svg_ic_home_collage = 0x7f080144;

    public static final int m_svg_ic_home_collage_mode = 0x7f080145;

    public static final int m_svg_ic_home_edit = 0x7f080146;

    public static final int m_svg_ic_home_edit_empty = 0x7f080147;

    public static final int m_svg_ic_home_mirror = 0x7f080148;

    public static final int m_svg_ic_home_pixel_edit = 0x7f080149;

    public static final int m_svg_ic_img_info = 0x7f08014a;

    public static final int m_svg_ic_loading = 0x7f08014b;

    public static final int m_svg_ic_menu_analyze = 0x7f08014c;

    public static final int m_svg_ic_menu_daily = 0x7f08014d;

    public static final int m_svg_ic_menu_home = 0x7f08014e;

    public static final int m_svg_ic_menu_home_2 = 0x7f08014f;

    public static final int m_svg_ic_menu_images = 0x7f080150;

    public static final int m_svg_ic_menu_more = 0x7f080151;

    public static final int m_svg_ic_menu_multiplayer = 0x7f080152;

    public static final int m_svg_ic_menu_my = 0x7f080153;

    public static final int m_svg_ic_menu_online = 0x7f080154;

    public static final int m_svg_ic_mirror_lr = 0x7f080155;

    public static final int m_svg_ic_mirror_sample = 0x7f080156;

    public static final int m_svg_ic_mirror_tm = 0x7f080157;

    public static final int m_svg_ic_move = 0x7f080158;

    public static final int m_svg_ic_pen = 0x7f080159;

    public static final int m_svg_ic_privacy_n = 0x7f08015a;

    public static final int m_svg_ic_rotate = 0x7f08015b;

    public static final int m_svg_ic_rotate_0 = 0x7f08015c;

    public static final int m_svg_ic_rotate_cw = 0x7f08015d;

    public static final int m_svg_ic_save = 0x7f08015e;

    public static final int m_svg_ic_save_sdcard = 0x7f08015f;

    public static final int m_svg_ic_save_thin = 0x7f080160;

    public static final int m_svg_ic_settings = 0x7f080161;

    public static final int m_svg_ic_share = 0x7f080162;

    public static final int m_svg_ic_text = 0x7f080163;

    public static final int m_svg_ic_undo = 0x7f080164;

    /**
     * m_svg_ic_undo (0x164) is a prefix of m_svg_ic_undodo (0x165), so it is placed first.
     */
    public static final int m_svg_ic_undodo = 0x7f080165;

    public static final int m_svg_ic_zan = 0x7f080166;

    public static final int m_vip_round_red = 0x7f080167;

    public static final int m_wechat_pay = 0x7f080168;

    /**
     * main_ comes after every m_ name because, at the second character, '_' is below 'a'.
     */
    public static final int main_color_cursor = 0x7f080169;

    public static final int main_login_qq = 0x7f08016a;

    public static final int main_login_weibo = 0x7f08016b;

    public static final int main_login_weixin = 0x7f08016c;

    /**
     * material_ comes after main_ because, at the third character, 'i' is below 't'. The material_
     * entries run 0x16d through 0x176.
     */
    public static final int material_cursor_drawable = 0x7f08016d;

    public static final int material_ic_calendar_black_24dp = 0x7f08016e;

    public static final int material_ic_clear_black_24dp = 0x7f08016f;

    public static final int material_ic_edit_black_24dp = 0x7f080170;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080171;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080172;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080173;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080174;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080175;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080176;

    /**
     * mg_ names come after material_ because 'g' is above 'a' at the second character. The mg_
     * group starts at 0x177 and ends at 0x1f3, so it has 0x1f3 − 0x177 + 1 = 125 fields.
     */
    public static final int mg_ic_back = 0x7f080177;

    public static final int mg_ic_clock = 0x7f080178;

    public static final int mg_ic_error = 0x7f080179;

    public static final int mg_ic_error_1 = 0x7f08017a;

    public static final int mg_ic_right = 0x7f08017b;

    public static final int mg_ic_right_1 = 0x7f08017c;

    public static final int mg_ic_shape_airplane = 0x7f08017d;

    public static final int mg_muberboard_logo = 0x7f08017e;

    /**
     * The mg_svg_fill_ entries run 0x17f through 0x1c2, 68 fields, ordered by the word that
     * follows the prefix.
     */
    public static final int mg_svg_fill_4square = 0x7f08017f;

    public static final int mg_svg_fill_apple = 0x7f080180;

    public static final int mg_svg_fill_back = 0x7f080181;

    public static final int mg_svg_fill_bag = 0x7f080182;

    /**
     * A suffix pair such as bag_b1 and bag_b2 sorts by the final digit. Both follow plain bag,
     * which is a prefix of them.
     */
    public static final int mg_svg_fill_bag_b1 = 0x7f080183;

    public static final int mg_svg_fill_bag_b2 = 0x7f080184;

    public static final int mg_svg_fill_bat = 0x7f080185;

    public static final int mg_svg_fill_bear_claw = 0x7f080186;

    public static final int mg_svg_fill_bell = 0x7f080187;

    public static final int mg_svg_fill_bus = 0x7f080188;

    public static final int mg_svg_fill_butterfly = 0x7f080189;

    public static final int mg_svg_fill_cabbage = 0x7f08018a;

    public static final int mg_svg_fill_cake = 0x7f08018b;

    public static final int mg_svg_fill_camera = 0x7f08018c;

    public static final int mg_svg_fill_camera_c1 = 0x7f08018d;

    public static final int mg_svg_fill_camera_c2 = 0x7f08018e;

    public static final int mg_svg_fill_car = 0x7f08018f;

    public static final int mg_svg_fill_card = 0x7f080190;

    public static final int mg_svg_fill_cat = 0x7f080191;

    public static final int mg_svg_fill_cheetah = 0x7f080192;

    public static final int mg_svg_fill_cherry = 0x7f080193;

    public static final int mg_svg_fill_chilipepper = 0x7f080194;

    public static final int mg_svg_fill_credit_card = 0x7f080195;

    public static final int mg_svg_fill_crowb = 0x7f080196;

    public static final int mg_svg_fill_cup = 0x7f080197;

    public static final int mg_svg_fill_display = 0x7f080198;

    public static final int mg_svg_fill_dolphin = 0x7f080199;

    public static final int mg_svg_fill_dove = 0x7f08019a;

    public static final int mg_svg_fill_eagle = 0x7f08019b;

    public static final int mg_svg_fill_film = 0x7f08019c;

    public static final int mg_svg_fill_fire = 0x7f08019d;

    public static final int mg_svg_fill_football = 0x7f08019e;

    public static final int mg_svg_fill_full_screen = 0x7f08019f;

    public static final int mg_svg_fill_gif = 0x7f0801a0;

    public static final int mg_svg_fill_hammer = 0x7f0801a1;

    public static final int mg_svg_fill_ic_doctor_hat = 0x7f0801a2;

    public static final int mg_svg_fill_ic_horse = 0x7f0801a3;

    public static final int mg_svg_fill_label = 0x7f0801a4;

    public static final int mg_svg_fill_leaf = 0x7f0801a5;

    public static final int mg_svg_fill_lobster = 0x7f0801a6;

    public static final int mg_svg_fill_lorry = 0x7f0801a7;

    public static final int mg_svg_fill_love = 0x7f0801a8;

    public static final int mg_svg_fill_maple = 0x7f0801a9;

    public static final int mg_svg_fill_olives = 0x7f0801aa;

    public static final int mg_svg_fill_orange = 0x7f0801ab;

    public static final int mg_svg_fill_peach = 0x7f0801ac;

    public static final int mg_svg_fill_pear = 0x7f0801ad;

    public static final int mg_svg_fill_phone = 0x7f0801ae;

    public static final int mg_svg_fill_picture = 0x7f0801af;

    public static final int mg_svg_fill_pine = 0x7f0801b0;

    public static final int mg_svg_fill_pitaya = 0x7f0801b1;

    public static final int mg_svg_fill_poscard = 0x7f0801b2;

    public static final int mg_svg_fill_rabbit = 0x7f0801b3;

    public static final int mg_svg_fill_raisin = 0x7f0801b4;

    public static final int mg_svg_fill_refueling = 0x7f0801b5;

    public static final int mg_svg_fill_rhinoceros = 0x7f0801b6;

    public static final int mg_svg_fill_security = 0x7f0801b7;

    public static final int mg_svg_fill_sewing = 0x7f0801b8;

    public static final int mg_svg_fill_shell = 0x7f0801b9;

    public static final int mg_svg_fill_snail = 0x7f0801ba;

    public static final int mg_svg_fill_space = 0x7f0801bb;

    public static final int mg_svg_fill_spider = 0x7f0801bc;

    public static final int mg_svg_fill_squirrel = 0x7f0801bd;

    public static final int mg_svg_fill_tree_t1 = 0x7f0801be;

    public static final int mg_svg_fill_tree_t2 = 0x7f0801bf;

    public static final int mg_svg_fill_tshit = 0x7f0801c0;

    public static final int mg_svg_fill_vegetable = 0x7f0801c1;

    public static final int mg_svg_fill_village = 0x7f0801c2;

    /**
     * mg_svg_ic_ entries follow all mg_svg_fill_ entries because 'i' is above 'f' at the first
     * letter after mg_svg_.
     */
    public static final int mg_svg_ic_account = 0x7f0801c3;

    public static final int mg_svg_ic_ad_video = 0x7f0801c4;

    public static final int mg_svg_ic_audio_off = 0x7f0801c5;

    public static final int mg_svg_ic_audio_on = 0x7f0801c6;

    public static final int mg_svg_ic_brain = 0x7f0801c7;

    public static final int mg_svg_ic_close = 0x7f0801c8;

    public static final int mg_svg_ic_close_2 = 0x7f0801c9;

    public static final int mg_svg_ic_concentrate = 0x7f0801ca;

    public static final int mg_svg_ic_coordination = 0x7f0801cb;

    public static final int mg_svg_ic_exchange = 0x7f0801cc;

    public static final int mg_svg_ic_fill_stats = 0x7f0801cd;

    public static final int mg_svg_ic_finger_click = 0x7f0801ce;

    public static final int mg_svg_ic_flag_exchange = 0x7f0801cf;

    public static final int mg_svg_ic_flag_rotate = 0x7f0801d0;

    public static final int mg_svg_ic_flag_training = 0x7f0801d1;

    public static final int mg_svg_ic_left = 0x7f0801d2;

    public static final int mg_svg_ic_left_right = 0x7f0801d3;

    public static final int mg_svg_ic_math = 0x7f0801d4;

    public static final int mg_svg_ic_memory = 0x7f0801d5;

    public static final int mg_svg_ic_music_off = 0x7f0801d6;

    public static final int mg_svg_ic_music_on = 0x7f0801d7;

    public static final int mg_svg_ic_pay_orders = 0x7f0801d8;

    public static final int mg_svg_ic_play = 0x7f0801d9;

    public static final int mg_svg_ic_puzzles = 0x7f0801da;

    public static final int mg_svg_ic_qq = 0x7f0801db;

    public static final int mg_svg_ic_rank = 0x7f0801dc;

    public static final int mg_svg_ic_recents = 0x7f0801dd;

    public static final int mg_svg_ic_refresh = 0x7f0801de;

    public static final int mg_svg_ic_right = 0x7f0801df;

    public static final int mg_svg_ic_rooms_layer = 0x7f0801e0;

    public static final int mg_svg_ic_score = 0x7f0801e1;

    public static final int mg_svg_ic_spatial_reason = 0x7f0801e2;

    public static final int mg_svg_ic_time = 0x7f0801e3;

    public static final int mg_svg_ic_tip = 0x7f0801e4;

    public static final int mg_svg_ic_trophy = 0x7f0801e5;

    public static final int mg_svg_ic_two_circle = 0x7f0801e6;

    public static final int mg_svg_ic_two_left = 0x7f0801e7;

    public static final int mg_svg_ic_two_right = 0x7f0801e8;

    public static final int mg_svg_ic_undo = 0x7f0801e9;

    public static final int mg_svg_ic_wall = 0x7f0801ea;

    /**
     * mg_svg_ic_wall (0x1ea) is followed by mg_svg_ic_wall2 (0x1eb) under the prefix rule.
     */
    public static final int mg_svg_ic_wall2 = 0x7f0801eb;

    public static final int mg_svg_ic_wechat = 0x7f0801ec;

    public static final int mg_svg_ic_weibo = 0x7f0801ed;

    public static final int mg_svg_img_phone = 0x7f0801ee;

    public static final int mg_svg_particle_balloon = 0x7f0801ef;

    public static final int mg_svg_particle_firecracker = 0x7f0801f0;

    public static final int mg_svg_particle_star = 0x7f0801f1;

    public static final int mg_svg_particle_strawberry = 0x7f0801f2;

    public static final int mg_svg_shape_fly1 = 0x7f0801f3;

    /**
     * mtrl_ names come after mg_ because 't' is above 'g' at the second character.
     */
    public static final int mtrl_dialog_background = 0x7f0801f4;

    public static final int mtrl_dropdown_arrow = 0x7f0801f5;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0801f6;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0801f7;

    public static final int mtrl_ic_cancel = 0x7f0801f8;

    public static final int mtrl_ic_error = 0x7f0801f9;

    public static final int mtrl_navigation_bar_item_background = 0x7f0801fa;

    public static final int mtrl_popupmenu_background = 0x7f0801fb;

    public static final int mtrl_popupmenu_background_overlay = 0x7f0801fc;

    public static final int mtrl_tabs_default_indicator = 0x7f0801fd;

    public static final int navigation_empty_icon = 0x7f0801fe;

    /**
     * notification_ names precede notify_ because at the sixth character 'i' is below 'y'.
     * notification_bg_ variants are ordered low before normal, and each base name before its
     * _pressed variant.
     */
    public static final int notification_action_background = 0x7f0801ff;

    public static final int notification_background = 0x7f080200;

    public static final int notification_bg = 0x7f080201;

    public static final int notification_bg_low = 0x7f080202;

    public static final int notification_bg_low_normal = 0x7f080203;

    public static final int notification_bg_low_pressed = 0x7f080204;

    public static final int notification_bg_normal = 0x7f080205;

    public static final int notification_bg_normal_pressed = 0x7f080206;

    public static final int notification_icon_background = 0x7f080207;

    public static final int notification_template_icon_bg = 0x7f080208;

    public static final int notification_template_icon_low_bg = 0x7f080209;

    public static final int notification_tile_bg = 0x7f08020a;

    public static final int notify_panel_notification_icon_bg = 0x7f08020b;

    /**
     * Here p, r and s names begin, and each band is placed purely by order. pay_ is before popup_
     * because 'a' is below 'o'.
     */
    public static final int pay_submit_selector = 0x7f08020c;

    public static final int popup_menu_item_black_selector = 0x7f08020d;

    public static final int popup_menu_item_selector = 0x7f08020e;

    public static final int radio_hook_selector = 0x7f08020f;

    /**
     * The rect_dialogx_ entries run 0x210 through 0x220. In each light or plain name followed by a
     * _night name, the name without the suffix is a prefix and so comes first.
     */
    public static final int rect_dialogx_defalut_edittxt_cursor = 0x7f080210;

    public static final int rect_dialogx_low_api_material_button_press = 0x7f080211;

    public static final int rect_dialogx_low_api_material_button_press_night = 0x7f080212;

    public static final int rect_dialogx_material_bkg_light = 0x7f080213;

    public static final int rect_dialogx_material_bkg_night = 0x7f080214;

    public static final int rect_dialogx_material_bottom_bkg_light = 0x7f080215;

    public static final int rect_dialogx_material_bottom_bkg_night = 0x7f080216;

    public static final int rect_dialogx_material_button_light_forword = 0x7f080217;

    public static final int rect_dialogx_material_button_night_forword = 0x7f080218;

    public static final int rect_dialogx_material_dialogtap = 0x7f080219;

    public static final int rect_dialogx_material_dialogtap_night = 0x7f08021a;

    public static final int rect_dialogx_material_menu_split_divider = 0x7f08021b;

    public static final int rect_dialogx_material_menu_split_divider_night = 0x7f08021c;

    public static final int rect_dialogx_material_popnotification_bkg = 0x7f08021d;

    public static final int rect_dialogx_material_popnotification_bkg_night = 0x7f08021e;

    public static final int rect_dialogx_material_poptip_bkg = 0x7f08021f;

    public static final int rect_dialogx_material_poptip_bkg_night = 0x7f080220;

    /**
     * retry_btn_default, _press and _selector take 0x221 to 0x223 in that order, by the letter
     * after retry_btn_.
     */
    public static final int retry_btn_default = 0x7f080221;

    public static final int retry_btn_press = 0x7f080222;

    public static final int retry_btn_selector = 0x7f080223;

    /**
     * shadow comes before every shape_ name because, at the fourth character, 'd' is below 'p'.
     */
    public static final int shadow = 0x7f080224;

    public static final int shape_big_round_yellow = 0x7f080225;

    public static final int shape_grey = 0x7f080226;

    public static final int shape_rect_normal = 0x7f080227;

    public static final int shape_rect_selected = 0x7f080228;

    public static final int shape_rect_selector = 0x7f080229;

    /**
     * shape_round_big_green (0x22a) is followed by its _pressed form (0x22b), and
     * shape_round_green by green_disable and then green_pressed, because 'd' is below 'p'.
     */
    public static final int shape_round_big_green = 0x7f08022a;

    public static final int shape_round_big_green_pressed = 0x7f08022b;

    public static final int shape_round_color_picker = 0x7f08022c;

    public static final int shape_round_flag = 0x7f08022d;

    public static final int shape_round_green = 0x7f08022e;

    public static final int shape_round_green_disable = 0x7f08022f;

    public static final int shape_round_green_pressed = 0x7f080230;

    public static final int shape_round_grey = 0x7f080231;

    public static final int shape_round_main = 0x7f080232;

    public static final int shape_round_main_pressed = 0x7f080233;

    public static final int shape_round_primary = 0x7f080234;

    public static final int shape_round_red = 0x7f080235;

    public static final int shape_round_red_bound = 0x7f080236;

    public static final int shape_round_red_bound_pressed = 0x7f080237;

    public static final int shape_round_red_pressed = 0x7f080238;

    public static final int shape_round_stroke_dark = 0x7f080239;

    public static final int shape_round_stroke_grey = 0x7f08023a;

    public static final int shape_round_stroke_red = 0x7f08023b;

    public static final int shape_round_white = 0x7f08023c;

    public static final int shape_white_highlight = 0x7f08023d;

    /**
     * share_weixin_moments comes after all shape_ entries because, at the fourth character, 'r' is
     * above 'p'.
     */
    public static final int share_weixin_moments = 0x7f08023e;

    public static final int test_custom_background = 0x7f08023f;

    public static final int test_level_drawable = 0x7f080240;

    /**
     * tile (0x241) comes before tiles (0x242) because it is a prefix of the longer name.
     */
    public static final int tile = 0x7f080241;

    public static final int tiles = 0x7f080242;

    public static final int tooltip_frame_dark = 0x7f080243;

    public static final int tooltip_frame_light = 0x7f080244;

    public static final int transparent = 0x7f080245;

    /**
     * The ucrop_ entries span 0x246 to 0x258, which is 600 − 582 + 1 = 19 fields. Each _unselected
     * form directly follows its base icon name.
     */
    public static final int ucrop_crop = 0x7f080246;

    public static final int ucrop_ic_angle = 0x7f080247;

    public static final int ucrop_ic_crop = 0x7f080248;

    public static final int ucrop_ic_crop_unselected = 0x7f080249;

    public static final int ucrop_ic_cross = 0x7f08024a;

    public static final int ucrop_ic_done = 0x7f08024b;

    public static final int ucrop_ic_next = 0x7f08024c;

    public static final int ucrop_ic_reset = 0x7f08024d;

    public static final int ucrop_ic_rotate = 0x7f08024e;

    public static final int ucrop_ic_rotate_unselected = 0x7f08024f;

    public static final int ucrop_ic_scale = 0x7f080250;

    public static final int ucrop_ic_scale_unselected = 0x7f080251;

    public static final int ucrop_rotate = 0x7f080252;

    public static final int ucrop_scale = 0x7f080253;

    public static final int ucrop_shadow_upside = 0x7f080254;

    public static final int ucrop_vector_ic_crop = 0x7f080255;

    public static final int ucrop_vector_loader = 0x7f080256;

    public static final int ucrop_vector_loader_animated = 0x7f080257;

    public static final int ucrop_wrapper_controls_shape = 0x7f080258;

    /**
     * ui_style_ comes after ucrop_ because, at the second character, 'i' is above 'c'.
     */
    public static final int ui_style_shape_round_d1d1d1 = 0x7f080259;

    public static final int ui_style_shape_round_white = 0x7f08025a;

    /**
     * wechat_pay precedes the weibosdk_ entries because, at the fourth character, 'c' is below
     * 'i'.
     */
    public static final int wechat_pay = 0x7f08025b;

    public static final int weibosdk_common_shadow_top = 0x7f08025c;

    public static final int weibosdk_empty_failed = 0x7f08025d;

    public static final int wheel = 0x7f08025e;

    /**
     * This is the last field, with index 0x025f, which is 2131231327 in decimal. Its position is
     * 0x25f − 7 = 600, which confirms the count of 601 fields. Java treats these static final int
     * fields as constant variables, so they may serve as switch case labels. A switch that listed
     * two names with the same value would then fail to build, which distinct indices prevent.
     */
    public static final int white_selector = 0x7f08025f;

    /**
     * The private, empty constructor is the only one, so code outside this class cannot write new
     * R$drawable(). No instance is ever needed, since every field is static.
     */
    private R$drawable() {}
}
