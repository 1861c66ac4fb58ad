package resid;

import com.raldevio.android.R;

/**
 * View ids the app.bindings view bindings look up.
 */
public abstract class ViewIds {
    public static int barrier = R.id.barrier;
    public static int errorView = R.id.error_view;
    public static int icon = R.id.icon;
    public static int inputLayout = R.id.input_layout;
    public static int messageView = R.id.message_view;
    public static int primaryButton = R.id.primary_button;
    public static int radioButton = R.id.radio_button;
    public static int recycler = R.id.recycler;
    public static int secondaryButton = R.id.secondary_button;
    public static int separator = R.id.separator;
    public static int subtitleView = R.id.subtitle_view;
    public static int textInput = R.id.text_input;
    public static int title = R.id.title;
    public static int titleView = R.id.title_view;
    public static int toggleGroup = R.id.toggle_group;
}
