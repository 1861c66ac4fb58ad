/*
 * Static ints with the layout ids of the section row and the two-text row.
 */
package app.ui.components;

import com.raldevio.android.R;

/** Layouts of the shared list components. */
public final class ComponentLayouts {
    public static final int sectionLayout = R.layout.section_layout;
    public static final int twoTextLayout = R.layout.two_text_layout;

    private ComponentLayouts() {
    }
}
