/*
 * Handles a departure broadcast. It takes a purchase id from the last path segment of the intent
 * data and a type name from an extra, then loads that purchase's tickets from the "purchases"
 * store and tracks a campaign event. For notification types it posts a phone notification; for
 * other types it sends a serialized departure to the watch. The receiver keeps no state and relies
 * on tickets already being saved in that store.
 */
package com.raldevio.android.modules.notifications.local;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldevio.android.core.napi.model.purchase.Ticket;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.receiver.BBBroadcastReceiver;

import java.util.ArrayList;

import rx.Observer;

import unnamed.CampaignTrackingEvent;
import unnamed.DepartureNotificationFactory;
import unnamed.DepartureNotificationType;
import unnamed.DepartureTickets;
import unnamed.JsonSerializer;
import unnamed.NotificationManagerCompatWrapper;
import com.raldevio.android.modules.notifications.local.WatchHandler;
import unnamed.eag;

public class BBLocalNotificationDepartureReceiver extends BBBroadcastReceiver {

    public void onReceive(final Context context, final Intent intent) {

        super.onReceive(context, intent);

        // The broadcast is ignored unless it has both a data URI and a non-empty type extra.
        if ((intent.getData() != null) && (!TextUtils.isEmpty(intent.getStringExtra("com.raldevio.android.modules.watchbro.TYPE")))) {

            String[] parts = intent.getData().toString().split("/");

            if (parts.length > 0) {

                final String purchaseId = parts[parts.length - 1];

                // Ticket data is read back from the "purchases" store; the result is used without
                // a null check.
                DepartureTickets ticketJson = this.getNotificationHelper().load(new eag<DepartureTickets>() {
                }.b(), "purchases");
                ArrayList<Ticket> tickets = ticketJson.getTickets(purchaseId);

                // With no tickets for this purchase, nothing is tracked, shown or sent.
                if (tickets.size() >= 1) {
                    // Only the first ticket's departure feeds the content, while the notification
                    // builder still gets every ticket.
                    XDeparture xDeparture = tickets.get(0).getXDeparture();

                    String sType = intent.getStringExtra("com.raldevio.android.modules.watchbro.TYPE");
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and nothing here catches it.
                    DepartureNotificationType type = DepartureNotificationType.valueOf(sType);

                    // Tracking runs for every type, before the branch between phone and watch.
                    this.getNotificationTrackingManager().track(new CampaignTrackingEvent(type.getUTMCampaign()));

                    if (type.isANotification()) {
                        final NotificationManagerCompatWrapper notificationManager = NotificationManagerCompatWrapper.from(context);
                        // Notifications are tagged by purchase id and keyed by type ordinal, so
                        // each purchase keeps one notification per type.
                        notificationManager.cancel(purchaseId, type.ordinal());
                        notificationManager.notify(purchaseId, type.ordinal(), type.getNotificationBuilder(context, xDeparture, tickets).b());
                    } else {
                        // The observer discards each result and error, so this receiver never
                        // learns whether the watch send succeeded.
                        WatchHandler.send(context, type.getUriString(), JsonSerializer.serialize(DepartureNotificationFactory.create(context, xDeparture))).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean result) {

                            }
                        });
                    }

                }

            }
        }

    }

}
