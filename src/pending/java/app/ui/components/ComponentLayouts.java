package app.ui.components;

import com.raldevio.android.R;

/**
 * Layout ids the app.checkout.list bindings inflate.
 */
public abstract class ComponentLayouts {
    public static int sectionLayout = R.layout.section_layout;
    public static int twoTextLayout = R.layout.two_text_layout;
}
