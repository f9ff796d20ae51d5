/*
 * Maps 115 names to int handles 0x7f020000 through 0x7f020072, one value per name with no gaps or
 * repeats. Up to winjitlogo the names run in character order, so each of those values is the
 * name's position in that sorted list. Every value is a compile-time constant that Java copies
 * into the classes that use it. The shared 0x7f02 upper half keeps these values apart from the
 * 0x7f03 layout handles and the 0x7f0e id handles.
 */
package unnamed;

public final class DrawableResources {
    public static final int app_icon1 = 0x7f020000;
    public static final int background = 0x7f020001;
    public static final int bottombar = 0x7f020002;
    public static final int cancel_icon = 0x7f020003;
    public static final int clear = 0x7f020004;
    /**
     * The com_facebook_ block holds thirty-two consecutive entries, from 0x7f020005 to 0x7f020024.
     * State variants such as com_facebook_button_blue_focused, _normal and _pressed each get their
     * own value, so code that picks a state must name the matching constant rather than add an
     * offset to com_facebook_button_blue.
     */
    public static final int com_facebook_button_blue = 0x7f020005;
    public static final int com_facebook_button_blue_focused = 0x7f020006;
    public static final int com_facebook_button_blue_normal = 0x7f020007;
    public static final int com_facebook_button_blue_pressed = 0x7f020008;
    public static final int com_facebook_button_check = 0x7f020009;
    public static final int com_facebook_button_check_off = 0x7f02000a;
    public static final int com_facebook_button_check_on = 0x7f02000b;
    public static final int com_facebook_button_grey_focused = 0x7f02000c;
    public static final int com_facebook_button_grey_normal = 0x7f02000d;
    public static final int com_facebook_button_grey_pressed = 0x7f02000e;
    public static final int com_facebook_close = 0x7f02000f;
    public static final int com_facebook_inverse_icon = 0x7f020010;
    public static final int com_facebook_list_divider = 0x7f020011;
    public static final int com_facebook_list_section_header_background = 0x7f020012;
    public static final int com_facebook_loginbutton_silver = 0x7f020013;
    public static final int com_facebook_logo = 0x7f020014;
    public static final int com_facebook_picker_item_background = 0x7f020015;
    public static final int com_facebook_picker_list_focused = 0x7f020016;
    public static final int com_facebook_picker_list_longpressed = 0x7f020017;
    public static final int com_facebook_picker_list_pressed = 0x7f020018;
    public static final int com_facebook_picker_list_selector = 0x7f020019;
    public static final int com_facebook_picker_list_selector_background_transition = 0x7f02001a;
    public static final int com_facebook_picker_list_selector_disabled = 0x7f02001b;
    public static final int com_facebook_picker_magnifier = 0x7f02001c;
    public static final int com_facebook_picker_top_button = 0x7f02001d;
    public static final int com_facebook_place_default_icon = 0x7f02001e;
    public static final int com_facebook_profile_default_icon = 0x7f02001f;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f020020;
    public static final int com_facebook_profile_picture_blank_square = 0x7f020021;
    public static final int com_facebook_top_background = 0x7f020022;
    public static final int com_facebook_top_button = 0x7f020023;
    public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020024;
    /**
     * The common_ names occupy 0x7f020025 to 0x7f02003e, and dark and light variants are separate
     * constants. For example, common_signin_btn_icon_dark is 0x7f020027 and
     * common_signin_btn_icon_light is 0x7f02002e, seven apart because sorting places six other
     * names between them.
     */
    public static final int common_full_open_on_phone = 0x7f020025;
    public static final int common_ic_googleplayservices = 0x7f020026;
    public static final int common_signin_btn_icon_dark = 0x7f020027;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f020028;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020029;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02002a;
    public static final int common_signin_btn_icon_disabled_light = 0x7f02002b;
    public static final int common_signin_btn_icon_focus_dark = 0x7f02002c;
    public static final int common_signin_btn_icon_focus_light = 0x7f02002d;
    public static final int common_signin_btn_icon_light = 0x7f02002e;
    public static final int common_signin_btn_icon_normal_dark = 0x7f02002f;
    public static final int common_signin_btn_icon_normal_light = 0x7f020030;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020031;
    public static final int common_signin_btn_icon_pressed_light = 0x7f020032;
    public static final int common_signin_btn_text_dark = 0x7f020033;
    public static final int common_signin_btn_text_disabled_dark = 0x7f020034;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020035;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020036;
    public static final int common_signin_btn_text_disabled_light = 0x7f020037;
    public static final int common_signin_btn_text_focus_dark = 0x7f020038;
    public static final int common_signin_btn_text_focus_light = 0x7f020039;
    public static final int common_signin_btn_text_light = 0x7f02003a;
    public static final int common_signin_btn_text_normal_dark = 0x7f02003b;
    public static final int common_signin_btn_text_normal_light = 0x7f02003c;
    public static final int common_signin_btn_text_pressed_dark = 0x7f02003d;
    public static final int common_signin_btn_text_pressed_light = 0x7f02003e;
    /**
     * currupt_file is used here as it is spelled, and references must match that spelling exactly,
     * since Java binds the constant by name at compile time.
     */
    public static final int currupt_file = 0x7f02003f;
    public static final int download = 0x7f020040;
    public static final int download_list = 0x7f020041;
    public static final int download_progress = 0x7f020042;
    public static final int drop_down = 0x7f020043;
    /**
     * drop_down (0x7f020043) and drpdwn (0x7f020044) are two distinct constants with adjacent
     * values; they are not the same handle under two names.
     */
    public static final int drpdwn = 0x7f020044;
    public static final int facebook1 = 0x7f020045;
    /**
     * Each blue_hover variant is its own constant. folder, home and stats sit one below their
     * hover names, for example folder is 0x7f020046 and folder_blue_hover is 0x7f020047.
     * setting_blue_hover (0x7f020066) instead sorts before settings (0x7f020067), because an
     * underscore sorts before the letter s, so no single plus-one rule holds across the set.
     */
    public static final int folder = 0x7f020046;
    public static final int folder_blue_hover = 0x7f020047;
    public static final int home = 0x7f020048;
    public static final int home_blue_hover = 0x7f020049;
    public static final int home_item_selector = 0x7f02004a;
    public static final int ic_launcher = 0x7f02004b;
    public static final int ic_menu_share = 0x7f02004c;
    public static final int ic_plusone_medium_off_client = 0x7f02004d;
    public static final int ic_plusone_small_off_client = 0x7f02004e;
    public static final int ic_plusone_standard_off_client = 0x7f02004f;
    public static final int ic_plusone_tall_off_client = 0x7f020050;
    public static final int icn_dm_app_icon = 0x7f020051;
    public static final int icn_minimize = 0x7f020052;
    /**
     * list_pause and list_play, pause and play, and pause_icon and resume_icon are separate
     * handles with uneven spacing; for example, pause is 0x7f020056 and play is 0x7f020059. Code
     * that toggles between two images must therefore hold both constants rather than derive one
     * from the other.
     */
    public static final int list_pause = 0x7f020053;
    public static final int list_play = 0x7f020054;
    public static final int next = 0x7f020055;
    public static final int pause = 0x7f020056;
    public static final int pause_all = 0x7f020057;
    public static final int pause_icon = 0x7f020058;
    public static final int play = 0x7f020059;
    public static final int powered_by_google_dark = 0x7f02005a;
    public static final int powered_by_google_light = 0x7f02005b;
    public static final int previous = 0x7f02005c;
    public static final int push_rectangle_shape_bg = 0x7f02005d;
    public static final int push_rectangle_shape_bgpressed = 0x7f02005e;
    public static final int push_rectangle_shape_foreground = 0x7f02005f;
    public static final int register = 0x7f020060;
    /**
     * repeat, repeat_selected and repeatonce_selected take 0x7f020061 to 0x7f020063 in that order,
     * since repeat_ sorts before repeato.
     */
    public static final int repeat = 0x7f020061;
    public static final int repeat_selected = 0x7f020062;
    public static final int repeatonce_selected = 0x7f020063;
    public static final int resume_icon = 0x7f020064;
    public static final int selector = 0x7f020065;
    public static final int setting_blue_hover = 0x7f020066;
    public static final int settings = 0x7f020067;
    public static final int share = 0x7f020068;
    public static final int song_list_bg = 0x7f020069;
    public static final int song_progress = 0x7f02006a;
    public static final int splash = 0x7f02006b;
    public static final int stats = 0x7f02006c;
    public static final int stats_blue_hover = 0x7f02006d;
    public static final int thumb = 0x7f02006e;
    public static final int top_logo = 0x7f02006f;
    public static final int topbar = 0x7f020070;
    public static final int winjitlogo = 0x7f020071;
    /**
     * By name this entry would fall just before com_facebook_picker_item_background (0x7f020015),
     * yet it holds 0x7f020072, the value after winjitlogo. No rule that derives a value from name
     * order applies to it.
     */
    public static final int com_facebook_picker_default_separator_color = 0x7f020072;
}
