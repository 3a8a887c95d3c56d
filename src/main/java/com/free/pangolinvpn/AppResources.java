/*
 * A flat table of named int constants, all held in the nested ViewIds class, with no methods and
 * no mutable state. Values go up by exactly one in declaration order, from 2131230720 for ALT to
 * 2131231254 for zoom, so the 535 fields hold 535 distinct numbers. Most fields get their value
 * where they are declared and so are compile-time constants. Fifteen are blank finals that the
 * static block at the end sets once, each with the number its position in the sequence calls for.
 * The only ordering that matters is class initialization, which runs that block before any of
 * those fifteen can be read.
 */
package com.free.pangolinvpn;

/**
 * Final, so it cannot be subclassed, and its only member is the nested holder, so callers name a
 * value as AppResources.ViewIds.NAME.
 */
public final class AppResources {

    /**
     * A static nested class needs no enclosing AppResources instance. Its static fields belong to
     * the class itself, so a reference like AppResources.ViewIds.home needs no object.
     */
    public static final class ViewIds {
        /**
         * ALT is the base of the sequence. Each following field is one greater than the one before
         * it: CTRL is 2131230721, and action0 is 2131230726 at six steps past ALT. From here to
         * zoom is 534 steps, because 2131231254 minus 2131230720 is 534. The top value is about
         * 16.25 million below Integer.MAX_VALUE (2147483647), so no value overflows int.
         */
        public static final int ALT = 2131230720;
        public static final int CTRL = 2131230721;
        public static final int FUNCTION = 2131230722;
        public static final int META = 2131230723;
        public static final int SHIFT = 2131230724;
        /**
         * Names are declared in character-code order, and the numbers follow that order.
         * Upper-case letters (65 to 90) sort before lower-case ones (97 to 122), so this
         * all-capitals group comes first and SYM at 2131230725 is followed directly by action0 at
         * 2131230726.
         */
        public static final int SYM = 2131230725;
        /**
         * Constant-initialized static finals like this are constant expressions. Java copies the
         * literal into every class that reads them at compile time. If a number here changes, any
         * class compiled against the old value keeps the old number until it is recompiled too.
         */
        public static final int action0 = 2131230726;
        public static final int action_bar = 2131230727;
        public static final int action_bar_activity_content = 2131230728;
        public static final int action_bar_container = 2131230729;
        public static final int action_bar_root = 2131230730;
        public static final int action_bar_spinner = 2131230731;
        public static final int action_bar_subtitle = 2131230732;
        public static final int action_bar_title = 2131230733;
        public static final int action_container = 2131230734;
        public static final int action_context_bar = 2131230735;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_menu_divider = 2131230738;
        public static final int action_menu_presenter = 2131230739;
        public static final int action_mode_bar = 2131230740;
        public static final int action_mode_bar_stub = 2131230741;
        public static final int action_mode_close_button = 2131230742;
        public static final int action_text = 2131230743;
        /**
         * Sorts after action_text because the underscore (95) is below the letter s (115) in
         * character code. That is why actions gets 2131230744, the next number after action_text's
         * 2131230743.
         */
        public static final int actions = 2131230744;
        public static final int activity_chooser_view_content = 2131230745;
        public static final int ad_close = 2131230746;
        /**
         * A blank final with no value here. The static block below assigns it 2131230747, which
         * sits between ad_close (2131230746) and add (2131230748), so the count is not broken. It
         * is not a constant expression, so other classes read it from this class at run time, and
         * it cannot be a case label in a switch.
         */
        public static final int ad_container;
        public static final int add = 2131230748;
        public static final int adjust_height = 2131230749;
        public static final int adjust_width = 2131230750;
        public static final int alertTitle = 2131230751;
        public static final int all = 2131230752;
        public static final int always = 2131230753;
        public static final int an_crown = 2131230754;
        public static final int async = 2131230755;
        public static final int auto = 2131230756;
        public static final int back_shield = 2131230757;
        public static final int banner_body = 2131230758;
        public static final int banner_content_root = 2131230759;
        public static final int banner_image = 2131230760;
        public static final int banner_mopubview = 2131230761;
        public static final int banner_mopubview_contianer = 2131230762;
        public static final int banner_root = 2131230763;
        public static final int banner_title = 2131230764;
        public static final int barrier = 2131230765;
        public static final int beginning = 2131230766;
        /**
         * Listed after beginning because its second letter e matches and its third letter s (115)
         * comes after g (103). It takes 2131230767 in sequence.
         */
        public static final int best_selier = 2131230767;
        public static final int blocking = 2131230768;
        public static final int body_scroll = 2131230769;
        public static final int bottom = 2131230770;
        public static final int browser_actions_header_text = 2131230771;
        public static final int browser_actions_menu_item_icon = 2131230772;
        public static final int browser_actions_menu_item_text = 2131230773;
        public static final int browser_actions_menu_items = 2131230774;
        public static final int browser_actions_menu_view = 2131230775;
        public static final int btn = 2131230776;
        public static final int btn_agree = 2131230777;
        public static final int btn_back = 2131230778;
        public static final int btn_connect = 2131230779;
        /**
         * Another blank final, set to 2131230780 in the static block. That is one above
         * btn_connect (2131230779) and one below btn_help (2131230781). The same run-time-read and
         * no-switch-label rules as ad_container apply.
         */
        public static final int btn_free_trail;
        public static final int btn_help = 2131230781;
        public static final int btn_menu = 2131230782;
        public static final int btn_more = 2131230783;
        public static final int btn_turn = 2131230784;
        public static final int button = 2131230785;
        public static final int buttonPanel = 2131230786;
        public static final int cancel_action = 2131230787;
        public static final int cancle_img = 2131230788;
        public static final int card_connect = 2131230789;
        public static final int center = 2131230790;
        public static final int center_horizontal = 2131230791;
        public static final int center_vertical = 2131230792;
        public static final int chains = 2131230793;
        public static final int checkbox = 2131230794;
        public static final int chronometer = 2131230795;
        public static final int clip_horizontal = 2131230796;
        public static final int clip_vertical = 2131230797;
        public static final int close_dialog = 2131230798;
        /**
         * Comes before collapse_button because capital A (65) sorts below the underscore (95). So
         * collapseActionView takes 2131230799 and collapse_button takes 2131230800.
         */
        public static final int collapseActionView = 2131230799;
        public static final int collapse_button = 2131230800;
        public static final int container = 2131230801;
        public static final int content = 2131230802;
        public static final int contentPanel = 2131230803;
        public static final int content_include = 2131230804;
        public static final int coordinator = 2131230805;
        public static final int country_tv = 2131230806;
        public static final int country_tv_fast_speed = 2131230807;
        public static final int custom = 2131230808;
        public static final int customPanel = 2131230809;
        public static final int dark = 2131230810;
        public static final int dataBinding = 2131230811;
        public static final int decor_content_parent = 2131230812;
        public static final int default_activity_button = 2131230813;
        public static final int describe_tv = 2131230814;
        public static final int describe_tv_fast_speed = 2131230815;
        public static final int design_bottom_sheet = 2131230816;
        public static final int design_menu_item_action_area = 2131230817;
        public static final int design_menu_item_action_area_stub = 2131230818;
        public static final int design_menu_item_text = 2131230819;
        public static final int design_navigation_view = 2131230820;
        public static final int detail_tv = 2131230821;
        public static final int details_img = 2131230822;
        public static final int details_tv = 2131230823;
        public static final int dimensions = 2131230824;
        public static final int direct = 2131230825;
        public static final int disableHome = 2131230826;
        public static final int drawer_layout = 2131230827;
        public static final int duration_tv = 2131230828;
        public static final int edit_query = 2131230829;
        public static final int end = 2131230830;
        public static final int end_padder = 2131230831;
        public static final int enterAlways = 2131230832;
        public static final int enterAlwaysCollapsed = 2131230833;
        public static final int exitUntilCollapsed = 2131230834;
        public static final int exit_btn = 2131230835;
        /**
         * Starts a run of 21 fields sharing the exo_ prefix, from 2131230836 here to 2131230856 at
         * exo_track_selection_view. The difference is 20, plus one for the first entry, which
         * gives 21.
         */
        public static final int exo_artwork = 2131230836;
        public static final int exo_buffering = 2131230837;
        public static final int exo_content_frame = 2131230838;
        public static final int exo_controller = 2131230839;
        public static final int exo_controller_placeholder = 2131230840;
        public static final int exo_duration = 2131230841;
        public static final int exo_error_message = 2131230842;
        public static final int exo_ffwd = 2131230843;
        public static final int exo_next = 2131230844;
        public static final int exo_overlay = 2131230845;
        public static final int exo_pause = 2131230846;
        public static final int exo_play = 2131230847;
        public static final int exo_position = 2131230848;
        public static final int exo_prev = 2131230849;
        public static final int exo_progress = 2131230850;
        public static final int exo_repeat_toggle = 2131230851;
        public static final int exo_rew = 2131230852;
        public static final int exo_shuffle = 2131230853;
        public static final int exo_shutter = 2131230854;
        public static final int exo_subtitles = 2131230855;
        public static final int exo_track_selection_view = 2131230856;
        public static final int expand_activities_button = 2131230857;
        public static final int expanded_menu = 2131230858;
        public static final int fast_speed_img = 2131230859;
        public static final int fill = 2131230860;
        public static final int fill_horizontal = 2131230861;
        public static final int fill_vertical = 2131230862;
        public static final int filled = 2131230863;
        public static final int finish_activity = 2131230864;
        public static final int fit = 2131230865;
        public static final int fixed = 2131230866;
        public static final int fixed_height = 2131230867;
        public static final int fixed_width = 2131230868;
        public static final int flag_img = 2131230869;
        public static final int flag_img_fast_speed = 2131230870;
        public static final int flag_img_ll = 2131230871;
        public static final int forever = 2131230872;
        public static final int fragment_container = 2131230873;
        public static final int ghost_view = 2131230874;
        public static final int go_to_tv = 2131230875;
        /**
         * go_to_tv sorts before gone because the underscore (95) is below n (110). That puts gone
         * at 2131230876, one above go_to_tv's 2131230875.
         */
        public static final int gone = 2131230876;
        public static final int group_divider = 2131230877;
        public static final int groups = 2131230878;
        public static final int guide_desc = 2131230879;
        public static final int guide_image1 = 2131230880;
        public static final int guide_image2 = 2131230881;
        public static final int guide_image3 = 2131230882;
        public static final int guide_refuse = 2131230883;
        public static final int guide_welcome = 2131230884;
        public static final int hint_content = 2131230885;
        public static final int hint_title = 2131230886;
        public static final int home = 2131230887;
        public static final int homeAsUp = 2131230888;
        public static final int how_get_refund_rel = 2131230889;
        public static final int how_to_cancle_subscribe_rel = 2131230890;
        public static final int how_to_disconnect_pg_rel = 2131230891;
        public static final int how_to_get_fastserver_rel = 2131230892;
        public static final int how_to_useing_pg_rel = 2131230893;
        public static final int icon = 2131230894;
        public static final int icon_group = 2131230895;
        public static final int icon_only = 2131230896;
        public static final int icon_splash_bottom = 2131230897;
        public static final int icon_splash_translate = 2131230898;
        public static final int ifRoom = 2131230899;
        public static final int image = 2131230900;
        public static final int imageView = 2131230901;
        public static final int image_content_root = 2131230902;
        public static final int image_root = 2131230903;
        public static final int image_view = 2131230904;
        public static final int img_about_us_pager = 2131230905;
        public static final int img_app_icon = 2131230906;
        /**
         * Blank final assigned 2131230907 in the static block, between img_app_icon (2131230906)
         * and img_back (2131230908).
         */
        public static final int img_app_logo;
        public static final int img_back = 2131230908;
        public static final int img_back_about_us = 2131230909;
        public static final int img_back_faq = 2131230910;
        public static final int img_back_privacy_policy = 2131230911;
        public static final int img_back_select_app = 2131230912;
        public static final int img_back_select_server = 2131230913;
        public static final int img_back_settings = 2131230914;
        public static final int img_back_sharing = 2131230915;
        public static final int img_back_using = 2131230916;
        public static final int img_cancel = 2131230917;
        public static final int img_faq_one = 2131230918;
        public static final int img_faq_two = 2131230919;
        public static final int img_four_faq = 2131230920;
        public static final int img_get_refund = 2131230921;
        public static final int img_help = 2131230922;
        public static final int img_how_to_cancle_subscribe = 2131230923;
        public static final int img_how_to_disconnect_pg = 2131230924;
        public static final int img_how_to_get_fastserver = 2131230925;
        public static final int img_how_to_use_pg = 2131230926;
        public static final int img_inapp_billing_unaba = 2131230927;
        /**
         * Blank final. The static block gives it 2131230928, one above img_inapp_billing_unaba
         * (2131230927) and one below img_not_stable_pg (2131230929).
         */
        public static final int img_logo;
        public static final int img_not_stable_pg = 2131230929;
        public static final int img_notice_box = 2131230930;
        public static final int img_privacy_pager = 2131230931;
        public static final int img_rate = 2131230932;
        /**
         * The two blank finals here take consecutive values in the static block: img_select_logo
         * gets 2131230933 and img_selected_app gets 2131230934. img_select_logo sorts first
         * because the underscore (95) is below e (101). Both sit between img_rate (2131230932) and
         * img_speed (2131230935).
         */
        public static final int img_select_logo;
        public static final int img_selected_app;
        public static final int img_speed = 2131230935;
        public static final int img_three_faq = 2131230936;
        public static final int inapp_billing_unaba_rel = 2131230937;
        public static final int info = 2131230938;
        public static final int invisible = 2131230939;
        public static final int is_it_safe_faqpage = 2131230940;
        public static final int italic = 2131230941;
        public static final int item = 2131230942;
        public static final int item_add = 2131230943;
        /**
         * item_img and item_text are blank finals set to 2131230944 and 2131230945. These follow
         * item_add (2131230943) and precede item_touch_helper_previous_elevation (2131230946),
         * which sorts after item_text because e comes before o.
         */
        public static final int item_img;
        public static final int item_text;
        public static final int item_touch_helper_previous_elevation = 2131230946;
        public static final int iv_desc1 = 2131230947;
        public static final int iv_desc2 = 2131230948;
        public static final int iv_desc3 = 2131230949;
        public static final int iv_desc4 = 2131230950;
        public static final int iv_welcome = 2131230951;
        public static final int king_img = 2131230952;
        public static final int labeled = 2131230953;
        public static final int largeLabel = 2131230954;
        public static final int large_image = 2131230955;
        public static final int left = 2131230956;
        public static final int left_to_our = 2131230957;
        public static final int light = 2131230958;
        public static final int line1 = 2131230959;
        public static final int line3 = 2131230960;
        public static final int listMode = 2131230961;
        public static final int list_item = 2131230962;
        public static final int list_ll = 2131230963;
        /**
         * Blank final assigned 2131230964, so it falls between list_ll (2131230963) and ll_back
         * (2131230965).
         */
        public static final int ll_app_select;
        public static final int ll_back = 2131230965;
        public static final int ll_five = 2131230966;
        public static final int ll_four = 2131230967;
        public static final int ll_one = 2131230968;
        public static final int ll_three = 2131230969;
        public static final int ll_tool = 2131230970;
        public static final int ll_two = 2131230971;
        public static final int main_secondary_img = 2131230972;
        public static final int main_vip_img = 2131230973;
        public static final int masked = 2131230974;
        public static final int media_actions = 2131230975;
        public static final int message = 2131230976;
        public static final int message_body = 2131230977;
        public static final int message_title = 2131230978;
        public static final int middle = 2131230979;
        public static final int mini = 2131230980;
        public static final int modal_content_root = 2131230981;
        public static final int modal_root = 2131230982;
        public static final int month_img = 2131230983;
        public static final int month_rel = 2131230984;
        public static final int more_question = 2131230985;
        public static final int mtrl_child_content_container = 2131230986;
        public static final int mtrl_internal_children_alpha_tag = 2131230987;
        public static final int multiply = 2131230988;
        public static final int my_toolbar = 2131230989;
        public static final int native_ad_cta = 2131230990;
        public static final int native_ad_icon_image = 2131230991;
        public static final int native_ad_main_image = 2131230992;
        public static final int native_ad_privacy_information_icon_image = 2131230993;
        public static final int native_ad_text = 2131230994;
        public static final int native_ad_title = 2131230995;
        /**
         * Nine nav_ fields run from 2131230996 to 2131231004. navigation_header_container follows
         * them at 2131231005 because the underscore after nav sorts below the letter i.
         */
        public static final int nav_about_us = 2131230996;
        public static final int nav_app_using_vpn = 2131230997;
        public static final int nav_faq = 2131230998;
        public static final int nav_improve = 2131230999;
        public static final int nav_rate = 2131231000;
        public static final int nav_setting = 2131231001;
        public static final int nav_tell_your_friends = 2131231002;
        public static final int nav_view = 2131231003;
        public static final int nav_vip = 2131231004;
        public static final int navigation_header_container = 2131231005;
        public static final int never = 2131231006;
        public static final int no_sup_current_version = 2131231007;
        public static final int none = 2131231008;
        public static final int normal = 2131231009;
        public static final int not_connect_speed_is_low = 2131231010;
        public static final int not_stable_pg_rel = 2131231011;
        public static final int notice_rel = 2131231012;
        public static final int notification_background = 2131231013;
        public static final int notification_main_column = 2131231014;
        public static final int notification_main_column_container = 2131231015;
        public static final int onAttachStateChangeListener = 2131231016;
        public static final int onDateChanged = 2131231017;
        public static final int one = 2131231018;
        public static final int order_card_rel = 2131231019;
        public static final int order_start_time_tv = 2131231020;
        public static final int outline = 2131231021;
        public static final int packed = 2131231022;
        public static final int pangolin_tv = 2131231023;
        public static final int parallax = 2131231024;
        public static final int parent = 2131231025;
        public static final int parentPanel = 2131231026;
        public static final int parent_matrix = 2131231027;
        public static final int pay_btn = 2131231028;
        public static final int pay_month_rel = 2131231029;
        public static final int pay_year_rel = 2131231030;
        public static final int percent = 2131231031;
        public static final int pg_tv = 2131231032;
        public static final int pin = 2131231033;
        public static final int ppfo_tv = 2131231034;
        public static final int premium_tv = 2131231035;
        public static final int privacy_statement_webview = 2131231036;
        public static final int privilege_ll = 2131231037;
        public static final int privilege_ll_sencond = 2131231038;
        public static final int progress_circular = 2131231039;
        public static final int progress_horizontal = 2131231040;
        public static final int radio = 2131231041;
        public static final int rating_bar = 2131231042;
        /**
         * Blank final that the static block sets to 2131231043. That is one above rating_bar
         * (2131231042) and one below refresh_img (2131231044).
         */
        public static final int recycler_view_select_server;
        public static final int refresh_img = 2131231044;
        public static final int rel_background = 2131231045;
        public static final int rel_protect_dialog = 2131231046;
        public static final int rel_six = 2131231047;
        public static final int rel_title = 2131231048;
        public static final int res_sub_tv = 2131231049;
        public static final int right = 2131231050;
        public static final int right_icon = 2131231051;
        public static final int right_side = 2131231052;
        public static final int rl_apps = 2131231053;
        public static final int rl_bottom_txt = 2131231054;
        public static final int rl_btn = 2131231055;
        public static final int rl_splash = 2131231056;
        public static final int root = 2131231057;
        public static final int round_layout = 2131231058;
        public static final int rv_app_grid = 2131231059;
        public static final int rv_app_select = 2131231060;
        public static final int rv_app_using = 2131231061;
        public static final int rv_frag_grid = 2131231062;
        public static final int rv_share = 2131231063;
        public static final int save_image_matrix = 2131231064;
        public static final int save_non_transition_alpha = 2131231065;
        public static final int save_scale_type = 2131231066;
        public static final int screen = 2131231067;
        public static final int scroll = 2131231068;
        public static final int scrollIndicatorDown = 2131231069;
        public static final int scrollIndicatorUp = 2131231070;
        public static final int scrollView = 2131231071;
        public static final int scrollable = 2131231072;
        public static final int search_badge = 2131231073;
        public static final int search_bar = 2131231074;
        public static final int search_button = 2131231075;
        public static final int search_close_btn = 2131231076;
        public static final int search_edit_frame = 2131231077;
        public static final int search_go_btn = 2131231078;
        public static final int search_mag_icon = 2131231079;
        public static final int search_plate = 2131231080;
        public static final int search_src_text = 2131231081;
        public static final int search_voice_btn = 2131231082;
        public static final int select_dialog_listview = 2131231083;
        public static final int select_server_rel = 2131231084;
        public static final int select_server_rel_fast_speed = 2131231085;
        public static final int select_server_swipe_refresh = 2131231086;
        public static final int select_server_tablelayout = 2131231087;
        public static final int select_server_vp = 2131231088;
        public static final int selected = 2131231089;
        public static final int seven_free_tv = 2131231090;
        public static final int share_bottom_recyview = 2131231091;
        public static final int shortcut = 2131231092;
        public static final int showCustom = 2131231093;
        public static final int showHome = 2131231094;
        public static final int showTitle = 2131231095;
        public static final int skip_view = 2131231096;
        public static final int sl_app_select = 2131231097;
        public static final int sl_app_using = 2131231098;
        public static final int smallLabel = 2131231099;
        public static final int snackbar_action = 2131231100;
        public static final int snackbar_text = 2131231101;
        public static final int snap = 2131231102;
        public static final int snapMargins = 2131231103;
        public static final int spacer = 2131231104;
        public static final int spherical_view = 2131231105;
        public static final int split_action_bar = 2131231106;
        public static final int spread = 2131231107;
        public static final int spread_inside = 2131231108;
        public static final int src_atop = 2131231109;
        public static final int src_in = 2131231110;
        public static final int src_over = 2131231111;
        /**
         * Sorts after src_over because its second letter r (114) is above c (99). So it takes
         * 2131231112 rather than sitting among the other sc names.
         */
        public static final int sroll = 2131231112;
        public static final int standard = 2131231113;
        public static final int start = 2131231114;
        public static final int status_bar_latest_event_content = 2131231115;
        public static final int stretch = 2131231116;
        public static final int sub_right_now_tv = 2131231117;
        public static final int submenuarrow = 2131231118;
        public static final int submit_area = 2131231119;
        public static final int subscription_activated = 2131231120;
        public static final int surface_view = 2131231121;
        public static final int swifi_switch_btn = 2131231122;
        public static final int switch_all = 2131231123;
        /**
         * Blank final given 2131231124 in the static block. That is after switch_all (2131231123)
         * and before switch_btn_boot (2131231125), since a name sorts before any longer name that
         * starts with it.
         */
        public static final int switch_btn;
        public static final int switch_btn_boot = 2131231125;
        public static final int switch_btn_mobile_networks = 2131231126;
        public static final int switch_btn_turn_off_vpn_during_device_sleep = 2131231127;
        public static final int tabMode = 2131231128;
        public static final int tag_transition_group = 2131231129;
        public static final int tag_unhandled_key_event_manager = 2131231130;
        public static final int tag_unhandled_key_listeners = 2131231131;
        /**
         * text (2131231132) comes before text2 (2131231133) because it is shorter. text2 comes
         * before textSpacerNoButtons because the digit 2 (50) is below capital S (83).
         */
        public static final int text = 2131231132;
        public static final int text2 = 2131231133;
        public static final int textSpacerNoButtons = 2131231134;
        public static final int textSpacerNoTitle = 2131231135;
        public static final int textStart = 2131231136;
        public static final int textWatcher = 2131231137;
        public static final int text_input_password_toggle = 2131231138;
        /**
         * Follows text_input_password_toggle because the underscore (95) sorts below i (105). That
         * gives it 2131231139.
         */
        public static final int textinput_counter = 2131231139;
        public static final int textinput_error = 2131231140;
        public static final int textinput_helper_text = 2131231141;
        public static final int texture_view = 2131231142;
        public static final int time = 2131231143;
        public static final int tip_ll = 2131231144;
        public static final int tip_user_tv = 2131231145;
        public static final int title = 2131231146;
        public static final int titleDividerNoCustom = 2131231147;
        public static final int title_ad = 2131231148;
        public static final int title_template = 2131231149;
        public static final int top = 2131231150;
        public static final int topPanel = 2131231151;
        public static final int total_price_tv_del = 2131231152;
        public static final int touch_outside = 2131231153;
        public static final int transition_current_scene = 2131231154;
        public static final int transition_layout_save = 2131231155;
        public static final int transition_position = 2131231156;
        public static final int transition_scene_layoutid_cache = 2131231157;
        public static final int transition_transform = 2131231158;
        public static final int try_fast_server_free_tv = 2131231159;
        public static final int ts_tv = 2131231160;
        /**
         * Starts 47 tv_ fields from 2131231161 to 2131231207. The tv_ group comes after ts_tv and
         * before the txt_ group, because s (115) is below v (118), which is below x (120).
         */
        public static final int tv_app_name = 2131231161;
        public static final int tv_auto_turn_on_vpn = 2131231162;
        public static final int tv_auto_update = 2131231163;
        public static final int tv_auto_update_describe_content = 2131231164;
        public static final int tv_cancle = 2131231165;
        public static final int tv_check_update_tip = 2131231166;
        public static final int tv_check_updates_about_us_pager = 2131231167;
        public static final int tv_content = 2131231168;
        public static final int tv_copyright_about_us_pager = 2131231169;
        public static final int tv_go_to_pristatement = 2131231170;
        public static final int tv_go_to_privacy_statement = 2131231171;
        public static final int tv_got_it = 2131231172;
        public static final int tv_id = 2131231173;
        public static final int tv_ip_about_us_pager = 2131231174;
        public static final int tv_is_need_vpn__ok = 2131231175;
        public static final int tv_is_safe__content = 2131231176;
        public static final int tv_is_safe__ok = 2131231177;
        public static final int tv_is_safe_title = 2131231178;
        public static final int tv_mobile_networks = 2131231179;
        public static final int tv_mq_content = 2131231180;
        public static final int tv_mq_ok = 2131231181;
        public static final int tv_mq_title = 2131231182;
        public static final int tv_name = 2131231183;
        public static final int tv_need_vpn_content = 2131231184;
        public static final int tv_need_vpn_title = 2131231185;
        public static final int tv_no_quit_app = 2131231186;
        public static final int tv_no_support_title = 2131231187;
        public static final int tv_no_update = 2131231188;
        public static final int tv_pangolin_vpn = 2131231189;
        public static final int tv_pangolin_vpn_about_us_pager = 2131231190;
        public static final int tv_privacy_policy_about_us_page = 2131231191;
        public static final int tv_protect_content = 2131231192;
        public static final int tv_protect_go_it = 2131231193;
        public static final int tv_pypo = 2131231194;
        public static final int tv_quit_content = 2131231195;
        public static final int tv_secured_wifi = 2131231196;
        public static final int tv_speed_content = 2131231197;
        public static final int tv_speed_ok = 2131231198;
        public static final int tv_speed_title = 2131231199;
        public static final int tv_start_boot = 2131231200;
        public static final int tv_sure = 2131231201;
        public static final int tv_turn_off_during_device_is_sleep = 2131231202;
        public static final int tv_unsecured_wifi = 2131231203;
        public static final int tv_version = 2131231204;
        public static final int tv_version_latest = 2131231205;
        public static final int tv_version_latest_ok = 2131231206;
        public static final int tv_welcome = 2131231207;
        /**
         * Blank final set to 2131231208, right after tv_welcome (2131231207). It opens a run of 24
         * txt_ fields ending at txt_why_need (2131231231), and three of them are blank finals.
         */
        public static final int txt_app_name;
        public static final int txt_connected = 2131231209;
        public static final int txt_copy = 2131231210;
        public static final int txt_date = 2131231211;
        public static final int txt_enjoy = 2131231212;
        public static final int txt_get_refund = 2131231213;
        public static final int txt_how_to_cancle_subscribe = 2131231214;
        public static final int txt_how_to_disconnect_pg = 2131231215;
        public static final int txt_how_to_getfastserver = 2131231216;
        public static final int txt_how_to_use_pg = 2131231217;
        public static final int txt_inappbilling_unava = 2131231218;
        public static final int txt_is_safe = 2131231219;
        /**
         * Blank final assigned 2131231220, between txt_is_safe (2131231219) and txt_net
         * (2131231221).
         */
        public static final int txt_name;
        public static final int txt_net = 2131231221;
        public static final int txt_not_connected = 2131231222;
        public static final int txt_not_stable_pg = 2131231223;
        public static final int txt_policy = 2131231224;
        /**
         * Blank final given 2131231225, one above txt_policy (2131231224) and one below txt_state
         * (2131231226).
         */
        public static final int txt_select_name;
        public static final int txt_state = 2131231226;
        public static final int txt_sub_enjoy = 2131231227;
        public static final int txt_switch_all = 2131231228;
        public static final int txt_timer = 2131231229;
        public static final int txt_version = 2131231230;
        public static final int txt_why_need = 2131231231;
        public static final int unified_native_adView = 2131231232;
        public static final int uniform = 2131231233;
        public static final int unlabeled = 2131231234;
        public static final int unsecured_switch_btn = 2131231235;
        public static final int up = 2131231236;
        public static final int update_new_version = 2131231237;
        public static final int useLogo = 2131231238;
        public static final int v_root = 2131231239;
        public static final int valid_tv = 2131231240;
        public static final int view_include = 2131231241;
        public static final int view_offset_helper = 2131231242;
        public static final int visible = 2131231243;
        public static final int vp_splash = 2131231244;
        /**
         * Last of the blank finals by value. The static block sets it to 2131231245, between
         * vp_splash (2131231244) and when_playing (2131231246).
         */
        public static final int welcome_refuse;
        public static final int when_playing = 2131231246;
        public static final int why_need_vpn_faq_page = 2131231247;
        public static final int wide = 2131231248;
        public static final int withText = 2131231249;
        public static final int wrap = 2131231250;
        public static final int wrap_content = 2131231251;
        public static final int year_pay_rel = 2131231252;
        public static final int year_rel = 2131231253;
        /**
         * The highest value in the table, 2131231254, which equals ALT plus 534.
         */
        public static final int zoom = 2131231254;

        static {
            // Runs once, when the class is initialized, which happens on the first read of any of
            // these fifteen fields. Each blank final must be assigned exactly once here, or the
            // class does not compile. Each assigned value is its field's declaration position
            // counted from ALT: for ad_container, ALT's 2131230720 plus 27 gives 2131230747.
            ad_container = 2131230747;
            btn_free_trail = 2131230780;
            img_app_logo = 2131230907;
            img_logo = 2131230928;
            img_select_logo = 2131230933;
            img_selected_app = 2131230934;
            item_img = 2131230944;
            item_text = 2131230945;
            ll_app_select = 2131230964;
            recycler_view_select_server = 2131231043;
            switch_btn = 2131231124;
            txt_app_name = 2131231208;
            txt_name = 2131231220;
            txt_select_name = 2131231225;
            // The final assignment. welcome_refuse is the only blank final declared after
            // txt_select_name, so the block ends here with all fifteen definitely assigned.
            welcome_refuse = 2131231245;
        }
    }

}
