/*
 * Turns a BookingProgressFragment into a View.OnClickListener. lambdaFactory$ wraps the fragment,
 * and each click passes that fragment and the clicked view to the static
 * BookingProgressFragment.onCancelClick.
 */
package com.raldevio.android.modules.booking;

import android.view.View;

import com.raldevio.android.modules.booking.BookingProgressFragment;

public final class BookingProgressFragment$$Lambda$2 implements View.OnClickListener {
    private final BookingProgressFragment arg$1;

    /**
     * The constructor is private, so instances come only from lambdaFactory$, and the captured
     * fragment stays the same for the listener's whole life.
     */
    private BookingProgressFragment$$Lambda$2(BookingProgressFragment bookingProgressFragment) {
        this.arg$1 = bookingProgressFragment;
    }

    public static View.OnClickListener lambdaFactory$(BookingProgressFragment bookingProgressFragment) {
        return new BookingProgressFragment$$Lambda$2(bookingProgressFragment);
    }

    @Override
    public void onClick(View view) {
        BookingProgressFragment.onCancelClick(this.arg$1, view);
    }
}
