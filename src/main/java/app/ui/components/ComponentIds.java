/*
 * Static ints holding the list components' view ids, read by code that binds those layouts.
 */
package app.ui.components;

import com.raldevio.android.R;

/** View ids of the shared list components' layouts. */
public final class ComponentIds {
    public static final int recyclerId = R.id.recycler_id;
    public static final int titleId = R.id.title_id;
    public static final int primaryTextId = R.id.primary_text_id;
    public static final int secondaryTextId = R.id.secondary_text_id;

    /**
     * The private constructor stops this holder of constants from being created.
     */
    private ComponentIds() {
    }
}
