/*
 * Maps 155 names to int handles 0x7f0e0000 through 0x7f0e009a, consecutive with no repeats. Unlike
 * the drawable and layout tables, these names are not in character order. Plain words such as
 * none, normal and large come first, then x-prefixed names, the com_facebook_ entries and more
 * x-prefixed names, ending with action_settings. Every value is a compile-time constant inlined
 * into its users, and the 0x7f0e upper half keeps these values apart from every other handle class
 * here.
 */
package unnamed;

public final class IdResources {
    /**
     * adjust_height, adjust_width and the plain words that follow, up to small, are just
     * successive handle values counting up from 0x7f0e0000. Nothing here gives them any meaning
     * beyond that number.
     */
    public static final int adjust_height = 0x7f0e0000;
    public static final int adjust_width = 0x7f0e0001;
    /**
     * none is a real nonzero handle, 0x7f0e0002, so it cannot serve as a sentinel for absence the
     * way zero or a negative value could.
     */
    public static final int none = 0x7f0e0002;
    public static final int hybrid = 0x7f0e0003;
    public static final int normal = 0x7f0e0004;
    public static final int satellite = 0x7f0e0005;
    public static final int terrain = 0x7f0e0006;
    public static final int holo_dark = 0x7f0e0007;
    public static final int holo_light = 0x7f0e0008;
    public static final int production = 0x7f0e0009;
    public static final int sandbox = 0x7f0e000a;
    public static final int strict_sandbox = 0x7f0e000b;
    public static final int buyButton = 0x7f0e000c;
    public static final int selectionDetails = 0x7f0e000d;
    /**
     * match_parent here is 0x7f0e000e, a positive handle; it is not
     * ViewGroup.LayoutParams.MATCH_PARENT, which is -1. wrap_content below is likewise unrelated
     * to WRAP_CONTENT (-2), so passing either one as a layout size would be read as an enormous
     * pixel size.
     */
    public static final int match_parent = 0x7f0e000e;
    public static final int wrap_content = 0x7f0e000f;
    public static final int book_now = 0x7f0e0010;
    public static final int buy_now = 0x7f0e0011;
    public static final int buy_with_google = 0x7f0e0012;
    public static final int donate_with_google = 0x7f0e0013;
    public static final int classic = 0x7f0e0014;
    public static final int grayscale = 0x7f0e0015;
    public static final int monochrome = 0x7f0e0016;
    public static final int slide = 0x7f0e0017;
    public static final int large = 0x7f0e0018;
    public static final int small = 0x7f0e0019;
    /**
     * SCROLLER_ID is in upper case, unlike its neighbours, but it is an ordinary handle,
     * 0x7f0e001a, with no special status in this table.
     */
    public static final int SCROLLER_ID = 0x7f0e001a;
    /**
     * The x-prefixed names from here through xskBar take 0x7f0e001b to 0x7f0e0031 in declaration
     * order.
     */
    public static final int xlinlayLogos = 0x7f0e001b;
    public static final int xtxtAboutText = 0x7f0e001c;
    public static final int ximgvwBrandLogo = 0x7f0e001d;
    public static final int ximgvwClientLogo = 0x7f0e001e;
    public static final int xlinlayheader = 0x7f0e001f;
    public static final int ximgvwShare = 0x7f0e0020;
    public static final int ximgvwCLogo = 0x7f0e0021;
    public static final int ximgvwRegister = 0x7f0e0022;
    public static final int xtxtvwHeaderTitle = 0x7f0e0023;
    /**
     * xadView (0x7f0e0024) and xadView2 (0x7f0e008a) are far apart, so the trailing digit is not
     * an offset from xadView.
     */
    public static final int xadView = 0x7f0e0024;
    public static final int xlinlayMain = 0x7f0e0025;
    public static final int xrellaybottom = 0x7f0e0026;
    public static final int xrellayTimer = 0x7f0e0027;
    public static final int xtxtvwCurrTime = 0x7f0e0028;
    public static final int xtxtvwTotalTime = 0x7f0e0029;
    public static final int xtxtvwBaseTitle = 0x7f0e002a;
    public static final int xlinlaycontrols = 0x7f0e002b;
    public static final int ximgvwRepeat = 0x7f0e002c;
    public static final int ximgvwPrev = 0x7f0e002d;
    public static final int ximgvwPlayPause = 0x7f0e002e;
    public static final int ximgvwNext = 0x7f0e002f;
    public static final int ximgvwDownload = 0x7f0e0030;
    public static final int xskBar = 0x7f0e0031;
    /**
     * The com_facebook_ entries run from 0x7f0e0032 to 0x7f0e0046, but picker_subtitle at
     * 0x7f0e0041, which lacks the prefix, sits among them.
     */
    public static final int com_facebook_picker_list_view = 0x7f0e0032;
    public static final int com_facebook_picker_activity_circle = 0x7f0e0033;
    public static final int com_facebook_login_activity_progress_bar = 0x7f0e0034;
    public static final int com_facebook_picker_row_activity_circle = 0x7f0e0035;
    /**
     * com_facebook_picker_checkbox, _image, _list_section_header, _title_bar and _title_bar_stub
     * also exist in LayoutResources with different values. For example,
     * com_facebook_picker_checkbox is 0x7f0e0036 here but 0x7f030006 there, so the class qualifier
     * decides which handle is meant.
     */
    public static final int com_facebook_picker_checkbox = 0x7f0e0036;
    public static final int com_facebook_picker_image = 0x7f0e0037;
    public static final int com_facebook_picker_profile_pic_stub = 0x7f0e0038;
    public static final int com_facebook_picker_title = 0x7f0e0039;
    public static final int com_facebook_picker_checkbox_stub = 0x7f0e003a;
    public static final int com_facebook_picker_list_section_header = 0x7f0e003b;
    public static final int com_facebook_picker_top_bar = 0x7f0e003c;
    public static final int com_facebook_picker_done_button = 0x7f0e003d;
    public static final int com_facebook_picker_divider = 0x7f0e003e;
    public static final int com_facebook_picker_title_bar_stub = 0x7f0e003f;
    public static final int com_facebook_picker_title_bar = 0x7f0e0040;
    public static final int picker_subtitle = 0x7f0e0041;
    public static final int com_facebook_search_bar_view = 0x7f0e0042;
    public static final int com_facebook_picker_search_text = 0x7f0e0043;
    public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0e0044;
    public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0e0045;
    public static final int com_facebook_usersettingsfragment_login_button = 0x7f0e0046;
    /**
     * custom_notification is 0x7f0e0047 here and 0x7f030011 in LayoutResources. The two share only
     * a name, so reading it from the wrong class quietly yields a different handle that looks
     * valid.
     */
    public static final int custom_notification = 0x7f0e0047;
    public static final int notification_image = 0x7f0e0048;
    public static final int notification_text = 0x7f0e0049;
    public static final int xlstvwDropdown = 0x7f0e004a;
    public static final int xtxtFileName = 0x7f0e004b;
    public static final int ximgFileStaus = 0x7f0e004c;
    public static final int xtxtFileSize = 0x7f0e004d;
    public static final int xtxtDateTime = 0x7f0e004e;
    public static final int download_txt_title = 0x7f0e004f;
    public static final int download_btn_pause = 0x7f0e0050;
    public static final int download_btn_close = 0x7f0e0051;
    public static final int download_progressBar = 0x7f0e0052;
    public static final int download_txt_CompletedSize = 0x7f0e0053;
    public static final int download_txt_status = 0x7f0e0054;
    public static final int download_txt_Percentage = 0x7f0e0055;
    public static final int xtxtvwDropdownmenu = 0x7f0e0056;
    public static final int MainLayoutParentView = 0x7f0e0057;
    public static final int DragableParentView = 0x7f0e0058;
    public static final int xrellayDMLayout = 0x7f0e0059;
    public static final int CircularProgressBarView = 0x7f0e005a;
    /**
     * Generic names such as relativeLayout1, linearLayout2 and textView1 are spread across the
     * table in declaration order rather than grouped. For example, relativeLayout1 is 0x7f0e005b
     * while relativeLayout3 is 0x7f0e007f, so the trailing digit does not predict the value.
     */
    public static final int relativeLayout1 = 0x7f0e005b;
    public static final int xbtn_minimise = 0x7f0e005c;
    public static final int textView1 = 0x7f0e005d;
    public static final int xbtnPauseResume = 0x7f0e005e;
    public static final int xlistFiles = 0x7f0e005f;
    public static final int xtxtvwClearAllDownloads = 0x7f0e0060;
    public static final int linearLayout2 = 0x7f0e0061;
    public static final int xscrlvwDownload_list = 0x7f0e0062;
    public static final int xtxtDownlodManagerNotification = 0x7f0e0063;
    public static final int xlinlayScrollView = 0x7f0e0064;
    public static final int xtxtvwDownloadCount = 0x7f0e0065;
    public static final int xrellayTopTitle = 0x7f0e0066;
    public static final int xpushtxtvwRegistrationHeading = 0x7f0e0067;
    public static final int xrellayLoginForm = 0x7f0e0068;
    public static final int xpushtxtvwRegister = 0x7f0e0069;
    public static final int xpushedtName = 0x7f0e006a;
    public static final int xpushedtEmaiId = 0x7f0e006b;
    public static final int xpushedtlocation = 0x7f0e006c;
    public static final int xpushCheckBox = 0x7f0e006d;
    public static final int xlinlayButtonArrangment = 0x7f0e006e;
    public static final int xpushbtnSkip = 0x7f0e006f;
    public static final int xpushbtnRegister = 0x7f0e0070;
    public static final int xrellayDivider = 0x7f0e0071;
    public static final int xvwDividerLeft = 0x7f0e0072;
    public static final int xtxtvwOr = 0x7f0e0073;
    public static final int xvwDividerRight = 0x7f0e0074;
    public static final int xtxtvwTitle = 0x7f0e0075;
    public static final int xlinlayFacebookLogin = 0x7f0e0076;
    public static final int xtxtvwFacebookDetails = 0x7f0e0077;
    public static final int root1 = 0x7f0e0078;
    public static final int listViewMain = 0x7f0e0079;
    public static final int linearLayout1 = 0x7f0e007a;
    /**
     * setting_chk_autostart (0x7f0e007b), setting_chk_overcellular (0x7f0e007e) and
     * setting_chk_background (0x7f0e0082) are not adjacent, because other names are declared
     * between them. They therefore cannot be walked as a contiguous range.
     */
    public static final int setting_chk_autostart = 0x7f0e007b;
    public static final int xlinlaycellularLayout = 0x7f0e007c;
    public static final int textView2 = 0x7f0e007d;
    public static final int setting_chk_overcellular = 0x7f0e007e;
    public static final int relativeLayout3 = 0x7f0e007f;
    public static final int xlinlaybackgoundLayout = 0x7f0e0080;
    public static final int textView3 = 0x7f0e0081;
    public static final int setting_chk_background = 0x7f0e0082;
    public static final int xprogBarDownload = 0x7f0e0083;
    public static final int xtxtvwSongTitle = 0x7f0e0084;
    public static final int xtxtvwSongArtist = 0x7f0e0085;
    public static final int xtxtvwDownloadPercent = 0x7f0e0086;
    public static final int ximgvwListItemDownload = 0x7f0e0087;
    public static final int ximgvwListPlayPause = 0x7f0e0088;
    public static final int lstvwSongs = 0x7f0e0089;
    public static final int xadView2 = 0x7f0e008a;
    public static final int textView4 = 0x7f0e008b;
    /**
     * The netstats_txt_ names take 0x7f0e008c to 0x7f0e008f, and plain netstats_txt follows at
     * 0x7f0e0090, after its longer-named relatives rather than before them.
     */
    public static final int netstats_txt_current = 0x7f0e008c;
    public static final int netstats_txt_totaldownload = 0x7f0e008d;
    public static final int netstats_txt_currentspeed = 0x7f0e008e;
    public static final int netstats_txt_speedvalue = 0x7f0e008f;
    public static final int netstats_txt = 0x7f0e0090;
    public static final int xlinlayDetails = 0x7f0e0091;
    /**
     * These names alternate xlinlay and ximgvw, from xlinlayHome 0x7f0e0092 with ximgvwHome
     * 0x7f0e0093 through xlinlayFolders 0x7f0e0098 with ximgvwFolder 0x7f0e0099. The last pair
     * differs in spelling, Folders against Folder.
     */
    public static final int xlinlayHome = 0x7f0e0092;
    public static final int ximgvwHome = 0x7f0e0093;
    public static final int xlinlaySettings = 0x7f0e0094;
    public static final int ximgvwSettings = 0x7f0e0095;
    public static final int xlinlayStats = 0x7f0e0096;
    public static final int ximgvwStats = 0x7f0e0097;
    public static final int xlinlayFolders = 0x7f0e0098;
    public static final int ximgvwFolder = 0x7f0e0099;
    /**
     * action_settings closes the table at 0x7f0e009a. Any added constant needs a value outside
     * 0x7f0e0000 to 0x7f0e009a to stay unique, and classes that already use these values must be
     * recompiled to see the change.
     */
    public static final int action_settings = 0x7f0e009a;
}
