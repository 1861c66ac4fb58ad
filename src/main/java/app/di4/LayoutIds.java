/*
 * Gives each layout resource a static int field holding its R.layout id, so binding code can name
 * a layout through this class instead of through R. The fields are set once, when the class is
 * first loaded. They are public and not final, so they can be reassigned, and a reader gets
 * whatever value the field holds at that moment. The class is abstract and has only statics, so it
 * is used through its fields and never as an object.
 */
package app.di4;

import com.raldevio.android.R;

/**
 * Layout ids the app.binding view bindings inflate.
 */
public abstract class LayoutIds {
    /**
     * Each field name is its layout resource name, mostly in camelCase, though some keep the
     * resource's snake_case spelling, such as dashed_card or list_item. Callers must use the field
     * name exactly as written.
     */
    public static int appBarRecycler = R.layout.app_bar_recycler;
    public static int autoCompleteField = R.layout.auto_complete_field;
    public static int bottomNav = R.layout.bottom_nav;
    public static int button = R.layout.button;
    public static int buttonText = R.layout.button_text;
    public static int buttonsScroll = R.layout.buttons_scroll;
    public static int cardGrid = R.layout.card_grid;
    public static int composeRecycler = R.layout.compose_recycler;
    public static int constraintList = R.layout.constraint_list;
    public static int contentRow = R.layout.content_row;
    public static int dashedTextItem = R.layout.dashed_text_item;
    public static int dashed_card = R.layout.dashed_card;
    public static int form = R.layout.form;
    public static int form_field = R.layout.form_field;
    public static int fragmentContainer = R.layout.fragment_container;
    public static int fragmentHost = R.layout.fragment_host;
    public static int imageList = R.layout.image_list;
    public static int infoBoxRow = R.layout.info_box_row;
    public static int infoBoxSpaced = R.layout.info_box_spaced;
    public static int item_switch = R.layout.item_switch;
    public static int list_item = R.layout.list_item;
    public static int mainCoordinator = R.layout.main_coordinator;
    public static int mainScreen = R.layout.main_screen;
    public static int progressRecycler = R.layout.progress_recycler;
    public static int progress_button = R.layout.progress_button;
    public static int recyclerToolbar = R.layout.recycler_toolbar;
    public static int screen = R.layout.screen;
    public static int searchField = R.layout.search_field;
    public static int settings = R.layout.settings;
    public static int shimmer = R.layout.shimmer;
    public static int single_text = R.layout.single_text;
    public static int spacedRow = R.layout.spaced_row;
    public static int stopMapFragment = R.layout.stop_map_fragment;
    public static int switchRow = R.layout.switch_row;
    public static int textImage = R.layout.text_image;
    public static int textInputForm = R.layout.text_input_form;
    public static int textItem = R.layout.text_item;
    public static int textPair = R.layout.text_pair;
    /**
     * textPair and textPair2 hold two separate resource ids, text_pair and text_pair2.
     */
    public static int textPair2 = R.layout.text_pair2;
    public static int toolbarList = R.layout.toolbar_list;
    public static int webPage = R.layout.web_page;
    public static int webViewToolbar = R.layout.web_view_toolbar;
}
