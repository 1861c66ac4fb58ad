package resourceids;

import com.raldevio.android.R;

/** String ids the results screens pass as fallback messages. */
public abstract class StringIds {
    public static final int resultsError = R.string.results_error;
}
