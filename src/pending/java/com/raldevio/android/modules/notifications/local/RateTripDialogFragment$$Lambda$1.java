/*
 * Turns a rating action into a dialog click listener. The six values captured at creation are held
 * in final fields. On each click they are passed, together with the dialog and the clicked button
 * index, to RateTripDialogFragment.onRateClick. The constructor is private, so the static
 * factories are the only way to create an instance.
 */
package com.raldevio.android.modules.notifications.local;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.tracking.model.section.DepartureSection;

import com.raldevio.android.modules.notifications.local.RateTripDialogFragment;

public final class RateTripDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    private final RateTripDialogFragment arg$1;
    private final RatingBar arg$2;
    private final View arg$3;
    private final RatingBar arg$4;
    private final XDeparture arg$5;
    private final DepartureSection arg$6;

    private RateTripDialogFragment$$Lambda$1(final RateTripDialogFragment arg$1, final RatingBar arg$2, final View arg$3, final RatingBar arg$4, final XDeparture arg$5, final DepartureSection arg$6) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
        this.arg$4 = arg$4;
        this.arg$5 = arg$5;
        this.arg$6 = arg$6;
    }

    private static DialogInterface.OnClickListener get$Lambda(final RateTripDialogFragment arg$1, final RatingBar arg$2, final View arg$3, final RatingBar arg$4, final XDeparture arg$5, final DepartureSection arg$6) {
        return new RateTripDialogFragment$$Lambda$1(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6);
    }

    /**
     * Public creation point. It and get$Lambda both build a new instance from the same six
     * arguments, so each call yields a distinct listener.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(final RateTripDialogFragment arg$1, final RatingBar arg$2, final View arg$3, final RatingBar arg$4, final XDeparture arg$5, final DepartureSection arg$6) {
        return new RateTripDialogFragment$$Lambda$1(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The argument order must match onRateClick's parameters exactly. Two captured values
        // share the RatingBar type, so swapping them would still compile.
        RateTripDialogFragment.onRateClick(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, dialogInterface, n);
    }
}
