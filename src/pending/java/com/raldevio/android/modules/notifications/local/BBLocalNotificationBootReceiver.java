/*
 * Handles a broadcast by first running the base receiver's handling, then restoring the session
 * manager only when the locale manager reports enabled, and asking it to reschedule in every case.
 */
package com.raldevio.android.modules.notifications.local;

import android.content.Context;
import android.content.Intent;

import com.raldevio.android.core.receiver.BBBroadcastReceiver;

public class BBLocalNotificationBootReceiver extends BBBroadcastReceiver
{

    @Override
    public void onReceive(final Context context, final Intent intent)
    {

        super.onReceive(context, intent);

        if (this.getLocaleManager().isEnabled())
        {
            this.getSessionManager().restore();
        }

        this.getSessionManager().reschedule();
    }

}
