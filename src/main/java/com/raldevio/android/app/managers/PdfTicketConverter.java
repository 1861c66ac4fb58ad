/*
 * Declares a conversion of a PDF ticket into a File, delivered asynchronously as an RxJava Single.
 */
package com.raldevio.android.app.managers;

import com.raldevio.android.domain.models.Ticket;

import io.reactivex.rxjava3.core.Single;

import java.io.File;

public interface PdfTicketConverter {
    Single<File> convert(Ticket.PdfTicket pdfTicket);
}
