/*
 * Gives each drawable name a fixed int identifier, so code can name a drawable by a constant
 * instead of a bare number; these are the kind of ints that Android resource calls such as
 * Resources.getDrawable or ImageView.setImageResource take. There are no methods and no mutable
 * state, and every member is a public static final int, so there is no call order to keep. The 792
 * values are all distinct and form one unbroken run from 2130837504 to 2130838295. Most of them
 * rise by one in name order. Each is a compile-time constant, so javac copies its value into every
 * class that reads it.
 */
package android.support.v7.cardview;

/**
 * Declares no methods and no instance fields, so nothing runs here except the constant fields.
 * Java still supplies an implicit public no-argument constructor, but an instance adds nothing
 * because every member is static. The $ in the class name is an ordinary identifier character, so
 * callers write R$drawable.ab_background. Because the class is final, no subclass can add IDs or
 * hide these.
 */
public final class R$drawable {
    /**
     * This is the first and lowest value. From here through search_bar_background, each constant
     * is exactly one more than the one before it. For example, ab_background_down is 2130837505,
     * and the tenth entry, abc_ab_solid_light_holo, is 2130837504 + 9 = 2130837513. Every value
     * must stay unique. If two names shared an int, a lookup by that number could not tell them
     * apart, and a switch that used both as case labels would fail to compile.
     */
    public static final int ab_background = 2130837504;
    public static final int ab_background_down = 2130837505;
    /**
     * The abc_ names sort by their full text. A _dark name and its _light twin therefore often sit
     * side by side and differ by one: abc_ab_bottom_solid_dark_holo is 2130837506 and
     * abc_ab_bottom_solid_light_holo is 2130837507. That closeness comes only from spelling. Code
     * that switched theme by adding or subtracting one would get the wrong drawable wherever
     * another name sorts between the two.
     */
    public static final int abc_ab_bottom_solid_dark_holo = 2130837506;
    public static final int abc_ab_bottom_solid_light_holo = 2130837507;
    public static final int abc_ab_bottom_transparent_dark_holo = 2130837508;
    public static final int abc_ab_bottom_transparent_light_holo = 2130837509;
    public static final int abc_ab_share_pack_holo_dark = 2130837510;
    public static final int abc_ab_share_pack_holo_light = 2130837511;
    public static final int abc_ab_solid_dark_holo = 2130837512;
    public static final int abc_ab_solid_light_holo = 2130837513;
    public static final int abc_ab_stacked_solid_dark_holo = 2130837514;
    public static final int abc_ab_stacked_solid_light_holo = 2130837515;
    public static final int abc_ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abc_ab_stacked_transparent_light_holo = 2130837517;
    public static final int abc_ab_transparent_dark_holo = 2130837518;
    public static final int abc_ab_transparent_light_holo = 2130837519;
    /**
     * These two names drop the _holo suffix their neighbours use, yet they still take the next two
     * numbers, 2130837520 and 2130837521. Numbering depends only on where a name falls in the
     * sort, not on what the name describes.
     */
    public static final int abc_btn_borderless_material = 2130837520;
    public static final int abc_btn_default_mtrl_shape = 2130837521;
    public static final int abc_cab_background_bottom_holo_dark = 2130837522;
    public static final int abc_cab_background_bottom_holo_light = 2130837523;
    public static final int abc_cab_background_top_holo_dark = 2130837524;
    public static final int abc_cab_background_top_holo_light = 2130837525;
    public static final int abc_ic_ab_back_holo_dark = 2130837526;
    public static final int abc_ic_ab_back_holo_light = 2130837527;
    public static final int abc_ic_cab_done_holo_dark = 2130837528;
    public static final int abc_ic_cab_done_holo_light = 2130837529;
    /**
     * Four names share the abc_ic_clear prefix. The bare abc_ic_clear comes before
     * abc_ic_clear_disabled because a string that is a prefix of another sorts first, so they get
     * 2130837530 and 2130837531.
     */
    public static final int abc_ic_clear = 2130837530;
    public static final int abc_ic_clear_disabled = 2130837531;
    public static final int abc_ic_clear_holo_light = 2130837532;
    public static final int abc_ic_clear_normal = 2130837533;
    public static final int abc_ic_clear_search_api_disabled_holo_light = 2130837534;
    public static final int abc_ic_clear_search_api_holo_light = 2130837535;
    public static final int abc_ic_commit_search_api_holo_dark = 2130837536;
    public static final int abc_ic_commit_search_api_holo_light = 2130837537;
    public static final int abc_ic_go = 2130837538;
    public static final int abc_ic_go_search_api_holo_light = 2130837539;
    public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837540;
    public static final int abc_ic_menu_moreoverflow_normal_holo_light = 2130837541;
    public static final int abc_ic_menu_share_holo_dark = 2130837542;
    public static final int abc_ic_menu_share_holo_light = 2130837543;
    public static final int abc_ic_search = 2130837544;
    public static final int abc_ic_search_api_holo_light = 2130837545;
    public static final int abc_ic_voice_search = 2130837546;
    public static final int abc_ic_voice_search_api_holo_light = 2130837547;
    public static final int abc_item_background_holo_dark = 2130837548;
    public static final int abc_item_background_holo_light = 2130837549;
    public static final int abc_list_divider_holo_dark = 2130837550;
    public static final int abc_list_divider_holo_light = 2130837551;
    public static final int abc_list_focused_holo = 2130837552;
    public static final int abc_list_longpressed_holo = 2130837553;
    public static final int abc_list_pressed_holo_dark = 2130837554;
    public static final int abc_list_pressed_holo_light = 2130837555;
    /**
     * The transition, disabled and plain selector names each come in _dark and _light forms. Each
     * twin pair is adjacent: abc_list_selector_holo_dark is 2130837560 and
     * abc_list_selector_holo_light is 2130837561.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2130837556;
    public static final int abc_list_selector_background_transition_holo_light = 2130837557;
    public static final int abc_list_selector_disabled_holo_dark = 2130837558;
    public static final int abc_list_selector_disabled_holo_light = 2130837559;
    public static final int abc_list_selector_holo_dark = 2130837560;
    public static final int abc_list_selector_holo_light = 2130837561;
    public static final int abc_menu_dropdown_panel_holo_dark = 2130837562;
    public static final int abc_menu_dropdown_panel_holo_light = 2130837563;
    public static final int abc_menu_hardkey_panel_holo_dark = 2130837564;
    public static final int abc_menu_hardkey_panel_holo_light = 2130837565;
    public static final int abc_search_dropdown_dark = 2130837566;
    public static final int abc_search_dropdown_light = 2130837567;
    public static final int abc_spinner_ab_default_holo_dark = 2130837568;
    public static final int abc_spinner_ab_default_holo_light = 2130837569;
    public static final int abc_spinner_ab_disabled_holo_dark = 2130837570;
    public static final int abc_spinner_ab_disabled_holo_light = 2130837571;
    public static final int abc_spinner_ab_focused_holo_dark = 2130837572;
    public static final int abc_spinner_ab_focused_holo_light = 2130837573;
    public static final int abc_spinner_ab_holo_dark = 2130837574;
    public static final int abc_spinner_ab_holo_light = 2130837575;
    public static final int abc_spinner_ab_pressed_holo_dark = 2130837576;
    public static final int abc_spinner_ab_pressed_holo_light = 2130837577;
    /**
     * These abc_tab_ names carry no _dark or _light suffix, so each exists once. Code that picks a
     * themed variant by suffix has only the one value to use here.
     */
    public static final int abc_tab_indicator_ab_holo = 2130837578;
    public static final int abc_tab_selected_focused_holo = 2130837579;
    public static final int abc_tab_selected_holo = 2130837580;
    public static final int abc_tab_selected_pressed_holo = 2130837581;
    public static final int abc_tab_unselected_pressed_holo = 2130837582;
    public static final int abc_textfield_search_default_holo_dark = 2130837583;
    public static final int abc_textfield_search_default_holo_light = 2130837584;
    public static final int abc_textfield_search_right_default_holo_dark = 2130837585;
    public static final int abc_textfield_search_right_default_holo_light = 2130837586;
    public static final int abc_textfield_search_right_selected_holo_dark = 2130837587;
    public static final int abc_textfield_search_right_selected_holo_light = 2130837588;
    public static final int abc_textfield_search_selected_holo_dark = 2130837589;
    public static final int abc_textfield_search_selected_holo_light = 2130837590;
    public static final int abc_textfield_searchview_holo_dark = 2130837591;
    public static final int abc_textfield_searchview_holo_light = 2130837592;
    public static final int abc_textfield_searchview_right_holo_dark = 2130837593;
    public static final int abc_textfield_searchview_right_holo_light = 2130837594;
    /**
     * Numbering carries straight on when the prefix changes. The last abc_ value is 2130837594 and
     * add_to_fav takes 2130837595. Groups therefore do not start on round numbers, and no group's
     * first ID can be worked out from its prefix.
     */
    public static final int add_to_fav = 2130837595;
    /**
     * The seven alphabet_soup_ names fill 2130837596 through 2130837602. alphabet_soup_input comes
     * before alphabet_soup_input_correct and alphabet_soup_input_incorrect because the shorter
     * prefix sorts first.
     */
    public static final int alphabet_soup_card_blue = 2130837596;
    public static final int alphabet_soup_card_white = 2130837597;
    public static final int alphabet_soup_correct_mark = 2130837598;
    public static final int alphabet_soup_incorrect_mark = 2130837599;
    public static final int alphabet_soup_input = 2130837600;
    public static final int alphabet_soup_input_correct = 2130837601;
    public static final int alphabet_soup_input_incorrect = 2130837602;
    /**
     * android32_backspace (2130837603) and backspace (2130837608) are separate constants, and
     * nothing in this class links them. Code that wants one must name it exactly.
     */
    public static final int android32_backspace = 2130837603;
    public static final int appbar_back = 2130837604;
    public static final int arrow_down_float = 2130837605;
    public static final int back = 2130837606;
    public static final int backgr_hang = 2130837607;
    public static final int backspace = 2130837608;
    public static final int backspace_bg = 2130837609;
    /**
     * The *_circle_marker names are scattered by their first word: blue_circle_marker is
     * 2130837612, gray_circle_marker 2130837805, green_circle_marker 2130837806 and
     * red_circle_marker 2130838108. Choosing one of them by colour needs an explicit table of
     * these constants, since the values follow no pattern.
     */
    public static final int black_circle = 2130837610;
    public static final int black_circle_big = 2130837611;
    public static final int blue_circle_marker = 2130837612;
    public static final int bothlanguage = 2130837613;
    /**
     * The state suffixes are not spelled the same way in every group. btn_blue_ uses _default,
     * _focused and _pressed. btn_check_, btn_green_ and btn_solve_ use _default, _focus and
     * _press. btn_red_ uses _default, _focus and _pressed. Code that builds a name from a colour
     * and a state word must match each spelling exactly.
     */
    public static final int btn_blue_default = 2130837614;
    public static final int btn_blue_focused = 2130837615;
    public static final int btn_blue_pressed = 2130837616;
    public static final int btn_check_default = 2130837617;
    public static final int btn_check_focus = 2130837618;
    public static final int btn_check_press = 2130837619;
    public static final int btn_dict = 2130837620;
    public static final int btn_dict_black = 2130837621;
    public static final int btn_disabled = 2130837622;
    public static final int btn_green_default = 2130837623;
    public static final int btn_green_focus = 2130837624;
    public static final int btn_green_press = 2130837625;
    public static final int btn_red_default = 2130837626;
    public static final int btn_red_focus = 2130837627;
    public static final int btn_red_pressed = 2130837628;
    public static final int btn_search_dvd = 2130837629;
    public static final int btn_solve_default = 2130837630;
    public static final int btn_solve_focus = 2130837631;
    public static final int btn_solve_press = 2130837632;
    /**
     * The three button_add_favourite names run 2130837633 to 2130837635, with the bare name
     * lowest. The _bg and _black forms follow in letter order, not in any order of use.
     */
    public static final int button_add_favourite = 2130837633;
    public static final int button_add_favourite_bg = 2130837634;
    public static final int button_add_favourite_black = 2130837635;
    public static final int button_anagram_search = 2130837636;
    public static final int button_anagram_search_grey = 2130837637;
    public static final int button_arrow_left = 2130837638;
    public static final int button_arrow_left_black = 2130837639;
    public static final int button_arrow_right = 2130837640;
    public static final int button_arrow_right_black = 2130837641;
    /**
     * button_collapse_ and button_expand_ come in matching sets of three: abc, all_harrap and
     * all_l. But button_default_search, button_default_search_black and button_entry_search sort
     * between the two sets. So button_collapse_abc (2130837642) and its counterpart
     * button_expand_abc (2130837648) are six apart, not one.
     */
    public static final int button_collapse_abc = 2130837642;
    public static final int button_collapse_all_harrap = 2130837643;
    public static final int button_collapse_all_l = 2130837644;
    public static final int button_default_search = 2130837645;
    public static final int button_default_search_black = 2130837646;
    public static final int button_entry_search = 2130837647;
    public static final int button_expand_abc = 2130837648;
    public static final int button_expand_all_harrap = 2130837649;
    public static final int button_expand_all_l = 2130837650;
    public static final int button_fulltext_search = 2130837651;
    public static final int button_fulltext_search_black = 2130837652;
    public static final int button_fuzzy_search = 2130837653;
    public static final int button_fuzzy_search_grey = 2130837654;
    public static final int button_go_next = 2130837655;
    public static final int button_go_previous = 2130837656;
    public static final int button_history = 2130837657;
    public static final int button_history_black = 2130837658;
    public static final int button_i = 2130837659;
    public static final int button_morphoforms = 2130837660;
    public static final int button_wild_search = 2130837661;
    public static final int button_wild_search_grey = 2130837662;
    /**
     * card_selected (2130837664) and card_unselected (2130837665) are adjacent only because no
     * other name sorts between them. card_quiz comes just before at 2130837663.
     */
    public static final int card_quiz = 2130837663;
    public static final int card_selected = 2130837664;
    public static final int card_unselected = 2130837665;
    public static final int cell_back_drawable = 2130837666;
    public static final int change_button_own_vocabulary = 2130837667;
    public static final int changedict = 2130837668;
    public static final int check_button_bg_drawable = 2130837669;
    public static final int check_mark = 2130837670;
    public static final int check_mark_color = 2130837671;
    public static final int check_mark_drawable = 2130837672;
    public static final int check_mark_for_disabled_btn = 2130837673;
    public static final int circle = 2130837674;
    public static final int circle_marker = 2130837675;
    public static final int circle_result_marker = 2130837676;
    public static final int clear_btn = 2130837677;
    public static final int clear_btn_bg = 2130837678;
    public static final int clear_button = 2130837679;
    public static final int clipboard_btn_i = 2130837680;
    public static final int clipboard_btn_i_pressed = 2130837681;
    public static final int clock = 2130837682;
    /**
     * The common_ names begin here and run through common_signin_btn_text_pressed_light at
     * 2130837708. They keep the same one-step numbering as the app's own names around them.
     */
    public static final int common_full_open_on_phone = 2130837683;
    public static final int common_ic_googleplayservices = 2130837684;
    /**
     * There are twelve common_signin_btn_icon_ names, and the twelve common_signin_btn_text_ names
     * that follow use the same suffixes in the same order. So each icon name sits exactly twelve
     * below its text twin. For example, common_signin_btn_icon_dark is 2130837685 and
     * common_signin_btn_text_dark is 2130837697. Adding one name inside either set would break
     * that offset.
     */
    public static final int common_signin_btn_icon_dark = 2130837685;
    public static final int common_signin_btn_icon_disabled_dark = 2130837686;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837687;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837688;
    public static final int common_signin_btn_icon_disabled_light = 2130837689;
    public static final int common_signin_btn_icon_focus_dark = 2130837690;
    public static final int common_signin_btn_icon_focus_light = 2130837691;
    public static final int common_signin_btn_icon_light = 2130837692;
    public static final int common_signin_btn_icon_normal_dark = 2130837693;
    public static final int common_signin_btn_icon_normal_light = 2130837694;
    public static final int common_signin_btn_icon_pressed_dark = 2130837695;
    public static final int common_signin_btn_icon_pressed_light = 2130837696;
    public static final int common_signin_btn_text_dark = 2130837697;
    public static final int common_signin_btn_text_disabled_dark = 2130837698;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837699;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837700;
    public static final int common_signin_btn_text_disabled_light = 2130837701;
    public static final int common_signin_btn_text_focus_dark = 2130837702;
    public static final int common_signin_btn_text_focus_light = 2130837703;
    public static final int common_signin_btn_text_light = 2130837704;
    public static final int common_signin_btn_text_normal_dark = 2130837705;
    public static final int common_signin_btn_text_normal_light = 2130837706;
    public static final int common_signin_btn_text_pressed_dark = 2130837707;
    public static final int common_signin_btn_text_pressed_light = 2130837708;
    public static final int components = 2130837709;
    public static final int connector_marker = 2130837710;
    public static final int contents = 2130837711;
    /**
     * The three corpus_indicator_bg_ names end in focused, normal and pressed. They take
     * 2130837712 to 2130837714 in that alphabetical order, not in any order of states.
     */
    public static final int corpus_indicator_bg_focused = 2130837712;
    public static final int corpus_indicator_bg_normal = 2130837713;
    public static final int corpus_indicator_bg_pressed = 2130837714;
    /**
     * The correct_, noanswer_ and wrong_ groups each declare eight names: center, first, last and
     * single _item, plus four _to_ names. current_ declares seven. Counting from a group's first
     * ID is therefore not reliable. correct_center_item is 2130837715 and current_center_item is
     * 2130837723, eight apart.
     */
    public static final int correct_center_item = 2130837715;
    public static final int correct_first_item = 2130837716;
    public static final int correct_last_item = 2130837717;
    public static final int correct_single_item = 2130837718;
    public static final int correct_to_correct = 2130837719;
    public static final int correct_to_current = 2130837720;
    public static final int correct_to_noanswer = 2130837721;
    public static final int correct_to_wrong = 2130837722;
    /**
     * The current_ group holds seven values, 2130837723 through 2130837729. Its three _to_ names
     * end in _to_correct, _to_noanswer and _to_wrong.
     */
    public static final int current_center_item = 2130837723;
    public static final int current_first_item = 2130837724;
    public static final int current_last_item = 2130837725;
    public static final int current_single_item = 2130837726;
    public static final int current_to_correct = 2130837727;
    public static final int current_to_noanswer = 2130837728;
    public static final int current_to_wrong = 2130837729;
    /**
     * design_snackbar_background is a lone name under its prefix at 2130837730. It is numbered in
     * the same alphabetical run as the app's own names.
     */
    public static final int design_snackbar_background = 2130837730;
    public static final int dialog_bg = 2130837731;
    public static final int dialog_ok_btn_color = 2130837732;
    public static final int divider = 2130837733;
    /**
     * The twenty-one drawer_ names run from drawer_catalog at 2130837734 to drawer_wissenswertes
     * at 2130837754. drawer_info, drawer_info_exclamation and drawer_info_more_apps are three
     * separate values, in prefix-first order.
     */
    public static final int drawer_catalog = 2130837734;
    public static final int drawer_extras = 2130837735;
    public static final int drawer_favourites = 2130837736;
    public static final int drawer_find_dictionary = 2130837737;
    public static final int drawer_history = 2130837738;
    public static final int drawer_info = 2130837739;
    public static final int drawer_info_exclamation = 2130837740;
    public static final int drawer_info_more_apps = 2130837741;
    public static final int drawer_login_ivs = 2130837742;
    public static final int drawer_manage = 2130837743;
    public static final int drawer_my_dictionaries = 2130837744;
    public static final int drawer_navigation_collapse = 2130837745;
    public static final int drawer_navigation_expand = 2130837746;
    public static final int drawer_news_icon = 2130837747;
    public static final int drawer_news_unread_background = 2130837748;
    public static final int drawer_restore_purchases = 2130837749;
    public static final int drawer_serial_icon = 2130837750;
    public static final int drawer_settings = 2130837751;
    public static final int drawer_shadow = 2130837752;
    public static final int drawer_study = 2130837753;
    public static final int drawer_wissenswertes = 2130837754;
    /**
     * empty_flashcards_add_icon (2130837755) and empty_flashcards_add_icn, declared near the end
     * (2130838287), differ by only a few letters but are different constants. Using one where the
     * other is meant still compiles and gives another drawable.
     */
    public static final int empty_flashcards_add_icon = 2130837755;
    public static final int empty_toggle = 2130837756;
    public static final int exit = 2130837757;
    public static final int exit_black = 2130837758;
    public static final int exit_black_actionbar = 2130837759;
    /**
     * expand, expand_btn_bg and expand_pressed take 2130837760 to 2130837762. The expander_ic_
     * names follow because "expande" sorts after "expand_" letter by letter.
     */
    public static final int expand = 2130837760;
    public static final int expand_btn_bg = 2130837761;
    public static final int expand_pressed = 2130837762;
    public static final int expander_ic_maximized = 2130837763;
    public static final int expander_ic_minimized = 2130837764;
    public static final int favourites_sort_icon = 2130837765;
    public static final int flags_switch_button = 2130837766;
    /**
     * flash_card_check_circ sorts before the flashcard_ names because the underscore after "flash"
     * is a lower character than "c". That places it at 2130837767, just ahead of
     * flashcard_bg_gradient_bottom at 2130837768.
     */
    public static final int flash_card_check_circ = 2130837767;
    public static final int flashcard_bg_gradient_bottom = 2130837768;
    public static final int flashcard_bg_gradient_right = 2130837769;
    public static final int flashcard_bg_state_list = 2130837770;
    public static final int flashcard_btn_bg_selector = 2130837771;
    public static final int flashcard_btn_blue = 2130837772;
    public static final int flashcard_btn_negative_answer = 2130837773;
    public static final int flashcard_btn_positive_answer = 2130837774;
    public static final int flashcard_check = 2130837775;
    public static final int flashcard_contextual_mark = 2130837776;
    public static final int flashcard_info_bucket = 2130837777;
    public static final int flashcard_info_chevron = 2130837778;
    public static final int flashcard_info_select_all = 2130837779;
    public static final int flashcard_info_trash = 2130837780;
    public static final int flashcard_list_ab_contextual_marker_unselected = 2130837781;
    public static final int flashcard_list_ab_contextual_selector = 2130837782;
    public static final int flashcard_mark = 2130837783;
    /**
     * The four flashcard_order_ names end in back, focused, regular and selected, and take
     * 2130837784 to 2130837787 in that order.
     */
    public static final int flashcard_order_back = 2130837784;
    public static final int flashcard_order_focused = 2130837785;
    public static final int flashcard_order_regular = 2130837786;
    public static final int flashcard_order_selected = 2130837787;
    public static final int flashcard_percent_indicator_bg_level_list = 2130837788;
    public static final int flashcard_quiz_bullet_levels = 2130837789;
    public static final int flashcard_settings_shadow = 2130837790;
    /**
     * folder (2130837791) is unrelated by number to icn_gray_folder (2130837900) and
     * icn_gray_folder_root (2130837901). Code must name whichever it means.
     */
    public static final int folder = 2130837791;
    public static final int game_help = 2130837792;
    /**
     * The ten games_ names are two-part codes written both ways. Reversed pairs are not
     * neighbours: games_de_en is 2130837795 and games_en_de is 2130837800. Mapping a pair of codes
     * to a constant needs an explicit choice per pair, not arithmetic.
     */
    public static final int games_cangoleft = 2130837793;
    public static final int games_cangoright = 2130837794;
    public static final int games_de_en = 2130837795;
    public static final int games_de_es = 2130837796;
    public static final int games_de_fr = 2130837797;
    public static final int games_de_it = 2130837798;
    public static final int games_de_la = 2130837799;
    public static final int games_en_de = 2130837800;
    public static final int games_es_de = 2130837801;
    public static final int games_fr_de = 2130837802;
    public static final int games_it_de = 2130837803;
    public static final int games_la_de = 2130837804;
    public static final int gray_circle_marker = 2130837805;
    public static final int green_circle_marker = 2130837806;
    /**
     * The hangman_frame_ numbers sort as text, not as numbers. hangman_frame_1 is 2130837808,
     * hangman_frame_10 is 2130837809, hangman_frame_10_10 is 2130837810, hangman_frame_1_1 is
     * 2130837811 and hangman_frame_2 is 2130837812. So hangman_frame_1 + 1 gives hangman_frame_10,
     * not hangman_frame_2. Code stepping through frames has to list the constants in the order it
     * wants.
     */
    public static final int hangman = 2130837807;
    public static final int hangman_frame_1 = 2130837808;
    public static final int hangman_frame_10 = 2130837809;
    public static final int hangman_frame_10_10 = 2130837810;
    public static final int hangman_frame_1_1 = 2130837811;
    public static final int hangman_frame_2 = 2130837812;
    public static final int hangman_frame_2_2 = 2130837813;
    public static final int hangman_frame_3 = 2130837814;
    public static final int hangman_frame_3_3 = 2130837815;
    public static final int hangman_frame_4 = 2130837816;
    public static final int hangman_frame_4_4 = 2130837817;
    public static final int hangman_frame_5 = 2130837818;
    public static final int hangman_frame_5_5 = 2130837819;
    public static final int hangman_frame_6 = 2130837820;
    public static final int hangman_frame_6_6 = 2130837821;
    public static final int hangman_frame_7 = 2130837822;
    public static final int hangman_frame_7_7 = 2130837823;
    public static final int hangman_frame_8 = 2130837824;
    public static final int hangman_frame_8_8 = 2130837825;
    public static final int hangman_frame_9 = 2130837826;
    public static final int hangman_frame_9_9 = 2130837827;
    /**
     * hangman_subline (2130837828) follows hangman_frame_9_9. It sorts after every frame name
     * because "s" comes after "f".
     */
    public static final int hangman_subline = 2130837828;
    public static final int header_demo_bg = 2130837829;
    public static final int hide_blocks_settings_preview = 2130837830;
    public static final int hide_blocks_settings_tipp = 2130837831;
    public static final int hintselector = 2130837832;
    public static final int hinttextcolorselector = 2130837833;
    /**
     * ic_action_reset_all_dark and ic_action_reset_all_light are adjacent (2130837834,
     * 2130837835). The bare ic_action_reset_all declared near the end is 2130838274, far from
     * both, so suffix-free and suffixed names cannot be reached from one another by offset.
     */
    public static final int ic_action_reset_all_dark = 2130837834;
    public static final int ic_action_reset_all_light = 2130837835;
    public static final int ic_action_select_all_dark = 2130837836;
    public static final int ic_action_select_all_light = 2130837837;
    /**
     * The three ic_arrow_back_ colours black, grey and white take 2130837838 to 2130837840 in
     * letter order of the colour word.
     */
    public static final int ic_arrow_back_black = 2130837838;
    public static final int ic_arrow_back_grey = 2130837839;
    public static final int ic_arrow_back_white = 2130837840;
    /**
     * Each ic_btn_ name has a _white form one above it: ic_btn_direction is 2130837841 and
     * ic_btn_direction_white is 2130837842. ic_btn_speak_now sits between ic_btn_speak and
     * ic_btn_speak_white, which breaks that pairing for speak.
     */
    public static final int ic_btn_direction = 2130837841;
    public static final int ic_btn_direction_white = 2130837842;
    public static final int ic_btn_googles = 2130837843;
    public static final int ic_btn_googles_white = 2130837844;
    public static final int ic_btn_penreader = 2130837845;
    public static final int ic_btn_penreader_white = 2130837846;
    public static final int ic_btn_sound_title = 2130837847;
    public static final int ic_btn_sound_title_grey = 2130837848;
    public static final int ic_btn_speak = 2130837849;
    public static final int ic_btn_speak_now = 2130837850;
    public static final int ic_btn_speak_white = 2130837851;
    /**
     * Three ic_chevron_left_ colours share the _36dp suffix. ic_chevron_right_ appears only as
     * grey600, so not every direction has every colour.
     */
    public static final int ic_chevron_left_black_36dp = 2130837852;
    public static final int ic_chevron_left_grey_36dp = 2130837853;
    public static final int ic_chevron_left_white_36dp = 2130837854;
    public static final int ic_chevron_right_grey600_36dp = 2130837855;
    public static final int ic_drawer_dark = 2130837856;
    public static final int ic_drawer_light = 2130837857;
    public static final int ic_drawer_toggle = 2130837858;
    public static final int ic_menu_close_clear_cancel = 2130837859;
    public static final int ic_share_dark = 2130837860;
    public static final int ic_share_light = 2130837861;
    public static final int ic_stat_notify_news = 2130837862;
    public static final int ic_status_bar_succes = 2130837863;
    /**
     * The icn_ block begins here and runs with few gaps until icn_triangle at 2130837966. Most
     * names carry _dark, _light, _dis or _sel suffixes, which sort alphabetically within each
     * stem.
     */
    public static final int icn_action_overflow_dark = 2130837864;
    public static final int icn_action_overflow_light = 2130837865;
    public static final int icn_add_favorites_dark = 2130837866;
    public static final int icn_add_favorites_dis_dark = 2130837867;
    public static final int icn_add_favorites_dis_light = 2130837868;
    public static final int icn_add_favorites_light = 2130837869;
    public static final int icn_add_folder_light = 2130837870;
    public static final int icn_check = 2130837871;
    public static final int icn_check_sel = 2130837872;
    public static final int icn_clear = 2130837873;
    public static final int icn_cross = 2130837874;
    /**
     * The icn_delete_ dark and light forms are not adjacent. icn_delete_dark is 2130837875, then
     * come icn_delete_dark_dis and icn_delete_howto, and icn_delete_light is 2130837878, three
     * above the dark form.
     */
    public static final int icn_delete_dark = 2130837875;
    public static final int icn_delete_dark_dis = 2130837876;
    public static final int icn_delete_howto = 2130837877;
    public static final int icn_delete_light = 2130837878;
    public static final int icn_delete_light_dis = 2130837879;
    public static final int icn_dictionary_dark = 2130837880;
    public static final int icn_dictionary_light = 2130837881;
    public static final int icn_direction_dark = 2130837882;
    public static final int icn_direction_light = 2130837883;
    public static final int icn_done_dark = 2130837884;
    public static final int icn_done_light = 2130837885;
    public static final int icn_edit_blue = 2130837886;
    public static final int icn_edit_dark = 2130837887;
    public static final int icn_edit_dark_dis = 2130837888;
    public static final int icn_edit_gray = 2130837889;
    public static final int icn_edit_howto = 2130837890;
    public static final int icn_edit_light = 2130837891;
    public static final int icn_edit_light_dis = 2130837892;
    public static final int icn_favorites_dark = 2130837893;
    public static final int icn_favorites_light = 2130837894;
    public static final int icn_flashcard_add_dark = 2130837895;
    public static final int icn_flashcard_add_light = 2130837896;
    public static final int icn_flashcard_remove_dark = 2130837897;
    public static final int icn_flashcard_remove_light = 2130837898;
    public static final int icn_gray_arrow_right = 2130837899;
    public static final int icn_gray_folder = 2130837900;
    public static final int icn_gray_folder_root = 2130837901;
    /**
     * The icn_hideblock_ collapse and expand names each have _dark and _light forms, 2130837902 to
     * 2130837905. The suffix-free and _tablet forms sit far below, in the trailing group.
     */
    public static final int icn_hideblock_collapse_dark = 2130837902;
    public static final int icn_hideblock_collapse_light = 2130837903;
    public static final int icn_hideblock_expand_dark = 2130837904;
    public static final int icn_hideblock_expand_light = 2130837905;
    /**
     * In the icn_history_ names, _dis_dark and _dis_light sort between the plain _dark and _light.
     * So icn_history_bck_dark is 2130837906 and icn_history_bck_light is 2130837909.
     */
    public static final int icn_history_bck_dark = 2130837906;
    public static final int icn_history_bck_dis_dark = 2130837907;
    public static final int icn_history_bck_dis_light = 2130837908;
    public static final int icn_history_bck_light = 2130837909;
    public static final int icn_history_dark = 2130837910;
    public static final int icn_history_fwd_dark = 2130837911;
    public static final int icn_history_fwd_dis_dark = 2130837912;
    public static final int icn_history_fwd_dis_light = 2130837913;
    public static final int icn_history_fwd_light = 2130837914;
    public static final int icn_history_light = 2130837915;
    /**
     * icn_info (2130837916) and icn_info_24dp (2130837917) are distinct values. A size suffix
     * creates a separate constant.
     */
    public static final int icn_info = 2130837916;
    public static final int icn_info_24dp = 2130837917;
    public static final int icn_input_buf = 2130837918;
    public static final int icn_input_goggles = 2130837919;
    public static final int icn_input_pen = 2130837920;
    public static final int icn_input_voice = 2130837921;
    public static final int icn_morpho_dark = 2130837922;
    public static final int icn_morpho_light = 2130837923;
    public static final int icn_pract_pron_light = 2130837924;
    /**
     * Each icn_search_ mode name has a _sel twin exactly one above it, for example
     * icn_search_anagram 2130837925 and icn_search_anagram_sel 2130837926. This holds for anagram,
     * fts, headword, similar and wildcard.
     */
    public static final int icn_search_anagram = 2130837925;
    public static final int icn_search_anagram_sel = 2130837926;
    public static final int icn_search_close_dark = 2130837927;
    public static final int icn_search_close_light = 2130837928;
    public static final int icn_search_dark = 2130837929;
    public static final int icn_search_fts = 2130837930;
    public static final int icn_search_fts_sel = 2130837931;
    public static final int icn_search_headword = 2130837932;
    public static final int icn_search_headword_sel = 2130837933;
    public static final int icn_search_in_next_dark = 2130837934;
    public static final int icn_search_in_next_light = 2130837935;
    public static final int icn_search_in_prev_dark = 2130837936;
    public static final int icn_search_in_prev_light = 2130837937;
    public static final int icn_search_light = 2130837938;
    public static final int icn_search_similar = 2130837939;
    public static final int icn_search_similar_sel = 2130837940;
    public static final int icn_search_wildcard = 2130837941;
    public static final int icn_search_wildcard_sel = 2130837942;
    public static final int icn_select_all_action_bar = 2130837943;
    public static final int icn_share_go_to_app_dark = 2130837944;
    public static final int icn_share_go_to_app_light = 2130837945;
    public static final int icn_shortcut_dark = 2130837946;
    public static final int icn_shortcut_dark_dis = 2130837947;
    public static final int icn_shortcut_light = 2130837948;
    public static final int icn_shortcut_light_dis = 2130837949;
    public static final int icn_sound_dark = 2130837950;
    public static final int icn_sound_light = 2130837951;
    public static final int icn_tablet_mark_all_flashcards_24dp = 2130837952;
    /**
     * The icn_tb_ names are a separate set from the icn_toolbar_ names declared near the end.
     * icn_tb_add_favorites is 2130837953 while icn_toolbar_add_favorites is 2130838283.
     */
    public static final int icn_tb_add_favorites = 2130837953;
    public static final int icn_tb_add_favorites_already = 2130837954;
    public static final int icn_tb_article_bg = 2130837955;
    public static final int icn_tb_flashcard_add = 2130837956;
    public static final int icn_tb_flashcard_remove = 2130837957;
    public static final int icn_tb_hideblock_collapse = 2130837958;
    public static final int icn_tb_hideblock_expand = 2130837959;
    public static final int icn_tb_morpho = 2130837960;
    public static final int icn_tb_pract_pron = 2130837961;
    public static final int icn_tb_search = 2130837962;
    public static final int icn_tb_search_active = 2130837963;
    public static final int icn_tb_voice = 2130837964;
    public static final int icn_trash_can = 2130837965;
    public static final int icn_triangle = 2130837966;
    /**
     * icon, icon_lock and icon_toast take 2130837967 to 2130837969. The shortest name sorts first.
     */
    public static final int icon = 2130837967;
    public static final int icon_lock = 2130837968;
    public static final int icon_toast = 2130837969;
    /**
     * The nine ivs_ names fill 2130837970 to 2130837978. The login and password stems each have
     * plain, _sel and _unsel forms in that order.
     */
    public static final int ivs_btn = 2130837970;
    public static final int ivs_edit_cursor = 2130837971;
    public static final int ivs_edit_error = 2130837972;
    public static final int ivs_edit_login = 2130837973;
    public static final int ivs_edit_login_sel = 2130837974;
    public static final int ivs_edit_login_unsel = 2130837975;
    public static final int ivs_edit_password = 2130837976;
    public static final int ivs_edit_password_sel = 2130837977;
    public static final int ivs_edit_password_unsel = 2130837978;
    public static final int line_android_1 = 2130837979;
    public static final int list_sub_words_item_collapse = 2130837980;
    public static final int list_sub_words_item_expand = 2130837981;
    public static final int lock = 2130837982;
    public static final int manage_base_bg = 2130837983;
    /**
     * Most mbutton_ stems come as a triple of plain, _def and _sel, for example mbutton_demo_price
     * 2130837984 to 2130837986. mbutton_edit has only a plain and a _def form, so the stems do not
     * share a fixed stride.
     */
    public static final int mbutton_demo_price = 2130837984;
    public static final int mbutton_demo_price_def = 2130837985;
    public static final int mbutton_demo_price_sel = 2130837986;
    public static final int mbutton_demo_restore = 2130837987;
    public static final int mbutton_demo_restore_def = 2130837988;
    public static final int mbutton_demo_restore_sel = 2130837989;
    public static final int mbutton_edit = 2130837990;
    public static final int mbutton_edit_def = 2130837991;
    public static final int mbutton_exit = 2130837992;
    public static final int mbutton_exit_def = 2130837993;
    public static final int mbutton_exit_sel = 2130837994;
    public static final int mbutton_price = 2130837995;
    public static final int mbutton_price_def = 2130837996;
    public static final int mbutton_price_sel = 2130837997;
    public static final int mbutton_run = 2130837998;
    public static final int mbutton_run_def = 2130837999;
    public static final int mbutton_run_sel = 2130838000;
    /**
     * Among the mcatalog_ names, mcatalog_lang_bg has _def and _sel forms, and the item_menu stem
     * appears only as _def and _sel.
     */
    public static final int mcatalog_item_menu_def = 2130838001;
    public static final int mcatalog_item_menu_sel = 2130838002;
    public static final int mcatalog_lang_bg = 2130838003;
    public static final int mcatalog_lang_bg_def = 2130838004;
    public static final int mcatalog_lang_bg_sel = 2130838005;
    public static final int mdiscount_bg = 2130838006;
    /**
     * The memory_card_ names sort with "2" before "b" and "f". So memory_card_2_back (2130838007)
     * comes before memory_card_back (2130838010).
     */
    public static final int memory_card_2_back = 2130838007;
    public static final int memory_card_2_back_transparent = 2130838008;
    public static final int memory_card_2_front = 2130838009;
    public static final int memory_card_back = 2130838010;
    public static final int memory_card_back_texture_tile = 2130838011;
    public static final int memory_card_back_tile = 2130838012;
    public static final int memory_card_front = 2130838013;
    /**
     * The seven micon_button_ names take 2130838014 to 2130838020 in letter order of their last
     * word.
     */
    public static final int micon_button_buy = 2130838014;
    public static final int micon_button_buy_demo = 2130838015;
    public static final int micon_button_dict = 2130838016;
    public static final int micon_button_pause = 2130838017;
    public static final int micon_button_run = 2130838018;
    public static final int micon_button_sound = 2130838019;
    public static final int micon_button_try = 2130838020;
    public static final int mini_fab_background = 2130838021;
    public static final int mini_fab_shadow = 2130838022;
    public static final int mitem_bg_lightgrey = 2130838023;
    /**
     * Each mode_ stem has a _black form one above it: mode_about 2130838024 and mode_about_black
     * 2130838025, and the same for card and settings.
     */
    public static final int mode_about = 2130838024;
    public static final int mode_about_black = 2130838025;
    public static final int mode_card = 2130838026;
    public static final int mode_card_black = 2130838027;
    public static final int mode_settings = 2130838028;
    public static final int mode_settings_black = 2130838029;
    public static final int morpho = 2130838030;
    public static final int mpromo_bg = 2130838031;
    /**
     * The four new_game_ names end in dark, disable, green and light, at 2130838032 to 2130838035.
     */
    public static final int new_game_dark = 2130838032;
    public static final int new_game_disable = 2130838033;
    public static final int new_game_green = 2130838034;
    public static final int new_game_light = 2130838035;
    public static final int next = 2130838036;
    public static final int next_button = 2130838037;
    /**
     * The noanswer_ group holds eight values, 2130838038 to 2130838045, with the same suffixes as
     * correct_ and wrong_.
     */
    public static final int noanswer_center_item = 2130838038;
    public static final int noanswer_first_item = 2130838039;
    public static final int noanswer_last_item = 2130838040;
    public static final int noanswer_single_item = 2130838041;
    public static final int noanswer_to_correct = 2130838042;
    public static final int noanswer_to_current = 2130838043;
    public static final int noanswer_to_noanswer = 2130838044;
    public static final int noanswer_to_wrong = 2130838045;
    /**
     * The five percent_bg_ colours blue, gray, green, orange and red take 2130838046 to 2130838050
     * in letter order.
     */
    public static final int percent_bg_blue = 2130838046;
    public static final int percent_bg_gray = 2130838047;
    public static final int percent_bg_green = 2130838048;
    public static final int percent_bg_orange = 2130838049;
    public static final int percent_bg_red = 2130838050;
    /**
     * The product_ suffixes sort as text. So product_12552 (2130838051) comes before product_9132
     * (2130838055) because "1" sorts before "9". The numeric suffix cannot be converted into a
     * position or an ID.
     */
    public static final int product_12552 = 2130838051;
    public static final int product_12553 = 2130838052;
    public static final int product_12554 = 2130838053;
    public static final int product_12555 = 2130838054;
    public static final int product_9132 = 2130838055;
    public static final int product_9134 = 2130838056;
    public static final int product_9136 = 2130838057;
    public static final int product_9138 = 2130838058;
    public static final int product_9140 = 2130838059;
    public static final int product_9142 = 2130838060;
    public static final int product_9144 = 2130838061;
    public static final int product_9146 = 2130838062;
    public static final int product_9148 = 2130838063;
    public static final int product_9150 = 2130838064;
    public static final int product_9152 = 2130838065;
    public static final int product_9154 = 2130838066;
    public static final int product_9156 = 2130838067;
    public static final int product_9158 = 2130838068;
    public static final int product_9160 = 2130838069;
    public static final int product_9162 = 2130838070;
    public static final int product_9164 = 2130838071;
    public static final int product_9166 = 2130838072;
    public static final int product_9168 = 2130838073;
    public static final int product_9170 = 2130838074;
    public static final int product_9172 = 2130838075;
    public static final int product_9174 = 2130838076;
    public static final int product_9176 = 2130838077;
    public static final int product_9178 = 2130838078;
    public static final int product_9180 = 2130838079;
    public static final int product_9182 = 2130838080;
    public static final int product_9184 = 2130838081;
    public static final int product_9186 = 2130838082;
    public static final int product_9188 = 2130838083;
    public static final int product_9190 = 2130838084;
    public static final int product_9192 = 2130838085;
    public static final int product_9194 = 2130838086;
    public static final int product_9196 = 2130838087;
    public static final int product_9198 = 2130838088;
    public static final int product_9200 = 2130838089;
    public static final int product_9202 = 2130838090;
    public static final int product_9676 = 2130838091;
    public static final int product_9678 = 2130838092;
    public static final int product_9680 = 2130838093;
    public static final int product_9682 = 2130838094;
    public static final int product_9684 = 2130838095;
    public static final int product_9686 = 2130838096;
    /**
     * puzzle_icon (2130838097) and puzzle_icon_light (2130838098) are adjacent. There is no _dark
     * form beside them.
     */
    public static final int puzzle_icon = 2130838097;
    public static final int puzzle_icon_light = 2130838098;
    public static final int qrcode = 2130838099;
    public static final int quickcontact_arrow_down = 2130838100;
    public static final int quickcontact_arrow_up = 2130838101;
    /**
     * radio_btn and its _off, _off_disabled and _on forms take 2130838102 to 2130838105.
     * radiobut_selector follows at 2130838106.
     */
    public static final int radio_btn = 2130838102;
    public static final int radio_btn_off = 2130838103;
    public static final int radio_btn_off_disabled = 2130838104;
    public static final int radio_btn_on = 2130838105;
    public static final int radiobut_selector = 2130838106;
    public static final int ramka = 2130838107;
    public static final int red_circle_marker = 2130838108;
    public static final int remove_from_fav = 2130838109;
    public static final int replay_sound_btn = 2130838110;
    public static final int replay_sound_btn_hover = 2130838111;
    public static final int replay_sound_btn_pressed = 2130838112;
    public static final int result_background = 2130838113;
    /**
     * The two running_heads_arrow_ names end in next and previous, at 2130838114 and 2130838115.
     */
    public static final int running_heads_arrow_next = 2130838114;
    public static final int running_heads_arrow_previous = 2130838115;
    public static final int search_edit_bg = 2130838116;
    public static final int selector_bg_lightgray = 2130838117;
    public static final int selector_bread_crumbs_words_fragm = 2130838118;
    public static final int serial_edit_selector = 2130838119;
    public static final int setting_subcategory = 2130838120;
    public static final int setting_subcategory_enabled_false = 2130838121;
    public static final int shape = 2130838122;
    public static final int share_bottom_sheet_header = 2130838123;
    public static final int slide_down_button = 2130838124;
    public static final int slide_up_button = 2130838125;
    /**
     * slidingup_handle (2130838129) and slidingup_handler (2130838130) differ by one letter. They
     * are separate constants, and mixing them up still compiles.
     */
    public static final int slidingup_bg = 2130838126;
    public static final int slidingup_bg_down = 2130838127;
    public static final int slidingup_bg_up = 2130838128;
    public static final int slidingup_handle = 2130838129;
    public static final int slidingup_handler = 2130838130;
    public static final int slidingup_shadow_above = 2130838131;
    public static final int slidingup_shadow_below = 2130838132;
    /**
     * The eight evrivo_ names break alphabetical order. They sit after slidingup_shadow_below and
     * before snake_cell_back_drawable, yet the numbering still climbs by one: 2130838132, then
     * 2130838133 to 2130838140, then 2130838141. Name order and number order do not always match,
     * so neither can be inferred from the other.
     */
    public static final int evrivo_radio_off_default = 2130838133;
    public static final int evrivo_radio_off_disabled = 2130838134;
    public static final int evrivo_radio_off_disabled_focused = 2130838135;
    public static final int evrivo_radio_off_focused = 2130838136;
    public static final int evrivo_radio_on_default = 2130838137;
    public static final int evrivo_radio_on_disabled = 2130838138;
    public static final int evrivo_radio_on_disabled_focused = 2130838139;
    public static final int evrivo_radio_on_focused = 2130838140;
    /**
     * The three snake_ names take 2130838141 to 2130838143. The two wordcombination_ names later
     * in the class are separate values.
     */
    public static final int snake_cell_back_drawable = 2130838141;
    public static final int snake_horizontal_connector_back_drawable = 2130838142;
    public static final int snake_vertical_connector_back_drawable = 2130838143;
    public static final int solution_button_bg_drawable = 2130838144;
    public static final int solution_mark_drawable = 2130838145;
    /**
     * Each sort_ stem has a _dark and a _light form one apart, for example sort_alph_asc_dark
     * 2130838146 and sort_alph_asc_light 2130838147. The bare sort_alph_asc near the end is
     * 2130838279.
     */
    public static final int sort_alph_asc_dark = 2130838146;
    public static final int sort_alph_asc_light = 2130838147;
    public static final int sort_alph_desc_dark = 2130838148;
    public static final int sort_alph_desc_light = 2130838149;
    public static final int sort_date_asc_dark = 2130838150;
    public static final int sort_date_asc_light = 2130838151;
    public static final int sort_date_desc_dark = 2130838152;
    public static final int sort_date_desc_light = 2130838153;
    public static final int sound = 2130838154;
    /**
     * spell_game_ and spelling_ are separate prefixes. "spell_" sorts before "spelli", which
     * places all four spell_game_ names ahead of every spelling_ name.
     */
    public static final int spell_game_colorselector = 2130838155;
    public static final int spell_game_nexticon_selector = 2130838156;
    public static final int spell_game_nextselector = 2130838157;
    public static final int spell_game_skipselector = 2130838158;
    public static final int spelling_add = 2130838159;
    public static final int spelling_add_tablet = 2130838160;
    /**
     * The six spelling_flag_ names run 2130838161 to 2130838166 in letter order of the trailing
     * word.
     */
    public static final int spelling_flag_english = 2130838161;
    public static final int spelling_flag_french = 2130838162;
    public static final int spelling_flag_german = 2130838163;
    public static final int spelling_flag_italian = 2130838164;
    public static final int spelling_flag_russian = 2130838165;
    public static final int spelling_flag_spanish = 2130838166;
    public static final int spelling_game_replay_sound_button_drawable = 2130838167;
    public static final int spelling_game_snd_icn = 2130838168;
    public static final int spelling_remove = 2130838169;
    public static final int spelling_remove_tablet = 2130838170;
    public static final int start_game_selector = 2130838171;
    public static final int startgameselector = 2130838172;
    /**
     * The eight state_ names take 2130838173 to 2130838180 in plain letter order.
     */
    public static final int state_all = 2130838173;
    public static final int state_bestsellers = 2130838174;
    public static final int state_buyed = 2130838175;
    public static final int state_discount = 2130838176;
    public static final int state_green = 2130838177;
    public static final int state_grey = 2130838178;
    public static final int state_packs = 2130838179;
    public static final int state_yellow = 2130838180;
    public static final int statistics_selector = 2130838181;
    /**
     * The five storage_ names run from storage_bar_empty at 2130838182 to storage_bg_unselected at
     * 2130838186.
     */
    public static final int storage_bar_empty = 2130838182;
    public static final int storage_bar_full = 2130838183;
    public static final int storage_bg = 2130838184;
    public static final int storage_bg_selected = 2130838185;
    public static final int storage_bg_unselected = 2130838186;
    public static final int sym_keyboard_space = 2130838187;
    public static final int tablet_article_bg_full_xxhdpi = 2130838188;
    /**
     * The four tag_ names take 2130838189 to 2130838192.
     */
    public static final int tag_bestseller = 2130838189;
    public static final int tag_discount = 2130838190;
    public static final int tag_frei = 2130838191;
    public static final int tag_neu = 2130838192;
    public static final int tail_background = 2130838193;
    public static final int textfield_activated_holo_light = 2130838194;
    public static final int textfield_default_holo_light = 2130838195;
    public static final int tile_back = 2130838196;
    public static final int timer_icn = 2130838197;
    /**
     * toast_canvas and toast_frame are unrelated by number to icon_toast (2130837969). Each must
     * be named on its own.
     */
    public static final int toast_canvas = 2130838198;
    public static final int toast_frame = 2130838199;
    public static final int tram_view_bg = 2130838200;
    public static final int translation_multiple_tab_text = 2130838201;
    public static final int translation_multiple_tab_underline = 2130838202;
    /**
     * transparent is an ordinary entry at 2130838203, not a special value. No constant here is 0,
     * and every one is a large positive int, so code that uses 0 to mean no drawable cannot clash
     * with any of them.
     */
    public static final int transparent = 2130838203;
    public static final int triangle_down = 2130838204;
    public static final int triangle_up = 2130838205;
    public static final int word_filter_icon = 2130838206;
    public static final int wordcombination_cell_back_drawable = 2130838207;
    public static final int wordcombination_horizontal_connector_back_drawable = 2130838208;
    public static final int words_edit_bg = 2130838209;
    /**
     * Under words_tab_, the grammatik and verben stems each have plain, _sel and _unsel forms.
     * words_tab_text and words_tab_underline sort between them, so the two stems are not evenly
     * spaced.
     */
    public static final int words_tab_bg = 2130838210;
    public static final int words_tab_grammatik = 2130838211;
    public static final int words_tab_grammatik_sel = 2130838212;
    public static final int words_tab_grammatik_unsel = 2130838213;
    public static final int words_tab_text = 2130838214;
    public static final int words_tab_underline = 2130838215;
    public static final int words_tab_verben = 2130838216;
    public static final int words_tab_verben_sel = 2130838217;
    public static final int words_tab_verben_unsel = 2130838218;
    /**
     * The wrong_ group holds eight values, 2130838219 to 2130838226. wrong_to_wrong is the last
     * name in the alphabetical run.
     */
    public static final int wrong_center_item = 2130838219;
    public static final int wrong_first_item = 2130838220;
    public static final int wrong_last_item = 2130838221;
    public static final int wrong_single_item = 2130838222;
    public static final int wrong_to_correct = 2130838223;
    public static final int wrong_to_current = 2130838224;
    public static final int wrong_to_noanswer = 2130838225;
    public static final int wrong_to_wrong = 2130838226;
    /**
     * search_bar_background is out of name order but still continues the one-step run at
     * 2130838227. From here on, declaration order is no longer alphabetical.
     */
    public static final int search_bar_background = 2130838227;
    /**
     * action_bar_logo is declared before splash_drawable but holds the higher value, 2130838229
     * against 2130838228. Sorting these constants by value would swap the two.
     */
    public static final int action_bar_logo = 2130838229;
    public static final int splash_drawable = 2130838228;
    /**
     * From ic_drawer at 2130838230 the one-step run resumes and lasts through
     * empty_flashcards_add_icn at 2130838287. This holds even though the names are in no
     * alphabetical order.
     */
    public static final int ic_drawer = 2130838230;
    public static final int icn_pract_pron = 2130838231;
    /**
     * icn_search_handheld and icn_search_tablet are separate values, 2130838232 and 2130838233.
     * icn_search_active_tablet and the in_prev, in_next and close names follow.
     */
    public static final int icn_search_handheld = 2130838232;
    public static final int icn_search_tablet = 2130838233;
    public static final int icn_search_active_tablet = 2130838234;
    public static final int icn_search_in_prev = 2130838235;
    public static final int icn_search_in_next = 2130838236;
    public static final int icn_search_close = 2130838237;
    public static final int action_bar_search_bg = 2130838238;
    public static final int icn_dictionary = 2130838239;
    /**
     * The suffix-free icn_ names here have no numeric link to their _dark and _light forms.
     * icn_history is 2130838241, while icn_history_dark and icn_history_light are 2130837910 and
     * 2130837915.
     */
    public static final int icn_favorites = 2130838240;
    public static final int icn_history = 2130838241;
    public static final int icn_direction = 2130838242;
    public static final int icn_history_bck = 2130838243;
    public static final int icn_history_bck_dis = 2130838244;
    public static final int icn_history_fwd = 2130838245;
    public static final int icn_history_fwd_dis = 2130838246;
    public static final int icn_add_favorites = 2130838247;
    public static final int icn_add_favorites_dis = 2130838248;
    public static final int icn_flashcard_add = 2130838249;
    public static final int icn_flashcard_remove = 2130838250;
    public static final int icn_morpho = 2130838251;
    /**
     * Three distinct constants contain "morpho" in icn_ names: icn_morpho 2130838251,
     * icn_toolbar_morpho 2130838252, and icn_tb_morpho earlier at 2130837960.
     */
    public static final int icn_toolbar_morpho = 2130838252;
    public static final int icn_hideblock_expand = 2130838253;
    public static final int icn_hideblock_collapse = 2130838254;
    /**
     * The _tablet forms of the hideblock and switchblock names are separate values, two above
     * their handheld forms: icn_hideblock_expand is 2130838253 and icn_hideblock_expand_tablet is
     * 2130838255.
     */
    public static final int icn_hideblock_expand_tablet = 2130838255;
    public static final int icn_hideblock_collapse_tablet = 2130838256;
    public static final int icn_sound = 2130838257;
    public static final int icn_switchblock_expand = 2130838258;
    public static final int icn_switchblock_collapse = 2130838259;
    public static final int icn_switchblock_expand_tablet = 2130838260;
    public static final int icn_switchblock_collapse_tablet = 2130838261;
    /**
     * The nine action_mode_ names fill 2130838262 to 2130838270 in declaration order, with each
     * _dis form right after its base. action_mode_edit_blue_dis (2130838267) comes before
     * action_mode_edit_dis (2130838268).
     */
    public static final int action_mode_done = 2130838262;
    public static final int action_mode_shortcut = 2130838263;
    public static final int action_mode_shortcut_dis = 2130838264;
    public static final int action_mode_edit = 2130838265;
    public static final int action_mode_edit_blue = 2130838266;
    public static final int action_mode_edit_blue_dis = 2130838267;
    public static final int action_mode_edit_dis = 2130838268;
    public static final int action_mode_delete = 2130838269;
    public static final int action_mode_delete_dis = 2130838270;
    public static final int icn_delete = 2130838271;
    public static final int icn_delete_dis = 2130838272;
    /**
     * ic_action_select_all (2130838273) and ic_action_reset_all (2130838274) are declared in the
     * reverse of their letter order, and each still takes the next number.
     */
    public static final int ic_action_select_all = 2130838273;
    public static final int ic_action_reset_all = 2130838274;
    public static final int icn_share_go_to_app = 2130838275;
    public static final int ic_export = 2130838276;
    public static final int restart_icon = 2130838277;
    public static final int ic_chevron_breadcrumbs = 2130838278;
    /**
     * The suffix-free sort_ names take 2130838279 to 2130838282 in the same order as the earlier
     * _dark and _light sets.
     */
    public static final int sort_alph_asc = 2130838279;
    public static final int sort_alph_desc = 2130838280;
    public static final int sort_date_asc = 2130838281;
    public static final int sort_date_desc = 2130838282;
    /**
     * The four icn_toolbar_ names run 2130838283 to 2130838286. They are not the icn_tb_
     * constants, though the stems match.
     */
    public static final int icn_toolbar_add_favorites = 2130838283;
    public static final int icn_toolbar_add_favorites_already = 2130838284;
    public static final int icn_toolbar_flashcard_add = 2130838285;
    public static final int icn_toolbar_flashcard_remove = 2130838286;
    /**
     * This is the last value in declaration order that still follows the one-step run, at
     * 2130838287.
     */
    public static final int empty_flashcards_add_icn = 2130838287;
    /**
     * The final eight declarations cover 2130838288 to 2130838295 but are listed out of numeric
     * order. header_demo_buy_icon is 2130838291, above edit_interactive at 2130838290. The top
     * value, 2130838295, equals the first value plus 791, which confirms that the 792 constants
     * leave no gap.
     */
    public static final int header_demo_buy_icon = 2130838291;
    public static final int edit_interactive = 2130838290;
    public static final int fc_card_frame_background = 2130838294;
    public static final int article_frame_background = 2130838295;
    public static final int logo_drawable = 2130838293;
    public static final int list_divider = 2130838292;
    /**
     * list_item_interactive holds the lowest of the final eight, 2130838288, even though it is
     * declared second to last. list_subitem_interactive follows at 2130838289.
     */
    public static final int list_item_interactive = 2130838288;
    public static final int list_subitem_interactive = 2130838289;
}
