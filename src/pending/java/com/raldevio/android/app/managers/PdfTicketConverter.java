package com.raldevio.android.app.managers;

import com.raldevio.android.domain.models.Ticket;

import java.io.File;

import io.reactivex.rxjava3.core.Single;

public interface PdfTicketConverter {
    Single<File> convert(Ticket.PdfTicket pdfTicket);
}
