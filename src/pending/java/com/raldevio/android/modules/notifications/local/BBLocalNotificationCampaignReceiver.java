/*
 * Reacts to a broadcast that carries a local-notification type name. It records a campaign
 * tracking event for that type. For types that are notifications, it replaces any notification
 * already shown for that type with a newly built one.
 */
package com.raldevio.android.modules.notifications.local;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldevio.android.core.receiver.BBBroadcastReceiver;

import unnamed.CampaignTrackingEvent;
import unnamed.LocalNotificationType;
import unnamed.NotificationManagerCompatWrapper;
import unnamed.ek;

public class BBLocalNotificationCampaignReceiver extends BBBroadcastReceiver {

    public void onReceive(final Context context, final Intent intent) {

        super.onReceive(context, intent);

        if (!TextUtils.isEmpty(intent.getStringExtra("com.raldevio.android.modules.watchbro.TYPE"))) {
            String sType = intent.getStringExtra("com.raldevio.android.modules.watchbro.TYPE");
            // valueOf throws IllegalArgumentException when the extra names no constant, so an
            // unknown type name stops the receiver before anything is tracked.
            LocalNotificationType type = LocalNotificationType.valueOf(sType);
            this.getNotificationTrackingManager().track(new CampaignTrackingEvent(type.getUTMCampaign()));
            if (type.isANotification()) {
                final NotificationManagerCompatWrapper notificationManager = NotificationManagerCompatWrapper.from(context);
                // The campaign string and the enum ordinal together form the notification tag and
                // id, so reordering the enum constants changes the ids. Cancelling first and then
                // posting under the same pair keeps at most one notification per type. If no
                // builder is returned, the old notification stays cancelled.
                notificationManager.cancel(type.getUTMCampaign(), type.ordinal());
                ek.d builder = type.getNotificationBuilder(context);

                if (builder != null) {
                    notificationManager.notify(type.getUTMCampaign(), type.ordinal(), builder.b());
                }
            }
        }
    }

}
