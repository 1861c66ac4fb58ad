/*
 * Presenter for a departure's ticket-details screen. It reads a ticket list and a category from
 * the launching Intent, starts a repository load of the tickets while PDFs are missing, and opens
 * ticket PDFs. loadArguments must run first, because the other methods read the tickets and
 * ticketIdentifiers it sets. Opening a ticket goes from openTicket, through a chooser dialog and
 * onTicketChosen when there are several tickets, to openTicketPdf, which starts a viewer or offers
 * openPdfViewerStore. A ticket counts as downloaded when it has a PDF URL and TicketPdfUtils
 * reports the file as present.
 */
package com.raldevio.android.modules.mytickets.details;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.raldevio.android.core.activity.presenter.RxCachedPresenter;
import com.raldevio.android.core.napi.model.purchase.Ticket;
import com.raldevio.android.misc.activity.SingleFragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.Actions;
import unnamed.AlertDialogCompat;
import unnamed.CollectionUtils;
import unnamed.MyTicketDetailsDepartureView;
import unnamed.TicketCategories;
import unnamed.TicketPdfUtils;

public class MyTicketDetailsDeparturePresenter extends RxCachedPresenter<ArrayList<Ticket>, SingleFragmentActivity> {
    /**
     * Set only in loadArguments. Its order is the order of the chooser items, so a dialog index
     * maps straight into it.
     */
    private ArrayList<Ticket> tickets;
    /**
     * Ticket references in ticket order, duplicates kept. getTicketCount counts these, while
     * getTicketNamesText removes duplicates.
     */
    private ArrayList<String> ticketIdentifiers;
    private TicketCategories.TicketCategory category;

    @Override
    protected void loadArguments(Intent intent) {
        super.loadArguments(intent);
        this.category = (TicketCategories.TicketCategory) intent.getSerializableExtra("com.raldevio.android.modules.mytickets.CATEGORY");
        this.tickets = intent.getParcelableArrayListExtra("com.raldevio.android.modules.mytickets.TICKETS_ARRAY");
        this.ticketIdentifiers = Actions.map(this.tickets, MyTicketDetailsDeparturePresenter$$Lambda$1.lambdaFactory$()).toList();
    }

    @Override
    protected void resume() {
        super.resume();
        // Starts a load only when some ticket PDF is missing and nothing is cached. The view (the
        // activity) serves as the Context for the download check.
        if (!areAllTicketsDownloaded(getView()) && !hasCache()) {
            clearCache();
        }
    }

    @Override
    protected Subscription subscribe2(Observable<ArrayList<Ticket>> observable, int requestId) {
        // Only the final emitted list is used. It is then moved to the main thread and debounced
        // by 500 ms before it reaches onNext.
        return observable.last().observeOn(AndroidSchedulers.mainThread()).debounce(500L, TimeUnit.MILLISECONDS).subscribe(new Subscriber<ArrayList<Ticket>>() {
            @Override
            public void onNext(ArrayList<Ticket> ticketArray) {
                handleTickets(ticketArray);
            }

            @Override
            public void onCompleted() {
                // The screen may be gone when loading ends, so the null check keeps hideLoading
                // from running without an activity. The content fragment must implement
                // MyTicketDetailsDepartureView or the cast throws.
                SingleFragmentActivity activity = (SingleFragmentActivity) MyTicketDetailsDeparturePresenter.this.getView();
                if (activity != null) {
                    ((MyTicketDetailsDepartureView) activity.getContentFragment()).hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the loading state the same way completion does, and nothing else
                // is shown here.
                SingleFragmentActivity activity = (SingleFragmentActivity) MyTicketDetailsDeparturePresenter.this.getView();
                if (activity != null) {
                    ((MyTicketDetailsDepartureView) activity.getContentFragment()).hideLoading();
                }
            }

            public void handleTickets(ArrayList<Ticket> ticketArray) {
            }
        });
    }

    public void openTicket(Context context) {
        // With exactly one ticket there is nothing to choose, so its PDF opens directly. With zero
        // tickets, control falls through to a chooser with no items.
        if (this.tickets.size() == 1) {
            openTicketPdf(context, this.tickets.get(0));
            return;
        }
        // Item labels are passenger names in ticket order. For example, tickets A (Ann) and B
        // (Bob) give the items [Ann, Bob], and tapping Bob yields index 1 and tickets.get(1).
        String[] items = CollectionUtils.toArray(CollectionUtils.map(this.tickets, MyTicketDetailsDeparturePresenter$$Lambda$2.lambdaFactory$()), new String[0]);
        // The header is inflated with no parent, so it is attached only as the dialog's custom
        // view.
        TextView headerView = (TextView) LayoutInflater.from(context).inflate(2130968764, null, false);
        headerView.setText(2131296764);
        // The negative button has no listener, so it only dismisses the dialog. The item listener
        // is built per call and bound to this presenter and context.
        new AlertDialogCompat.Builder(context, 2131493096).setNegativeButton(2131296349, null).setView(headerView).setItems(items, MyTicketDetailsDeparturePresenter$$Lambda$3.lambdaFactory$(this, context)).show();
    }

    static String getTicketTitle(Ticket ticket) {
        return ticket.getPassengerName();
    }

    final void onTicketChosen(Context context, DialogInterface dialog, int which) {
        // which is the tapped position in the array built by openTicket. It indexes tickets
        // directly, relying on both having the same size and order.
        openTicketPdf(context, this.tickets.get(which));
    }

    private void openTicketPdf(Context context, Ticket ticket) {
        // The local PDF file is shared through the FileProvider authority as a content URI that
        // another app can open. The file's existence is not checked here.
        Intent ticketIntent = new Intent("android.intent.action.VIEW", FileProvider.getUriForFile(context, "com.raldevio.android.fileprovider", TicketPdfUtils.getTicketPdfFile(context, ticket)));
        // grant read access to the shared file URI
        ticketIntent.addFlags(1);
        // no installed app can open the PDF: offer to install a viewer
        if (context.getPackageManager().queryIntentActivities(ticketIntent, 65536).isEmpty()) {
            // The positive button leads to openPdfViewerStore; the negative button only closes the
            // dialog.
            new AlertDialogCompat.Builder(context, 2131493096).setNegativeButton(2131296349, null).setPositiveButton(2131296359, MyTicketDetailsDeparturePresenter$$Lambda$4.lambdaFactory$(context)).setTitle(2131296752).setMessage(2131296751).show();
        } else {
            context.startActivity(ticketIntent);
        }
    }

    static void openPdfViewerStore(Context context, DialogInterface dialog, int which) {
        // Tries the store app's own URI scheme first. If no activity handles it, the code falls
        // back to the web page for the same listing.
        try {
            context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("market://details?id=com.google.android.apps.pdfviewer")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")));
        }
    }

    public void clearCache() {
        // Starts a ticket load through the repository, but only when no cache exists yet.
        if (!hasCache()) {
            load(getRepository().loadTickets(1, this.tickets));
        }
    }

    public boolean shouldShowDownloadPrompt(Context context) {
        // True only after a load has produced a cache while some ticket still lacks a URL or a
        // downloaded file.
        return hasCache() && !areAllTicketsDownloaded(context);
    }

    public boolean areAllTicketsDownloaded(Context context) {
        // Returns false at the first ticket with no PDF URL or no downloaded file. An empty list
        // returns true.
        for (Ticket ticket : this.tickets) {
            if (TextUtils.isEmpty(ticket.getPdfUrl()) || !TicketPdfUtils.isTicketPdfDownloaded(context, ticket)) {
                return false;
            }
        }
        return true;
    }

    private static Boolean isTicketUnavailable(Ticket ticket) {
        // TextUtils.isEmpty treats both a null and an empty URL as unavailable.
        return TextUtils.isEmpty(ticket.getPdfUrl());
    }

    public boolean hasUnavailableTicket() {
        // True if at least one ticket has no PDF URL. The check reaches the private
        // isTicketUnavailable through access$5400.
        return Actions.any(this.tickets, MyTicketDetailsDeparturePresenter$$Lambda$5.lambdaFactory$());
    }

    public TicketCategories.TicketCategory getCategory() {
        return this.category;
    }

    public String getTicketNamesText() {
        // The LinkedHashSet drops duplicates and keeps first-seen order. For example, [R1, R2, R1]
        // becomes "R1, R2".
        return TextUtils.join(", ", (String[]) new LinkedHashSet(this.ticketIdentifiers).toArray(new String[0]));
    }

    public int getTicketCount() {
        // Counts identifiers with duplicates, so for [R1, R2, R1] this is 3, while the names text
        // shows two.
        return this.ticketIdentifiers.size();
    }

    public ArrayList<Ticket> getTickets() {
        // Returns the presenter's own list object. Changes made by a caller alter what openTicket
        // and the download checks see.
        return this.tickets;
    }

    /**
     * Package-level bridge that lets MyTicketDetailsDeparturePresenter$$Lambda$5, a separate
     * class, call the private isTicketUnavailable.
     */
    static Boolean access$5400(Ticket ticket) {
        return isTicketUnavailable(ticket);
    }
}
