/*
 * Holds a flat table of named integer identifiers, one public static final int per name, with no
 * methods and no state beyond these constants. Callers read a value by name, such as
 * ViewIds.toolbar, and compare it or pass it on; nothing here maps a number back to a name. The
 * names run in character-code order, with capitals, digits and underscores placed by their code
 * points, and the values climb by one down that order, so every identifier in the table is
 * distinct. Each field is a compile-time constant, so Java copies its value into every class that
 * reads it, and a changed value only reaches callers that are recompiled.
 */
package app.resources;

/**
 * Auto generated resource Ids identifier
 */
public final class ViewIds {
    /**
     * Base of the run. Each constant below is this value plus its zero-based position in the list,
     * so SYM, the eleventh entry at position 10, is 2131296256 + 10 = 2131296266. That step of
     * exactly one is what keeps the values distinct. Inserting a name in its sorted place and
     * renumbering would move every later value up by one, and any class compiled against the old
     * numbers would keep using them.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    /**
     * CW270 sorts ahead of CW90 because names compare character by character and '2' comes before
     * '9', so the digits are not read as numbers; the values 2131296258 and 2131296259 reflect
     * only that text order.
     */
    public static final int CW270 = 2131296258;
    public static final int CW90 = 2131296259;
    /**
     * Mixed-case names such as CropOverlayView come after CW90 because the capital 'W' has a lower
     * code point than the lower-case 'r'. The same rule puts every name that starts with a capital
     * before the first name that starts with a lower-case letter.
     */
    public static final int CropOverlayView = 2131296260;
    public static final int CropProgressBar = 2131296261;
    public static final int FUNCTION = 2131296262;
    public static final int ImageView_image = 2131296263;
    public static final int META = 2131296264;
    public static final int SHIFT = 2131296265;
    public static final int SYM = 2131296266;
    /**
     * First name with a lower-case initial; the one-step count carries straight on, with
     * 2131296267 following SYM's 2131296266.
     */
    public static final int accessibility_action_clickable_span = 2131296267;
    /**
     * The 32 numbered accessibility_custom_action entries, suffixes 0 to 31, hold 2131296268
     * through 2131296299 in text order: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. So
     * the value for suffix n cannot be computed as 2131296268 + n; suffix 2, for example, is
     * 2131296280, twelve steps past suffix 0.
     */
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
    public static final int accessibility_custom_action_10 = 2131296270;
    public static final int accessibility_custom_action_11 = 2131296271;
    public static final int accessibility_custom_action_12 = 2131296272;
    public static final int accessibility_custom_action_13 = 2131296273;
    public static final int accessibility_custom_action_14 = 2131296274;
    public static final int accessibility_custom_action_15 = 2131296275;
    public static final int accessibility_custom_action_16 = 2131296276;
    public static final int accessibility_custom_action_17 = 2131296277;
    public static final int accessibility_custom_action_18 = 2131296278;
    public static final int accessibility_custom_action_19 = 2131296279;
    public static final int accessibility_custom_action_2 = 2131296280;
    public static final int accessibility_custom_action_20 = 2131296281;
    public static final int accessibility_custom_action_21 = 2131296282;
    public static final int accessibility_custom_action_22 = 2131296283;
    public static final int accessibility_custom_action_23 = 2131296284;
    public static final int accessibility_custom_action_24 = 2131296285;
    public static final int accessibility_custom_action_25 = 2131296286;
    public static final int accessibility_custom_action_26 = 2131296287;
    public static final int accessibility_custom_action_27 = 2131296288;
    public static final int accessibility_custom_action_28 = 2131296289;
    public static final int accessibility_custom_action_29 = 2131296290;
    public static final int accessibility_custom_action_3 = 2131296291;
    public static final int accessibility_custom_action_30 = 2131296292;
    public static final int accessibility_custom_action_31 = 2131296293;
    /**
     * Suffix 4 resumes the single digits only after 30 and 31, which is why it sits at 2131296294
     * rather than right after suffix 3 at 2131296291.
     */
    public static final int accessibility_custom_action_4 = 2131296294;
    public static final int accessibility_custom_action_5 = 2131296295;
    public static final int accessibility_custom_action_6 = 2131296296;
    public static final int accessibility_custom_action_7 = 2131296297;
    public static final int accessibility_custom_action_8 = 2131296298;
    public static final int accessibility_custom_action_9 = 2131296299;
    /**
     * action0 precedes action_apps because the digit '0' has a lower code point than the
     * underscore. For the same reason, actions further down follows action_text, because the
     * underscore is lower than 's'.
     */
    public static final int action0 = 2131296300;
    public static final int action_apps = 2131296301;
    public static final int action_bar = 2131296302;
    public static final int action_bar_activity_content = 2131296303;
    public static final int action_bar_container = 2131296304;
    public static final int action_bar_root = 2131296305;
    public static final int action_bar_spinner = 2131296306;
    public static final int action_bar_subtitle = 2131296307;
    public static final int action_bar_title = 2131296308;
    public static final int action_container = 2131296309;
    public static final int action_context_bar = 2131296310;
    public static final int action_divider = 2131296311;
    public static final int action_frames = 2131296312;
    public static final int action_help = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296315;
    public static final int action_menu_presenter = 2131296316;
    public static final int action_mode_bar = 2131296317;
    public static final int action_mode_bar_stub = 2131296318;
    public static final int action_mode_close_button = 2131296319;
    public static final int action_share = 2131296320;
    public static final int action_text = 2131296321;
    public static final int actions = 2131296322;
    /**
     * activityEditor comes before activity_chooser_view_content because the capital 'E' has a
     * lower code point than the underscore. They are separate constants with values 2131296323 and
     * 2131296324, not two spellings of one identifier.
     */
    public static final int activityEditor = 2131296323;
    public static final int activity_chooser_view_content = 2131296324;
    public static final int adBottom = 2131296325;
    public static final int adLayout = 2131296326;
    public static final int adMedia = 2131296327;
    public static final int adTop = 2131296328;
    /**
     * add follows the adBottom to adTop group because every capital letter sorts before 'd', so
     * the count passes from adTop at 2131296328 to add at 2131296329.
     */
    public static final int add = 2131296329;
    public static final int adjust_height = 2131296330;
    public static final int adjust_width = 2131296331;
    public static final int alertTitle = 2131296332;
    public static final int all = 2131296333;
    public static final int always = 2131296334;
    public static final int appStoreFragment = 2131296335;
    public static final int async = 2131296336;
    public static final int auto = 2131296337;
    public static final int barrier = 2131296338;
    public static final int beginning = 2131296339;
    public static final int blocking = 2131296340;
    public static final int bottom = 2131296341;
    public static final int bottomNavigation = 2131296342;
    public static final int browser_actions_header_text = 2131296343;
    public static final int browser_actions_menu_item_icon = 2131296344;
    public static final int browser_actions_menu_item_text = 2131296345;
    public static final int browser_actions_menu_items = 2131296346;
    public static final int browser_actions_menu_view = 2131296347;
    /**
     * The eleven names from buttonAction to buttonUse occupy the unbroken block 2131296348 to
     * 2131296358. A new button-prefixed name would fall inside this block by sort order, so
     * renumbering would shift every constant from that point to the end.
     */
    public static final int buttonAction = 2131296348;
    public static final int buttonBack = 2131296349;
    public static final int buttonCancel = 2131296350;
    public static final int buttonContinue = 2131296351;
    public static final int buttonDownload = 2131296352;
    public static final int buttonExit = 2131296353;
    public static final int buttonLater = 2131296354;
    public static final int buttonPanel = 2131296355;
    public static final int buttonRate = 2131296356;
    public static final int buttonStart = 2131296357;
    public static final int buttonUse = 2131296358;
    public static final int cancel_action = 2131296359;
    public static final int center = 2131296360;
    public static final int centerCrop = 2131296361;
    public static final int centerInside = 2131296362;
    public static final int center_horizontal = 2131296363;
    public static final int center_vertical = 2131296364;
    public static final int chains = 2131296365;
    public static final int checkbox = 2131296366;
    public static final int checked = 2131296367;
    public static final int chronometer = 2131296368;
    public static final int clip_horizontal = 2131296369;
    public static final int clip_vertical = 2131296370;
    public static final int collapseActionView = 2131296371;
    public static final int colorSlider = 2131296372;
    /**
     * container and containerOption are distinct constants one apart, 2131296373 and 2131296374; a
     * shared prefix says nothing about a shared value.
     */
    public static final int container = 2131296373;
    public static final int containerOption = 2131296374;
    public static final int content = 2131296375;
    public static final int contentPanel = 2131296376;
    public static final int coordinator = 2131296377;
    public static final int cropImageView = 2131296378;
    public static final int crop_image_menu_crop = 2131296379;
    public static final int crop_image_menu_flip = 2131296380;
    public static final int crop_image_menu_flip_horizontally = 2131296381;
    public static final int crop_image_menu_flip_vertically = 2131296382;
    public static final int crop_image_menu_rotate_left = 2131296383;
    public static final int crop_image_menu_rotate_right = 2131296384;
    public static final int custom = 2131296385;
    public static final int customPanel = 2131296386;
    public static final int dark = 2131296387;
    public static final int decor_content_parent = 2131296388;
    public static final int default_activity_button = 2131296389;
    public static final int design_bottom_sheet = 2131296390;
    public static final int design_menu_item_action_area = 2131296391;
    public static final int design_menu_item_action_area_stub = 2131296392;
    public static final int design_menu_item_text = 2131296393;
    public static final int design_navigation_view = 2131296394;
    public static final int dialog_button = 2131296395;
    public static final int dimensions = 2131296396;
    public static final int direct = 2131296397;
    public static final int disableHome = 2131296398;
    public static final int editText = 2131296399;
    public static final int edit_query = 2131296400;
    public static final int editorAssetContainer = 2131296401;
    public static final int editorAssetLayout = 2131296402;
    public static final int end = 2131296403;
    public static final int end_padder = 2131296404;
    public static final int enterAlways = 2131296405;
    public static final int enterAlwaysCollapsed = 2131296406;
    public static final int exitFragment = 2131296407;
    public static final int exitOption = 2131296408;
    public static final int exitUntilCollapsed = 2131296409;
    public static final int expand_activities_button = 2131296410;
    public static final int expanded_menu = 2131296411;
    public static final int facebook = 2131296412;
    public static final int feedback = 2131296413;
    public static final int fill = 2131296414;
    public static final int fill_horizontal = 2131296415;
    public static final int fill_vertical = 2131296416;
    public static final int filled = 2131296417;
    public static final int fitCenter = 2131296418;
    public static final int fixed = 2131296419;
    public static final int forever = 2131296420;
    public static final int framesFragment = 2131296421;
    public static final int galleryFragment = 2131296422;
    public static final int galleryItemImage = 2131296423;
    public static final int ghost_view = 2131296424;
    public static final int glide_custom_view_target_tag = 2131296425;
    public static final int gone = 2131296426;
    public static final int group_divider = 2131296427;
    public static final int groups = 2131296428;
    public static final int helpFragment = 2131296429;
    public static final int home = 2131296430;
    public static final int homeAsUp = 2131296431;
    /**
     * icon, icon_frame, icon_group and icon_only sit together at 2131296432 to 2131296435 because
     * a bare word sorts before the same word followed by an underscore.
     */
    public static final int icon = 2131296432;
    public static final int icon_frame = 2131296433;
    public static final int icon_group = 2131296434;
    public static final int icon_only = 2131296435;
    public static final int ifRoom = 2131296436;
    public static final int image = 2131296437;
    public static final int imageAsset = 2131296438;
    public static final int imageBack = 2131296439;
    public static final int imageBackground = 2131296440;
    public static final int imageClose = 2131296441;
    public static final int imageCover = 2131296442;
    public static final int imageIcon = 2131296443;
    public static final int imageIconAd = 2131296444;
    public static final int imageItem = 2131296445;
    public static final int imageOption = 2131296446;
    public static final int imageOverlay = 2131296447;
    public static final int imageSave = 2131296448;
    public static final int imageSelect = 2131296449;
    public static final int imageTutorial = 2131296450;
    public static final int imageUser = 2131296451;
    public static final int imageView = 2131296452;
    public static final int info = 2131296453;
    public static final int invisible = 2131296454;
    public static final int italic = 2131296455;
    public static final int itemGalleryAlbum = 2131296456;
    public static final int itemImage = 2131296457;
    public static final int itemLanguage = 2131296458;
    public static final int itemOption = 2131296459;
    public static final int itemOptionAd = 2131296460;
    public static final int itemSticker = 2131296461;
    public static final int itemStore = 2131296462;
    public static final int itemStoreGradient = 2131296463;
    public static final int item_touch_helper_previous_elevation = 2131296464;
    public static final int labeled = 2131296465;
    public static final int largeLabel = 2131296466;
    public static final int layoutAction = 2131296467;
    public static final int layoutBottom = 2131296468;
    public static final int layoutDownload = 2131296469;
    public static final int layoutEditText = 2131296470;
    public static final int layoutInter = 2131296471;
    public static final int layoutOption = 2131296472;
    public static final int left = 2131296473;
    public static final int light = 2131296474;
    /**
     * The suffixes 1 and 3 do not map to numbers. line1 and line3 are neighbours with consecutive
     * values 2131296475 and 2131296476, because values follow list position, not names.
     */
    public static final int line1 = 2131296475;
    public static final int line3 = 2131296476;
    public static final int listApps = 2131296477;
    public static final int listAsset = 2131296478;
    public static final int listBucket = 2131296479;
    public static final int listFrames = 2131296480;
    public static final int listImage = 2131296481;
    /**
     * listItem (2131296482) and list_item further down (2131296487) differ only in casing and
     * separator, yet they are separate constants that compare unequal.
     */
    public static final int listItem = 2131296482;
    public static final int listLanguage = 2131296483;
    public static final int listMode = 2131296484;
    /**
     * listOption and listOptions are neighbours with values 2131296485 and 2131296486. The
     * trailing 's' is the only difference, so a slip between them still compiles and yields the
     * other identifier.
     */
    public static final int listOption = 2131296485;
    public static final int listOptions = 2131296486;
    public static final int list_item = 2131296487;
    public static final int loading = 2131296488;
    /**
     * mainContent at 2131296489 and main_content at 2131296490 are two independent constants;
     * their order comes from capital 'C' sorting before '_'.
     */
    public static final int mainContent = 2131296489;
    public static final int main_content = 2131296490;
    public static final int masked = 2131296491;
    public static final int media_actions = 2131296492;
    public static final int message = 2131296493;
    public static final int middle = 2131296494;
    public static final int mini = 2131296495;
    public static final int mobile_navigation = 2131296496;
    public static final int more = 2131296497;
    public static final int mtrl_child_content_container = 2131296498;
    public static final int mtrl_internal_children_alpha_tag = 2131296499;
    public static final int multiply = 2131296500;
    public static final int navHeaderLayout = 2131296501;
    public static final int nav_controller_view_tag = 2131296502;
    public static final int nav_host_fragment = 2131296503;
    public static final int navigation_header_container = 2131296504;
    public static final int never = 2131296505;
    public static final int none = 2131296506;
    public static final int normal = 2131296507;
    public static final int notification_background = 2131296508;
    public static final int notification_main_column = 2131296509;
    public static final int notification_main_column_container = 2131296510;
    /**
     * off and on get 2131296511 and 2131296512 purely from sort position. Comparing these values,
     * or any two in this table, tells only which name comes first alphabetically.
     */
    public static final int off = 2131296511;
    public static final int on = 2131296512;
    public static final int onTouch = 2131296513;
    public static final int outline = 2131296514;
    public static final int oval = 2131296515;
    public static final int packed = 2131296516;
    public static final int parallax = 2131296517;
    public static final int parent = 2131296518;
    public static final int parentPanel = 2131296519;
    public static final int parent_matrix = 2131296520;
    public static final int percent = 2131296521;
    public static final int pin = 2131296522;
    public static final int progressBar = 2131296523;
    public static final int progress_circular = 2131296524;
    public static final int progress_horizontal = 2131296525;
    public static final int radio = 2131296526;
    public static final int ratingBar = 2131296527;
    public static final int rectangle = 2131296528;
    public static final int recycler_view = 2131296529;
    public static final int right = 2131296530;
    public static final int right_icon = 2131296531;
    public static final int right_side = 2131296532;
    public static final int rootLayout = 2131296533;
    public static final int save_image_matrix = 2131296534;
    public static final int save_non_transition_alpha = 2131296535;
    public static final int save_scale_type = 2131296536;
    public static final int screen = 2131296537;
    public static final int scroll = 2131296538;
    public static final int scrollIndicatorDown = 2131296539;
    public static final int scrollIndicatorUp = 2131296540;
    public static final int scrollView = 2131296541;
    public static final int scrollable = 2131296542;
    public static final int search_badge = 2131296543;
    public static final int search_bar = 2131296544;
    public static final int search_button = 2131296545;
    public static final int search_close_btn = 2131296546;
    public static final int search_edit_frame = 2131296547;
    public static final int search_go_btn = 2131296548;
    public static final int search_mag_icon = 2131296549;
    public static final int search_plate = 2131296550;
    public static final int search_src_text = 2131296551;
    public static final int search_voice_btn = 2131296552;
    /**
     * The seekBar-prefixed names run from 2131296553 to 2131296559. The lower-case seekbar and
     * seekbar_value follow at 2131296560 and 2131296561 because capital 'B' precedes lower-case
     * 'b'.
     */
    public static final int seekBarAlpha = 2131296553;
    public static final int seekBarAlphaWrapper = 2131296554;
    public static final int seekBarContainer = 2131296555;
    public static final int seekBarHeight = 2131296556;
    public static final int seekBarHeightWrapper = 2131296557;
    public static final int seekBarRadius = 2131296558;
    public static final int seekBarRadiusWrapper = 2131296559;
    public static final int seekbar = 2131296560;
    public static final int seekbar_value = 2131296561;
    public static final int select_dialog_listview = 2131296562;
    public static final int selected = 2131296563;
    public static final int shortcut = 2131296564;
    public static final int showCustom = 2131296565;
    public static final int showHome = 2131296566;
    public static final int showTitle = 2131296567;
    public static final int smallLabel = 2131296568;
    public static final int snackbar_action = 2131296569;
    public static final int snackbar_text = 2131296570;
    public static final int snap = 2131296571;
    public static final int snapMargins = 2131296572;
    public static final int spacer = 2131296573;
    public static final int spinner = 2131296574;
    public static final int split_action_bar = 2131296575;
    public static final int spread = 2131296576;
    public static final int spread_inside = 2131296577;
    public static final int src_atop = 2131296578;
    public static final int src_in = 2131296579;
    public static final int src_over = 2131296580;
    public static final int standard = 2131296581;
    public static final int start = 2131296582;
    public static final int startFragment = 2131296583;
    public static final int status_bar_latest_event_content = 2131296584;
    public static final int stickerView = 2131296585;
    public static final int stretch = 2131296586;
    public static final int submenuarrow = 2131296587;
    public static final int submit_area = 2131296588;
    public static final int supportFragment = 2131296589;
    public static final int switchWidget = 2131296590;
    public static final int tabLayout = 2131296591;
    public static final int tabMode = 2131296592;
    /**
     * The eight tag_ names span 2131296593 to 2131296600. Like every field here they are int
     * compile-time constants, so Java accepts them as case labels in a switch, and their distinct
     * values keep such labels from clashing.
     */
    public static final int tag_accessibility_actions = 2131296593;
    public static final int tag_accessibility_clickable_spans = 2131296594;
    public static final int tag_accessibility_heading = 2131296595;
    public static final int tag_accessibility_pane_title = 2131296596;
    public static final int tag_screen_reader_focusable = 2131296597;
    public static final int tag_transition_group = 2131296598;
    public static final int tag_unhandled_key_event_manager = 2131296599;
    public static final int tag_unhandled_key_listeners = 2131296600;
    /**
     * text, text2 and the text-prefixed names after them form one block that ends with textView at
     * 2131296626. text2 sorts before textAction because the digit '2' is lower than any capital.
     */
    public static final int text = 2131296601;
    public static final int text2 = 2131296602;
    public static final int textAction = 2131296603;
    public static final int textAd = 2131296604;
    public static final int textAgree = 2131296605;
    public static final int textAppName = 2131296606;
    public static final int textCancel = 2131296607;
    public static final int textContent = 2131296608;
    public static final int textDesc = 2131296609;
    public static final int textDownload = 2131296610;
    public static final int textEditorItem = 2131296611;
    public static final int textEditorItemImage = 2131296612;
    public static final int textEditorItemText = 2131296613;
    public static final int textInfo = 2131296614;
    public static final int textLoading = 2131296615;
    public static final int textName = 2131296616;
    public static final int textNameAd = 2131296617;
    public static final int textOption = 2131296618;
    public static final int textRateDesc = 2131296619;
    public static final int textSpacerNoButtons = 2131296620;
    public static final int textSpacerNoTitle = 2131296621;
    public static final int textStart = 2131296622;
    public static final int textStatus = 2131296623;
    public static final int textTitle = 2131296624;
    public static final int textTutorial = 2131296625;
    public static final int textView = 2131296626;
    /**
     * text_input_password_toggle comes after textView but before textinput_counter, because in
     * code-point order the underscore falls between the capitals and the lower-case letters.
     */
    public static final int text_input_password_toggle = 2131296627;
    public static final int textinput_counter = 2131296628;
    public static final int textinput_error = 2131296629;
    public static final int textinput_helper_text = 2131296630;
    public static final int time = 2131296631;
    public static final int title = 2131296632;
    public static final int titleDividerNoCustom = 2131296633;
    public static final int title_template = 2131296634;
    public static final int toolbar = 2131296635;
    public static final int top = 2131296636;
    public static final int topPanel = 2131296637;
    public static final int touch_outside = 2131296638;
    /**
     * The five transition_ entries hold 2131296639 to 2131296643. Adding one with a sorted name
     * would push tutorialHorizontalOption and everything after it up by one.
     */
    public static final int transition_current_scene = 2131296639;
    public static final int transition_layout_save = 2131296640;
    public static final int transition_position = 2131296641;
    public static final int transition_scene_layoutid_cache = 2131296642;
    public static final int transition_transform = 2131296643;
    public static final int tutorialHorizontalOption = 2131296644;
    public static final int unchecked = 2131296645;
    public static final int uniform = 2131296646;
    public static final int unlabeled = 2131296647;
    public static final int up = 2131296648;
    public static final int useLogo = 2131296649;
    public static final int viewPager = 2131296650;
    public static final int view_offset_helper = 2131296651;
    public static final int visible = 2131296652;
    public static final int wallpaper = 2131296653;
    public static final int whatsapp = 2131296654;
    public static final int wide = 2131296655;
    public static final int withText = 2131296656;
    public static final int wrap = 2131296657;
    /**
     * Last constant and highest value. It is 2131296658 - 2131296256 = 402 steps above the first,
     * which makes 403 constants. The next value in sequence would be 2131296659, and the gap up to
     * Integer.MAX_VALUE, 2147483647, leaves 16186989 further values before an int would overflow.
     */
    public static final int wrap_content = 2131296658;
}
