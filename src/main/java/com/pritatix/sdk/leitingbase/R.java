package com.pritatix.sdk.leitingbase;

public final class R {
    private R() {}

    public static final class attr {
        public static int xml=0x7f01004d;

        private attr() {}
    }
    public static final class color {
        public static int black=0x7f020001;
        public static int login_link_text_color=0x7f020009;
        public static int lt_common_btn_bg=0x7f02000f;
        public static int lt_common_text_black=0x7f020015;
        public static int lt_common_text_enable=0x7f020019;
        public static int lt_common_text_gray=0x7f02001f;
        public static int lt_common_text_yellow=0x7f020023;
        public static int lt_hint=0x7f02002d;
        public static int lt_link_text=0x7f02002f;
        public static int lt_sdk_theme_color=0x7f020036;
        public static int lt_text_blue=0x7f020039;
        public static int lt_text_red=0x7f02003e;
        public static int red=0x7f020041;
        public static int text_color=0x7f020044;
        public static int tip_info_bg=0x7f020045;
        public static int transparent=0x7f020046;
        public static int transparent_background=0x7f020047;
        public static int white=0x7f020048;

        private color() {}
    }
    public static final class dimen {
        public static int gm_title_size=0x7f030007;
        public static int icon_size=0x7f030008;
        public static int icon_size_login=0x7f030009;
        public static int icon_size_login_bg=0x7f03000a;
        public static int icon_size_login_bg_portrait=0x7f03000b;
        public static int icon_size_login_portrait=0x7f03000c;
        public static int icon_size_login_press=0x7f03000d;
        public static int icon_size_login_small=0x7f03000e;
        public static int icon_size_login_small_portrait=0x7f03000f;
        public static int login_link_icon_size=0x7f030010;
        public static int login_link_text_size=0x7f030011;
        public static int login_link_text_size_portrait=0x7f030012;
        public static int logo_height=0x7f030013;
        public static int logo_width=0x7f030014;
        public static int lt_home_icon_size=0x7f03001e;
        public static int lt_home_icon_size_portrait=0x7f03001f;
        public static int margin_left_text=0x7f030025;
        public static int margin_line=0x7f030026;
        public static int margin_top_text_login=0x7f030027;
        public static int text_size_login=0x7f030037;

        private dimen() {}
    }
    public static final class drawable {
        public static int ic_launcher=0x7f0400d8;
        public static int lt_acount_login_icon=0x7f040003;
        public static int lt_bg_keyboard_btn=0x7f040006;
        public static int lt_bg_pop=0x7f040008;
        public static int lt_bg_white_bottom_corner=0x7f040009;
        public static int lt_bg_white_right_corner=0x7f04000a;
        public static int lt_btn_bg=0x7f04000b;
        public static int lt_btn_bg_blue_stroke=0x7f04000e;
        public static int lt_btn_bg_gray_shape=0x7f04000f;
        public static int lt_btn_bg_gray_solid=0x7f040011;
        public static int lt_btn_bg_yellow_shape=0x7f040018;
        public static int lt_common_blue_btn=0x7f04001e;
        public static int lt_help_center_helper=0x7f040030;
        public static int lt_home_landscape_bg=0x7f040032;
        public static int lt_ic_account=0x7f040033;
        public static int lt_ic_back=0x7f040035;
        public static int lt_ic_back_black=0x7f040036;
        public static int lt_ic_back_white=0x7f040037;
        public static int lt_ic_cancel=0x7f040038;
        public static int lt_ic_check_click=0x7f04003a;
        public static int lt_ic_check_normal=0x7f04003d;
        public static int lt_ic_close=0x7f040040;
        public static int lt_ic_close_black=0x7f040041;
        public static int lt_ic_close_white=0x7f040043;
        public static int lt_ic_code_black=0x7f040045;
        public static int lt_ic_contact_help=0x7f040047;
        public static int lt_ic_copy=0x7f040049;
        public static int lt_ic_customer=0x7f04004a;
        public static int lt_ic_diy_back=0x7f04004b;
        public static int lt_ic_diy_customer=0x7f04004f;
        public static int lt_ic_diy_user=0x7f040051;
        public static int lt_ic_diy_welcome=0x7f040053;
        public static int lt_ic_gamegroup_black=0x7f040054;
        public static int lt_ic_help_white=0x7f040055;
        public static int lt_ic_id=0x7f040056;
        public static int lt_ic_id_black=0x7f040057;
        public static int lt_ic_imgcode_black=0x7f040059;
        public static int lt_ic_iphone_white=0x7f04005a;
        public static int lt_ic_key_black=0x7f04005b;
        public static int lt_ic_logon=0x7f04005e;
        public static int lt_ic_money_black=0x7f040060;
        public static int lt_ic_name_black=0x7f040061;
        public static int lt_ic_password=0x7f040062;
        public static int lt_ic_password_disable=0x7f040064;
        public static int lt_ic_password_enable=0x7f040066;
        public static int lt_ic_phone_black=0x7f04007c;
        public static int lt_ic_phoneid=0x7f04007e;
        public static int lt_ic_redeemcode=0x7f04007f;
        public static int lt_ic_register=0x7f040080;
        public static int lt_ic_send=0x7f040083;
        public static int lt_ic_star=0x7f040085;
        public static int lt_ic_tips=0x7f040086;
        public static int lt_ic_title_ltlogo=0x7f040087;
        public static int lt_ic_user_black=0x7f04008a;
        public static int lt_ic_user_blue=0x7f04008c;
        public static int lt_ic_user_cancel=0x7f04008d;
        public static int lt_ic_user_more=0x7f04008e;
        public static int lt_ic_user_white=0x7f040090;
        public static int lt_img_bg_connerlogo=0x7f040099;
        public static int lt_img_connerlogo=0x7f04009a;
        public static int lt_img_gamebg=0x7f04009b;
        public static int lt_img_ltlogo=0x7f04009c;
        public static int lt_img_lxbg_v=0x7f04009d;
        public static int lt_img_redeem_banner=0x7f04009e;
        public static int lt_inout_bg_gray_stroke=0x7f04009f;
        public static int lt_keyboard_del=0x7f0400a0;
        public static int lt_login_diy_btn=0x7f0400a5;
        public static int lt_login_diy_logo_landscape=0x7f0400a6;
        public static int lt_login_diy_logo_portrait=0x7f0400a8;
        public static int lt_privacy_plicy=0x7f0400b6;
        public static int lt_tap_login_icon=0x7f0400be;
        public static int lt_user_agreement=0x7f0400c0;

        private drawable() {}
    }
    public static final class id {
        public static int account_center_item=0x7f050021;
        public static int account_center_logout=0x7f050022;
        public static int account_center_policy=0x7f050023;
        public static int account_center_switch=0x7f050024;
        public static int account_tip_content=0x7f050025;
        public static int agreement_btn=0x7f05002d;
        public static int agreement_text=0x7f05002e;
        public static int alertdialog_message=0x7f05002f;
        public static int alertdialog_title=0x7f050030;
        public static int alertdialog_title_text=0x7f050031;
        public static int ali_verify_webview=0x7f050032;
        public static int bind_phone_num=0x7f050035;
        public static int bind_phone_num_text=0x7f050036;
        public static int btn_bind=0x7f050038;
        public static int btn_login=0x7f05003a;
        public static int btn_negative=0x7f05003b;
        public static int btn_positive=0x7f05003d;
        public static int btn_register_bind=0x7f05003e;
        public static int btn_single=0x7f05003f;
        public static int btn_two=0x7f050041;
        public static int call_helper=0x7f050043;
        public static int choose_entry_way_ly=0x7f050044;
        public static int code_btn=0x7f050046;
        public static int dialog_bottom_tip_grey_txt=0x7f050051;
        public static int dialog_bottom_tip_img=0x7f050052;
        public static int dialog_bottom_tip_yellow_txt=0x7f050053;
        public static int et_content=0x7f050056;
        public static int guest_account=0x7f050059;
        public static int guest_account_content=0x7f05005a;
        public static int guest_login=0x7f05005b;
        public static int item_agreement=0x7f050064;
        public static int item_alter_pwd=0x7f050065;
        public static int item_bind_phone=0x7f050066;
        public static int item_code=0x7f050067;
        public static int item_contact_help=0x7f050068;
        public static int item_idCard=0x7f05006a;
        public static int item_password=0x7f05006c;
        public static int item_password2=0x7f05006d;
        public static int item_phone_num=0x7f05006e;
        public static int item_phone_with_btn=0x7f05006f;
        public static int item_reaName=0x7f050070;
        public static int item_switch_account=0x7f050071;
        public static int item_username=0x7f050072;
        public static int iv_icon=0x7f050073;
        public static int iv_option=0x7f050074;
        public static int ll_dialog_top_area=0x7f05007b;
        public static int login_index_bottom_text=0x7f05007d;
        public static int login_index_btn_ly=0x7f05007e;
        public static int lt_account_login=0x7f05007f;
        public static int lt_code_image=0x7f050080;
        public static int lt_common_bottom_view=0x7f050081;
        public static int lt_common_button_area=0x7f050082;
        public static int lt_common_cancel=0x7f050083;
        public static int lt_common_scale_btn_ly=0x7f050084;
        public static int lt_common_submit=0x7f050085;
        public static int lt_common_title=0x7f050086;
        public static int lt_common_title_ly=0x7f050087;
        public static int lt_img_code_edit=0x7f05008b;
        public static int lt_img_code_ry=0x7f05008c;
        public static int lt_iv_dialog_back=0x7f05008d;
        public static int lt_iv_dialog_close=0x7f05008e;
        public static int lt_iv_dialog_help=0x7f05008f;
        public static int lt_iv_dialog_logo=0x7f050090;
        public static int lt_next_step=0x7f050092;
        public static int lt_safe_login_forget_pw=0x7f050093;
        public static int lt_safe_login_text=0x7f050094;
        public static int lt_tap_login=0x7f050095;
        public static int lt_tv_dialog_version=0x7f050096;
        public static int lt_tv_top_tip=0x7f050097;
        public static int lt_v_blank_between_lt_and_tap=0x7f050098;
        public static int lt_view_dialog_content=0x7f050099;
        public static int lv_user=0x7f05009b;
        public static int notice_btn=0x7f05009e;
        public static int notice_content=0x7f05009f;
        public static int notice_know_btn=0x7f0500a0;
        public static int notice_more_btn=0x7f0500a1;
        public static int notice_title=0x7f0500a2;
        public static int phone_and_code_ry=0x7f0500a6;
        public static int phone_btn=0x7f0500a7;
        public static int privacy_policy=0x7f0500a8;
        public static int privacy_policy_text=0x7f0500a9;
        public static int protocol_text=0x7f0500aa;
        public static int real_name_content=0x7f0500b1;
        public static int real_name_tip=0x7f0500b4;
        public static int set_pwd_tip_text=0x7f0500bb;
        public static int tel_num_text=0x7f0500c6;
        public static int text_tip1=0x7f0500c9;
        public static int text_tip2=0x7f0500ca;
        public static int top_area=0x7f0500d0;
        public static int tv_bind_account=0x7f0500d1;
        public static int tv_desc=0x7f0500d3;
        public static int tv_destroy_time=0x7f0500d4;
        public static int tv_dialog_title=0x7f0500d5;
        public static int tv_forget_pwd=0x7f0500d6;
        public static int tv_gm=0x7f0500d7;
        public static int tv_phone_num_show=0x7f0500dd;
        public static int tv_username=0x7f0500de;
        public static int user_agreement=0x7f0500e0;
        public static int user_del=0x7f0500e1;
        public static int verify_sms_content=0x7f0500e2;
        public static int verify_sms_content_ly=0x7f0500e3;
        public static int verify_sms_phone=0x7f0500e4;
        public static int verify_sms_send=0x7f0500e5;
        public static int verify_sms_text=0x7f0500e6;
        public static int verify_sms_text2=0x7f0500e7;
        public static int verify_sms_tip=0x7f0500e8;
        public static int visitor_center_gray_tip=0x7f0500ea;
        public static int visitor_center_red_tip=0x7f0500eb;
        public static int welcome_logo=0x7f0500ed;
        public static int welcome_text=0x7f0500ee;
        public static int welcome_user=0x7f0500ef;

        private id() {}
    }
    public static final class layout {
        public static int lt_account_center_panel=0x7f070006;
        public static int lt_account_center_visitor_landscape=0x7f070007;
        public static int lt_account_center_visitor_portrait=0x7f070008;
        public static int lt_agreement_bottom_view=0x7f07000b;
        public static int lt_ali_verify_dialog=0x7f07000c;
        public static int lt_bind_account_tip=0x7f07000d;
        public static int lt_bind_id_card=0x7f07000e;
        public static int lt_bind_id_card_new=0x7f07000f;
        public static int lt_btn_img_txt=0x7f070010;
        public static int lt_channel_account_center_panel=0x7f070011;
        public static int lt_common_dialog=0x7f070012;
        public static int lt_common_scale_dialog=0x7f070013;
        public static int lt_common_text_tip=0x7f070014;
        public static int lt_custom_alert_dialog=0x7f070015;
        public static int lt_custom_alert_dialog_landscape=0x7f070016;
        public static int lt_custom_alert_dialog_portrait=0x7f070017;
        public static int lt_dialog_bottom_tip=0x7f070019;
        public static int lt_forget_password_username=0x7f07001c;
        public static int lt_guest_account_center=0x7f07001d;
        public static int lt_help_center=0x7f07001e;
        public static int lt_help_telephone=0x7f07001f;
        public static int lt_include_top_area=0x7f070021;
        public static int lt_item_img_txt=0x7f070022;
        public static int lt_item_img_txt_portrait=0x7f070023;
        public static int lt_keyboard_view=0x7f070024;
        public static int lt_layout_code_edit=0x7f070026;
        public static int lt_layout_edit=0x7f070027;
        public static int lt_layout_phone_with_btn_edit=0x7f070028;
        public static int lt_login_index_panel=0x7f07002a;
        public static int lt_login_panel=0x7f07002b;
        public static int lt_notice_dialog=0x7f07002d;
        public static int lt_phone_and_code=0x7f070030;
        public static int lt_pop_user=0x7f070031;
        public static int lt_pop_user_item=0x7f070032;
        public static int lt_real_name_verified=0x7f07003c;
        public static int lt_safe_login_pwd=0x7f07003d;
        public static int lt_set_pwd_layout=0x7f07003e;
        public static int lt_set_pwd_tip=0x7f07003f;
        public static int lt_username_and_pwd=0x7f070041;
        public static int lt_verify_sms_dialog_landscape=0x7f070042;
        public static int lt_verify_sms_dialog_portrait=0x7f070043;
        public static int lt_welcome_bar=0x7f070044;

        private layout() {}
    }
    public static final class string {
    	public static int app_name=0x7f090005;
    	
    	
        public static int lt_go_realname_auth_text=0x7f09002d;
        public static int lt_home_forget_password_text =0x7f090033;

        public static int lt_bind_account_tip_content=0x7f090010;
        public static int lt_cancel_user_license_msg=0x7f090017;
        public static int lt_fast_login_button1_text=0x7f090025;
        public static int lt_fast_login_button2_text=0x7f090026;
        public static int lt_fast_login_pay_toast_msg=0x7f090027;
        public static int lt_fast_login_title=0x7f090028;
        public static int lt_fast_login_toast_msg1=0x7f090029;
        public static int lt_fast_login_toast_msg2=0x7f09002a;
        public static int lt_get_code=0x7f09002c;
        public static int lt_guest_bind_account_title=0x7f09002e;
        public static int lt_guest_pay_login=0x7f09002f;
        public static int lt_guest_pay_login_tip=0x7f090030;
        public static int lt_home_choice_text=0x7f090032;
        public static int lt_home_guest_login_text=0x7f090034;
        public static int lt_home_login_text=0x7f090035;
        public static int lt_home_register_text=0x7f090036;
        public static int lt_input_code=0x7f09003d;
        public static int lt_input_password_msg =0x7f09003e;
        public static int lt_input_phone_number=0x7f09003f;
        public static int lt_input_username_msg =0x7f090040;

        public static int lt_login_fail_unnamed=0x7f090047;
        public static int lt_login_forget_password_text  =0x7f090048;
        public static int lt_login_help_text=0x7f090049;
        public static int lt_login_hidden_text=0x7f09004a;
        public static int lt_login_login_text=0x7f09004b;
        public static int lt_login_register_text=0x7f09004c;
        public static int lt_login_show_text=0x7f09004d;
        public static int lt_next_step=0x7f090058;
        public static int lt_password_leak_toast_msg=0x7f090063;
        public static int lt_pay_login=0x7f090069;
        public static int lt_pay_login_fail=0x7f09006a;
        public static int lt_pay_login_tip=0x7f09006b;
        public static int lt_phone_code_hint_username=0x7f090072;
        public static int lt_realname_account_tip=0x7f090087;
        public static int lt_realname_account_toast=0x7f090088;
        public static int lt_realname_auth=0x7f090089;
        public static int lt_realname_auth_toast_msg1=0x7f09008a;
        public static int lt_realname_auth_toast_msg2=0x7f09008b;
        public static int lt_realname_guest_tip=0x7f09008c;
        public static int lt_register_and_auth=0x7f09008f;
        public static int lt_sms_login_phone_num=0x7f09009c;
        public static int lt_talk_next_time=0x7f0900a2;
        public static int lt_tap_bind_account_title=0x7f0900a3;
        public static int lt_tap_bind_phone_hint_username=0x7f0900a4;
        public static int lt_upgrade_account_text=0x7f0900a5;
        public static int lt_use_phone_bind=0x7f0900a6;
        public static int lt_welcome_msg=0x7f0900b4;

        private string() {}
    }
    public static final  class styleable {
        public static int[] Keyboard={
                0x7f010041
        };

        public static int Keyboard_xml=0;

        private styleable() {}
    }
    public static final class xml{
        public static int idcard_keyboard=0x7f0c0000;

        private xml() {}
    }
}
