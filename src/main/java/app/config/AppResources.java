/*
 * Groups fixed int identifiers by resource kind, one nested static class per kind, so a caller
 * reaches a value as AppResources.Color.white with no instance. The class holds no state and no
 * methods; every member is a static final int set by a hex literal. Each group's values share a
 * leading prefix that no other group uses, so no value repeats across the file. Because every
 * field is a compile-time constant, Java copies its value into each class that reads it, so
 * changing a value here takes effect only in callers recompiled afterwards.
 */
package app.config;

/**
 * Android 资源引用类
 */

public final class AppResources {

    /**
     * Animation ids, all starting 0x7f01; names run in ASCII order and the values climb with them,
     * with gaps such as 0x7f010033 to 0x7f010044.
     */
    public static final class Anim {
        public static final int shake_anim = 0x7f010032;
        public static final int shake_interpolator = 0x7f010033;
        public static final int zoom_anim = 0x7f010044;
        public static final int zoom_interpolator = 0x7f010045;
    }

    /**
     * Color ids, all starting 0x7f06, listed in ASCII name order with strictly rising values, so
     * no two colors share an id.
     */
    public static final class Color {
        public static final int app_white = 0x7f06001d;
        public static final int black = 0x7f060022;
        public static final int green79F33D = 0x7f0600b6;
        public static final int purple_200 = 0x7f0602c7;
        public static final int purple_500 = 0x7f0602c8;
        public static final int purple_700 = 0x7f0602c9;
        public static final int teal_200 = 0x7f0602dd;
        public static final int teal_700 = 0x7f0602de;
        public static final int white = 0x7f06030e;
        public static final int white_80 = 0x7f060322;
    }

    /**
     * Drawable ids under the name Drawable2, all starting 0x7f08. Names keep ASCII order, which is
     * why ic_stting_donation falls after ic_setting_verify. Values rise strictly down the list but
     * leave gaps, for example 0x7f080089 to 0x7f0800ec.
     */
    public static final class Drawable2 {
        public static final int bg_home = 0x7f080084;
        public static final int bg_rounded_18dp = 0x7f080085;
        public static final int bg_rounded_4dp = 0x7f080086;
        public static final int bg_rounded_4dp_white = 0x7f080087;
        public static final int bg_rounded_4dp_yellow = 0x7f080088;
        public static final int bg_rounded_8dp_yellow = 0x7f080089;
        public static final int ic_arrow_right = 0x7f0800ec;
        public static final int ic_checkbox_checked_green = 0x7f0800ee;
        public static final int ic_circle_red = 0x7f0800f0;
        public static final int ic_close_home = 0x7f0800f3;
        public static final int ic_exclamation_circle = 0x7f0800f5;
        public static final int ic_home = 0x7f0800f6;
        public static final int ic_home_selected = 0x7f0800f7;
        public static final int ic_home_unselected = 0x7f0800f8;
        public static final int ic_iv_clipping = 0x7f0800f9;
        public static final int ic_launcher_background = 0x7f0800fb;
        public static final int ic_launcher_foreground = 0x7f0800fc;
        public static final int ic_launcher_logo_background = 0x7f0800fd;
        public static final int ic_logo_trading = 0x7f0800fe;
        public static final int ic_message_act = 0x7f080102;
        public static final int ic_message_noti = 0x7f080103;
        public static final int ic_mine = 0x7f080104;
        public static final int ic_mine_invite = 0x7f080105;
        public static final int ic_mine_order = 0x7f080106;
        public static final int ic_mine_selected = 0x7f080107;
        public static final int ic_mine_set = 0x7f080108;
        public static final int ic_mine_unselected = 0x7f080109;
        public static final int ic_object = 0x7f08010e;
        public static final int ic_object_selected = 0x7f08010f;
        public static final int ic_object_unselected = 0x7f080110;
        public static final int ic_setting_about = 0x7f080111;
        public static final int ic_setting_information = 0x7f080112;
        public static final int ic_setting_protocol = 0x7f080113;
        public static final int ic_setting_relation = 0x7f080114;
        public static final int ic_setting_safety = 0x7f080115;
        public static final int ic_setting_verify = 0x7f080116;
        public static final int ic_stting_donation = 0x7f080117;
        public static final int ic_view_empty = 0x7f080118;
        public static final int ps_image_placeholder = 0x7f080183;
        public static final int push = 0x7f080194;
        public static final int push_small = 0x7f080196;
        public static final int selector_color_text = 0x7f08019a;
        public static final int selector_item_bg = 0x7f08019b;
    }

    /**
     * View ids, all starting 0x7f0a, by far the largest group here. The order is ASCII rather than
     * case-blind, so in the head entries headImagView comes before head_layout and headerBarView
     * comes last, since 'I' sorts below '_' and '_' below 'e'. Values rise strictly in the same
     * order.
     */
    public static final class ViewId {
        /**
         * Plain ints carry no type, so the compiler will not stop a constant from this group being
         * used where another group's id is wanted; only the shared 0x7f0a prefix tells them apart
         * at run time.
         */
        public static final int about_app_web = 0x7f0a0014;
        public static final int about_tv_version = 0x7f0a0015;
        public static final int aliCheckBox = 0x7f0a0052;
        public static final int aliPayLayout = 0x7f0a0053;
        public static final int aliText = 0x7f0a0054;
        public static final int anchor = 0x7f0a005a;
        public static final int appEnviron = 0x7f0a005f;
        public static final int app_chain_name_hint = 0x7f0a0060;
        public static final int author_logo_view = 0x7f0a0065;
        public static final int author_name_view = 0x7f0a0066;
        public static final int author_time = 0x7f0a0067;
        public static final int bannerLayout = 0x7f0a006d;
        public static final int blockchain_name = 0x7f0a0075;
        public static final int blockchain_title = 0x7f0a0076;
        public static final int bottom_iv_cancel = 0x7f0a007a;
        public static final int bottom_tv_btn = 0x7f0a007d;
        public static final int bottom_tv_hint = 0x7f0a007e;
        public static final int btn_send = 0x7f0a0089;
        public static final int btn_sendNote = 0x7f0a008a;
        public static final int btn_switch_push = 0x7f0a008b;
        public static final int btn_unsubscribe = 0x7f0a008c;
        public static final int checkbox = 0x7f0a009d;
        public static final int collectionDonationBarView = 0x7f0a00b0;
        public static final int distributed = 0x7f0a00e1;
        public static final int et_identity = 0x7f0a00fc;
        public static final int et_name = 0x7f0a00fd;
        public static final int et_verification = 0x7f0a00fe;
        public static final int faceVerifyBarView = 0x7f0a0134;
        public static final int face_phone = 0x7f0a0135;
        public static final int goodsSoldNumView = 0x7f0a014d;
        public static final int goodsTotalNumView = 0x7f0a014e;
        public static final int headImagView = 0x7f0a0157;
        public static final int head_layout = 0x7f0a0158;
        public static final int head_view = 0x7f0a0159;
        public static final int headerBarView = 0x7f0a015a;
        public static final int home_bottom = 0x7f0a0162;
        public static final int home_image = 0x7f0a0163;
        public static final int image = 0x7f0a01a3;
        public static final int inviteBarView = 0x7f0a01b1;
        public static final int item = 0x7f0a01b4;
        public static final int item_title = 0x7f0a01b9;
        public static final int iv_contact_code = 0x7f0a01bf;
        public static final int iv_head_right = 0x7f0a01c0;
        public static final int iv_message = 0x7f0a01c1;
        public static final int iv_unLogin = 0x7f0a01c7;
        public static final int launch_logo = 0x7f0a01cb;
        public static final int layout_protocol = 0x7f0a01ce;
        public static final int leftTime = 0x7f0a01d2;
        public static final int load_more_load_complete_view = 0x7f0a01dd;
        public static final int load_more_load_end_view = 0x7f0a01df;
        public static final int load_more_load_fail_view = 0x7f0a01e0;
        public static final int load_more_loading_view = 0x7f0a01e1;
        public static final int loading_progress = 0x7f0a01e4;
        public static final int loading_text = 0x7f0a01e5;
        public static final int login = 0x7f0a01e7;
        public static final int login_et_phone = 0x7f0a01e8;
        public static final int logo = 0x7f0a01e9;
        public static final int messageBarView = 0x7f0a0208;
        public static final int mineSetLayout = 0x7f0a020c;
        public static final int mine_but_login = 0x7f0a020d;
        public static final int mine_iv_clipping = 0x7f0a020e;
        public static final int modify_nick_new = 0x7f0a0215;
        public static final int modify_nick_old = 0x7f0a0216;
        public static final int name_view = 0x7f0a023a;
        public static final int nicknameBarView = 0x7f0a0245;
        public static final int object_but_login = 0x7f0a0251;
        public static final int orderBarView = 0x7f0a0259;
        public static final int originalPriceView = 0x7f0a025a;
        public static final int pb_update_progress = 0x7f0a0267;
        public static final int phoneBarView = 0x7f0a026b;
        public static final int phone_view = 0x7f0a026c;
        public static final int protocol_hint = 0x7f0a0275;
        public static final int reFleshBtn = 0x7f0a0296;
        /**
         * rv_main, rv_message and rv_object take three consecutive values, 0x7f0a02aa to
         * 0x7f0a02ac, as neighbours in name order often do here.
         */
        public static final int rv_main = 0x7f0a02aa;
        public static final int rv_message = 0x7f0a02ab;
        public static final int rv_object = 0x7f0a02ac;
        public static final int safety_bar_unsubscribe = 0x7f0a02ae;
        /**
         * The set_bar_ and set_btn_ entries plus settingBarView run without a gap from 0x7f0a02cc
         * to 0x7f0a02d5, ten ids in all.
         */
        public static final int set_bar_about = 0x7f0a02cc;
        public static final int set_bar_contact_mailbox = 0x7f0a02cd;
        public static final int set_bar_contact_qq = 0x7f0a02ce;
        public static final int set_bar_contact_us = 0x7f0a02cf;
        public static final int set_bar_contact_wx = 0x7f0a02d0;
        public static final int set_bar_protocol = 0x7f0a02d1;
        public static final int set_bar_safety = 0x7f0a02d2;
        public static final int set_btn_confirm = 0x7f0a02d3;
        public static final int set_btn_login = 0x7f0a02d4;
        public static final int settingBarView = 0x7f0a02d5;
        public static final int srl_refresh = 0x7f0a02f6;
        public static final int submitBtn = 0x7f0a030e;
        public static final int tabLayout = 0x7f0a0315;
        public static final int textview = 0x7f0a033e;
        public static final int tip = 0x7f0a0343;
        public static final int titleView = 0x7f0a0346;
        public static final int title_bar = 0x7f0a0347;
        public static final int trading_id_view = 0x7f0a0358;
        public static final int trading_view_bg = 0x7f0a0359;
        public static final int tv_input_message = 0x7f0a036d;
        public static final int tv_message_content = 0x7f0a036f;
        public static final int tv_message_time = 0x7f0a0371;
        public static final int tv_message_title = 0x7f0a0372;
        public static final int tv_privacyPolicy = 0x7f0a0373;
        public static final int tv_prompt = 0x7f0a0374;
        public static final int tv_protocol = 0x7f0a0375;
        public static final int tv_update_close = 0x7f0a037e;
        public static final int tv_update_details = 0x7f0a037f;
        public static final int tv_update_name = 0x7f0a0380;
        public static final int tv_update_update = 0x7f0a0381;
        public static final int unsubscribeBarView = 0x7f0a038d;
        public static final int user_info_clipping = 0x7f0a0390;
        public static final int user_info_content = 0x7f0a0391;
        public static final int user_info_layout = 0x7f0a0392;
        public static final int user_info_title = 0x7f0a0393;
        public static final int verification_again = 0x7f0a0395;
        public static final int verification_hint = 0x7f0a0396;
        public static final int verification_sent_hint = 0x7f0a0397;
        public static final int viewPager2 = 0x7f0a039f;
        public static final int webview = 0x7f0a03a9;
        public static final int wechatCheckBox = 0x7f0a03aa;
        public static final int wechatLayout = 0x7f0a03ab;
        public static final int wechatText = 0x7f0a03ac;
        public static final int wx_accounts_name = 0x7f0a03b8;
        public static final int wx_accounts_title = 0x7f0a03b9;
    }

    /**
     * Layout ids, all starting 0x7f0d, in ASCII name order with strictly rising values from
     * 0x7f0d001c to 0x7f0d00eb.
     */
    public static final class Layout {
        public static final int activity_about = 0x7f0d001c;
        public static final int activity_contact_us = 0x7f0d001e;
        public static final int activity_face_verify = 0x7f0d0020;
        public static final int activity_launch = 0x7f0d0024;
        public static final int activity_login = 0x7f0d0025;
        public static final int activity_main = 0x7f0d0026;
        public static final int activity_messsage = 0x7f0d0027;
        public static final int activity_modify_nick = 0x7f0d0028;
        public static final int activity_pay_select = 0x7f0d0029;
        public static final int activity_safety = 0x7f0d002a;
        public static final int activity_setting = 0x7f0d002b;
        public static final int activity_unsubscribe = 0x7f0d002c;
        public static final int activity_user_info = 0x7f0d002d;
        public static final int activity_verification = 0x7f0d002e;
        public static final int activity_web = 0x7f0d002f;
        public static final int copy_activity = 0x7f0d0033;
        public static final int copy_fragment = 0x7f0d0034;
        public static final int dialog_update = 0x7f0d004a;
        public static final int fragment_digital_object = 0x7f0d0058;
        public static final int fragment_home = 0x7f0d0059;
        public static final int fragment_mine = 0x7f0d005a;
        public static final int fragment_object = 0x7f0d005b;
        public static final int item_home = 0x7f0d0062;
        public static final int item_message_system = 0x7f0d0063;
        public static final int item_object = 0x7f0d0064;
        public static final int item_tab_view = 0x7f0d0065;
        public static final int item_tab_view_object = 0x7f0d0066;
        /**
         * The four view_ layouts hold the top four values, 0x7f0d00e8 to 0x7f0d00eb, because they
         * sort last by name.
         */
        public static final int view_banner = 0x7f0d00e8;
        public static final int view_empty = 0x7f0d00e9;
        public static final int view_load_more = 0x7f0d00ea;
        public static final int view_technical_support = 0x7f0d00eb;
    }

    /**
     * Mipmap ids, all starting 0x7f0f, rising from 0x7f0f0001; the three after ic_wechatpay skip
     * values, going 0x7f0f0015, 0x7f0f0017, 0x7f0f0019.
     */
    public static final class Mipmap {
        public static final int bg_contact_code = 0x7f0f0001;
        public static final int bg_protocol = 0x7f0f0002;
        public static final int head = 0x7f0f0003;
        public static final int ic_alipay = 0x7f0f0004;
        public static final int ic_copy = 0x7f0f0005;
        public static final int ic_distributed = 0x7f0f0006;
        public static final int ic_launcher = 0x7f0f0007;
        public static final int ic_launcher_logo = 0x7f0f0008;
        public static final int ic_launcher_logo_foreground = 0x7f0f0009;
        public static final int ic_launcher_logo_round = 0x7f0f000a;
        public static final int ic_launcher_round = 0x7f0f000b;
        public static final int ic_no_login = 0x7f0f000c;
        public static final int ic_wechatpay = 0x7f0f000d;
        public static final int logo = 0x7f0f0015;
        public static final int technical_support = 0x7f0f0017;
        public static final int update_app_top_bg = 0x7f0f0019;
    }

    /**
     * A group with a single raw id, 0x7f110000, the only one in the file whose low part is zero.
     */
    public static final class Raw {
        public static final int keep = 0x7f110000;
    }

    /**
     * String ids, all starting 0x7f12, in ASCII name order with strictly rising values. Entries
     * that share a stem, such as bind_alias_ and unbind_alias_, form runs of consecutive values,
     * so the position of a name in the list matches the position of its value.
     */
    public static final class Strings {
        /**
         * about_app_environ and its four numbered forms, 0 to 3, take five consecutive values from
         * 0x7f12001b to 0x7f12001f, with about_app_environ_hint right after.
         */
        public static final int about_app_environ = 0x7f12001b;
        public static final int about_app_environ_0 = 0x7f12001c;
        public static final int about_app_environ_1 = 0x7f12001d;
        public static final int about_app_environ_2 = 0x7f12001e;
        public static final int about_app_environ_3 = 0x7f12001f;
        public static final int about_app_environ_hint = 0x7f120020;
        public static final int about_app_info = 0x7f120021;
        public static final int about_find_new_version = 0x7f120022;
        public static final int about_new_version = 0x7f120023;
        public static final int about_title = 0x7f120024;
        public static final int about_update_version = 0x7f120025;
        public static final int add_tag = 0x7f120027;
        public static final int add_tag_error_black_list = 0x7f120028;
        public static final int add_tag_error_count = 0x7f120029;
        public static final int add_tag_error_exceed = 0x7f12002a;
        public static final int add_tag_error_frequency = 0x7f12002b;
        public static final int add_tag_error_not_online = 0x7f12002c;
        public static final int add_tag_error_null = 0x7f12002d;
        public static final int add_tag_error_repeat = 0x7f12002e;
        public static final int add_tag_error_tagIllegal = 0x7f12002f;
        public static final int add_tag_error_unbind = 0x7f120030;
        public static final int add_tag_sn_null = 0x7f120031;
        public static final int add_tag_success = 0x7f120032;
        public static final int add_tag_unknown_exception = 0x7f120033;
        public static final int app_chain_name = 0x7f120047;
        public static final int app_chain_name_hint = 0x7f120048;
        public static final int app_name = 0x7f120049;
        public static final int app_name_new = 0x7f12004a;
        public static final int app_web = 0x7f12004b;
        /**
         * The nine bind_alias_ entries run from 0x7f12004f to 0x7f120057 without a gap, and the
         * unbind_alias_ run further down matches them name for name.
         */
        public static final int bind_alias_error_alias_invalid = 0x7f12004f;
        public static final int bind_alias_error_cid_lost = 0x7f120050;
        public static final int bind_alias_error_connect_lost = 0x7f120051;
        public static final int bind_alias_error_frequency = 0x7f120052;
        public static final int bind_alias_error_param_error = 0x7f120053;
        public static final int bind_alias_error_request_filter = 0x7f120054;
        public static final int bind_alias_error_sn_invalid = 0x7f120055;
        public static final int bind_alias_success = 0x7f120056;
        public static final int bind_alias_unknown_exception = 0x7f120057;
        public static final int contact_mailbox = 0x7f120068;
        public static final int contact_mailbox_text = 0x7f120069;
        public static final int contact_qq = 0x7f12006a;
        public static final int contact_qq_text = 0x7f12006b;
        public static final int contact_wx = 0x7f12006c;
        public static final int contact_wx_accounts = 0x7f12006d;
        public static final int contact_wx_accounts_text = 0x7f12006e;
        public static final int contact_wx_text = 0x7f12006f;
        public static final int dialog_private_content_hint = 0x7f120071;
        public static final int dialog_private_content_text = 0x7f120072;
        public static final int face_verify_btn = 0x7f1200ac;
        public static final int face_verify_identity_error_hint = 0x7f1200ad;
        public static final int face_verify_identity_hint = 0x7f1200ae;
        public static final int face_verify_name = 0x7f1200af;
        public static final int face_verify_name_hint = 0x7f1200b0;
        public static final int face_verify_name_title = 0x7f1200b1;
        public static final int face_verify_name_title_hint = 0x7f1200b2;
        public static final int face_verify_phone = 0x7f1200b3;
        public static final int face_verify_safe_hint = 0x7f1200b4;
        public static final int home_login = 0x7f1200d3;
        public static final int home_name = 0x7f1200d4;
        public static final int home_not_login_hint = 0x7f1200d5;
        public static final int home_not_verify_hint = 0x7f1200d6;
        public static final int home_verify = 0x7f1200d7;
        public static final int item_image = 0x7f120101;
        public static final int login_hint = 0x7f120105;
        public static final int login_input_hint = 0x7f120106;
        public static final int login_input_phoe_hint = 0x7f120107;
        public static final int login_please_hint = 0x7f120108;
        public static final int login_privacy = 0x7f120109;
        public static final int login_protocol = 0x7f12010a;
        public static final int login_protocol_title = 0x7f12010b;
        public static final int login_send_note = 0x7f12010c;
        public static final int login_title = 0x7f12010d;
        public static final int message_title = 0x7f120157;
        public static final int message_type_msg = 0x7f120158;
        public static final int message_type_noti = 0x7f120159;
        public static final int mine_blockchain = 0x7f12015a;
        public static final int mine_blockchain_hint = 0x7f12015b;
        public static final int mine_blockchain_hint_null = 0x7f12015c;
        public static final int mine_clip = 0x7f12015d;
        public static final int mine_digital_object = 0x7f12015e;
        public static final int mine_empty = 0x7f12015f;
        public static final int mine_login = 0x7f120160;
        public static final int mine_not_login_name = 0x7f120161;
        public static final int mine_not_login_phone = 0x7f120162;
        public static final int mine_order = 0x7f120163;
        public static final int mine_set = 0x7f120164;
        public static final int modify_nick_hint = 0x7f12016b;
        public static final int modify_nick_new = 0x7f12016c;
        public static final int modify_nick_old = 0x7f12016d;
        public static final int modify_nick_title = 0x7f12016e;
        public static final int pay_select_alipayt = 0x7f12019c;
        public static final int pay_select_btn = 0x7f12019d;
        public static final int pay_select_hint = 0x7f12019e;
        public static final int pay_select_name = 0x7f12019f;
        public static final int pay_select_pay_text = 0x7f1201a0;
        public static final int pay_select_time = 0x7f1201a1;
        public static final int pay_select_time_hint = 0x7f1201a2;
        public static final int pay_select_wechat = 0x7f1201a3;
        public static final int safety_head = 0x7f1201f7;
        public static final int safety_nickname = 0x7f1201f8;
        public static final int safety_phone = 0x7f1201f9;
        public static final int safety_title = 0x7f1201fa;
        public static final int safety_unsubscribe = 0x7f1201fb;
        public static final int safety_wechat = 0x7f1201fc;
        public static final int setting_about_us = 0x7f120201;
        public static final int setting_donation = 0x7f120202;
        public static final int setting_invite = 0x7f120203;
        public static final int setting_log_out = 0x7f120204;
        public static final int setting_protocol = 0x7f120205;
        public static final int setting_push_notification = 0x7f120206;
        public static final int setting_relation = 0x7f120207;
        public static final int setting_safety = 0x7f120208;
        public static final int setting_title = 0x7f120209;
        /**
         * unbind_alias and its nine forms fill 0x7f1202d2 to 0x7f1202db, and the unsubscribe_
         * entries then jump from 0x7f1202dd to 0x7f1202e2.
         */
        public static final int unbind_alias = 0x7f1202d2;
        public static final int unbind_alias_error_alias_invalid = 0x7f1202d3;
        public static final int unbind_alias_error_cid_lost = 0x7f1202d4;
        public static final int unbind_alias_error_connect_lost = 0x7f1202d5;
        public static final int unbind_alias_error_frequency = 0x7f1202d6;
        public static final int unbind_alias_error_param_error = 0x7f1202d7;
        public static final int unbind_alias_error_request_filter = 0x7f1202d8;
        public static final int unbind_alias_error_sn_invalid = 0x7f1202d9;
        public static final int unbind_alias_success = 0x7f1202da;
        public static final int unbind_alias_unknown_exception = 0x7f1202db;
        public static final int unsubscribe_button = 0x7f1202dc;
        public static final int unsubscribe_current = 0x7f1202dd;
        public static final int unsubscribe_hint_content = 0x7f1202e2;
        public static final int unsubscribe_hint_title = 0x7f1202e3;
        public static final int unsubscribe_title = 0x7f1202e4;
        public static final int update_content = 0x7f1202e5;
        public static final int update_no = 0x7f1202e6;
        public static final int update_no_update = 0x7f1202e7;
        public static final int update_notification_channel_id = 0x7f1202e8;
        public static final int update_notification_channel_name = 0x7f1202e9;
        public static final int update_permission_hint = 0x7f1202ea;
        public static final int update_status_failed = 0x7f1202eb;
        public static final int update_status_running = 0x7f1202ec;
        public static final int update_status_start = 0x7f1202ed;
        public static final int update_status_successful = 0x7f1202ee;
        public static final int update_title = 0x7f1202ef;
        public static final int update_yes = 0x7f1202f0;
        public static final int user_info_title = 0x7f120307;
        public static final int verification_again = 0x7f120308;
        public static final int verification_error = 0x7f120309;
        public static final int verification_hint = 0x7f12030a;
        public static final int verification_sent_hint = 0x7f12030b;
        public static final int verification_sent_time = 0x7f12030c;
        public static final int verification_title = 0x7f12030d;
        public static final int web_hint = 0x7f12030e;
    }

    /**
     * Style ids, all starting 0x7f13; the four names are in ASCII order, capitals first, and the
     * values rise with them.
     */
    public static final class Style {
        public static final int AppTheme = 0x7f130008;
        public static final int FullScreenTheme = 0x7f13013f;
        public static final int LaunchTheme = 0x7f130141;
        public static final int Theme_StarWave = 0x7f13027a;
    }

    /**
     * A group with one xml id, starting 0x7f15, the highest prefix in the file.
     */
    public static final class Xml {
        public static final int file_paths = 0x7f150000;
    }
}
