package res;

import com.raldevio.android.R;

/** The TextFieldWithStateAndPrice attributes: the array and each attribute's index. */
public abstract class ResStyleable {
   public static final int[] H = R.styleable.TextFieldWithStateAndPrice;
   public static final int I = R.styleable.TextFieldWithStateAndPrice_android_contentDescription;
   public static final int J = R.styleable.TextFieldWithStateAndPrice_emptyInputAllowed;
   public static final int K = R.styleable.TextFieldWithStateAndPrice_stateButtonText;
   public static final int L = R.styleable.TextFieldWithStateAndPrice_android_enabled;
   public static final int M = R.styleable.TextFieldWithStateAndPrice_android_hint;
   public static final int N = R.styleable.TextFieldWithStateAndPrice_android_text;
}
