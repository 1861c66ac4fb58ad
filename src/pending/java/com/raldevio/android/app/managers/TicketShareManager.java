package com.raldevio.android.app.managers;

import android.app.Activity;

import async.FileResult;

public interface TicketShareManager {

    /**
     * The int argument is passed as given; its meaning is set by the implementation.
     */
    void sharePdf(String tripId, Activity context, int result);

    FileResult getPdfDocument();
}
