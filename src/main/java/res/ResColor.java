/*
 * Final copies of R colour ids. d1 is on_surface; h, G0 and U0 are the success background, icon
 * tint and text; j, H0, Y0 and X0 are the error background, icon tint, title and text.
 */
package res;

import com.raldevio.android.R;

/** Colour ids of TextFieldWithStateAndPrice's states (input text, success and error). */
public abstract class ResColor {
   public static final int d1 = R.color.on_surface;
   public static final int h = R.color.success_background;
   public static final int G0 = R.color.success_icon_tint;
   public static final int U0 = R.color.success_text;
   public static final int j = R.color.error_background;
   public static final int H0 = R.color.error_icon_tint;
   public static final int Y0 = R.color.error_title;
   public static final int X0 = R.color.error_text;
}
