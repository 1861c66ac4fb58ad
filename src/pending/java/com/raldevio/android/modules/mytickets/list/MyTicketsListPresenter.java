/*
 * Loads a user's departure tickets and keeps the list screen's loading and error state current.
 * refresh starts a throttled load through the RxCachedPresenter base, and subscribe2 then receives
 * the resulting DepartureTickets. On completion, subscribe2 pushes the data to the data view and
 * calls reloadTickets, which starts a second, cached fetch of the full ticket list; resume
 * re-subscribes to that fetch. The fields ticketsObservable, subscription2, loading, error and
 * ticketData are shared across callbacks, and each change to them ends in updateView. onClick
 * opens a details screen for a tapped departure.
 */
package com.raldevio.android.modules.mytickets.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.raldevio.android.RaldevioApplication;
import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.R;
import com.raldevio.android.core.activity.presenter.RxCachedPresenter;
import com.raldevio.android.core.napi.model.purchase.Ticket;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.misc.activity.SingleFragmentActivity;
import com.raldevio.android.modules.mytickets.details.MyTicketDetailsDeparturePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.DepartureTickets;
import unnamed.MyTicketDetailsDepartureView;
import unnamed.TicketCategories;

@SuppressWarnings({"CallToThreadRun", "OverlyComplexAnonymousInnerClass", "DesignForExtension"})
public class MyTicketsListPresenter extends RxCachedPresenter<DepartureTickets, RaldevioMainActivity> implements View.OnClickListener {
    // 60,000 ms. refresh skips a fetch if the stored timestamp is newer than this, unless it is
    // forced or there is no data yet.
    private static final long fetchInterval = TimeUnit.MINUTES.toMillis(1);
    // Non-null from reloadTickets until the completion or error action clears it. While it is set,
    // refresh does nothing, and resume re-subscribes to it.
    private Observable<ArrayList<Ticket>> ticketsObservable;
    // Subscription to ticketsObservable, kept apart from the base class's own. It is cancelled
    // before being replaced, and in stop and clearCache.
    private Subscription subscription2;
    private boolean loading = false;
    private boolean error = false;
    // The latest result from the first load. It is null before any load and after an error or
    // clearCache, and getDepartures then returns an empty list.
    private DepartureTickets ticketData;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Intent intent) {
        super.onCreate(intent);
        // Created here, so refresh and clearCache depend on onCreate having run first.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    protected void resume() {
        super.resume();
        ((RaldevioApplication) getActivity().getApplication()).inject(this);
        // ticketsObservable is built with cache(), so a new subscriber replays the stored result
        // instead of starting another fetch.
        if (ticketsObservable != null) {
            subscription2 = subscribeToTicketList(ticketsObservable);
        }
    }

    public void refresh(boolean force) {
        // Returns without doing anything, even when force is true, if the view is detached, the
        // base class holds a cache, or a full-ticket fetch is pending.
        if (getView() != null && getView().isAttached() && !hasCache() && ticketsObservable == null) {
            // A missing key reads as 0, so the first call passes. Example: stored 1,000,000 and
            // now 1,030,000 gives a 30,000 ms gap, which is not above 60,000, so it fetches only
            // if ticketData is null or force is true.
            if (System.currentTimeMillis() - preferences.getLong("ticket_last_fetch", 0) > fetchInterval || ticketData == null || force) {
                // The timestamp is stored before the load starts, so a load that later fails still
                // resets the throttle window.
                preferences.edit().putLong("ticket_last_fetch", System.currentTimeMillis()).apply();

                // The flags are set before updateView, so the screen shows progress right away and
                // any old error is cleared.
                loading = true;
                error = false;
                load(getDataSource().getTicketsObservable());
                updateView(getActivity());
            }
        }
    }

    @Override
    @SuppressWarnings("AnonymousInnerClassWithTooManyMethods")
    protected Subscription subscribe2(Observable<DepartureTickets> observable, int index) {
        // Fetches on the io scheduler and delivers on the main thread. debounce lets an item
        // through only after 500 ms pass with no newer item, and it emits the last pending item
        // when the stream completes.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<DepartureTickets>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failure clears the data and raises the error flag, so isError is true
                        // and getDepartures is empty.
                        loading = false;
                        ticketData = null;
                        error = true;
                        updateView(getActivity());
                    }

                    @Override
                    public void onNext(DepartureTickets ticketList) {
                        setTicketData(ticketList);
                    }

                    @Override
                    public void onCompleted() {
                        // ticketData may still be null here if no item arrived. In that case
                        // reloadTickets falls through to clearing the loading flag.
                        getDataView().setData(ticketData);

                        reloadTickets();
                    }

                    // Each item replaces the stored data. loading stays true until the full-ticket
                    // stream ends.
                    public void setTicketData(DepartureTickets ticketList) {
                        ticketData = ticketList;
                        updateView(getActivity());
                    }
                });
    }

    private Subscription subscribeToTicketList(Observable<ArrayList<Ticket>> ticketObservable) {
        return ticketObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Ticket>>() {
                    @Override
                    public void onNext(ArrayList<Ticket> tickets) {
                        onTicketsReceived(tickets);
                    }

                    public void onTicketsReceived(ArrayList<Ticket> result) {
                    }

                    @Override
                    public void onCompleted() {
                        // Both outcomes end the loading state, but a failure in this stream does
                        // not set the error flag.
                        loading = false;
                        updateView(getActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        updateView(getActivity());
                    }
                });
    }

    private void reloadTickets() {
        if (ticketData != null) {
            // Passes 0 and the total count from the first result. The side actions clear
            // ticketsObservable when the fetch ends, and cache() lets resume replay the result
            // after a stop.
            ticketsObservable = getTicketService().fetchTickets(0, ticketData.getTotalCount())
                    .doOnCompleted(MyTicketsListPresenter$$Lambda$1.lambdaFactory$(this))
                    .doOnError(MyTicketsListPresenter$$Lambda$2.lambdaFactory$(this))
                    .cache();

            // Cancels the previous subscriber first, so that two subscribers never update the view
            // at once.
            if (subscription2 != null) {
                subscription2.unsubscribe();
            }
            subscription2 = subscribeToTicketList(ticketsObservable);
        } else {
            // With no first result, there is nothing more to fetch, so loading ends here.
            loading = false;
            updateView(getActivity());
        }
    }

    // Skipped when no activity is attached. The field then stays set, so refresh stays blocked and
    // the next resume replays the cached result.
    final void clearTicketsObservable() {
        if (getActivity() != null) {
            ticketsObservable = null;
        }
    }

    private void onLoadError(Throwable throwable) {
        if (getActivity() != null) {
            ticketsObservable = null;
        }
    }

    // Resets the base class, both subscriptions and all flags. Removing the timestamp makes the
    // next refresh pass the interval check, because the missing key reads as 0.
    public void clearCache() {
        super.reset();
        unsubscribe();
        if (subscription2 != null) {
            subscription2.unsubscribe();
            subscription2 = null;
        }
        loading = false;
        error = false;
        ticketData = null;
        preferences.edit().remove("ticket_last_fetch").apply();
        updateView(getActivity());
    }

    @Override
    protected void stop() {
        // Only the subscription is dropped. ticketsObservable is kept so that resume can re-attach
        // to it.
        super.stop();

        if (subscription2 != null) {
            subscription2.unsubscribe();
            subscription2 = null;
        }
    }

    private void updateView(final RaldevioMainActivity activity) {
        if (activity != null) {
            // runOnUiThread runs the Runnable at once when called on the UI thread, and posts it
            // otherwise.
            activity.runOnUiThread(MyTicketsListPresenter$$Lambda$3.lambdaFactory$(activity));
        }
    }

    // Static, so the Runnable can call it while holding only the activity.
    static void selectMyTicketsTab(RaldevioMainActivity activity) {
        activity.refreshPage(1);
    }

    public boolean isError() {
        return error;
    }

    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    public List<XDeparture> getDepartures() {
        // Returns ticketData's own list, not a copy, when data exists.
        return ticketData != null ? ticketData.getDepartures() : Collections.emptyList();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onClick(View v) {
        // Both tags must be set on the clicked view; if either is missing, the click is ignored.
        XDeparture departure = (XDeparture) v.getTag(R.id.tickets_item_tag_departure);
        TicketCategories.TicketCategory category = (TicketCategories.TicketCategory) v.getTag(R.id.tickets_purchase_item_tag_category);
        if (departure != null && category != null) {
            // Stays null when there is no data or no tickets match the departure, and then no
            // screen opens.
            ArrayList<Ticket> tickets = null;
            if (ticketData != null) {
                tickets = ticketData.getTicketsForDeparture(departure);
            }

            if (tickets != null) {
                // The departure goes in as a fragment argument, while the tickets and category
                // ride as intent extras. FLAG_ACTIVITY_NEW_TASK is set because the view's context
                // is used to start the activity.
                Bundle args = new Bundle();
                args.putParcelable("com.raldevio.android.core.DEPARTURE", departure);

                v.getContext().startActivity(
                        SingleFragmentActivity.builder(v.getContext())
                                .setHomeAsUpEnabled(true)
                                .setToolbarHidden(false)
                                .setViewClass(MyTicketDetailsDepartureView.class)
                                .setArguments(args)
                                .setPresenterClass(MyTicketDetailsDeparturePresenter.class)
                                .buildIntent()
                                .putExtra("com.raldevio.android.modules.mytickets.TICKETS_ARRAY", tickets)
                                .putExtra("com.raldevio.android.modules.mytickets.CATEGORY", category)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    // Lets the error callback class reach the private error handler.
    static void access$6000(MyTicketsListPresenter presenter, Throwable e) {
        presenter.onLoadError(e);
    }

}
