/*
 * Maps animation resource names to fixed int identifiers, so other code can refer to each
 * animation by a named constant instead of a raw number. The class holds no state and no
 * behaviour; each field is a static final int read directly, and nothing needs to be called in any
 * order.
 */
package com.gallaza.service;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated, so
 * its constants are reached only through the class name.
 */
public final class R$anim {
    /**
     * Each field is a compile-time constant, so Java inlines its value into the classes that use
     * it; changing a value here has no effect on those classes until they are recompiled too.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The anim_dialogx entries mostly come as enter and exit pairs per direction, plus alpha
     * variants.
     */
    public static final int anim_dialogx_alpha_enter = 0x7f01000c;
    public static final int anim_dialogx_bottom_enter = 0x7f01000d;
    public static final int anim_dialogx_bottom_exit = 0x7f01000e;
    public static final int anim_dialogx_default_alpha_enter = 0x7f01000f;
    public static final int anim_dialogx_default_enter = 0x7f010010;
    public static final int anim_dialogx_default_exit = 0x7f010011;
    public static final int anim_dialogx_left_enter = 0x7f010012;
    public static final int anim_dialogx_left_exit = 0x7f010013;
    public static final int anim_dialogx_notification_enter = 0x7f010014;
    public static final int anim_dialogx_notification_exit = 0x7f010015;
    public static final int anim_dialogx_right_enter = 0x7f010016;
    public static final int anim_dialogx_right_exit = 0x7f010017;
    public static final int anim_dialogx_top_enter = 0x7f010018;
    public static final int anim_dialogx_top_exit = 0x7f010019;
    /**
     * These checkbox and radio entries pair a "to checked" or "to on" set with a matching "to
     * unchecked" or "to off" set.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001c;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001e;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001f;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010023;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010024;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010025;
    public static final int design_bottom_sheet_slide_in = 0x7f010026;
    public static final int design_bottom_sheet_slide_out = 0x7f010027;
    public static final int design_snackbar_in = 0x7f010028;
    public static final int design_snackbar_out = 0x7f010029;
    /**
     * The values skip from 0x7f010029 to 0x7f01002e here, so identifiers are not consecutive and
     * must not be derived by adding an offset to another constant.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002e;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002f;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010030;
    public static final int mtrl_card_lowers_interpolator = 0x7f010031;
    /**
     * Another gap, 0x7f010031 to 0x7f010036, precedes this pair.
     */
    public static final int sheet_hide = 0x7f010036;
    public static final int sheet_show = 0x7f010037;
    public static final int ucrop_loader_circle_path = 0x7f01003e;
    public static final int ucrop_loader_circle_scale = 0x7f01003f;

    /**
     * Private so that no instance can be created.
     */
    private R$anim() {
    }
}
