package com.velvovan.sdk;

public final class R {
	private R() {}

    public static final class anim {
    	private anim() {}
        public static final int smc_progress = 0x7f010000;
    }

    public static final class attr {
    	private attr() {}
        public static final int font = 0x7f020000;
        public static final int fontProviderAuthority = 0x7f020001;
        public static final int fontProviderCerts = 0x7f020002;
        public static final int fontProviderFetchStrategy = 0x7f020003;
        public static final int fontProviderFetchTimeout = 0x7f020004;
        public static final int fontProviderPackage = 0x7f020005;
        public static final int fontProviderQuery = 0x7f020006;
        public static final int fontStyle = 0x7f020007;
        public static final int fontWeight = 0x7f020008;
    }

    public static final class bool {
    	private bool() {}
        public static final int abc_action_bar_embed_tabs = 0x7f030000;
    }

    public static final class color {
    	private color() {}
        public static final int bg_style = 0x7f040000;
        public static final int black = 0x7f040001;
        public static final int blue = 0x7f040002;
        public static final int btn_charge_gray = 0x7f040003;
        public static final int btn_charge_green = 0x7f040004;
        public static final int btn_identifycode_gray = 0x7f040005;
        public static final int common_white = 0x7f040009;
        public static final int gray = 0x7f04000a;
        public static final int gray1 = 0x7f04000b;
        public static final int gray2 = 0x7f04000c;
        public static final int gray3 = 0x7f04000d;
        public static final int gray4 = 0x7f04000e;
        public static final int gray_text = 0x7f04000f;
        public static final int gray_textcolor = 0x7f040010;
        public static final int green = 0x7f040011;
        public static final int green1 = 0x7f040012;
        public static final int notification_action_color_filter = 0x7f040013;
        public static final int notification_icon_bg_color = 0x7f040014;
        public static final int notification_material_background_media_default_color = 0x7f040015;
        public static final int orange = 0x7f040016;
        public static final int orange_1 = 0x7f040017;
        public static final int orange_2 = 0x7f040018;
        public static final int orange_3 = 0x7f040019;
        public static final int orange_4 = 0x7f04001a;
        public static final int orange_5 = 0x7f04001b;
        public static final int orange_6 = 0x7f04001c;
        public static final int primary_text_default_material_dark = 0x7f04001d;
        public static final int red = 0x7f04001e;
        public static final int red1 = 0x7f04001f;
        public static final int ripple_material_light = 0x7f040020;
        public static final int secondary_text_default_material_dark = 0x7f040021;
        public static final int secondary_text_default_material_light = 0x7f040022;
        public static final int tranparent = 0x7f040023;
        public static final int white = 0x7f040024;
    }

    public static final class dimen {
    	private dimen() {}
        public static final int compat_button_inset_horizontal_material = 0x7f050000;
        public static final int compat_button_inset_vertical_material = 0x7f050001;
        public static final int compat_button_padding_horizontal_material = 0x7f050002;
        public static final int compat_button_padding_vertical_material = 0x7f050003;
        public static final int compat_control_corner_material = 0x7f050004;
        public static final int float_btn_height = 0x7f050005;
        public static final int float_btn_up_padding = 0x7f050006;
        public static final int float_list_line_height = 0x7f050007;
        public static final int float_marin_padding = 0x7f050008;
        public static final int float_max_font = 0x7f050009;
        public static final int float_min_font = 0x7f05000a;
        public static final int float_normal_font = 0x7f05000b;
        public static final int float_normal_two_font = 0x7f05000c;
        public static final int float_version_padding_top_bottom = 0x7f05000d;
        public static final int float_view_height = 0x7f05000e;
        public static final int notification_action_icon_size = 0x7f05000f;
        public static final int notification_action_text_size = 0x7f050010;
        public static final int notification_big_circle_margin = 0x7f050011;
        public static final int notification_content_margin_start = 0x7f050012;
        public static final int notification_large_icon_height = 0x7f050013;
        public static final int notification_large_icon_width = 0x7f050014;
        public static final int notification_main_column_padding_top = 0x7f050015;
        public static final int notification_media_narrow_margin = 0x7f050016;
        public static final int notification_right_icon_size = 0x7f050017;
        public static final int notification_right_side_padding_top = 0x7f050018;
        public static final int notification_small_icon_background_padding = 0x7f050019;
        public static final int notification_small_icon_size_as_large = 0x7f05001a;
        public static final int notification_subtext_size = 0x7f05001b;
        public static final int notification_top_pad = 0x7f05001c;
        public static final int notification_top_pad_large_text = 0x7f05001d;
        public static final int text_list_control_font = 0x7f05001e;
        public static final int text_list_font = 0x7f05001f;
    }

    public static final class drawable {
    	private drawable() {}
        public static final int main_bg_login_noquick = 0x7f060003;
        public static final int main_bg_login_tyy = 0x7f060004;
        public static final int main_btn_v_slider_selector = 0x7f060005;
        public static final int main_cancel2 = 0x7f060006;
        public static final int main_corner_square = 0x7f060007;
        public static final int main_crossout = 0x7f060008;
        public static final int main_djqnormol_btn = 0x7f060009;
        public static final int main_eye_close = 0x7f06000a;
        public static final int main_eye_open = 0x7f06000b;
        public static final int main_fload = 0x7f06000c;
        public static final int main_fload1_bottom = 0x7f06000d;
        public static final int main_fload_left = 0x7f06000e;
        public static final int main_fload_right = 0x7f06000f;
        public static final int main_fload_top = 0x7f060010;
        public static final int main_float_bbs_bg = 0x7f060011;
        public static final int main_float_body_bg = 0x7f060012;
        public static final int main_float_foot_bg = 0x7f060013;
        public static final int main_float_gift_bg = 0x7f060014;
        public static final int main_float_ic_action_cancel = 0x7f060015;
        public static final int main_float_ic_action_cancel1 = 0x7f060016;
        public static final int main_float_ic_back = 0x7f060017;
        public static final int main_float_logout_bg = 0x7f060018;
        public static final int main_float_more_bg = 0x7f060019;
        public static final int main_float_server_bg = 0x7f06001a;
        public static final int main_float_user_bg = 0x7f06001b;
        public static final int main_floating_view_back_left = 0x7f06001c;
        public static final int main_gamebg = 0x7f06001d;
        public static final int main_go_login = 0x7f06001e;
        public static final int main_ic_launcher = 0x7f06001f;
        public static final int main_identify_code = 0x7f060020;
        public static final int main_login_qq = 0x7f060021;
        public static final int main_login_sina = 0x7f060022;
        public static final int main_login_visitor = 0x7f060023;
        public static final int main_login_weixin = 0x7f060024;
        public static final int main_password = 0x7f060025;
        public static final int main_pay_alipaynormal_btn = 0x7f060026;
        public static final int main_pay_backgroud = 0x7f060027;
        public static final int main_pay_btn_bg = 0x7f060028;
        public static final int main_pay_ptb_normal = 0x7f060029;
        public static final int main_service = 0x7f06002a;
        public static final int main_shengpay = 0x7f06002b;
        public static final int main_user = 0x7f06002c;
        public static final int main_wechat_icon_normal = 0x7f06002d;
        public static final int main_xs_loading2 = 0x7f06002e;
        public static final int notification_action_background = 0x7f06002f;
        public static final int notification_bg = 0x7f060030;
        public static final int notification_bg_low = 0x7f060031;
        public static final int notification_bg_low_normal = 0x7f060032;
        public static final int notification_bg_low_pressed = 0x7f060033;
        public static final int notification_bg_normal = 0x7f060034;
        public static final int notification_bg_normal_pressed = 0x7f060035;
        public static final int notification_icon_background = 0x7f060036;
        public static final int notification_template_icon_bg = 0x7f060037;
        public static final int notification_template_icon_low_bg = 0x7f060038;
        public static final int notification_tile_bg = 0x7f060039;
        public static final int notify_panel_notification_icon_bg = 0x7f06003a;
        public static final int smc_bg = 0x7f06003b;
        public static final int smc_loading = 0x7f06003c;
        public static final int smc_splash = 0x7f06003d;
        public static final int ttw_back_conner = 0x7f06003e;
        public static final int ttw_back_hover = 0x7f06003f;
        public static final int ttw_btn_selector = 0x7f060040;
        public static final int ttw_charge_help = 0x7f060041;
        public static final int ttw_charge_mark = 0x7f060042;
        public static final int ttw_circle_bg = 0x7f060043;
        public static final int ttw_delete = 0x7f060044;
        public static final int ttw_edit_bg = 0x7f060045;
        public static final int ttw_edit_two_bg = 0x7f060046;
        public static final int ttw_float_left_bg = 0x7f060047;
        public static final int ttw_float_right_bg = 0x7f060048;
        public static final int ttw_gamegift_dialog_line = 0x7f060049;
        public static final int ttw_gift = 0x7f06004a;
        public static final int ttw_gift_mark = 0x7f06004b;
        public static final int ttw_giftdialog_left = 0x7f06004c;
        public static final int ttw_giftdialog_top = 0x7f06004d;
        public static final int ttw_help = 0x7f06004e;
        public static final int ttw_line_dash = 0x7f06004f;
        public static final int ttw_loading = 0x7f060050;
        public static final int ttw_login_down = 0x7f060051;
        public static final int ttw_login_in = 0x7f060052;
        public static final int ttw_login_user_delete = 0x7f060053;
        public static final int ttw_mobliecard_select = 0x7f060054;
        public static final int ttw_mygame_icon_uninstall = 0x7f060055;
        public static final int ttw_order_bg = 0x7f060056;
        public static final int ttw_order_mark = 0x7f060057;
        public static final int ttw_pw_list_selector = 0x7f060058;
        public static final int ttw_quilogin_bg = 0x7f060059;
        public static final int ttw_reading = 0x7f06005a;
        public static final int ttw_register_topleft_select = 0x7f06005b;
        public static final int ttw_register_topright_select = 0x7f06005c;
        public static final int ttw_service = 0x7f06005d;
        public static final int ttw_sure_bg_press = 0x7f06005e;
        public static final int ttw_update_button = 0x7f06005f;
        public static final int ttw_useraccount = 0x7f060060;
        public static final int ttw_warning = 0x7f060061;
        public static final int xs_cut_icon = 0x7f060062;
        public static final int xs_cutlogin_bg = 0x7f060063;
        public static final int xs_cutlogin_bg1 = 0x7f060064;
        public static final int xs_login_bag = 0x7f060065;
        public static final int xs_login_bag1 = 0x7f060066;
        public static final int xs_login_loding = 0x7f060067;
        public static final int xs_login_right = 0x7f060068;
        public static final int xs_login_up = 0x7f060069;
        public static final int xs_quilogin_bg = 0x7f06006a;
        public static final int xs_reg = 0x7f06006b;
        public static final int xs_yuan = 0x7f06006c;
    }

    public static final class id {
    	private id() {}
        public static final int action0 = 0x7f070001;
        public static final int action_container = 0x7f070002;
        public static final int action_divider = 0x7f070003;
        public static final int action_image = 0x7f070004;
        public static final int action_text = 0x7f070006;
        public static final int actions = 0x7f070007;
        public static final int async = 0x7f07000a;
        public static final int blocking = 0x7f07000b;
        public static final int btn_backlogin = 0x7f07000c;
        public static final int btn_cancel = 0x7f07000d;
        public static final int btn_charger = 0x7f07000e;
        public static final int btn_cutaccount = 0x7f07000f;
        public static final int btn_forget = 0x7f070010;
        public static final int btn_game_in = 0x7f070011;
        public static final int btn_get_identifycode = 0x7f070012;
        public static final int btn_in = 0x7f070013;
        public static final int btn_login = 0x7f070014;
        public static final int btn_login_visitor = 0x7f070015;
        public static final int btn_logout = 0x7f070016;
        public static final int btn_normalregister = 0x7f070017;
        public static final int btn_phone_register = 0x7f070018;
        public static final int btn_phoneregister = 0x7f070019;
        public static final int btn_repwd = 0x7f07001a;
        public static final int btn_role = 0x7f07001b;
        public static final int btn_sure = 0x7f07001c;
        public static final int button_layout = 0x7f07001d;
        public static final int cancel_action = 0x7f07001e;
        public static final int charge_view = 0x7f07001f;
        public static final int chronometer = 0x7f070021;
        public static final int dialog_btn_bind = 0x7f070022;
        public static final int dialog_btn_enter = 0x7f070023;
        public static final int dialog_btn_ignore = 0x7f070024;
        public static final int dialog_btn_nolonger = 0x7f070025;
        public static final int dialog_iv = 0x7f070026;
        public static final int dialog_ll = 0x7f070027;
        public static final int dialog_rl_binding = 0x7f070028;
        public static final int dialog_rl_notice = 0x7f070029;
        public static final int dialog_scrollview = 0x7f07002a;
        public static final int dialog_tv2 = 0x7f07002b;
        public static final int dialog_tv_count = 0x7f07002c;
        public static final int dialog_tv_pwd = 0x7f07002d;
        public static final int dialog_tv_text = 0x7f07002e;
        public static final int dialog_tv_text2 = 0x7f07002f;
        public static final int dialog_xx = 0x7f070030;
        public static final int dv_chargeContent = 0x7f070031;
        public static final int end_padder = 0x7f070032;
        public static final int et_identify = 0x7f070033;
        public static final int et_money = 0x7f070034;
        public static final int et_normal_account = 0x7f070035;
        public static final int et_pwd = 0x7f070036;
        public static final int et_username = 0x7f070037;
        public static final int et_yzm = 0x7f070038;
        public static final int fl_charge_channel = 0x7f070039;
        public static final int float_item_gift_lay = 0x7f07003a;
        public static final int float_item_id = 0x7f07003b;
        public static final int float_item_logout_lay = 0x7f07003c;
        public static final int float_item_server_lay = 0x7f07003d;
        public static final int float_item_user_lay = 0x7f07003e;
        public static final int forever = 0x7f07003f;
        public static final int ib_delete = 0x7f070040;
        public static final int ic_nav = 0x7f070041;
        public static final int ic_top = 0x7f070042;
        public static final int icl_top = 0x7f070043;
        public static final int icon = 0x7f070044;
        public static final int icon_group = 0x7f070045;
        public static final int info = 0x7f070047;
        public static final int italic = 0x7f070048;
        public static final int item_lay = 0x7f070049;
        public static final int iv_agree = 0x7f07004a;
        public static final int iv_cancel = 0x7f07004b;
        public static final int iv_circle = 0x7f07004c;
        public static final int iv_float = 0x7f07004d;
        public static final int iv_ingame = 0x7f07004e;
        public static final int iv_loadingline = 0x7f07004f;
        public static final int iv_loadingtu = 0x7f070050;
        public static final int iv_login_qq = 0x7f070051;
        public static final int iv_login_visitor = 0x7f070052;
        public static final int iv_login_wechat = 0x7f070053;
        public static final int iv_payicon = 0x7f070054;
        public static final int iv_phoneuser = 0x7f070055;
        public static final int iv_pwd = 0x7f070056;
        public static final int iv_pwdishow = 0x7f070057;
        public static final int iv_user = 0x7f070058;
        public static final int iv_userselect = 0x7f070059;
        public static final int line1 = 0x7f07005a;
        public static final int line3 = 0x7f07005b;
        public static final int linearLayout = 0x7f07005c;
        public static final int ll_acount_surplus = 0x7f07005d;
        public static final int ll_agreement = 0x7f07005e;
        public static final int ll_charge_channel = 0x7f07005f;
        public static final int ll_charge_list = 0x7f070060;
        public static final int ll_content = 0x7f070061;
        public static final int ll_curent_acount = 0x7f070062;
        public static final int ll_goods_name = 0x7f070063;
        public static final int ll_goods_price = 0x7f070064;
        public static final int ll_goregister = 0x7f070065;
        public static final int ll_kefu = 0x7f070066;
        public static final int ll_loading = 0x7f070067;
        public static final int ll_logo = 0x7f070068;
        public static final int ll_null = 0x7f070069;
        public static final int ll_order_status = 0x7f07006a;
        public static final int ll_pw = 0x7f07006b;
        public static final int ll_quick_login = 0x7f07006c;
        public static final int ll_registertype = 0x7f07006d;
        public static final int lv_menu = 0x7f07006f;
        public static final int lv_order_fail = 0x7f070070;
        public static final int lv_order_success = 0x7f070071;
        public static final int lv_order_wait = 0x7f070072;
        public static final int lv_pay = 0x7f070073;
        public static final int lv_pw = 0x7f070074;
        public static final int mainwebview = 0x7f070075;
        public static final int media_actions = 0x7f070076;
        public static final int menu_item = 0x7f070077;
        public static final int msg = 0x7f070078;
        public static final int normal = 0x7f070079;
        public static final int notification_background = 0x7f07007a;
        public static final int notification_main_column = 0x7f07007b;
        public static final int notification_main_column_container = 0x7f07007c;
        public static final int progressBar = 0x7f07007d;
        public static final int relativeLayout1 = 0x7f07007e;
        public static final int right_icon = 0x7f07007f;
        public static final int right_side = 0x7f070080;
        public static final int rl_login = 0x7f070081;
        public static final int rl_login_register = 0x7f070082;
        public static final int rl_order = 0x7f070083;
        public static final int rl_order1 = 0x7f070084;
        public static final int rl_pwd = 0x7f070085;
        public static final int rl_retext = 0x7f070086;
        public static final int rl_tip = 0x7f070087;
        public static final int rl_top = 0x7f070088;
        public static final int rl_username = 0x7f070089;
        public static final int rl_yzm = 0x7f07008a;
        public static final int splash_layout = 0x7f07008d;
        public static final int status_bar_latest_event_content = 0x7f07008e;
        public static final int text = 0x7f07008f;
        public static final int text2 = 0x7f070090;
        public static final int time = 0x7f070092;
        public static final int title = 0x7f070093;
        public static final int tl_nav = 0x7f070094;
        public static final int tv_add = 0x7f070095;
        public static final int tv_back = 0x7f070096;
        public static final int tv_charge_title = 0x7f070097;
        public static final int tv_count_number = 0x7f070098;
        public static final int tv_curent_acount = 0x7f070099;
        public static final int tv_cut = 0x7f07009a;
        public static final int tv_cut_login = 0x7f07009b;
        public static final int tv_date = 0x7f07009c;
        public static final int tv_desc = 0x7f07009d;
        public static final int tv_detail = 0x7f07009e;
        public static final int tv_detail_title = 0x7f07009f;
        public static final int tv_fail = 0x7f0700a0;
        public static final int tv_gold_count = 0x7f0700a1;
        public static final int tv_logo = 0x7f0700a2;
        public static final int tv_menuname = 0x7f0700a3;
        public static final int tv_money = 0x7f0700a4;
        public static final int tv_msg = 0x7f0700a5;
        public static final int tv_order = 0x7f0700a6;
        public static final int tv_order_title = 0x7f0700a7;
        public static final int tv_orderid_title = 0x7f0700a8;
        public static final int tv_orderid_title1 = 0x7f0700a9;
        public static final int tv_other_loginway = 0x7f0700aa;
        public static final int tv_pay = 0x7f0700ab;
        public static final int tv_paymethod = 0x7f0700ac;
        public static final int tv_paytype = 0x7f0700ad;
        public static final int tv_paytype_title = 0x7f0700ae;
        public static final int tv_price = 0x7f0700af;
        public static final int tv_price_count = 0x7f0700b0;
        public static final int tv_qq = 0x7f0700b1;
        public static final int tv_quick_username = 0x7f0700b2;
        public static final int tv_service_qq = 0x7f0700b3;
        public static final int tv_service_tel = 0x7f0700b4;
        public static final int tv_success = 0x7f0700b5;
        public static final int tv_surplus = 0x7f0700b6;
        public static final int tv_tel = 0x7f0700b7;
        public static final int tv_text = 0x7f0700b8;
        public static final int tv_tip = 0x7f0700b9;
        public static final int tv_title = 0x7f0700ba;
        public static final int tv_ttb_count = 0x7f0700bb;
        public static final int tv_user_aggrement = 0x7f0700bc;
        public static final int tv_username = 0x7f0700bd;
        public static final int tv_wait = 0x7f0700be;
        public static final int tv_welcome = 0x7f0700bf;
        public static final int tv_yuan = 0x7f0700c0;
        public static final int v_slider = 0x7f0700c1;
        public static final int viewPager = 0x7f0700c2;
        public static final int wv_content = 0x7f0700c3;
    }

    public static final class integer {
    	private integer() {}
        public static final int cancel_button_image_alpha = 0x7f080000;
        public static final int status_bar_notification_info_maxnum = 0x7f080001;
    }

    public static final class layout {
    	private layout() {}
        public static final int layout_express_smc = 0x7f090002;
        public static final int main_activity_sdk = 0x7f090003;
        public static final int main_activity_wechatpay = 0x7f090004;
        public static final int main_float_layout = 0x7f090005;
        public static final int main_indentify = 0x7f090006;
        public static final int main_login = 0x7f090007;
        public static final int main_mobile_register = 0x7f090008;
        public static final int main_pd = 0x7f090009;
        public static final int main_phonebinding = 0x7f09000a;
        public static final int main_pw_list = 0x7f09000b;
        public static final int main_pw_list_item = 0x7f09000c;
        public static final int main_register = 0x7f09000d;
        public static final int main_register_dialog = 0x7f09000e;
        public static final int main_sdk_float_web = 0x7f09000f;
        public static final int notification_action = 0x7f090010;
        public static final int notification_action_tombstone = 0x7f090011;
        public static final int notification_media_action = 0x7f090012;
        public static final int notification_media_cancel_action = 0x7f090013;
        public static final int notification_template_big_media = 0x7f090014;
        public static final int notification_template_big_media_custom = 0x7f090015;
        public static final int notification_template_big_media_narrow = 0x7f090016;
        public static final int notification_template_big_media_narrow_custom = 0x7f090017;
        public static final int notification_template_custom_big = 0x7f090018;
        public static final int notification_template_icon_group = 0x7f090019;
        public static final int notification_template_lines_media = 0x7f09001a;
        public static final int notification_template_media = 0x7f09001b;
        public static final int notification_template_media_custom = 0x7f09001c;
        public static final int notification_template_part_chronometer = 0x7f09001d;
        public static final int notification_template_part_time = 0x7f09001e;
        public static final int ttw_alipay_pay = 0x7f09001f;
        public static final int ttw_charge = 0x7f090020;
        public static final int ttw_charge_list = 0x7f090021;
        public static final int ttw_cz_navigation = 0x7f090022;
        public static final int ttw_kefu = 0x7f090023;
        public static final int ttw_menu_list = 0x7f090024;
        public static final int ttw_menu_list_item = 0x7f090025;
        public static final int ttw_order_account = 0x7f090026;
        public static final int ttw_order_item = 0x7f090027;
        public static final int ttw_order_item_fail = 0x7f090028;
        public static final int ttw_order_item_sucess = 0x7f090029;
        public static final int ttw_order_item_wait = 0x7f09002a;
        public static final int ttw_tell_service = 0x7f09002b;
        public static final int ttw_user_agreement = 0x7f09002c;
    }

    public static final class string {
    	private string() {}
        public static final int action_settings = 0x7f0b0000;
        public static final int app_name = 0x7f0b0001;
        public static final int btn_bbs = 0x7f0b0003;
        public static final int btn_gift = 0x7f0b0004;
        public static final int btn_logout = 0x7f0b0005;
        public static final int btn_server = 0x7f0b0006;
        public static final int btn_user = 0x7f0b0007;
        public static final int copy_file = 0x7f0b0008;
        public static final int go_wx_pay = 0x7f0b0009;
        public static final int hello_world = 0x7f0b000a;
        public static final int loading = 0x7f0b000d;
        public static final int net_error = 0x7f0b000f;
        public static final int other_pay_way = 0x7f0b0010;
        public static final int plug_install = 0x7f0b0011;
        public static final int server_error = 0x7f0b0013;
        public static final int status_bar_notification_info_overflow = 0x7f0b0014;
        public static final int wx_not_install = 0x7f0b0017;
        public static final int wx_plug_message = 0x7f0b0018;
        public static final int wx_plug_not_install = 0x7f0b0019;
    }

    public static final class style {
    	private style() {}
        public static final int AppBaseTheme = 0x7f0c0000;
        public static final int AppTheme = 0x7f0c0001;
        public static final int TextAppearance_Compat_Notification = 0x7f0c0002;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0c0003;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c0004;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c0005;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c0006;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0c0007;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0008;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c0009;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0c000a;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c000b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0c000c;
        public static final int Widget_Compat_NotificationActionText = 0x7f0c000d;
        public static final int customDialog = 0x7f0c000e;
    }

    public static final class styleable {
        private styleable() {}
		
		public static final int[] FontFamily = {
            0x7f020001, 0x7f020002, 0x7f020003, 0x7f020004,
            0x7f020005, 0x7f020006
        };
        public static final int[] FontFamilyFont = {
            0x7f020000, 0x7f020007, 0x7f020008
        };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
