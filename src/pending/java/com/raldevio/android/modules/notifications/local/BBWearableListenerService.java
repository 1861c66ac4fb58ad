/*
 * Answers messages from a paired wearable. An "open" message launches the main activity on tab
 * index 1. A "ticket" message loads the stored purchases, keeps departures whose arrival is still
 * ahead and sends them back as a serialized list. The analytics and data-store fields are filled
 * by the application injector in onCreate, so they are only usable after it runs.
 */
package com.raldevio.android.modules.notifications.local;

import android.content.Intent;

import com.raldevio.android.RaldevioApplication;
import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.Date;

import rx.Observer;

import unnamed.Analytics;
import unnamed.DataStore;
import unnamed.DepartureNotificationFactory;
import unnamed.DepartureTickets;
import unnamed.JsonSerializer;
import com.raldevio.android.modules.notifications.local.WatchHandler;
import unnamed.WearableMessageEvent;
import unnamed.eag;

public class BBWearableListenerService extends WearableListenerService {

    private static final String TAG = BBWearableListenerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        ((RaldevioApplication) getApplicationContext()).inject(this);
    }

    public Analytics wearableHelper;

    public DataStore dataStore;

    @Override
    public void a(WearableMessageEvent messageEvent) {
        if ("open".equals(messageEvent.getPath())) {
            final Intent intent = new Intent(this, RaldevioMainActivity.class);
            intent.putExtra("com.raldevio.android.TAB_SELECTED", 1);

            // NEW_TASK is needed because a service has no activity task to start into. SINGLE_TOP
            // reuses the main activity if it is already on top rather than stacking a copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return ;
        } else if ("ticket".equals(messageEvent.getPath())) {
            // Loads whatever is stored under the "purchases" key. A null result sends no reply to
            // the watch at all.
            DepartureTickets items = dataStore.load(new eag<DepartureTickets>(){}.b(), "purchases");

            if (items != null) {
                final ArrayList<XDeparture> xDepartures = items.getDepartures();
                final ArrayList notifications = new ArrayList<>();

                Date now = new Date();

                for (XDeparture xDeparture : xDepartures) {
                    // Only arrivals strictly after now are kept. For example, a departure that
                    // arrived one minute ago is left out of the list.
                    if (now.before(xDeparture.getArrivalDatetimeWithTz())) {
                        notifications.add(DepartureNotificationFactory.create(this, xDeparture));
                    }
                }

                // The observer discards the result and any error, so the outcome of the send is
                // not acted on here.
                WatchHandler.send(this, "response://departure_list", JsonSerializer.serialize(notifications)).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onNext(final Boolean result) {

                    }
                });
            }
        }
    }
}
