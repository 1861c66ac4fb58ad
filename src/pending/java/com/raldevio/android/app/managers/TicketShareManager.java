package com.raldevio.android.app.managers;

import android.app.Activity;

import io.reactivex.rxjava3.core.Single;

public interface TicketShareManager {

    /**
     * The int argument is passed as given; its meaning is set by the implementation.
     */
    void sharePdf(String tripId, Activity context, int result);

    Single<Boolean> getPdfDocument();
}
