/*
 * One plural id, read with getQuantityString and a quantity; the private constructor rules out
 * instances.
 */
package app.di4;

import com.raldevio.android.R;

/** Plural resource ids of the loyalty texts, under the names their callers use. */
public final class CheckoutPlurals {
    public static final int eligibilityDaysPlural = R.plurals.eligibility_days;

    private CheckoutPlurals() {
    }
}
