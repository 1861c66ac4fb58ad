/*
 * Holds mutable static settings: a flags field, two mode numbers and three theme attribute
 * resource ids.
 */
package config;

import com.raldevio.android.R;

public abstract class AttrConfig {
    public static int flags;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int[] attrIds = {R.attr.colorPrimary, R.attr.colorAccent, R.attr.textAppearance};
}
