package com.game.llhy;

public final class R {

    public static final class xml {
        public static final int file_paths = 2131296256;

        private xml() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int dialog_in_out = 2131230722;
        public static final int llhy_CustomDialog = 2131230723;
        public static final int llhy_dialog_text_style = 2131230724;
        public static final int llhy_option_margin_style = 2131230725;

        private style() {
        }
    }

    public static final class string {
        public static final int agreement = 2131165184;
        public static final int app_name = 2131165185;
        public static final int hello_world = 2131165186;
        public static final int llhy_wallet_desc = 2131165187;

        private string() {
        }
    }

    public static final class layout {
        public static final int llhy_agreement_layout = 2131034112;
        public static final int llhy_common_layout = 2131034113;
        public static final int llhy_dialog_account = 2131034114;
        public static final int llhy_dialog_binding_phone = 2131034115;
        public static final int llhy_dialog_change_pwd = 2131034116;
        public static final int llhy_dialog_common_tips = 2131034117;
        public static final int llhy_dialog_confirm = 2131034118;
        public static final int llhy_dialog_customer = 2131034119;
        public static final int llhy_dialog_exit = 2131034120;
        public static final int llhy_dialog_fcm = 2131034121;
        public static final int llhy_dialog_forget_pwd = 2131034122;
        public static final int llhy_dialog_gift_center = 2131034123;
        public static final int llhy_dialog_gift_code = 2131034124;
        public static final int llhy_dialog_gift_detail = 2131034125;
        public static final int llhy_dialog_loading = 2131034126;
        public static final int llhy_dialog_login = 2131034127;
        public static final int llhy_dialog_official_account = 2131034128;
        public static final int llhy_dialog_pay = 2131034129;
        public static final int llhy_dialog_pay_result = 2131034130;
        public static final int llhy_dialog_quick_regist = 2131034131;
        public static final int llhy_dialog_regist = 2131034132;
        public static final int llhy_dialog_reset_pwd = 2131034133;
        public static final int llhy_dialog_save_player = 2131034134;
        public static final int llhy_dialog_title = 2131034135;
        public static final int llhy_dialog_update = 2131034136;
        public static final int llhy_dialog_user_info = 2131034137;
        public static final int llhy_dialog_usercenter = 2131034138;
        public static final int llhy_dialog_wallet_center = 2131034139;
        public static final int llhy_dialog_wallet_charge = 2131034140;
        public static final int llhy_dialog_wallet_exchange = 2131034141;
        public static final int llhy_dialog_wallet_exchange_detial = 2131034142;
        public static final int llhy_dialog_wallet_main = 2131034143;
        public static final int llhy_dialog_wallet_official = 2131034144;
        public static final int llhy_dialog_wallet_tips = 2131034145;
        public static final int llhy_floatwindow = 2131034146;
        public static final int llhy_gift_center_item = 2131034147;
        public static final int llhy_login_history_item = 2131034149;
        public static final int llhy_pay_web_layout = 2131034151;
        public static final int llhy_spiner_window_layout = 2131034152;
        public static final int llhy_swich_toast_layout = 2131034153;
        public static final int llhy_test_layout = 2131034154;
        public static final int llhy_wallet_charge_item = 2131034155;
        public static final int llhy_wallet_main_item = 2131034156;
        public static final int llhy_wallet_spiner_item = 2131034157;

        private layout() {
        }
    }

    public static final class id {
        public static final int balance = 2130968577;
        public static final int content2 = 2130968583;
        public static final int iv_account_dot = 2130968584;
        public static final int iv_gzh_dot = 2130968585;
        public static final int iv_kefu_dot = 2130968586;
        public static final int iv_loadview = 2130968587;
        public static final int iv_money_dot = 2130968588;
        public static final int listview = 2130968589;
        public static final int ll_username = 2130968590;
        public static final int llhy__common_tip_tv = 2130968591;
        public static final int llhy_account_is_select = 2130968592;
        public static final int llhy_account_layout = 2130968593;
        public static final int llhy_account_login_account = 2130968594;
        public static final int llhy_account_login_more = 2130968595;
        public static final int llhy_account_login_password = 2130968596;
        public static final int llhy_agreement_content = 2130968597;
        public static final int llhy_agreement_pro = 2130968598;
        public static final int llhy_agreement_title = 2130968599;
        public static final int llhy_agreement_unconnect = 2130968600;
        public static final int llhy_back_img = 2130968601;
        public static final int llhy_binding_confirm_btn = 2130968602;
        public static final int llhy_binding_get_code_btn = 2130968603;
        public static final int llhy_binding_phone = 2130968604;
        public static final int llhy_binding_phone_code_et = 2130968605;
        public static final int llhy_binding_phone_number_et = 2130968606;
        public static final int llhy_blank_view = 2130968607;
        public static final int llhy_center_content_layout = 2130968608;
        public static final int llhy_center_gzh_ly = 2130968609;
        public static final int llhy_center_money_ly = 2130968610;
        public static final int llhy_center_service_ly = 2130968611;
        public static final int llhy_center_user_ly = 2130968612;
        public static final int llhy_center_useraccount_tv = 2130968613;
        public static final int llhy_center_userid_tv = 2130968614;
        public static final int llhy_center_version_tv = 2130968615;
        public static final int llhy_change_oldpwd_et = 2130968616;
        public static final int llhy_change_pwd = 2130968617;
        public static final int llhy_changepwd_again_et = 2130968618;
        public static final int llhy_changepwd_confirm = 2130968619;
        public static final int llhy_changepwd_newpwd_et = 2130968620;
        public static final int llhy_charge_center_lv = 2130968621;
        public static final int llhy_charge_center_nothing = 2130968622;
        public static final int llhy_charge_center_pro = 2130968623;
        public static final int llhy_choose_num_tv = 2130968624;
        public static final int llhy_choose_value_tv = 2130968625;
        public static final int llhy_close_img = 2130968626;
        public static final int llhy_common_tip_left_btn = 2130968627;
        public static final int llhy_common_tip_right_btn = 2130968628;
        public static final int llhy_confirm_close = 2130968629;
        public static final int llhy_customer_ly = 2130968630;
        public static final int llhy_customer_no_ly = 2130968631;
        public static final int llhy_et_fcm_name = 2130968632;
        public static final int llhy_et_fcm_number = 2130968633;
        public static final int llhy_exchange_btn = 2130968634;
        public static final int llhy_exit_cencal = 2130968635;
        public static final int llhy_exit_sure = 2130968636;
        public static final int llhy_fcm_confirm = 2130968637;
        public static final int llhy_forget_pwd_account_et = 2130968638;
        public static final int llhy_forget_pwd_code_et = 2130968639;
        public static final int llhy_forget_pwd_get_code_btn = 2130968640;
        public static final int llhy_forget_pwd_number_et = 2130968641;
        public static final int llhy_forget_pwd_reset_btn = 2130968642;
        public static final int llhy_game_link = 2130968643;
        public static final int llhy_gift_center_item_btn = 2130968644;
        public static final int llhy_gift_center_item_content = 2130968645;
        public static final int llhy_gift_center_item_count = 2130968646;
        public static final int llhy_gift_center_item_img = 2130968647;
        public static final int llhy_gift_center_item_time = 2130968648;
        public static final int llhy_gift_center_item_title = 2130968649;
        public static final int llhy_gift_center_lv = 2130968650;
        public static final int llhy_gift_center_nothing = 2130968651;
        public static final int llhy_gift_center_pro = 2130968652;
        public static final int llhy_gift_code_btn = 2130968653;
        public static final int llhy_gift_code_tv = 2130968654;
        public static final int llhy_gongzhonghao_copy_tv = 2130968655;
        public static final int llhy_history_account = 2130968656;
        public static final int llhy_img_floatwindows = 2130968657;
        public static final int llhy_info_submit_btn = 2130968658;
        public static final int llhy_link_copy_tv = 2130968659;
        public static final int llhy_login_account_layout = 2130968660;
        public static final int llhy_login_by_account = 2130968661;
        public static final int llhy_login_by_account_line = 2130968662;
        public static final int llhy_login_by_phone = 2130968663;
        public static final int llhy_login_by_phone_line = 2130968664;
        public static final int llhy_login_confirm = 2130968665;
        public static final int llhy_login_del_account = 2130968666;
        public static final int llhy_login_del_password = 2130968667;
        public static final int llhy_login_forget_password = 2130968668;
        public static final int llhy_login_get_code_btn = 2130968669;
        public static final int llhy_login_phone_code_et = 2130968670;
        public static final int llhy_login_phone_layout = 2130968671;
        public static final int llhy_login_phone_number_et = 2130968672;
        public static final int llhy_login_problem = 2130968673;
        public static final int llhy_official_img = 2130968674;
        public static final int llhy_page_title = 2130968675;
        public static final int llhy_pay_confirm = 2130968676;
        public static final int llhy_pay_customer_phone = 2130968677;
        public static final int llhy_pay_hotline_layout = 2130968678;
        public static final int llhy_pay_price = 2130968679;
        public static final int llhy_pay_productdesc = 2130968680;
        public static final int llhy_pay_result_continue = 2130968681;
        public static final int llhy_pay_result_goback = 2130968682;
        public static final int llhy_pay_web_wv = 2130968683;
        public static final int llhy_pay_wx = 2130968684;
        public static final int llhy_pay_wx_sel = 2130968685;
        public static final int llhy_pay_zfb = 2130968686;
        public static final int llhy_pay_zfb_sel = 2130968687;
        public static final int llhy_quick_regist = 2130968688;
        public static final int llhy_quick_regist_account = 2130968689;
        public static final int llhy_quick_regist_go_btn = 2130968690;
        public static final int llhy_quick_regist_pwd = 2130968691;
        public static final int llhy_quick_regist_time = 2130968692;
        public static final int llhy_regist_account_et = 2130968693;
        public static final int llhy_regist_confirm_btn = 2130968694;
        public static final int llhy_regist_pwd_et = 2130968695;
        public static final int llhy_regist_reflsh_account = 2130968696;
        public static final int llhy_register_agreement_cb = 2130968697;
        public static final int llhy_register_agreement_tv = 2130968698;
        public static final int llhy_register_privacy_tv = 2130968699;
        public static final int llhy_reset_pwd_confirm = 2130968700;
        public static final int llhy_resetpwd_again_et = 2130968701;
        public static final int llhy_resetpwd_pwd_et = 2130968702;
        public static final int llhy_saveplayer_cancel_btn = 2130968703;
        public static final int llhy_saveplayer_continue_btn = 2130968704;
        public static final int llhy_saveplayer_kf_btn = 2130968705;
        public static final int llhy_saveplayer_order_btn = 2130968706;
        public static final int llhy_switch_bt = 2130968707;
        public static final int llhy_switch_tv = 2130968708;
        public static final int llhy_tips_cancel = 2130968709;
        public static final int llhy_tips_ok = 2130968710;
        public static final int llhy_tips_sure = 2130968711;
        public static final int llhy_title_layout = 2130968712;
        public static final int llhy_tv_add_qq = 2130968713;
        public static final int llhy_tv_add_qq_group = 2130968714;
        public static final int llhy_tv_call_phone = 2130968715;
        public static final int llhy_update_content = 2130968716;
        public static final int llhy_update_later = 2130968717;
        public static final int llhy_update_now = 2130968718;
        public static final int llhy_update_probar = 2130968719;
        public static final int llhy_user_fcm = 2130968720;
        public static final int llhy_user_logout_btn = 2130968721;
        public static final int llhy_wallet_active_rule = 2130968722;
        public static final int llhy_wallet_aliaccount_et = 2130968723;
        public static final int llhy_wallet_balance = 2130968724;
        public static final int llhy_wallet_cahrge_game = 2130968725;
        public static final int llhy_wallet_cash = 2130968726;
        public static final int llhy_wallet_center_nothing = 2130968727;
        public static final int llhy_wallet_center_pro = 2130968728;
        public static final int llhy_wallet_charge_btn = 2130968729;
        public static final int llhy_wallet_charge_hongbao = 2130968730;
        public static final int llhy_wallet_charge_line = 2130968731;
        public static final int llhy_wallet_charge_money = 2130968732;
        public static final int llhy_wallet_charge_record = 2130968733;
        public static final int llhy_wallet_charge_time = 2130968734;
        public static final int llhy_wallet_charge_type = 2130968735;
        public static final int llhy_wallet_close = 2130968736;
        public static final int llhy_wallet_exchange_btn = 2130968737;
        public static final int llhy_wallet_exchange_record = 2130968738;
        public static final int llhy_wallet_item_content = 2130968739;
        public static final int llhy_wallet_item_desc = 2130968740;
        public static final int llhy_wallet_item_get = 2130968741;
        public static final int llhy_wallet_item_money = 2130968742;
        public static final int llhy_wallet_item_surplus = 2130968743;
        public static final int llhy_wallet_level_hongbao = 2130968744;
        public static final int llhy_wallet_level_line = 2130968745;
        public static final int llhy_wallet_main_lv = 2130968746;
        public static final int llhy_wallet_main_nothing = 2130968747;
        public static final int llhy_wallet_main_pro = 2130968748;
        public static final int llhy_wallet_qq_et = 2130968749;
        public static final int llhy_wallet_rolelevel = 2130968750;
        public static final int llhy_wallet_rolename = 2130968751;
        public static final int llhy_wallet_serverid = 2130968752;
        public static final int llhy_wallet_servername = 2130968753;
        public static final int llhy_wallet_share_game = 2130968754;
        public static final int llhy_wallet_tips_text = 2130968755;
        public static final int llhy_wallet_uname_et = 2130968756;
        public static final int llhy_webview_pb = 2130968757;
        public static final int tv_loadview_msg = 2130968758;
        public static final int tv_publish_one = 2130968760;
        public static final int tv_publish_two = 2130968761;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ll_input_bg = 2130903040;
        public static final int llhy_ali_icon = 2130903041;
        public static final int llhy_alipay_l_bg = 2130903042;
        public static final int llhy_alipay_p_bg = 2130903043;
        public static final int llhy_arrow_down = 2130903044;
        public static final int llhy_arrow_up = 2130903045;
        public static final int llhy_arrows_right = 2130903046;
        public static final int llhy_back = 2130903047;
        public static final int llhy_bg_binding = 2130903048;
        public static final int llhy_bg_change_pwd = 2130903049;
        public static final int llhy_bg_fcm = 2130903050;
        public static final int llhy_bg_text = 2130903051;
        public static final int llhy_big_close = 2130903052;
        public static final int llhy_blue_btn_choose = 2130903053;
        public static final int llhy_blue_btn_nomal = 2130903054;
        public static final int llhy_blue_btn_oval = 2130903055;
        public static final int llhy_blue_btn_selector = 2130903056;
        public static final int llhy_blues_codebtn_style = 2130903057;
        public static final int llhy_cancel_btn_selector = 2130903058;
        public static final int llhy_checkbox_false = 2130903059;
        public static final int llhy_checkbox_true = 2130903060;
        public static final int llhy_del = 2130903061;
        public static final int llhy_divider = 2130903062;
        public static final int llhy_float_logo = 2130903063;
        public static final int llhy_float_logo_dot = 2130903064;
        public static final int llhy_float_logo_left = 2130903065;
        public static final int llhy_float_logo_right = 2130903066;
        public static final int llhy_float_logo_small = 2130903067;
        public static final int llhy_float_logo_small_left = 2130903068;
        public static final int llhy_float_logo_small_right = 2130903069;
        public static final int llhy_game_secrey_tips = 2130903070;
        public static final int llhy_git_nor = 2130903071;
        public static final int llhy_gongzhonghao_ic = 2130903072;
        public static final int llhy_grey_shape = 2130903073;
        public static final int llhy_gzh_nor = 2130903074;
        public static final int llhy_home_nor = 2130903075;
        public static final int llhy_hongbao_icon = 2130903076;
        public static final int llhy_ic_code = 2130903077;
        public static final int llhy_ic_delete = 2130903078;
        public static final int llhy_ic_get_gift_code = 2130903079;
        public static final int llhy_ic_gift = 2130903080;
        public static final int llhy_ic_nickname = 2130903081;
        public static final int llhy_ic_no_network = 2130903082;
        public static final int llhy_ic_nothing = 2130903083;
        public static final int llhy_ic_password = 2130903084;
        public static final int llhy_ic_pay_select = 2130903085;
        public static final int llhy_ic_pay_wx = 2130903086;
        public static final int llhy_ic_pay_zfb = 2130903087;
        public static final int llhy_ic_phone = 2130903088;
        public static final int llhy_ic_pwd_new = 2130903089;
        public static final int llhy_ic_refurbish = 2130903090;
        public static final int llhy_ic_repeat = 2130903091;
        public static final int llhy_loading_dialog_progressbar = 2130903092;
        public static final int llhy_loading_progress = 2130903093;
        public static final int llhy_login_default_del = 2130903094;
        public static final int llhy_login_dropdown_icon = 2130903095;
        public static final int llhy_msg_nor = 2130903096;
        public static final int llhy_noney_nor = 2130903097;
        public static final int llhy_page_close = 2130903098;
        public static final int llhy_phone_icon = 2130903099;
        public static final int llhy_progress_bar = 2130903100;
        public static final int llhy_qq_icon = 2130903101;
        public static final int llhy_red_dot = 2130903102;
        public static final int llhy_selector_checkbox = 2130903103;
        public static final int llhy_shape_white_all_round = 2130903104;
        public static final int llhy_tip_shape = 2130903105;
        public static final int llhy_title_bg = 2130903106;
        public static final int llhy_update_progress_bg = 2130903107;
        public static final int llhy_user_icon = 2130903108;
        public static final int llhy_user_logo = 2130903109;
        public static final int llhy_wallet_grey_bg = 2130903110;
        public static final int llhy_wallet_input_bg = 2130903111;
        public static final int llhy_wallet_list_bg = 2130903112;
        public static final int llhy_wallet_main_close = 2130903113;
        public static final int llhy_wallet_orange_bg = 2130903114;
        public static final int llhy_wallet_orange_input_bg = 2130903115;
        public static final int llhy_wallet_user = 2130903116;
        public static final int llhy_white_edit_shape = 2130903117;
        public static final int llhy_white_item_btn = 2130903118;

        private drawable() {
        }
    }

    public static final class color {
        public static final int llhy_black = 2130837504;
        public static final int llhy_black_text = 2130837505;
        public static final int llhy_blue_nomal = 2130837506;
        public static final int llhy_blue_press = 2130837507;
        public static final int llhy_blue_text = 2130837508;
        public static final int llhy_cancel_color = 2130837509;
        public static final int llhy_dec_text_black_color = 2130837510;
        public static final int llhy_driver = 2130837511;
        public static final int llhy_green_nomal = 2130837512;
        public static final int llhy_green_press = 2130837513;
        public static final int llhy_grey = 2130837514;
        public static final int llhy_grey_nomal = 2130837515;
        public static final int llhy_grey_press = 2130837516;
        public static final int llhy_grey_text = 2130837517;
        public static final int llhy_input_text_color = 2130837518;
        public static final int llhy_main_color = 2130837519;
        public static final int llhy_red_text = 2130837520;
        public static final int llhy_second_color = 2130837521;
        public static final int llhy_tips_bg = 2130837522;
        public static final int llhy_transparent = 2130837523;
        public static final int llhy_wallet_black_text = 2130837524;
        public static final int llhy_wallet_grey_color = 2130837525;
        public static final int llhy_wallet_grey_light = 2130837526;
        public static final int llhy_wallet_grey_text = 2130837527;
        public static final int llhy_wallet_orange_color = 2130837528;
        public static final int llhy_white = 2130837529;

        private color() {
        }
    }

    public static final class anim {
        public static final int llhy_dialog_in = 2130771968;
        public static final int llhy_dialog_out = 2130771969;

        private anim() {
        }
    }

    private R() {
    }
}
