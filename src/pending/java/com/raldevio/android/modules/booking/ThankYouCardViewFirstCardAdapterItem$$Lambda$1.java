/*
 * Turns a ThankYouCardAdapter.Listener, such as BookingPresenter, into a View.OnClickListener.
 * Each click passes the captured listener and the clicked view to the static
 * ThankYouCardViewFirstCardAdapterItem.onFirstClick.
 */
package com.raldevio.android.modules.booking;

import android.view.View;

import unnamed.ThankYouCardAdapter;
import com.raldevio.android.modules.booking.ThankYouCardViewFirstCardAdapterItem;

public final class ThankYouCardViewFirstCardAdapterItem$$Lambda$1 implements View.OnClickListener {
    private final ThankYouCardAdapter.Listener arg$1;

    /**
     * The constructor is private, so instances come only from lambdaFactory$, and the listener
     * they hold never changes afterwards.
     */
    private ThankYouCardViewFirstCardAdapterItem$$Lambda$1(ThankYouCardAdapter.Listener listener) {
        this.arg$1 = listener;
    }

    public static View.OnClickListener lambdaFactory$(ThankYouCardAdapter.Listener listener) {
        return new ThankYouCardViewFirstCardAdapterItem$$Lambda$1(listener);
    }

    @Override
    public void onClick(View view) {
        ThankYouCardViewFirstCardAdapterItem.onFirstClick(this.arg$1, view);
    }
}
