/*
 * Holds three mutable static layout resource ids: a search screen, a result item and a footer.
 */
package config;

import com.raldevio.android.R;

public abstract class LayoutIds {
    public static int mainLayoutId = R.layout.fragment_search;
    public static int itemLayoutId = R.layout.item_result;
    public static int footerLayoutId = R.layout.view_footer;
}
