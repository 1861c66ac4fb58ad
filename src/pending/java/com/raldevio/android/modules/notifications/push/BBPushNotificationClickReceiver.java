/*
 * Handles taps on push notifications using the notification type read from the intent. For the
 * discount-code type it dismisses the notification, stores the discount code with the locale
 * manager and opens the main activity on tab index 0. Other types, or a missing type, get nothing
 * beyond the base receiver's handling.
 */
package com.raldevio.android.modules.notifications.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.core.receiver.BBBroadcastReceiver;

import unnamed.NotificationType;

public class BBPushNotificationClickReceiver extends BBBroadcastReceiver {

    public void onReceive(final Context context, final Intent intent) {

        super.onReceive(context, intent);

        // The cast requires the extra to have been stored as a NotificationType. A missing extra
        // yields null, which skips the switch.
        NotificationType notificationType = (NotificationType) intent.getSerializableExtra("com.raldevio.android.modules.notifications.push.TYPE");

        if (notificationType != null) {
            switch (notificationType) {

                case DISCOUNT_CODE: {

                    // Defaults to 0 when the extra is absent, so cancel then targets the
                    // notification posted with id 0.
                    final int id = intent.getIntExtra("com.raldevio.android.modules.notifications.push.ID", 0);

                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);

                    this.getLocaleManager().setDiscountCode(intent.getStringExtra("com.raldevio.android.modules.notifications.push.DISCOUNT_CODE"));

                    // NEW_TASK is required to start an activity from a receiver context, and
                    // CLEAR_TOP pops anything above an existing main activity. A failure to start
                    // is swallowed, and by then the discount code has already been saved.
                    try {
                        final Intent openAppIntent = new Intent(context, RaldevioMainActivity.class);
                        openAppIntent.putExtra("com.raldevio.android.TAB_SELECTED", 0);
                        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(openAppIntent);
                    } catch (Exception e) {
                        //nothing to do
                    }

                    break;
                }

                default:
                    break;
            }
        }

    }

}
