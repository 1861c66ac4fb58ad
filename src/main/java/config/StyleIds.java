/*
 * Holds one mutable static field set to the title style resource id.
 */
package config;

import com.raldevio.android.R;

public abstract class StyleIds {
    public static int titleStyleId = R.style.TitleStyle;
}
