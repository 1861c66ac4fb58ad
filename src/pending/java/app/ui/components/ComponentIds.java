package app.ui.components;

import com.raldevio.android.R;

/**
 * View ids the app.checkout.list bindings look up.
 */
public abstract class ComponentIds {
    public static int primaryTextId = R.id.primary_text_id;
    public static int recyclerId = R.id.recycler_id;
    public static int secondaryTextId = R.id.secondary_text_id;
    public static int titleId = R.id.title_id;
}
