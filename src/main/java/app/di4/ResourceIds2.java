/*
 * Copies selected string and style resource ids into public static fields so callers can read them
 * from one class. The fields are not final, so any code can reassign them, and later readers then
 * see the new value.
 */
package app.di4;

import com.raldevio.android.R;

public abstract class ResourceIds2 {
   public static int materialClockDisplayDivider = R.string.material_clock_display_divider;
   public static int mtrlPickerInvalidFormatUse = R.string.mtrl_picker_invalid_format_use;
   public static int mtrlPickerRangeHeaderTo = R.string.mtrl_picker_range_header_to;
   public static int mtrlPickerSave = R.string.mtrl_picker_save;
   public static int passwordToggleContentDescription = R.string.password_toggle_content_description;
   public static int searchbarScrollingViewBehavior = R.string.searchbar_scrolling_view_behavior;

   // Named ids the trips and confirmation screens use.
   public static int fullscreenDialogStyle = com.raldevio.android.R.style.fullscreen_dialog_style;
   /**
    * Unlike the other fields, this id comes from DialogStyleIds instead of R.
    */
   public static int dialogTheme = app.res.form.DialogStyleIds.dialogThemeId;
   public static int datePickerTheme = com.raldevio.android.R.style.DatePickerTheme;
}
