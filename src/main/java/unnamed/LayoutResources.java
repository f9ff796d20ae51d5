/*
 * Maps 33 names to int handles 0x7f030000 through 0x7f030020. The names are in character order
 * throughout, so each value is the name's zero-based position in that order: aboutus_screen is
 * position 0, custom_notification position 17 (0x11) and tab_window position 32 (0x20). All are
 * compile-time constants inlined into the classes that use them.
 */
package unnamed;

public final class LayoutResources {
    public static final int aboutus_screen = 0x7f030000;
    public static final int activity_splash = 0x7f030001;
    public static final int base_screen = 0x7f030002;
    /**
     * The com_facebook_ layouts fill 0x7f030003 to 0x7f030010, and five of them share names with
     * IdResources entries while holding different values. For example,
     * LayoutResources.com_facebook_picker_image (0x7f030007) and
     * IdResources.com_facebook_picker_image (0x7f0e0037) are not interchangeable.
     */
    public static final int com_facebook_friendpickerfragment = 0x7f030003;
    public static final int com_facebook_login_activity_layout = 0x7f030004;
    public static final int com_facebook_picker_activity_circle_row = 0x7f030005;
    public static final int com_facebook_picker_checkbox = 0x7f030006;
    public static final int com_facebook_picker_image = 0x7f030007;
    public static final int com_facebook_picker_list_row = 0x7f030008;
    public static final int com_facebook_picker_list_section_header = 0x7f030009;
    public static final int com_facebook_picker_search_box = 0x7f03000a;
    public static final int com_facebook_picker_title_bar = 0x7f03000b;
    public static final int com_facebook_picker_title_bar_stub = 0x7f03000c;
    public static final int com_facebook_placepickerfragment = 0x7f03000d;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f03000e;
    public static final int com_facebook_search_bar_layout = 0x7f03000f;
    public static final int com_facebook_usersettingsfragment = 0x7f030010;
    public static final int custom_notification = 0x7f030011;
    public static final int custom_popup = 0x7f030012;
    public static final int download_complete_row = 0x7f030013;
    public static final int download_view = 0x7f030014;
    public static final int dropdown_custom_item = 0x7f030015;
    public static final int dynamic_layout_design = 0x7f030016;
    public static final int folder_details = 0x7f030017;
    public static final int home_details = 0x7f030018;
    public static final int main_progress_view = 0x7f030019;
    public static final int pushnotification_loginform = 0x7f03001a;
    public static final int sample_layout = 0x7f03001b;
    public static final int settings_details = 0x7f03001c;
    /**
     * song_list_item (0x7f03001d) comes before songs_screen (0x7f03001e) because an underscore
     * sorts before the letter s, which keeps the name order intact.
     */
    public static final int song_list_item = 0x7f03001d;
    public static final int songs_screen = 0x7f03001e;
    public static final int stats_details = 0x7f03001f;
    public static final int tab_window = 0x7f030020;
}
