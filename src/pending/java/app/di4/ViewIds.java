package app.di4;

import com.raldevio.android.R;

/**
 * View ids the start screens read; the main screen opens at this tab unless told otherwise.
 */
public abstract class ViewIds {
   public static int defaultStartFragmentId = R.id.fragment_onboarding_tab;
}
