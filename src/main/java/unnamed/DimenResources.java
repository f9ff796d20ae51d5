/*
 * Maps twenty-four names to int handles 0x7f0a0000 through 0x7f0a0017, in declaration order with
 * no gaps or repeats. Each is a static final int set from a literal, so Java copies its value into
 * every class that reads it at compile time. A value changed here reaches those classes only after
 * they are recompiled.
 */
package unnamed;

public final class DimenResources {
    public static final int activity_horizontal_margin = 0x7f0a0000;
    public static final int activity_vertical_margin = 0x7f0a0001;
    /**
     * These hold handles, not sizes. For example, textSizeSmall is 0x7f0a0002, which is 2131361794
     * in decimal, so using it directly as a text size instead of resolving it through the
     * platform's Resources lookup would give an absurd value.
     */
    public static final int textSizeSmall = 0x7f0a0002;
    public static final int textSizeMedium = 0x7f0a0003;
    public static final int textSizeHigh = 0x7f0a0004;
    public static final int progress_bar_width = 0x7f0a0005;
    public static final int progress_bar_height = 0x7f0a0006;
    /**
     * The com_facebook_ prefixed entries sit in the middle of the range, between
     * progress_bar_height and song_title_text_size, so the values are not grouped by prefix.
     */
    public static final int com_facebook_picker_place_image_size = 0x7f0a0007;
    public static final int com_facebook_picker_divider_width = 0x7f0a0008;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0a0009;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0a000a;
    public static final int com_facebook_loginview_padding_left = 0x7f0a000b;
    public static final int com_facebook_loginview_padding_right = 0x7f0a000c;
    public static final int com_facebook_loginview_padding_top = 0x7f0a000d;
    public static final int com_facebook_loginview_padding_bottom = 0x7f0a000e;
    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f0a000f;
    public static final int com_facebook_loginview_text_size = 0x7f0a0010;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0a0011;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0a0012;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0a0013;
    public static final int song_title_text_size = 0x7f0a0014;
    public static final int song_artist_text_size = 0x7f0a0015;
    public static final int song_time_text_size = 0x7f0a0016;
    public static final int home_item_text_size = 0x7f0a0017;
}
