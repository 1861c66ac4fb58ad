/*
 * Supplies a PdfTicketConverter for injection by forwarding six dependencies unchanged to
 * ManagersModule.INSTANCE.provideTicketsManager and checking that the result is not null.
 */
package app.di9;

import android.content.Context;

import download.FileResolver;

import app.search.PurchaseManager;

import app.logging.Logger;

import app.time.DateTimeService;

import app.cache.local.TicketsStore;

import com.raldevio.android.app.managers.PdfTicketConverter;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class BookingModule implements Provider {
    public static PdfTicketConverter provideBookingManager(Context context, FileResolver fileResolver, PurchaseManager searchManager, Logger logger, DateTimeService dateTimeService, TicketsStore store) {
        // The cast assumes provideTicketsManager yields a PdfTicketConverter. Any other type fails
        // here with ClassCastException, and null fails first with NullPointerException.
        return (PdfTicketConverter) Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideTicketsManager(context, fileResolver, searchManager, logger, dateTimeService, store));
    }
}
