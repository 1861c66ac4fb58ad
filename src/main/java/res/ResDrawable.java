/*
 * Final copies of R drawable ids: N is ic_success, Q is ic_error and W is ic_close.
 */
package res;

import com.raldevio.android.R;

/** Drawable ids of TextFieldWithStateAndPrice: success and error state icons, the remove button's icon. */
public abstract class ResDrawable {
   public static final int N = R.drawable.ic_success;
   public static final int Q = R.drawable.ic_error;
   public static final int W = R.drawable.ic_close;
}
