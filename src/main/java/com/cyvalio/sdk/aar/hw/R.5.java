package com.cyvalio.sdk.aar.hw;

/*
 * Nested resource-identifier classes for the id and layout resources.
 */
public final class R {

    public static final class id {

        private id() {
        }

        public static int none = 2131297027;
        public static int normal = 2131297028;
        public static int password = 2131297041;
        public static int qg_web_load_erro = 2131297045;
        public static int scrollable = 2131297059;
        public static int textView = 2131297109;
        public static int time = 2131297110;
        public static int title = 2131297111;
        public static int toast_game = 2131297114;
        public static int toast_login_layout = 2131297115;
        public static int top = 2131297116;

        public static int mqaw_sCenterEditTextId = 2131296938;
        public static int mqaw_sCenterViewId = 2131296939;
        public static int mqaw_sRightViewId = 2131296945;
        public static int right = 2131297050;
        public static int right_center = 2131297051;
        public static int vertical = 2131297128;

        public static int subTitle = 2131297085;

        public static int mqaw_mc_wallet_txt = 2131296796;

        public static int mqaw_md_buttonDefaultNegative = 2131296797;
        public static int mqaw_md_buttonDefaultNeutral = 2131296798;
        public static int mqaw_md_buttonDefaultPositive = 2131296799;
        public static int mqaw_md_content = 2131296800;
        public static int mqaw_md_control = 2131296801;
        public static int mqaw_md_icon = 2131296802;
        public static int mqaw_md_label = 2131296803;
        public static int mqaw_md_minMax = 2131296804;
        public static int mqaw_md_promptCheckbox = 2131296805;
        public static int mqaw_md_title = 2131296806;
        public static int mqaw_md_titleFrame = 2131296807;
        public static int mqaw_menu_items = 2131296808;
        public static int mqaw_mlet_input = 2131296809;
        public static int mqaw_mlet_number = 2131296810;
        public static int mqaw_modifty_btns = 2131296811;
        public static int mqaw_modify_cancel_bt = 2131296812;
        public static int mqaw_modify_confirm_password_et = 2131296813;
        public static int mqaw_modify_content = 2131296814;
        public static int mqaw_modify_eye_img = 2131296815;
        public static int mqaw_modify_new_password_et = 2131296816;
        public static int mqaw_modify_old_password_et = 2131296817;
        public static int mqaw_modify_pass1 = 2131296818;
        public static int mqaw_modify_pass1_img = 2131296819;
        public static int mqaw_modify_pass2 = 2131296820;
        public static int mqaw_modify_pass2_img = 2131296821;
        public static int mqaw_modify_pass3 = 2131296822;
        public static int mqaw_modify_pass3_img = 2131296823;
        public static int mqaw_modify_password_container = 2131296824;
        public static int mqaw_modify_submit_bt = 2131296825;
        public static int mqaw_modify_user_img = 2131296826;
        public static int mqaw_modify_user_layout = 2131296827;
        public static int mqaw_modify_username = 2131296828;
        public static int mqaw_more_account = 2131296829;
        public static int mqaw_notice_list_data_loading = 2131296830;
        public static int mqaw_notice_list_view = 2131296831;
        public static int mqaw_onekey_bt = 2131296832;
        public static int mqaw_onekey_phone = 2131296833;
        public static int mqaw_other_login_layout = 2131296834;
        public static int mqaw_other_login_way_contanier = 2131296835;
        public static int mqaw_passward_new = 2131296836;
        public static int mqaw_password_old = 2131296837;
        public static int mqaw_password_ver = 2131296838;
        public static int mqaw_pay_amountTV = 2131296839;
        public static int mqaw_pay_back = 2131296840;
        public static int mqaw_pay_coupon_adapter_Layout = 2131296841;
        public static int mqaw_pay_coupon_adapter_desc = 2131296842;
        public static int mqaw_pay_coupon_adapter_limit = 2131296843;
        public static int mqaw_pay_coupon_adapter_money = 2131296844;
        public static int mqaw_pay_coupon_adapter_name = 2131296845;
        public static int mqaw_pay_coupon_adapter_select = 2131296846;
        public static int mqaw_pay_coupon_amount = 2131296847;
        public static int mqaw_pay_coupon_list_btn = 2131296848;
        public static int mqaw_pay_coupon_list_close = 2131296849;
        public static int mqaw_pay_coupon_list_line = 2131296850;
        public static int mqaw_pay_coupon_list_lt = 2131296851;
        public static int mqaw_pay_coupon_list_not_use = 2131296852;
        public static int mqaw_pay_coupon_list_not_use_tv = 2131296853;
        public static int mqaw_pay_coupon_list_title = 2131296854;
        public static int mqaw_pay_coupon_name = 2131296855;
        public static int mqaw_pay_error = 2131296856;
        public static int mqaw_pay_help = 2131296857;
        public static int mqaw_pay_info = 2131296858;
        public static int mqaw_pay_list_error = 2131296859;

        public static int mqaw_pay_paylist_iv = 2131296860;
        public static int mqaw_pay_paylist_ll = 2131296861;
        public static int mqaw_pay_paylist_tv = 2131296862;
        public static int mqaw_pay_productNameTV = 2131296863;
        public static int mqaw_pay_success_txt = 2131296864;
        public static int mqaw_pay_title = 2131296865;
        public static int mqaw_pay_type_Layout = 2131296866;
        public static int mqaw_pay_type_context = 2131296867;
        public static int mqaw_pay_type_image = 2131296868;
        public static int mqaw_pay_type_not_select = 2131296869;
        public static int mqaw_pay_type_paybtn = 2131296870;
        public static int mqaw_pay_type_select = 2131296871;
        public static int mqaw_pay_type_title = 2131296872;
        public static int mqaw_pay_view_account = 2131296873;
        public static int mqaw_pay_view_coupon_layout = 2131296874;
        public static int mqaw_pay_view_top_layout = 2131296875;
        public static int mqaw_pay_web_layout = 2131296876;
        public static int mqaw_pay_wv = 2131296877;
        public static int mqaw_paydetail_confirm = 2131296878;
        public static int mqaw_paydetail_confirm_layout = 2131296879;
        public static int mqaw_paydetail_help = 2131296880;
        public static int mqaw_paylist = 2131296881;
        public static int mqaw_paylist_blank = 2131296882;
        public static int mqaw_paysuccess_comfirm = 2131296883;
        public static int mqaw_paysuccess_des = 2131296884;
        public static int mqaw_paysuccess_laylout = 2131296885;
        public static int mqaw_permissions_tv_content = 2131296886;
        public static int mqaw_permissions_tv_tvitle = 2131296887;
        public static int mqaw_phone_bind_container = 2131296888;
        public static int mqaw_phone_bind_identify = 2131296889;
        public static int mqaw_phone_bind_identify_button = 2131296890;
        public static int mqaw_phone_bind_num = 2131296891;
        public static int mqaw_phone_bind_submit = 2131296892;
        public static int mqaw_phone_login = 2131296893;
        public static int mqaw_phone_unbind_identify = 2131296894;
        public static int mqaw_phone_unbind_identify_button = 2131296895;
        public static int mqaw_phone_unbind_num = 2131296896;
        public static int mqaw_phone_unbind_submit = 2131296897;
        public static int mqaw_qccount_login_logo = 2131296898;
        public static int mqaw_qq_login = 2131296899;
        public static int mqaw_rebate_activity_rule = 2131296900;
        public static int mqaw_rebate_desc_one = 2131296901;
        public static int mqaw_rebate_desc_three = 2131296902;
        public static int mqaw_rebate_desc_two = 2131296903;
        public static int mqaw_rebate_info_role_name = 2131296904;
        public static int mqaw_rebate_info_server_name_level = 2131296905;
        public static int mqaw_rebate_level_bag = 2131296906;
        public static int mqaw_rebate_list_data_loading = 2131296907;
        public static int mqaw_rebate_list_view = 2131296908;
        public static int mqaw_rebate_power_bag = 2131296909;
        public static int mqaw_rebate_recharge_bag = 2131296910;
        public static int mqaw_rebate_share = 2131296911;
        public static int mqaw_rebate_tip = 2131296912;
        public static int mqaw_red_bag_exchange_label = 2131296913;
        public static int mqaw_red_bag_exchange_value = 2131296914;
        public static int mqaw_red_bag_label = 2131296915;
        public static int mqaw_red_bag_value = 2131296916;
        public static int mqaw_refuse_agreement = 2131296917;
        public static int mqaw_regist_agreement_check = 2131296918;
        public static int mqaw_regist_eye = 2131296919;
        public static int mqaw_regist_eye_img = 2131296920;
        public static int mqaw_register = 2131296921;
        public static int mqaw_register_password = 2131296922;
        public static int mqaw_register_terms_layout = 2131296923;
        public static int mqaw_register_tv = 2131296924;
        public static int mqaw_register_username = 2131296925;
        public static int mqaw_result_confirm_bt = 2131296926;
        public static int mqaw_result_content = 2131296927;
        public static int mqaw_right_close_layout = 2131296928;
        public static int mqaw_rl_photo_picker_title = 2131296929;
        public static int mqaw_rl_photo_preview_title = 2131296930;
        public static int mqaw_rst_help = 2131296931;
        public static int mqaw_rst_line2_1 = 2131296932;
        public static int mqaw_rst_line3 = 2131296933;
        public static int mqaw_rst_line3_1 = 2131296934;
        public static int mqaw_rst_line3_2 = 2131296935;
        public static int mqaw_rst_phone = 2131296936;
        public static int mqaw_rst_qq = 2131296937;

        public static int mqaw_sLeftImgId = 2131296940;
        public static int mqaw_sLeftViewId = 2131296941;
        public static int mqaw_sRightCheckBoxId = 2131296942;
        public static int mqaw_sRightImgId = 2131296943;
        public static int mqaw_sRightSwitchId = 2131296944;
        public static int mqaw_show_password = 2131296946;
        public static int mqaw_show_username = 2131296947;
        public static int mqaw_slider_blank = 2131296948;
        public static int mqaw_slider_right_close_layout = 2131296949;
        public static int mqaw_stContainer = 2131296950;
        public static int mqaw_stImage = 2131296951;
        public static int mqaw_stMessage = 2131296952;
        public static int mqaw_stProgress = 2131296953;
        public static int mqaw_step1 = 2131296954;
        public static int mqaw_step2 = 2131296955;
        public static int mqaw_switch_account = 2131296956;
        public static int mqaw_switch_text_type = 2131296957;
        public static int mqaw_tab_segment_item_id = 2131296958;
        public static int mqaw_taptap_login = 2131296959;
        public static int mqaw_terms_dialog_layout = 2131296960;
        public static int mqaw_terms_webview = 2131296961;
        public static int mqaw_tip_webview = 2131296962;
        public static int mqaw_title = 2131296963;

        public static int mqaw_title_bar = 2131296964;
        public static int mqaw_title_bar_mc = 2131296965;
        public static int mqaw_title_desc = 2131296966;
        public static int mqaw_title_indicator = 2131296967;
        public static int mqaw_title_steps = 2131296968;
        public static int mqaw_toast_game = 2131296969;

        public static int mqaw_toast_icon = 2131296970;
        public static int mqaw_toast_login_success_icon = 2131296971;
        public static int mqaw_toast_root = 2131296972;

        public static int mqaw_toast_text = 2131296973;
        public static int mqaw_toast_user_limit = 2131296974;
        public static int mqaw_try_play = 2131296975;
        public static int mqaw_tv_child_name = 2131296976;
        public static int mqaw_tv_group_name = 2131296977;
        public static int mqaw_tv_message = 2131296978;
        public static int mqaw_tv_tip_message = 2131296979;
        public static int mqaw_tv_title = 2131296980;
        public static int mqaw_tv_user_agreement = 2131296981;
        public static int mqaw_tv_user_private = 2131296982;
        public static int mqaw_txt_find_password = 2131296983;
        public static int mqaw_txt_layout_services = 2131296984;
        public static int mqaw_txt_login_error_kf = 2131296985;
        public static int mqaw_txt_register_now = 2131296986;
        public static int mqaw_txt_title_services = 2131296987;

        public static int mqaw_typeLV = 2131296988;
        public static int mqaw_unbind_btns = 2131296989;
        public static int mqaw_unbind_cancel_btn = 2131296990;
        public static int mqaw_unbind_code_et = 2131296991;
        public static int mqaw_unbind_info = 2131296992;
        public static int mqaw_unbind_phone_img = 2131296993;
        public static int mqaw_unbind_phone_layout = 2131296994;
        public static int mqaw_unbind_phonenumber_et = 2131296995;
        public static int mqaw_unbind_submit_btn = 2131296996;
        public static int mqaw_unbind_user_img = 2131296997;
        public static int mqaw_unbind_user_layout = 2131296998;
        public static int mqaw_unbind_username_et = 2131296999;
        public static int mqaw_unbind_vcode_img = 2131297000;
        public static int mqaw_unbind_vcode_layout = 2131297001;
        public static int mqaw_update_btn_layout = 2131297002;
        public static int mqaw_update_cancel_tv = 2131297003;
        public static int mqaw_update_dialog_content = 2131297004;
        public static int mqaw_update_dialog_title = 2131297005;
        public static int mqaw_update_down_tv = 2131297006;

        public static int mqaw_update_pbar = 2131297007;
        public static int mqaw_update_progress_number = 2131297008;
        public static int mqaw_update_progress_percent = 2131297009;
        public static int mqaw_update_progress_text = 2131297010;
        public static int mqaw_username_check = 2131297011;
        public static int mqaw_view_can_not_cache_tag = 2131297012;
        public static int mqaw_web_load_erro = 2131297013;
        public static int mqaw_web_load_erro_close = 2131297014;
        public static int mqaw_web_load_erro_retry = 2131297015;
        public static int mqaw_webview = 2131297016;
        public static int mqaw_webview_loading_dialog_img = 2131297017;
        public static int mqaw_webview_title = 2131297018;
        public static int mqaw_wx_login = 2131297019;
        public static int mqaw_youke_dialog_content = 2131297020;
        public static int mqwaw_red_bag_layout = 2131297021;

        public static int no_network_view = 2131297025;
        public static int no_network_view_tv = 2131297026;
        public static int oval = 2131297038;

        public static int radial = 2131297047;
        public static int rectangle = 2131297049;

        public static int ring = 2131297054;

        public static int sweep = 2131297088;
        public static int switchBtn = 2131297089;
        public static int switcher = 2131297090;

        public static int tv_dialogTitle = 2131297120;
    }

    public static final class layout {
        public static int mqaw_account_manage_view = 2131492912;
        public static int mqaw_account_list_item = 2131492911;
        public static int mqaw_activity_fullscreen_layout = 2131492913;
        public static int mqaw_activity_photo_picker = 2131492914;
        public static int mqaw_activity_photo_preview = 2131492915;
        public static int mqaw_adapter_listview_simple_item = 2131492916;
        public static int mqaw_bbs_view = 2131492917;
        public static int mqaw_bind_phone_view = 2131492918;
        public static int mqaw_bind_phone_view_done = 2131492919;
        public static int mqaw_bottom_sheet_grid = 2131492920;
        public static int mqaw_bottom_sheet_grid_item = 2131492921;
        public static int mqaw_bottom_sheet_grid_item_subscript = 2131492922;
        public static int mqaw_bottom_sheet_list = 2131492923;
        public static int mqaw_bottom_sheet_list_item = 2131492924;
        public static int mqaw_bottom_sheet_list_item_mark = 2131492925;
        public static int mqaw_common_loading_dialog = 2131492926;

        public static int mqaw_common_waiting_load_dialog = 2131492927;
        public static int mqaw_dialog = 2131492928;

        public static int mqaw_dialog_game_load = 2131492929;
        public static int mqaw_dialog_guide_tips = 2131492930;

        public static int mqaw_dialog_line_h = 2131492931;
        public static int mqaw_dialog_line_v = 2131492932;
        public static int mqaw_dialog_progress = 2131492933;
        public static int mqaw_dialog_tip = 2131492934;
        public static int mqaw_fragment_account_login = 2131492935;
        public static int mqaw_fragment_account_login_onkey = 2131492936;
        public static int mqaw_fragment_account_login_onkey_tips = 2131492937;
        public static int mqaw_fragment_account_register = 2131492938;
        public static int mqaw_fragment_auto_login = 2131492939;
        public static int mqaw_fragment_email_bind = 2131492940;
        public static int mqaw_fragment_email_unbind = 2131492941;
        public static int mqaw_fragment_find_password = 2131492942;
        public static int mqaw_fragment_find_password_hw = 2131492943;
        public static int mqaw_fragment_limit = 2131492944;
        public static int mqaw_fragment_limited = 2131492945;
        public static int mqaw_fragment_modify_password = 2131492946;
        public static int mqaw_fragment_phone_bind = 2131492947;
        public static int mqaw_fragment_phone_unbind = 2131492948;
        public static int mqaw_fragment_realname = 2131492949;

        public static int mqaw_fragment_webview = 2131492950;
        public static int mqaw_layout_cookie = 2131492951;
        public static int mqaw_layout_expand_child_item = 2131492952;
        public static int mqaw_layout_expand_group_item = 2131492953;

        public static int mqaw_layout_loading_view = 2131492954;
        public static int mqaw_layout_multiline_edittext = 2131492955;
        public static int mqaw_layout_popup = 2131492956;

        public static int mqaw_layout_stateful_template = 2131492957;
        public static int mqaw_layout_verify_code = 2131492958;
        public static int mqaw_limit_fee_view = 2131492959;
        public static int mqaw_limit_login_view = 2131492960;
        public static int mqaw_line_and_shadow = 2131492961;
        public static int mqaw_login_activity = 2131492962;
        public static int mqaw_login_hw_view = 2131492963;
        public static int mqaw_login_view = 2131492964;
        public static int mqaw_logo_common_bar = 2131492965;

        public static int mqaw_management_center_activity = 2131492966;
        public static int mqaw_management_center_v2 = 2131492967;

        public static int mqaw_marqueen_layout_complex_view = 2131492968;

        public static int mqaw_marqueen_layout_notice_item = 2131492969;
        public static int mqaw_marqueetext_layout = 2131492970;
        public static int mqaw_mc_account_manage_view = 2131492971;
        public static int mqaw_mc_activity_coupon_list_view = 2131492972;
        public static int mqaw_mc_activity_coupon_view = 2131492973;
        public static int mqaw_mc_activity_gift_bag_list_view = 2131492974;
        public static int mqaw_mc_activity_gift_bag_view = 2131492975;
        public static int mqaw_mc_bind_third_manage_view = 2131492976;

        public static int mqaw_mc_customer_service_adapter = 2131492977;
        public static int mqaw_mc_customer_service_view = 2131492978;
        public static int mqaw_mc_gb_exchange_dialog = 2131492979;
        public static int mqaw_mc_gift_bag_view = 2131492980;
        public static int mqaw_mc_mbag_exchange_dialog = 2131492981;
        public static int mqaw_mc_mbag_view = 2131492982;
        public static int mqaw_mc_my_manage_view = 2131492983;
        public static int mqaw_mc_notice_list_view = 2131492984;
        public static int mqaw_mc_notice_view = 2131492985;
        public static int mqaw_mc_rebate_center_view = 2131492986;
        public static int mqaw_mc_rebate_list_view = 2131492987;
        public static int mqaw_mc_setting_manage_view = 2131492988;
        public static int mqaw_md_dialog_basic = 2131492989;
        public static int mqaw_md_dialog_basic_check = 2131492990;
        public static int mqaw_md_dialog_custom = 2131492991;
        public static int mqaw_md_dialog_input = 2131492992;
        public static int mqaw_md_dialog_input_check = 2131492993;
        public static int mqaw_md_dialog_list = 2131492994;
        public static int mqaw_md_dialog_list_check = 2131492995;
        public static int mqaw_md_dialog_progress = 2131492996;
        public static int mqaw_md_dialog_progress_indeterminate = 2131492997;
        public static int mqaw_md_dialog_progress_indeterminate_horizontal = 2131492998;
        public static int mqaw_md_listitem = 2131492999;
        public static int mqaw_md_listitem_multichoice = 2131493000;
        public static int mqaw_md_listitem_singlechoice = 2131493001;
        public static int mqaw_md_stub_actionbuttons = 2131493002;

        public static int mqaw_md_stub_progress = 2131493003;
        public static int mqaw_md_stub_progress_indeterminate = 2131493004;
        public static int mqaw_md_stub_progress_indeterminate_horizontal = 2131493005;
        public static int mqaw_md_stub_titleframe = 2131493006;
        public static int mqaw_md_stub_titleframe_lesspadding = 2131493007;
        public static int mqaw_modify_password_view = 2131493008;

        public static int mqaw_msv_empty_view = 2131493009;
        public static int mqaw_msv_error_view = 2131493010;
        public static int mqaw_msv_loading_view = 2131493011;

        public static int mqaw_msv_no_network_view = 2131493012;
        public static int mqaw_notice_view = 2131493013;
        public static int mqaw_pay_activity = 2131493014;

        public static int mqaw_pay_coupon_adapter_view = 2131493015;

        public static int mqaw_pay_coupon_list_view = 2131493016;
        public static int mqaw_pay_help_view = 2131493017;
        public static int mqaw_pay_paydetail_view = 2131493018;
        public static int mqaw_pay_paylist_adaper = 2131493019;
        public static int mqaw_pay_paylist_view = 2131493020;
        public static int mqaw_pay_success_dialog = 2131493021;
        public static int mqaw_pay_type_item = 2131493022;
        public static int mqaw_pay_view = 2131493023;
        public static int mqaw_pay_web_activity = 2131493024;
        public static int mqaw_permissions_desc_dialog = 2131493025;
        public static int mqaw_photo_picker_item = 2131493026;
        public static int mqaw_result_view = 2131493027;
        public static int mqaw_terms_view = 2131493028;
        public static int mqaw_title_common_bar = 2131493029;
        public static int mqaw_toast_layout = 2131493030;
        public static int mqaw_toast_login_success = 2131493031;
        public static int mqaw_unbind_phone_view = 2131493032;
        public static int mqaw_update_view = 2131493033;
        public static int mqaw_webview_loading_dialog = 2131493034;

        public static int mqaw_xtoast_layout = 2131493035;

        private layout() {
        }
    }
}
