package com.raldevio.android.app.managers;

import com.raldevio.android.domain.models.Ticket;

import async.FileResult;

public interface PdfTicketConverter {
    FileResult convert(Ticket.PdfTicket pdfTicket);
}
