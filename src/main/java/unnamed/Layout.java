/*
 * Holds a flat table of named int constants, one per layout name, with no methods or state. Every
 * value shares the high part 0x7f03, and the low 16 bits run from 0x0000 to 0x005d. Callers can
 * therefore refer to a layout by field name and pass the integer on.
 */
package unnamed;

/**
 * Declared final with only static fields, so it serves purely as a namespace. Because every field
 * is a compile-time constant, the compiler copies the values into any class that reads them, and a
 * changed value takes effect in those callers only after they are recompiled.
 */
public final class Layout {
	/**
	 * Fields appear in alphabetical order of name, and their values rise by one with each line,
	 * starting here at low part zero. This gives 94 distinct values, none repeated.
	 */
	public static final int about_mobile_instruction = 0x7f030000;
	public static final int account_manager_page = 0x7f030001;
	/**
	 * For example, add_account_page is the third field, so its low part is 2 and its full value is
	 * 0x7f030002.
	 */
	public static final int add_account_page = 0x7f030002;
	public static final int add_new_device_page = 0x7f030003;
	public static final int alarm_list_footview = 0x7f030004;
	public static final int alarm_list_item = 0x7f030005;
	public static final int alarm_list_page = 0x7f030006;
	public static final int alarm_settings_day = 0x7f030007;
	public static final int alert_dialog = 0x7f030008;
	public static final int animaition_dialog = 0x7f030009;
	/**
	 * Low parts are written in hexadecimal, so after 0x7f030009 comes 0x7f03000a for the eleventh
	 * entry, not 0x7f030010.
	 */
	public static final int area_list_page = 0x7f03000a;
	public static final int arm_and_disarm_setting = 0x7f03000b;
	public static final int auto_update_dialog = 0x7f03000c;
	public static final int cloud_operate_layout = 0x7f03000d;
	public static final int common_progress = 0x7f03000e;
	public static final int common_progressbar_white_layout = 0x7f03000f;
	/**
	 * Here the low part reaches 0x10, which is decimal 16 and matches this being the seventeenth
	 * field counted from zero.
	 */
	public static final int common_title = 0x7f030010;
	public static final int custom_info_window = 0x7f030011;
	public static final int customer_item_view = 0x7f030012;
	public static final int device_detail_layout_item = 0x7f030013;
	public static final int device_detail_watch = 0x7f030014;
	public static final int device_details_page = 0x7f030015;
	public static final int device_list_item = 0x7f030016;
	public static final int device_list_page = 0x7f030017;
	public static final int device_quality_choose_list_page = 0x7f030018;
	public static final int device_quality_choose_page = 0x7f030019;
	public static final int enter_code_page = 0x7f03001a;
	public static final int exit_dialog_layout = 0x7f03001b;
	public static final int local_player_layout = 0x7f03001c;
	public static final int location_list_item = 0x7f03001d;
	public static final int login_page = 0x7f03001e;
	public static final int main_layout_item = 0x7f03001f;
	/**
	 * Since the values are constant expressions, they can also serve directly as case labels in a
	 * switch over an int.
	 */
	public static final int main_page = 0x7f030020;
	public static final int manage_device_item = 0x7f030021;
	public static final int manage_device_page = 0x7f030022;
	public static final int media_player_surplus_time = 0x7f030023;
	public static final int media_resource_item = 0x7f030024;
	public static final int media_resource_page = 0x7f030025;
	public static final int media_show_page = 0x7f030026;
	public static final int media_show_video_item = 0x7f030027;
	public static final int mobile_monitoring_item = 0x7f030028;
	public static final int mobile_monitoring_page = 0x7f030029;
	public static final int modify_device_name_page = 0x7f03002a;
	public static final int modify_password_page = 0x7f03002b;
	public static final int monitor_player_layout = 0x7f03002c;
	public static final int newcamera_preview = 0x7f03002d;
	public static final int notice_dialog_xml = 0x7f03002e;
	public static final int online_player_layout = 0x7f03002f;
	public static final int operation_control_page = 0x7f030030;
	public static final int personal_manager_settings_page = 0x7f030031;
	public static final int play_big_smal = 0x7f030032;
	public static final int play_traffic_state = 0x7f030033;
	public static final int player_far_near = 0x7f030034;
	public static final int player_float_land = 0x7f030035;
	public static final int player_layout = 0x7f030036;
	public static final int player_quality_choose_dialog = 0x7f030037;
	public static final int pre_acceptance_item = 0x7f030038;
	public static final int pre_acceptance_page = 0x7f030039;
	public static final int ptz_float = 0x7f03003a;
	public static final int pull_down_bar = 0x7f03003b;
	public static final int query_alarm_page = 0x7f03003c;
	public static final int query_video_page = 0x7f03003d;
	public static final int register_back_dialog = 0x7f03003e;
	public static final int register_inputcode_page = 0x7f03003f;
	public static final int register_main_page = 0x7f030040;
	public static final int register_success_page = 0x7f030041;
	public static final int register_userinfo_page = 0x7f030042;
	public static final int reset_password_page = 0x7f030043;
	public static final int sd_manager_item = 0x7f030044;
	public static final int sd_manager_page = 0x7f030045;
	public static final int set_net_page = 0x7f030046;
	public static final int set_password_page = 0x7f030047;
	public static final int set_wifi_message_dialog = 0x7f030048;
	public static final int settings_page = 0x7f030049;
	public static final int settings_page_help = 0x7f03004a;
	public static final int settings_page_online_help = 0x7f03004b;
	public static final int settings_page_ptz_text = 0x7f03004c;
	public static final int share_item = 0x7f03004d;
	public static final int splash_page = 0x7f03004e;
	public static final int theme_item = 0x7f03004f;
	public static final int theme_main = 0x7f030050;
	public static final int thumbnail_item = 0x7f030051;
	public static final int thumbnail_page = 0x7f030052;
	public static final int time_picker_dialog = 0x7f030053;
	public static final int traffic_city_list_item = 0x7f030054;
	public static final int traffic_city_list_page = 0x7f030055;
	public static final int traffic_map_view = 0x7f030056;
	/**
	 * The neighbouring names traffic_map_view at 0x56 and traffic_monitor_player_layout at 0x57
	 * show that the order follows the full name character by character.
	 */
	public static final int traffic_monitor_player_layout = 0x7f030057;
	public static final int traffic_player_layout = 0x7f030058;
	public static final int traffic_stat_page = 0x7f030059;
	public static final int traffic_watch_page = 0x7f03005a;
	public static final int user_pre_acceptance_message = 0x7f03005b;
	public static final int wifi_config_item = 0x7f03005c;
	/**
	 * This is the last and largest value: 0x5d is 93, which matches 94 fields numbered from zero.
	 */
	public static final int wireless_page = 0x7f03005d;
}
