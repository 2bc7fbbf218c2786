package com.studio.gpcpro;

public final class R {

    private R() {}

    public static final class color {
        private color() {}

        public static int accent_gold = 0x7f060019;

        public static int accent_gold_dark = 0x7f06001a;

        public static int accent_green = 0x7f06001b;

        public static int accent_red = 0x7f06001e;

        public static int background_dark = 0x7f060021;

        public static int badge_age = 0x7f060026;

        public static int badge_hd = 0x7f060027;

        public static int black = 0x7f060028;

        public static int card_dark = 0x7f060033;

        public static int divider = 0x7f060062;

        public static int input_dark = 0x7f060071;

        public static int login_connect_text_selector = 0x7f060072;

        public static int overlay_dark = 0x7f0602e6;

        public static int overlay_gradient_end = 0x7f0602e7;

        public static int overlay_gradient_start = 0x7f0602e8;

        public static int sidebar_dark = 0x7f0602f7;

        public static int surface_dark = 0x7f0602f8;

        public static int text_hint = 0x7f0602ff;

        public static int text_primary = 0x7f060300;

        public static int text_secondary = 0x7f060301;

        public static int text_tertiary = 0x7f060302;

        public static int white = 0x7f060305;
    }

    public static final class drawable {
        private drawable() {}

        public static int banner_tv = 0x7f080079;

        public static int bg_badge_age = 0x7f08007a;

        public static int bg_badge_count = 0x7f08007b;

        public static int bg_badge_hd = 0x7f08007c;

        public static int bg_badge_live = 0x7f08007d;

        public static int bg_badge_type = 0x7f08007e;

        public static int bg_banner_border = 0x7f08007f;

        public static int bg_banner_rounded = 0x7f080080;

        public static int bg_btn_info = 0x7f080081;

        public static int bg_btn_play = 0x7f080082;

        public static int bg_button_connect_selector = 0x7f080083;

        public static int bg_button_focusable = 0x7f080084;

        public static int bg_button_gold = 0x7f080085;

        public static int bg_button_unavailable = 0x7f080086;

        public static int bg_category_item = 0x7f080087;

        public static int bg_channel_circle = 0x7f080088;

        public static int bg_channel_item = 0x7f080089;

        public static int bg_channel_panel = 0x7f08008a;

        public static int bg_clear_button = 0x7f08008b;

        public static int bg_content_card = 0x7f08008c;

        public static int bg_icon_circle = 0x7f08008d;

        public static int bg_input_field = 0x7f08008e;

        public static int bg_login_card = 0x7f08008f;

        public static int bg_pin_input = 0x7f080090;

        public static int bg_player_bottom_gradient = 0x7f080091;

        public static int bg_player_button = 0x7f080092;

        public static int bg_player_button_focused = 0x7f080093;

        public static int bg_player_controls = 0x7f080094;

        public static int bg_player_function = 0x7f080095;

        public static int bg_player_overlay = 0x7f080096;

        public static int bg_player_top_gradient = 0x7f080097;

        public static int bg_profile_focus = 0x7f080098;

        public static int bg_progress_bar = 0x7f080099;

        public static int bg_search_field = 0x7f08009a;

        public static int bg_settings_tab = 0x7f08009b;

        public static int btn = 0x7f08009c;

        public static int btn1 = 0x7f08009d;

        public static int btn2 = 0x7f08009e;

        public static int btn_next_episode_bg = 0x7f0800a3;

        public static int btn_vod_retry = 0x7f0800a8;

        public static int cast_photo_background = 0x7f0800a9;

        public static int circle_green = 0x7f0800aa;

        public static int compact_dialog_background = 0x7f0800ab;

        public static int device_phone = 0x7f0800b1;

        public static int device_tv = 0x7f0800b2;

        public static int dot_active = 0x7f0800b3;

        public static int dot_inactive = 0x7f0800b4;

        public static int down = 0x7f0800b5;

        public static int gradient_featured_bottom = 0x7f080105;

        public static int gradient_featured_left = 0x7f080106;

        public static int gradient_overlay = 0x7f080107;

        public static int ic_account = 0x7f080108;

        public static int ic_app_logo = 0x7f080109;

        public static int ic_arrow_down = 0x7f08010b;

        public static int ic_arrow_left = 0x7f08010c;

        public static int ic_arrow_right = 0x7f08010d;

        public static int ic_aspect_ratio = 0x7f08010e;

        public static int ic_back = 0x7f08010f;

        public static int ic_cache = 0x7f080110;

        public static int ic_channel_list = 0x7f080117;

        public static int ic_channels = 0x7f080118;

        public static int ic_chat = 0x7f080119;

        public static int ic_check_gold = 0x7f08011a;

        public static int ic_close = 0x7f08011d;

        public static int ic_copy = 0x7f08011e;

        public static int ic_edit_pencil = 0x7f08011f;

        public static int ic_hash = 0x7f080120;

        public static int ic_home = 0x7f080121;

        public static int ic_info = 0x7f080122;

        public static int ic_language = 0x7f080124;

        public static int ic_launcher_background = 0x7f080125;

        public static int ic_lock = 0x7f080126;

        public static int ic_lock_open = 0x7f080127;

        public static int ic_logout = 0x7f080128;

        public static int ic_menu = 0x7f08012c;

        public static int ic_movies = 0x7f08012d;

        public static int ic_person = 0x7f080132;

        public static int ic_pip = 0x7f080133;

        public static int ic_play = 0x7f080134;

        public static int ic_player = 0x7f080135;

        public static int ic_player_back = 0x7f080136;

        public static int ic_player_pause = 0x7f080137;

        public static int ic_player_play = 0x7f080138;

        public static int ic_playing_indicator = 0x7f080139;

        public static int ic_search = 0x7f08013a;

        public static int ic_series = 0x7f08013c;

        public static int ic_settings = 0x7f08013d;

        public static int ic_skip_next = 0x7f08013e;

        public static int ic_star = 0x7f08013f;

        public static int ic_star_off = 0x7f080140;

        public static int ic_star_on = 0x7f080141;

        public static int ic_volume = 0x7f080142;

        public static int ic_warning = 0x7f080143;

        public static int icon_tmdb = 0x7f080144;

        public static int info = 0x7f080145;

        public static int load_error = 0x7f080146;

        public static int load_placeholder = 0x7f080147;

        public static int loading = 0x7f080148;

        public static int loading_netflix = 0x7f080149;

        public static int novoperfil = 0x7f080193;

        public static int password_parental = 0x7f080194;

        public static int password_parental_filled = 0x7f080195;

        public static int perfil0 = 0x7f080196;

        public static int perfil1 = 0x7f080197;

        public static int perfil2 = 0x7f080198;

        public static int perfil3 = 0x7f080199;

        public static int perfil4 = 0x7f08019a;

        public static int perfil5 = 0x7f08019b;

        public static int perfil8 = 0x7f08019c;

        public static int pin_field_background = 0x7f08019d;

        public static int progress_watched_drawable = 0x7f08019e;

        public static int rounded_background = 0x7f08019f;

        public static int rounded_bg_semi_transparent = 0x7f0801a0;

        public static int rounded_corners = 0x7f0801a1;

        public static int seekbar_vod_progress = 0x7f0801a2;

        public static int selector_btn_focus = 0x7f0801a3;

        public static int selector_channel_focus = 0x7f0801a4;

        public static int selector_episode_focus = 0x7f0801a5;

        public static int selector_poster_focus = 0x7f0801a6;

        public static int selector_vod = 0x7f0801a7;

        public static int selector_vod_episode_text_color = 0x7f0801a8;

        public static int selector_vod_menu_text_color = 0x7f0801a9;

        public static int selector_vod_play_icon = 0x7f0801aa;

        public static int selector_vod_seekbar_thumb = 0x7f0801ab;

        public static int tmdb = 0x7f0801ad;

        public static int up = 0x7f0801b0;
    }

    public static final class id {
        private id() {}

        public static int bannerContainer = 0x7f0a0058;

        public static int bottom_controls = 0x7f0a0060;

        public static int btnAspectRatio = 0x7f0a0065;

        public static int btnBack = 0x7f0a0066;

        public static int btnCancel = 0x7f0a0067;

        public static int btnChannelList = 0x7f0a0068;

        public static int btnClearCache = 0x7f0a0069;

        public static int btnClose = 0x7f0a006a;

        public static int btnConfirm = 0x7f0a006b;

        public static int btnCopyMac = 0x7f0a006c;

        public static int btnInfo = 0x7f0a006d;

        public static int btnLogin = 0x7f0a006e;

        public static int btnMacCheck = 0x7f0a006f;

        public static int btnPinCancel = 0x7f0a0070;

        public static int btnPinSave = 0x7f0a0071;

        public static int btnPip = 0x7f0a0072;

        public static int btnPlay = 0x7f0a0073;

        public static int btn_0 = 0x7f0a0074;

        public static int btn_1 = 0x7f0a0075;

        public static int btn_2 = 0x7f0a0076;

        public static int btn_3 = 0x7f0a0077;

        public static int btn_4 = 0x7f0a0078;

        public static int btn_5 = 0x7f0a0079;

        public static int btn_6 = 0x7f0a007a;

        public static int btn_7 = 0x7f0a007b;

        public static int btn_8 = 0x7f0a007c;

        public static int btn_9 = 0x7f0a007d;

        public static int btn_back = 0x7f0a007e;

        public static int btn_cancel = 0x7f0a007f;

        public static int btn_clear = 0x7f0a0080;

        public static int btn_confirm = 0x7f0a0081;

        public static int btn_delete_profile = 0x7f0a0082;

        public static int btn_favorite = 0x7f0a0083;

        public static int btn_play = 0x7f0a0084;

        public static int btn_retry = 0x7f0a0085;

        public static int btn_show_menu = 0x7f0a0086;

        public static int btn_watch = 0x7f0a0087;

        public static int columnsOverlay = 0x7f0a00a0;

        public static int contentArea = 0x7f0a00a6;

        public static int dot1 = 0x7f0a00c6;

        public static int dot2 = 0x7f0a00c7;

        public static int dot3 = 0x7f0a00c8;

        public static int dot4 = 0x7f0a00c9;

        public static int dotEn = 0x7f0a00ca;

        public static int dotEs = 0x7f0a00cb;

        public static int dotExternal = 0x7f0a00cc;

        public static int dotInternal = 0x7f0a00cd;

        public static int dotPt = 0x7f0a00ce;

        public static int dotsContainer = 0x7f0a00cf;

        public static int episode_container = 0x7f0a00e7;

        public static int episode_focus_selector = 0x7f0a00e8;

        public static int error_container = 0x7f0a00e9;

        public static int error_message = 0x7f0a00ea;

        public static int etConfirmPin = 0x7f0a00eb;

        public static int etCurrentPin = 0x7f0a00ec;

        public static int etNewPin = 0x7f0a00ed;

        public static int etPassword = 0x7f0a00ee;

        public static int etPin = 0x7f0a00ef;

        public static int etPin1 = 0x7f0a00f0;

        public static int etPin2 = 0x7f0a00f1;

        public static int etPin3 = 0x7f0a00f2;

        public static int etPin4 = 0x7f0a00f3;

        public static int etPinConfirm = 0x7f0a00f4;

        public static int etResellerCode = 0x7f0a00f5;

        public static int etSearch = 0x7f0a00f6;

        public static int etUsername = 0x7f0a00f7;

        public static int function_layout = 0x7f0a0140;

        public static int hint_layout = 0x7f0a014d;

        public static int imgChannelIcon = 0x7f0a0158;

        public static int imgChannelLogo = 0x7f0a0159;

        public static int imgEpgChannelIcon = 0x7f0a015a;

        public static int imgPinLock = 0x7f0a015b;

        public static int imgPoster = 0x7f0a015c;

        public static int item_audio_container = 0x7f0a0165;

        public static int item_episode_container = 0x7f0a0166;

        public static int item_subtitle_container = 0x7f0a0167;

        public static int ivBackground = 0x7f0a0169;

        public static int ivBanner = 0x7f0a016a;

        public static int ivChannelIcon = 0x7f0a016b;

        public static int ivFeaturedBackdrop = 0x7f0a016c;

        public static int ivLogo = 0x7f0a016d;

        public static int ivPoster = 0x7f0a016e;

        public static int ivSidebarLogo = 0x7f0a016f;

        public static int ivUserAvatar = 0x7f0a0170;

        public static int iv_actor_photo = 0x7f0a0171;

        public static int iv_background_poster = 0x7f0a0172;

        public static int iv_current_avatar = 0x7f0a0173;

        public static int iv_episode_thumbnail = 0x7f0a0174;

        public static int iv_movie_backdrop = 0x7f0a0175;

        public static int iv_poster = 0x7f0a0176;

        public static int iv_selected = 0x7f0a0177;

        public static int iv_series_poster = 0x7f0a0178;

        public static int ll_filmography_section = 0x7f0a0185;

        public static int ll_rating = 0x7f0a0186;

        public static int loadingOverlay = 0x7f0a0187;

        public static int loading_container = 0x7f0a0188;

        public static int loading_overlay = 0x7f0a0189;

        public static int loading_text = 0x7f0a018a;

        public static int mainContent = 0x7f0a018c;

        public static int navChannels = 0x7f0a01ca;

        public static int navHome = 0x7f0a01cb;

        public static int navMovies = 0x7f0a01cc;

        public static int navSearch = 0x7f0a01cd;

        public static int navSeries = 0x7f0a01ce;

        public static int navSettings = 0x7f0a01cf;

        public static int navUserProfile = 0x7f0a01d0;

        public static int next_episode_container = 0x7f0a01db;

        public static int optLangEn = 0x7f0a01f6;

        public static int optLangEs = 0x7f0a01f7;

        public static int optLangPt = 0x7f0a01f8;

        public static int optPlayerExternal = 0x7f0a01f9;

        public static int optPlayerInternal = 0x7f0a01fa;

        public static int overlayContainer = 0x7f0a01fd;

        public static int panelCredentials = 0x7f0a0200;

        public static int panelMacMode = 0x7f0a0201;

        public static int password_dots_container = 0x7f0a0207;

        public static int pinChangeContainer = 0x7f0a020e;

        public static int playerView = 0x7f0a020f;

        public static int playerViewBg = 0x7f0a0210;

        public static int player_view = 0x7f0a0211;

        public static int playing_indicator = 0x7f0a0212;

        public static int profiles_container = 0x7f0a0217;

        public static int progressBar = 0x7f0a0218;

        public static int progressEpg = 0x7f0a0219;

        public static int progressLoading = 0x7f0a021a;

        public static int progressLogin = 0x7f0a021b;

        public static int progressPlayer = 0x7f0a021c;

        public static int progressProgram = 0x7f0a021d;

        public static int progress_watched = 0x7f0a0220;

        public static int resultsContainer = 0x7f0a0225;

        public static int rvCategories = 0x7f0a022d;

        public static int rvChannels = 0x7f0a022e;

        public static int rvContent = 0x7f0a022f;

        public static int rvEpg = 0x7f0a0230;

        public static int rvMovies = 0x7f0a0231;

        public static int rvRecentMovies = 0x7f0a0232;

        public static int rvRecentSeries = 0x7f0a0233;

        public static int rvSeries = 0x7f0a0234;

        public static int rvTopChannels = 0x7f0a0235;

        public static int rv_avatars = 0x7f0a0236;

        public static int rv_cast = 0x7f0a0237;

        public static int rv_content = 0x7f0a0238;

        public static int rv_episodes = 0x7f0a0239;

        public static int rv_filmography = 0x7f0a023a;

        public static int rv_menu_tabs = 0x7f0a023b;

        public static int rv_seasons = 0x7f0a023c;

        public static int sectionAccount = 0x7f0a0251;

        public static int sectionCache = 0x7f0a0252;

        public static int sectionChannels = 0x7f0a0253;

        public static int sectionLanguage = 0x7f0a0254;

        public static int sectionMovies = 0x7f0a0255;

        public static int sectionPin = 0x7f0a0256;

        public static int sectionPlayer = 0x7f0a0257;

        public static int sectionSeries = 0x7f0a0258;

        public static int seek_bar = 0x7f0a0259;

        public static int seekbar_function = 0x7f0a025a;

        public static int seekbar_layout = 0x7f0a025b;

        public static int selected_indicator = 0x7f0a025e;

        public static int settingsSidebar = 0x7f0a0260;

        public static int sidebar = 0x7f0a0267;

        public static int sidebarHeader = 0x7f0a0268;

        public static int tabAccount = 0x7f0a028c;

        public static int tabCache = 0x7f0a028d;

        public static int tabLanguage = 0x7f0a028e;

        public static int tabLogout = 0x7f0a028f;

        public static int tabPin = 0x7f0a0291;

        public static int tabPlayer = 0x7f0a0292;

        public static int tag_profile_overlay = 0x7f0a029a;

        public static int tag_profile_progress = 0x7f0a029b;

        public static int top_bar = 0x7f0a02ba;

        public static int tvAccountConnections = 0x7f0a02c4;

        public static int tvAccountExpiry = 0x7f0a02c5;

        public static int tvAccountMac = 0x7f0a02c6;

        public static int tvAccountStatus = 0x7f0a02c7;

        public static int tvAccountUser = 0x7f0a02c8;

        public static int tvBadgeLive = 0x7f0a02c9;

        public static int tvCacheSize = 0x7f0a02ca;

        public static int tvCategoriesHeader = 0x7f0a02cb;

        public static int tvCategoryName = 0x7f0a02cc;

        public static int tvChannelName = 0x7f0a02cd;

        public static int tvChannelNumber = 0x7f0a02ce;

        public static int tvChannelsCount = 0x7f0a02cf;

        public static int tvClock = 0x7f0a02d0;

        public static int tvContentTitle = 0x7f0a02d1;

        public static int tvCount = 0x7f0a02d2;

        public static int tvDeviceMac = 0x7f0a02d3;

        public static int tvDialogTitle = 0x7f0a02d4;

        public static int tvEngine = 0x7f0a02d5;

        public static int tvEpgChannelName = 0x7f0a02d6;

        public static int tvEpgEmpty = 0x7f0a02d7;

        public static int tvEpgTime = 0x7f0a02d8;

        public static int tvEpgTitle = 0x7f0a02d9;

        public static int tvFeaturedBadge = 0x7f0a02da;

        public static int tvFeaturedDescription = 0x7f0a02db;

        public static int tvFeaturedRating = 0x7f0a02dc;

        public static int tvFeaturedTitle = 0x7f0a02dd;

        public static int tvFeaturedYear = 0x7f0a02de;

        public static int tvLoginStatus = 0x7f0a02df;

        public static int tvMoviesCount = 0x7f0a02e0;

        public static int tvName = 0x7f0a02e1;

        public static int tvNavChannels = 0x7f0a02e2;

        public static int tvNavHome = 0x7f0a02e3;

        public static int tvNavMovies = 0x7f0a02e4;

        public static int tvNavSearch = 0x7f0a02e5;

        public static int tvNavSeries = 0x7f0a02e6;

        public static int tvNavSettings = 0x7f0a02e7;

        public static int tvPinError = 0x7f0a02e8;

        public static int tvPinStatus = 0x7f0a02e9;

        public static int tvProfileMac = 0x7f0a02ea;

        public static int tvProgramDescription = 0x7f0a02eb;

        public static int tvProgramTimeEnd = 0x7f0a02ec;

        public static int tvProgramTimeStart = 0x7f0a02ed;

        public static int tvProgramTitle = 0x7f0a02ee;

        public static int tvSeriesCount = 0x7f0a02ef;

        public static int tvSubtitle = 0x7f0a02f0;

        public static int tvSyncStatus = 0x7f0a02f1;

        public static int tvTitle = 0x7f0a02f2;

        public static int tvUserAction = 0x7f0a02f3;

        public static int tvUserName = 0x7f0a02f4;

        public static int tv_actor_character = 0x7f0a02f5;

        public static int tv_actor_name = 0x7f0a02f6;

        public static int tv_audio_name = 0x7f0a02f7;

        public static int tv_cast_label = 0x7f0a02f8;

        public static int tv_cast_section_title = 0x7f0a02f9;

        public static int tv_category = 0x7f0a02fa;

        public static int tv_current_time = 0x7f0a02fb;

        public static int tv_duration = 0x7f0a02fc;

        public static int tv_episode_name = 0x7f0a02fd;

        public static int tv_episode_number = 0x7f0a02fe;

        public static int tv_episode_title = 0x7f0a02ff;

        public static int tv_filmography_title = 0x7f0a0300;

        public static int tv_media_type = 0x7f0a0301;

        public static int tv_menu_item = 0x7f0a0302;

        public static int tv_next_episode_label = 0x7f0a0303;

        public static int tv_profile_name = 0x7f0a0304;

        public static int tv_rating = 0x7f0a0305;

        public static int tv_season_name = 0x7f0a0306;

        public static int tv_seek_preview = 0x7f0a0307;

        public static int tv_series_info = 0x7f0a0308;

        public static int tv_series_synopsis = 0x7f0a0309;

        public static int tv_series_title = 0x7f0a030a;

        public static int tv_speed = 0x7f0a030b;

        public static int tv_subtitle_name = 0x7f0a030c;

        public static int tv_synopsis = 0x7f0a030d;

        public static int tv_title = 0x7f0a030e;

        public static int tv_year = 0x7f0a030f;

        public static int userInfoTexts = 0x7f0a0315;

        public static int vpBanners = 0x7f0a0320;
    }

    public static final class layout {
        private layout() {}

        public static int activity_home = 0x7f0d001c;

        public static int activity_live_channels = 0x7f0d001d;

        public static int activity_live_player = 0x7f0d001e;

        public static int activity_login = 0x7f0d001f;

        public static int activity_profile_selector = 0x7f0d0020;

        public static int activity_search = 0x7f0d0021;

        public static int activity_settings = 0x7f0d0022;

        public static int activity_splash = 0x7f0d0023;

        public static int activity_vod_browser = 0x7f0d0024;

        public static int activity_vod_details = 0x7f0d0025;

        public static int activity_vod_episodio = 0x7f0d0026;

        public static int activity_vod_player = 0x7f0d0027;

        public static int dialog_edit_profile = 0x7f0d0038;

        public static int dialog_password = 0x7f0d0039;

        public static int dialog_pin = 0x7f0d003a;

        public static int item_actor_movie = 0x7f0d0047;

        public static int item_banner = 0x7f0d0048;

        public static int item_cast_member = 0x7f0d0049;

        public static int item_channel = 0x7f0d004a;

        public static int item_content = 0x7f0d004b;

        public static int item_epg_program = 0x7f0d004c;

        public static int item_episodio = 0x7f0d004d;

        public static int item_live_category = 0x7f0d004e;

        public static int item_live_channel = 0x7f0d004f;

        public static int item_season = 0x7f0d0050;

        public static int item_vod_audio = 0x7f0d0051;

        public static int item_vod_episode = 0x7f0d0052;

        public static int item_vod_menu_tab = 0x7f0d0053;

        public static int item_vod_poster = 0x7f0d0054;

        public static int item_vod_speed = 0x7f0d0055;

        public static int item_vod_subtitle = 0x7f0d0056;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int avatar = 0x7f0f0000;

        public static int background = 0x7f0f0001;

        public static int channel_logo_holder = 0x7f0f0002;

        public static int ic_launcher = 0x7f0f0003;

        public static int ic_launcher_round = 0x7f0f0004;

        public static int logo = 0x7f0f0005;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f11001c;

        public static int btn_info = 0x7f110024;

        public static int btn_play = 0x7f110025;

        public static int cache_cleared = 0x7f110026;

        public static int dialog_password_emoji = 0x7f110032;

        public static int dialog_password_footer = 0x7f110033;

        public static int dialog_password_subtitle = 0x7f110034;

        public static int dialog_password_title = 0x7f110035;

        public static int label_movie = 0x7f110073;

        public static int label_series = 0x7f110074;

        public static int login_check_mac_access = 0x7f110075;

        public static int login_connecting = 0x7f110076;

        public static int login_copy_mac = 0x7f110077;

        public static int login_enter = 0x7f110078;

        public static int login_error_access_pending = 0x7f110079;

        public static int login_error_auth = 0x7f11007a;

        public static int login_error_empty = 0x7f11007b;

        public static int login_error_generic = 0x7f11007c;

        public static int login_error_license_expired = 0x7f11007d;

        public static int login_error_license_expired_with_date = 0x7f11007e;

        public static int login_error_license_inactive = 0x7f11007f;

        public static int login_error_license_validation = 0x7f110080;

        public static int login_error_mac_validation = 0x7f110081;

        public static int login_error_server = 0x7f110082;

        public static int login_error_server_select = 0x7f110083;

        public static int login_load_servers = 0x7f110084;

        public static int login_mac = 0x7f110085;

        public static int login_mac_copied = 0x7f110086;

        public static int login_mac_help = 0x7f110087;

        public static int login_mac_not_released = 0x7f110088;

        public static int login_mac_released = 0x7f110089;

        public static int login_password = 0x7f11008a;

        public static int login_reload = 0x7f11008b;

        public static int login_reseller_code = 0x7f11008c;

        public static int login_server = 0x7f11008d;

        public static int login_server_hint = 0x7f11008e;

        public static int login_status_authenticating_server = 0x7f11008f;

        public static int login_status_registering_device = 0x7f110090;

        public static int login_status_validating_license = 0x7f110091;

        public static int login_subtitle = 0x7f110092;

        public static int login_tab_credentials = 0x7f110093;

        public static int login_tab_mac = 0x7f110094;

        public static int login_title = 0x7f110095;

        public static int login_username = 0x7f110096;

        public static int nav_channels = 0x7f1100fb;

        public static int nav_home = 0x7f1100fc;

        public static int nav_movies = 0x7f1100fd;

        public static int nav_search = 0x7f1100fe;

        public static int nav_series = 0x7f1100ff;

        public static int nav_settings = 0x7f110100;

        public static int number_0 = 0x7f110101;

        public static int number_1 = 0x7f110102;

        public static int number_2 = 0x7f110103;

        public static int number_3 = 0x7f110104;

        public static int number_4 = 0x7f110105;

        public static int number_5 = 0x7f110106;

        public static int number_6 = 0x7f110107;

        public static int number_7 = 0x7f110108;

        public static int number_8 = 0x7f110109;

        public static int number_9 = 0x7f11010a;

        public static int pin_adult_blocked = 0x7f110110;

        public static int pin_dialog_cancel = 0x7f110111;

        public static int pin_dialog_confirm = 0x7f110112;

        public static int pin_dialog_new_title = 0x7f110113;

        public static int pin_dialog_title = 0x7f110114;

        public static int pin_error_mismatch = 0x7f110115;

        public static int pin_error_wrong = 0x7f110116;

        public static int pin_success_changed = 0x7f110117;

        public static int pin_success_disabled = 0x7f110118;

        public static int pin_success_enabled = 0x7f110119;

        public static int search_channels = 0x7f11011a;

        public static int search_hint = 0x7f11011b;

        public static int search_movies = 0x7f11011d;

        public static int search_series = 0x7f11011e;

        public static int section_recent_movies = 0x7f110122;

        public static int section_recent_series = 0x7f110123;

        public static int section_top_channels = 0x7f110124;

        public static int see_all = 0x7f110125;

        public static int settings_account = 0x7f110126;

        public static int settings_account_active = 0x7f110127;

        public static int settings_account_server = 0x7f110128;

        public static int settings_account_status = 0x7f110129;

        public static int settings_account_user = 0x7f11012a;

        public static int settings_cache = 0x7f11012b;

        public static int settings_cache_clear = 0x7f11012c;

        public static int settings_cache_desc = 0x7f11012d;

        public static int settings_language = 0x7f11012e;

        public static int settings_language_current = 0x7f11012f;

        public static int settings_logout = 0x7f110130;

        public static int settings_pin = 0x7f110131;

        public static int settings_pin_change = 0x7f110132;

        public static int settings_pin_desc = 0x7f110133;

        public static int settings_pin_lock = 0x7f110134;

        public static int settings_pin_status_locked = 0x7f110135;

        public static int settings_pin_status_open = 0x7f110136;

        public static int settings_pin_unlock = 0x7f110137;

        public static int settings_player = 0x7f110138;

        public static int settings_player_default = 0x7f110139;

        public static int settings_player_external = 0x7f11013a;

        public static int settings_player_internal = 0x7f11013b;

        public static int settings_title = 0x7f11013c;

        public static int splash_engine = 0x7f11013f;

        public static int splash_loading = 0x7f110140;

        public static int splash_sync_channels = 0x7f110141;

        public static int splash_sync_movies = 0x7f110142;

        public static int splash_sync_series = 0x7f110143;

        public static int symbol_backspace = 0x7f110145;

        public static int symbol_check = 0x7f110146;
    }

    public static final class style {
        private style() {}

        public static int Theme_WebPlayer = 0x7f120296;

        public static int Theme_WebPlayer_Dialog = 0x7f120297;

        public static int Theme_WebPlayer_Home = 0x7f120298;

        public static int Theme_WebPlayer_Login = 0x7f120299;

        public static int Theme_WebPlayer_Splash = 0x7f12029a;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f140000;

        public static int data_extraction_rules = 0x7f140001;
    }
}
