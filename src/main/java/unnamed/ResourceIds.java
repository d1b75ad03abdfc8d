/*
 * Holds 155 int constants listed in an order unrelated to their values. Checked together, the
 * values are all distinct and fill 2131034112 through 2131034266 with no gaps, so each value
 * belongs to exactly one name. Because they are public static final ints set from literals, they
 * are compile-time constants. Java copies such constants into every class that reads them, so a
 * changed value only reaches callers that are recompiled.
 */
package unnamed;

public final class ResourceIds {
    /**
     * Neighbours in this list are often far apart in value: about is 2131034184, while the next
     * entry, about_instruction, is 2131034224.
     */
    public static final int about = 2131034184;

    public static final int about_instruction = 2131034224;

    /**
     * account_is_null at 2131034144 and password_is_null at 2131034145 are consecutive values,
     * even though many entries sit between them here.
     */
    public static final int account_is_null = 2131034144;

    /**
     * The five entries from action_opensdk_consult down to action_protect_service_start fall in
     * value as the list goes down: 2131034120, 2131034119, 2131034118, 2131034117 and 2131034116.
     */
    public static final int action_opensdk_consult = 2131034120;

    public static final int action_opensdk_vote = 2131034119;

    public static final int action_protect_broadcast_clinet = 2131034118;

    public static final int action_protect_broadcast_service = 2131034117;

    public static final int action_protect_service_start = 2131034116;

    /**
     * action_settings, at 2131034126, is one above app_name (2131034125) and one below hello_world
     * (2131034127).
     */
    public static final int action_settings = 2131034126;

    public static final int add_new_device_txt = 2131034160;

    public static final int alarm_list = 2131034201;

    public static final int alarm_start_time = 2131034196;

    public static final int alarm_stop_time = 2131034197;

    public static final int app_name = 2131034125;

    public static final int automatic_arm_and_disarm = 2131034193;

    public static final int btn_text_cancel = 2131034188;

    public static final int btn_text_sure = 2131034189;

    public static final int cancel = 2131034222;

    public static final int change_theme = 2131034185;

    public static final int check_new_vision = 2131034183;

    public static final int clean_all = 2131034226;

    public static final int cloud_control_values = 2131034176;

    public static final int cloud_fail = 2131034195;

    public static final int code_is_wrong = 2131034165;

    public static final int comm_not_net = 2131034248;

    public static final int common_title_back = 2131034156;

    public static final int connent_mode_unavailable = 2131034186;

    public static final int device_add_fail = 2131034171;

    public static final int device_add_name = 2131034162;

    public static final int device_add_ok = 2131034167;

    public static final int device_add_sucess = 2131034170;

    public static final int device_arm_and_disarm = 2131034203;

    public static final int device_business = 2131034207;

    public static final int device_detail = 2131034202;

    public static final int device_input_name_hint = 2131034164;

    public static final int device_input_serialno_hint = 2131034163;

    public static final int device_name_un_empty = 2131034173;

    public static final int device_query = 2131034206;

    public static final int device_replay = 2131034204;

    public static final int device_sd_manager = 2131034208;

    public static final int device_serial_no = 2131034161;

    public static final int device_serial_un_empty = 2131034172;

    public static final int device_title_name = 2131034168;

    public static final int device_video_quality = 2131034209;

    public static final int device_wifi = 2131034205;

    public static final int download = 2131034263;

    public static final int downloadDone = 2131034257;

    public static final int download_video_now = 2131034174;

    public static final int downloadfail = 2131034259;

    public static final int end_camara = 2131034194;

    public static final int enter_again_new_password_txt = 2131034139;

    public static final int enter_new_password_txt = 2131034138;

    public static final int enter_original_password_txt = 2131034137;

    public static final int error_camara = 2131034178;

    public static final int exit_app_tip = 2131034223;

    public static final int flow_statistics = 2131034180;

    public static final int forget_password_txt = 2131034129;

    public static final int friendcicle = 2131034242;

    /**
     * The five _flow entries form a consecutive run: gprs_flow 2131034227, wifi_flow 2131034228,
     * today_flow 2131034229, month_flow 2131034230 and total_flow 2131034231, though they are
     * scattered across this listing.
     */
    public static final int gprs_flow = 2131034227;

    public static final int hello_world = 2131034127;

    public static final int help = 2131034182;

    public static final int help_online = 2131034181;

    public static final int input_account_hint = 2131034249;

    public static final int input_password_hint = 2131034250;

    public static final int load_more = 2131034215;

    public static final int load_more_now = 2131034216;

    public static final int loading = 2131034200;

    public static final int login_button_txt = 2131034128;

    /**
     * main_layout_1 through main_layout_8 are not one run. main_layout_1 is 2131034146,
     * main_title_name is 2131034147 and query_alarm_title_name is 2131034148. main_layout_2
     * through main_layout_8 then take 2131034149 through 2131034155.
     */
    public static final int main_layout_1 = 2131034146;

    public static final int main_layout_2 = 2131034149;

    public static final int main_layout_3 = 2131034150;

    public static final int main_layout_4 = 2131034151;

    public static final int main_layout_5 = 2131034152;

    public static final int main_layout_6 = 2131034153;

    public static final int main_layout_7 = 2131034154;

    public static final int main_layout_8 = 2131034155;

    public static final int main_title_name = 2131034147;

    public static final int manage_divice_title_name = 2131034169;

    public static final int manually_arm_and_disarm = 2131034192;

    public static final int max_camara = 2131034177;

    public static final int media_alarm_file = 2131034213;

    public static final int media_cut_file = 2131034212;

    public static final int media_dowload_file = 2131034214;

    public static final int media_source_delete = 2131034218;

    public static final int media_source_manager = 2131034217;

    public static final int modify_device_name = 2131034211;

    public static final int modify_password = 2131034175;

    public static final int modify_password_datemine = 2131034140;

    public static final int month_flow = 2131034230;

    public static final int net_is_null = 2131034187;

    public static final int ok = 2131034221;

    /**
     * Highest value in the table, 2131034266, one above terms_of_service at 2131034265.
     */
    public static final int opreation_introduce_page = 2131034266;

    public static final int password_is_not_same = 2131034166;

    public static final int password_is_null = 2131034145;

    public static final int permission_client = 2131034115;

    public static final int permission_provider = 2131034113;

    /**
     * Lowest value in the table, 2131034112. The four permission_ entries hold 2131034112 through
     * 2131034115 in the order service, provider, vote, client.
     */
    public static final int permission_service = 2131034112;

    public static final int permission_vote = 2131034114;

    /**
     * The seven play_menu_ values run from 2131034232 (cloud) through 2131034238 (cut_pic). audio,
     * listed first here, is 2131034235.
     */
    public static final int play_menu_audio = 2131034235;

    public static final int play_menu_cloud = 2131034232;

    public static final int play_menu_cut_pic = 2131034238;

    public static final int play_menu_pause = 2131034234;

    public static final int play_menu_record_cancle = 2131034237;

    public static final int play_menu_record_start = 2131034236;

    public static final int play_menu_start = 2131034233;

    public static final int player_record_ing = 2131034244;

    public static final int pre_acceptance = 2131034225;

    public static final int query_alarm = 2131034198;

    public static final int query_alarm_title_name = 2131034148;

    public static final int query_video = 2131034239;

    public static final int register_txt = 2131034130;

    public static final int repressed_to_background = 2131034264;

    /**
     * reset_get_code_txt through reset_reget_code_txt hold 2131034131 through 2131034136.
     * reset_new_password_txt (2131034143) and the three reset_pwd_ entries (2131034157 through
     * 2131034159) sit elsewhere in the range.
     */
    public static final int reset_get_code_next_step = 2131034134;

    public static final int reset_get_code_success_txt = 2131034133;

    public static final int reset_get_code_txt = 2131034131;

    public static final int reset_new_password_txt = 2131034143;

    public static final int reset_pwd_account_is_null = 2131034158;

    public static final int reset_pwd_account_is_wrong = 2131034159;

    public static final int reset_pwd_title_center = 2131034157;

    public static final int reset_reget_code_txt = 2131034136;

    public static final int reset_toast_txt = 2131034132;

    public static final int reset_user_get_code = 2131034135;

    public static final int save = 2131034210;

    public static final int save_to_local = 2131034261;

    public static final int sd_not_exit = 2131034190;

    /**
     * The four sdk_ entries take the consecutive values 2131034121 through 2131034124, in the same
     * order as they appear here.
     */
    public static final int sdk_appid = 2131034121;

    public static final int sdk_appkey = 2131034122;

    public static final int sdk_domain = 2131034123;

    public static final int sdk_scheme = 2131034124;

    public static final int select_device_name = 2131034199;

    public static final int set_new_password_txt = 2131034142;

    public static final int set_password_complete = 2131034141;

    public static final int setUp = 2131034258;

    public static final int sevirce_connet_fail = 2131034179;

    public static final int share_this = 2131034219;

    public static final int share_to = 2131034240;

    public static final int show_res = 2131034253;

    public static final int sinaweibo = 2131034243;

    public static final int start_camara = 2131034191;

    /**
     * str_download (2131034255) and str_downloading (2131034256) are followed in value by
     * downloadDone 2131034257, setUp 2131034258, downloadfail 2131034259 and tryAgain 2131034260,
     * which are spread across the listing.
     */
    public static final int str_download = 2131034255;

    public static final int str_downloading = 2131034256;

    public static final int terms_of_service = 2131034265;

    public static final int three_time_toast = 2131034262;

    public static final int tip = 2131034220;

    public static final int title_activity_main_ui = 2131034254;

    public static final int today_flow = 2131034229;

    public static final int total_flow = 2131034231;

    public static final int traffic_area = 2131034245;

    public static final int traffic_city_choice = 2131034247;

    public static final int traffic_map = 2131034246;

    public static final int tryAgain = 2131034260;

    public static final int update = 2131034251;

    public static final int wechat = 2131034241;

    public static final int wifi_configration = 2131034252;

    public static final int wifi_flow = 2131034228;
}
