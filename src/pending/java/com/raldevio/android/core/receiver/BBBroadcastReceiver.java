/*
 * Base broadcast receiver. On every broadcast it first has the application inject its four public
 * fields. Then, if the intent holds a notification tracking event extra, it reads that parcelable
 * event and passes it to the Analytics instance to track. Subclasses must call super.onReceive
 * before using any getter, because the fields are filled only by that injection.
 */
package com.raldevio.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldevio.android.RaldevioApplication;

import unnamed.Analytics;
import unnamed.BBUserManager;
import unnamed.DataStore;
import unnamed.NotificationTrackingEvent;
import unnamed.SessionManager;

public class BBBroadcastReceiver extends BroadcastReceiver {

    /**
     * These fields are public and non-final so that RaldevioApplication.inject can set them. Each
     * is null until onReceive has run.
     */
    public BBUserManager localeManager;

    public DataStore notificationHelper;

    public Analytics notificationTrackingManager;

    public SessionManager sessionManager;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        ((RaldevioApplication) context.getApplicationContext()).inject(this);
        // An intent without this extra is only injected and not tracked. The event is read under
        // the same key the check uses.
        if (intent.hasExtra("com.raldevio.android.NOTIFICATION_TRACKINGS_EVENT")) {
            getNotificationTrackingManager().track((NotificationTrackingEvent) intent.getParcelableExtra("com.raldevio.android.NOTIFICATION_TRACKINGS_EVENT"));
            intent.removeExtra("com.raldevio.android.NOTIFICATION_TRACKING_INFOS");
        }
    }

    /**
     * These getters return the injected fields as they are, so they give null if called before
     * onReceive.
     */
    public BBUserManager getLocaleManager() {
        return this.localeManager;
    }

    public SessionManager getSessionManager() {
        return this.sessionManager;
    }

    public Analytics getNotificationTrackingManager() {
        return this.notificationTrackingManager;
    }

    public DataStore getNotificationHelper() {
        return this.notificationHelper;
    }
}
