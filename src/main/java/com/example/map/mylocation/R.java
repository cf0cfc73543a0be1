package com.example.map.mylocation;

public final class R {
    /**
     * Holds the int id of each layout resource, one constant per layout name. Each id has the form
     * 0xPPTTEEEE: package byte 0x7f, type byte 0x0b for every layout, and a 16-bit entry index. Each
     * field is a static final int set to a constant, so Java copies the number into every class that
     * reads it when that class is compiled. Changing a value here does nothing for callers that are
     * already compiled until they are rebuilt too. Until then they keep the old number and point at a
     * different entry. Refer to layouts by name, never by the literal number.
     */
    public static final class layout {
        /**
         * This is entry index 0. Names that start with an underscore come first because '_' (0x5F) sorts
         * below every lowercase letter (0x61 and up). From here the ids rise by exactly one per name, in
         * ascending character order, through the whole class. Index 0 also appears in the mipmap,
         * plurals and raw classes, and only the type byte tells those ids apart.
         */
        public static final int _xpopup_adapter_text = 0x7f0b0000;
        public static final int _xpopup_adapter_text_match = 0x7f0b0001;
        public static final int _xpopup_attach_impl_list = 0x7f0b0002;
        public static final int _xpopup_attach_popup_view = 0x7f0b0003;
        public static final int _xpopup_bottom_impl_list = 0x7f0b0004;
        public static final int _xpopup_bottom_popup_view = 0x7f0b0005;
        public static final int _xpopup_bubble_attach_popup_view = 0x7f0b0006;
        public static final int _xpopup_center_impl_confirm = 0x7f0b0007;
        public static final int _xpopup_center_impl_list = 0x7f0b0008;
        public static final int _xpopup_center_impl_loading = 0x7f0b0009;
        /**
         * To split an id: 0x7f0b000a is package 0x7f, type 0x0b and entry 0x000a, which is 10. That
         * makes it the eleventh layout, counting from _xpopup_adapter_text at 0.
         */
        public static final int _xpopup_center_popup_view = 0x7f0b000a;
        public static final int _xpopup_divider = 0x7f0b000b;
        public static final int _xpopup_drawer_popup_view = 0x7f0b000c;
        public static final int _xpopup_fullscreen_popup_view = 0x7f0b000d;
        public static final int _xpopup_image_viewer_popup_view = 0x7f0b000e;
        public static final int _xpopup_partshadow_popup_view = 0x7f0b000f;
        public static final int _xpopup_position_popup_view = 0x7f0b0010;
        /**
         * The numbering does not restart when the name prefix changes; abc_action_bar_title_item just
         * continues from 0x0010 to 0x0011. Prefixes group names for the reader but carry nothing in the
         * id.
         */
        public static final int abc_action_bar_title_item = 0x7f0b0011;
        public static final int abc_action_bar_up_container = 0x7f0b0012;
        public static final int abc_action_menu_item_layout = 0x7f0b0013;
        public static final int abc_action_menu_layout = 0x7f0b0014;
        public static final int abc_action_mode_bar = 0x7f0b0015;
        public static final int abc_action_mode_close_item_material = 0x7f0b0016;
        public static final int abc_activity_chooser_view = 0x7f0b0017;
        public static final int abc_activity_chooser_view_list_item = 0x7f0b0018;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0b0019;
        public static final int abc_alert_dialog_material = 0x7f0b001a;
        public static final int abc_alert_dialog_title_material = 0x7f0b001b;
        public static final int abc_cascading_menu_item_layout = 0x7f0b001c;
        public static final int abc_dialog_title_material = 0x7f0b001d;
        public static final int abc_expanded_menu_layout = 0x7f0b001e;
        public static final int abc_list_menu_item_checkbox = 0x7f0b001f;
        public static final int abc_list_menu_item_icon = 0x7f0b0020;
        public static final int abc_list_menu_item_layout = 0x7f0b0021;
        public static final int abc_list_menu_item_radio = 0x7f0b0022;
        public static final int abc_popup_menu_header_item_layout = 0x7f0b0023;
        public static final int abc_popup_menu_item_layout = 0x7f0b0024;
        public static final int abc_screen_content_include = 0x7f0b0025;
        public static final int abc_screen_simple = 0x7f0b0026;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0027;
        public static final int abc_screen_toolbar = 0x7f0b0028;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0029;
        public static final int abc_search_view = 0x7f0b002a;
        public static final int abc_select_dialog_material = 0x7f0b002b;
        public static final int abc_tooltip = 0x7f0b002c;
        public static final int accept_status_layout = 0x7f0b002d;
        public static final int activity_about_ouractivity = 0x7f0b002e;
        public static final int activity_account = 0x7f0b002f;
        public static final int activity_add_cash_line = 0x7f0b0030;
        public static final int activity_applyforwithdrawal = 0x7f0b0031;
        public static final int activity_balance_records = 0x7f0b0032;
        public static final int activity_deviler_result = 0x7f0b0033;
        public static final int activity_deviliver_detail_result = 0x7f0b0034;
        public static final int activity_edit_task = 0x7f0b0035;
        /**
         * A name that is a prefix of another sorts first, so activity_edit_task (0x0035) comes just
         * before activity_edit_task_layout (0x0036).
         */
        public static final int activity_edit_task_layout = 0x7f0b0036;
        public static final int activity_extract_list = 0x7f0b0037;
        public static final int activity_feedback = 0x7f0b0038;
        public static final int activity_goods_detailctivity = 0x7f0b0039;
        public static final int activity_hall_type_list = 0x7f0b003a;
        public static final int activity_item = 0x7f0b003b;
        public static final int activity_login = 0x7f0b003c;
        public static final int activity_my_accept_task_list = 0x7f0b003d;
        public static final int activity_my_release_task_list = 0x7f0b003e;
        public static final int activity_play = 0x7f0b003f;
        public static final int activity_pre_cash = 0x7f0b0040;
        public static final int activity_prepare = 0x7f0b0041;
        public static final int activity_recharge = 0x7f0b0042;
        public static final int activity_recomend = 0x7f0b0043;
        public static final int activity_reg = 0x7f0b0044;
        public static final int activity_release_type = 0x7f0b0045;
        public static final int activity_report_list = 0x7f0b0046;
        public static final int activity_search = 0x7f0b0047;
        public static final int activity_seeting = 0x7f0b0048;
        public static final int activity_steps_add = 0x7f0b0049;
        public static final int activity_task_detail = 0x7f0b004a;
        public static final int activity_temp = 0x7f0b004b;
        public static final int activity_violation_list = 0x7f0b004c;
        public static final int activity_weclome = 0x7f0b004d;
        public static final int add_steps_layout = 0x7f0b004e;
        public static final int apply_cash_item = 0x7f0b004f;
        public static final int authsdk_dialog_layout = 0x7f0b0050;
        public static final int authsdk_loading_dialog_layout = 0x7f0b0051;
        public static final int balance_record_item = 0x7f0b0052;
        public static final int banner_image_title = 0x7f0b0053;
        public static final int banner_layout = 0x7f0b0054;
        public static final int blank_layout = 0x7f0b0055;
        public static final int bottom_rules_layout = 0x7f0b0056;
        public static final int browser_activity = 0x7f0b0057;
        public static final int brvah_quick_view_load_more = 0x7f0b0058;
        public static final int cash_list_item = 0x7f0b0059;
        public static final int clip_dialog = 0x7f0b005a;
        public static final int clock_item = 0x7f0b005b;
        public static final int crash_activity = 0x7f0b005c;
        public static final int custom_attach_popup = 0x7f0b005d;
        public static final int custom_dialog = 0x7f0b005e;
        public static final int custom_full_port = 0x7f0b005f;
        public static final int design_bottom_navigation_item = 0x7f0b0060;
        public static final int design_bottom_sheet_dialog = 0x7f0b0061;
        public static final int design_layout_snackbar = 0x7f0b0062;
        public static final int design_layout_snackbar_include = 0x7f0b0063;
        public static final int design_layout_tab_icon = 0x7f0b0064;
        public static final int design_layout_tab_text = 0x7f0b0065;
        public static final int design_menu_item_action_area = 0x7f0b0066;
        public static final int design_navigation_item = 0x7f0b0067;
        public static final int design_navigation_item_header = 0x7f0b0068;
        public static final int design_navigation_item_separator = 0x7f0b0069;
        public static final int design_navigation_item_subheader = 0x7f0b006a;
        public static final int design_navigation_menu = 0x7f0b006b;
        public static final int design_navigation_menu_item = 0x7f0b006c;
        public static final int design_text_input_end_icon = 0x7f0b006d;
        public static final int design_text_input_start_icon = 0x7f0b006e;
        public static final int deviler_result_item = 0x7f0b006f;
        public static final int deviler_task_header = 0x7f0b0070;
        public static final int dialog_bottom_report = 0x7f0b0071;
        public static final int dialog_footer_style_1 = 0x7f0b0072;
        public static final int dialog_footer_style_2 = 0x7f0b0073;
        public static final int dialog_footer_style_3 = 0x7f0b0074;
        public static final int dialog_header_style_1 = 0x7f0b0075;
        public static final int dialog_header_style_2 = 0x7f0b0076;
        public static final int dialog_header_style_3 = 0x7f0b0077;
        public static final int dialog_header_style_default = 0x7f0b0078;
        public static final int doc_item = 0x7f0b0079;
        public static final int edit_address_item = 0x7f0b007a;
        public static final int error_layout = 0x7f0b007b;
        public static final int float_nav_and_tab = 0x7f0b007c;
        public static final int flow_pop_listview = 0x7f0b007d;
        public static final int fragment_chat_function = 0x7f0b007e;
        public static final int fragment_deviler_result = 0x7f0b007f;
        public static final int fragment_edit_bounty_settings = 0x7f0b0080;
        public static final int fragment_edit_task_loca_msg = 0x7f0b0081;
        public static final int fragment_edit_task_process = 0x7f0b0082;
        public static final int fragment_find = 0x7f0b0083;
        public static final int fragment_goods_item = 0x7f0b0084;
        public static final int fragment_hall = 0x7f0b0085;
        public static final int fragment_home = 0x7f0b0086;
        public static final int fragment_my_accept_task_list = 0x7f0b0087;
        public static final int fragment_status_release = 0x7f0b0088;
        public static final int fragment_task_list = 0x7f0b0089;
        public static final int good_detail_pic_item = 0x7f0b008a;
        public static final int goods_compons_item = 0x7f0b008b;
        public static final int goods_detail_banner_item = 0x7f0b008c;
        public static final int goods_item = 0x7f0b008d;
        public static final int gv_filter_image = 0x7f0b008e;
        public static final int header_tag_search_layout = 0x7f0b008f;
        public static final int home_activity = 0x7f0b0090;
        public static final int home_goods_layout = 0x7f0b0091;
        public static final int home_navigation_item = 0x7f0b0092;
        public static final int home_top_grid_item = 0x7f0b0093;
        public static final int im_chat = 0x7f0b0094;
        public static final int image_preview_activity = 0x7f0b0095;
        public static final int image_preview_item = 0x7f0b0096;
        public static final int include_reply_layout = 0x7f0b0097;
        public static final int input_dialog = 0x7f0b0098;
        public static final int invite_header = 0x7f0b0099;
        public static final int item_bottm_normal = 0x7f0b009a;
        public static final int item_chat_accept = 0x7f0b009b;
        public static final int item_chat_send = 0x7f0b009c;
        public static final int item_collect_pic = 0x7f0b009d;
        public static final int item_collect_text = 0x7f0b009e;
        public static final int item_contact = 0x7f0b009f;
        public static final int item_copy_text = 0x7f0b00a0;
        public static final int item_down_app = 0x7f0b00a1;
        public static final int item_flowlayout_bill = 0x7f0b00a2;
        public static final int item_invite_layout = 0x7f0b00a3;
        public static final int item_listview_property = 0x7f0b00a4;
        public static final int item_open_url = 0x7f0b00a5;
        public static final int item_pic_sm = 0x7f0b00a6;
        public static final int item_pic_text = 0x7f0b00a7;
        public static final int item_search_history = 0x7f0b00a8;
        public static final int item_tab_release = 0x7f0b00a9;
        public static final int item_yz_kl = 0x7f0b00aa;
        public static final int kprogresshud_hud = 0x7f0b00ab;
        public static final int layout_tab = 0x7f0b00ac;
        public static final int layout_tab_bottom = 0x7f0b00ad;
        public static final int layout_tab_left = 0x7f0b00ae;
        public static final int layout_tab_right = 0x7f0b00af;
        public static final int layout_tab_segment = 0x7f0b00b0;
        public static final int layout_tab_top = 0x7f0b00b1;
        /**
         * Placement follows character order, not word order. "usefg" sorts before "user_" because 'f'
         * (0x66) is below 'r' (0x72).
         */
        public static final int layout_usefg_toolbar_ = 0x7f0b00b2;
        public static final int layout_user_web_toolbar = 0x7f0b00b3;
        public static final int mall_search_tag_keyword = 0x7f0b00b4;
        public static final int marker_bg = 0x7f0b00b5;
        public static final int material_chip_input_combo = 0x7f0b00b6;
        public static final int material_clock_display = 0x7f0b00b7;
        public static final int material_clock_display_divider = 0x7f0b00b8;
        public static final int material_clock_period_toggle = 0x7f0b00b9;
        public static final int material_clock_period_toggle_land = 0x7f0b00ba;
        public static final int material_clockface_textview = 0x7f0b00bb;
        public static final int material_clockface_view = 0x7f0b00bc;
        public static final int material_radial_view_group = 0x7f0b00bd;
        public static final int material_textinput_timepicker = 0x7f0b00be;
        public static final int material_time_chip = 0x7f0b00bf;
        public static final int material_time_input = 0x7f0b00c0;
        public static final int material_timepicker = 0x7f0b00c1;
        public static final int material_timepicker_dialog = 0x7f0b00c2;
        public static final int material_timepicker_textinput_display = 0x7f0b00c3;
        public static final int menu_dialog = 0x7f0b00c4;
        public static final int menu_item = 0x7f0b00c5;
        public static final int message_dialog = 0x7f0b00c6;
        public static final int mine_layout = 0x7f0b00c7;
        public static final int mtrl_alert_dialog = 0x7f0b00c8;
        public static final int mtrl_alert_dialog_actions = 0x7f0b00c9;
        public static final int mtrl_alert_dialog_title = 0x7f0b00ca;
        public static final int mtrl_alert_select_dialog_item = 0x7f0b00cb;
        public static final int mtrl_alert_select_dialog_multichoice = 0x7f0b00cc;
        public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0b00cd;
        public static final int mtrl_calendar_day = 0x7f0b00ce;
        public static final int mtrl_calendar_day_of_week = 0x7f0b00cf;
        /**
         * '_' also sorts below 's', so mtrl_calendar_day_of_week (0x00cf) sits between mtrl_calendar_day
         * (0x00ce) and mtrl_calendar_days_of_week (0x00d0).
         */
        public static final int mtrl_calendar_days_of_week = 0x7f0b00d0;
        public static final int mtrl_calendar_horizontal = 0x7f0b00d1;
        public static final int mtrl_calendar_month = 0x7f0b00d2;
        public static final int mtrl_calendar_month_labeled = 0x7f0b00d3;
        public static final int mtrl_calendar_month_navigation = 0x7f0b00d4;
        public static final int mtrl_calendar_months = 0x7f0b00d5;
        public static final int mtrl_calendar_vertical = 0x7f0b00d6;
        public static final int mtrl_calendar_year = 0x7f0b00d7;
        public static final int mtrl_layout_snackbar = 0x7f0b00d8;
        public static final int mtrl_layout_snackbar_include = 0x7f0b00d9;
        public static final int mtrl_navigation_rail_item = 0x7f0b00da;
        public static final int mtrl_picker_actions = 0x7f0b00db;
        public static final int mtrl_picker_dialog = 0x7f0b00dc;
        public static final int mtrl_picker_fullscreen = 0x7f0b00dd;
        public static final int mtrl_picker_header_dialog = 0x7f0b00de;
        public static final int mtrl_picker_header_fullscreen = 0x7f0b00df;
        public static final int mtrl_picker_header_selection_text = 0x7f0b00e0;
        public static final int mtrl_picker_header_title_text = 0x7f0b00e1;
        public static final int mtrl_picker_header_toggle = 0x7f0b00e2;
        public static final int mtrl_picker_text_input_date = 0x7f0b00e3;
        public static final int mtrl_picker_text_input_date_range = 0x7f0b00e4;
        public static final int no_more_layout = 0x7f0b00e5;
        public static final int notification_action = 0x7f0b00e6;
        public static final int notification_action_tombstone = 0x7f0b00e7;
        public static final int notification_media_action = 0x7f0b00e8;
        public static final int notification_media_cancel_action = 0x7f0b00e9;
        public static final int notification_template_big_media = 0x7f0b00ea;
        public static final int notification_template_big_media_custom = 0x7f0b00eb;
        public static final int notification_template_big_media_narrow = 0x7f0b00ec;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b00ed;
        public static final int notification_template_custom_big = 0x7f0b00ee;
        public static final int notification_template_icon_group = 0x7f0b00ef;
        public static final int notification_template_lines_media = 0x7f0b00f0;
        public static final int notification_template_media = 0x7f0b00f1;
        public static final int notification_template_media_custom = 0x7f0b00f2;
        public static final int notification_template_part_chronometer = 0x7f0b00f3;
        public static final int notification_template_part_time = 0x7f0b00f4;
        public static final int paytype_item = 0x7f0b00f5;
        public static final int popup_context_menu = 0x7f0b00f6;
        public static final int pricay_dialog = 0x7f0b00f7;
        public static final int process_item = 0x7f0b00f8;
        public static final int ps_activity_container = 0x7f0b00f9;
        public static final int ps_album_folder_item = 0x7f0b00fa;
        public static final int ps_alert_dialog = 0x7f0b00fb;
        public static final int ps_bottom_nav_bar = 0x7f0b00fc;
        public static final int ps_common_dialog = 0x7f0b00fd;
        public static final int ps_complete_selected_layout = 0x7f0b00fe;
        public static final int ps_custom_preview_image = 0x7f0b00ff;
        public static final int ps_dialog_camera_selected = 0x7f0b0100;
        public static final int ps_empty = 0x7f0b0101;
        public static final int ps_fragment_preview = 0x7f0b0102;
        public static final int ps_fragment_selector = 0x7f0b0103;
        public static final int ps_item_grid_audio = 0x7f0b0104;
        public static final int ps_item_grid_camera = 0x7f0b0105;
        public static final int ps_item_grid_image = 0x7f0b0106;
        public static final int ps_item_grid_video = 0x7f0b0107;
        public static final int ps_preview_audio = 0x7f0b0108;
        public static final int ps_preview_gallery_item = 0x7f0b0109;
        public static final int ps_preview_image = 0x7f0b010a;
        public static final int ps_preview_video = 0x7f0b010b;
        public static final int ps_remind_dialog = 0x7f0b010c;
        public static final int ps_title_bar = 0x7f0b010d;
        public static final int ps_window_folder = 0x7f0b010e;
        public static final int report_tab_item = 0x7f0b010f;
        public static final int report_use_item = 0x7f0b0110;
        public static final int report_user_me_layout = 0x7f0b0111;
        public static final int select_dialog = 0x7f0b0112;
        public static final int select_dialog_item_material = 0x7f0b0113;
        public static final int select_dialog_multichoice_material = 0x7f0b0114;
        public static final int select_dialog_singlechoice_material = 0x7f0b0115;
        public static final int select_item = 0x7f0b0116;
        public static final int shape_tag_layout = 0x7f0b0117;
        public static final int sp_item_dropdown = 0x7f0b0118;
        public static final int sp_item_select = 0x7f0b0119;
        public static final int srl_classics_footer = 0x7f0b011a;
        public static final int support_simple_spinner_dropdown_item = 0x7f0b011b;
        public static final int tab_item_design = 0x7f0b011c;
        public static final int task_accept_status_item = 0x7f0b011d;
        public static final int task_acceptlist_header = 0x7f0b011e;
        public static final int task_detail_header = 0x7f0b011f;
        public static final int task_edit_tab_item = 0x7f0b0120;
        public static final int task_item = 0x7f0b0121;
        public static final int task_status_item = 0x7f0b0122;
        public static final int task_type_item = 0x7f0b0123;
        public static final int test_action_chip = 0x7f0b0124;
        public static final int test_chip_zero_corner_radius = 0x7f0b0125;
        public static final int test_design_checkbox = 0x7f0b0126;
        public static final int test_design_radiobutton = 0x7f0b0127;
        public static final int test_navigation_bar_item_layout = 0x7f0b0128;
        public static final int test_reflow_chipgroup = 0x7f0b0129;
        public static final int test_toolbar = 0x7f0b012a;
        public static final int test_toolbar_custom_background = 0x7f0b012b;
        public static final int test_toolbar_elevation = 0x7f0b012c;
        public static final int test_toolbar_surface = 0x7f0b012d;
        public static final int text_view_with_line_height_from_appearance = 0x7f0b012e;
        public static final int text_view_with_line_height_from_layout = 0x7f0b012f;
        public static final int text_view_with_line_height_from_style = 0x7f0b0130;
        public static final int text_view_with_theme_line_height = 0x7f0b0131;
        /**
         * This entry follows the text_view_with_ names because '_' (0x5F) sorts below 'o' (0x6F) at the
         * first differing character.
         */
        public static final int text_view_without_line_height = 0x7f0b0132;
        public static final int tips_dialog = 0x7f0b0133;
        public static final int toast_layout = 0x7f0b0134;
        public static final int top_line_item2 = 0x7f0b0135;
        public static final int type_hall_item = 0x7f0b0136;
        public static final int type_header = 0x7f0b0137;
        public static final int ui_dialog = 0x7f0b0138;
        public static final int update_dialog = 0x7f0b0139;
        public static final int utils_toast_view = 0x7f0b013a;
        public static final int violation_item = 0x7f0b013b;
        public static final int wait_dialog = 0x7f0b013c;
        public static final int wheel_picker_date = 0x7f0b013d;
        public static final int wheel_picker_datime = 0x7f0b013e;
        public static final int wheel_picker_linkage = 0x7f0b013f;
        public static final int wheel_picker_number = 0x7f0b0140;
        public static final int wheel_picker_option = 0x7f0b0141;
        public static final int wheel_picker_time = 0x7f0b0142;
        public static final int widget_pns_action_bar = 0x7f0b0143;
        public static final int widget_pns_optional_viewgroup = 0x7f0b0144;
        public static final int widget_pns_protocol = 0x7f0b0145;
        /**
         * This is the last entry, index 0x0146, which is 326. So the class holds 327 layout ids, from
         * 0x7f0b0000 through 0x7f0b0146 with no gaps. An id with type 0x0b above 0x7f0b0146 names no
         * layout listed here.
         */
        public static final int widget_status_layout = 0x7f0b0146;

        /**
         * The class is final and its only constructor is private, so no instance or subclass can be made
         * outside R.
         */
        private layout() {}
    }

    /**
     * Mipmap ids use type byte 0x0c and run from entry 0 to 3.
     */
    public static final class mipmap {
        public static final int dialog_close_icon = 0x7f0c0000;
        public static final int ic_launcher = 0x7f0c0001;
        public static final int ic_launcher_round = 0x7f0c0002;
        public static final int icon_niuma = 0x7f0c0003;

        private mipmap() {
        }
    }

    /**
     * Plural ids use type byte 0x0d; this single entry has index 0.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 0x7f0d0000;

        private plurals() {
        }
    }

    /**
     * Raw resource ids use type byte 0x0e, with seven entries, indices 0 through 6.
     */
    public static final class raw {
        public static final int fires = 0x7f0e0000;
        public static final int loading = 0x7f0e0001;
        public static final int progress = 0x7f0e0002;
        public static final int ps_click_music = 0x7f0e0003;
        public static final int reb_package = 0x7f0e0004;
        public static final int setting = 0x7f0e0005;
        public static final int welcome = 0x7f0e0006;

        private raw() {
        }
    }
}
