package app.strings;

import com.raldevio.android.R;

/** String ids of the passenger questions form. */
public abstract class StringIds {
    public static int autofillButton = R.string.autofill_button;
    public static int optionalSuffix = R.string.optional_suffix;
    public static int pickerNegativeButton = R.string.picker_negative_button;
    public static int pickerPositiveButton = R.string.picker_positive_button;
}
