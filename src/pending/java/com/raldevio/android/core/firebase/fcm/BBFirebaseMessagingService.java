/*
 * Turns incoming Firebase Cloud Messaging messages into notifications. The application injects the
 * public fields in onCreate. When message.a() is non-null and contains the key bb_type, the
 * matching NotificationType checks isAllowed and then posts through notify, which receives the
 * injected objects. Otherwise, if the push setting is on and message.b() is non-null, an analytics
 * event is tracked and a notification is built that opens the main activity with tab 0 selected.
 */
package com.raldevio.android.core.firebase.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.raldevio.android.RaldevioApplication;
import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.ApiClient;
import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.UserManager;
import unnamed.CurrencyModel;
import unnamed.NotificationBuilder;
import unnamed.NotificationType;

public class BBFirebaseMessagingService extends FirebaseMessagingService {

    private static final String logTag = BBFirebaseMessagingService.class.getSimpleName();

    /**
     * These stay null until injectService runs in onCreate, and all three are passed through to
     * NotificationType.notify.
     */
    public ApiClient pushSettings;
    public Analytics analytics;
    public UserManager notificationCache;

    @Override
    public void onCreate() {
        // Injection follows super.onCreate, so the fields are set before any message is delivered.
        super.onCreate();

        ((RaldevioApplication) getApplicationContext()).injectService(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        if (message.a() != null && message.a().containsKey("bb_type")) {
            // Any exception thrown while resolving the type or notifying is logged, and the
            // message is dropped without stopping the service.
            try {
                NotificationType type = NotificationType.byTypeValue(message.a().get("bb_type"));
                if (type.isAllowed(this)) {
                    type.notify(this, message.a(), pushSettings, analytics, notificationCache);
                }
            } catch (Exception exception) {
                Log.e(logTag, "Unexpected type", exception);
            }
        } else {
            // only continue to evaluate if current user setting for push messages is enabled
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.settings_send_push), true)) {
                // The setting above defaults to true, so pushes show until the user turns them
                // off; when b() is null, nothing is tracked or shown.
                if (message.b() != null) {
                    analytics.track(new AnalyticsEvent("example_app", "push_notification", "console"));
                    RemoteMessage.Notification notification = message.b();
                    final Intent startActivity = new Intent(this, RaldevioMainActivity.class);
                    // Tab index 0 is selected, and FLAG_ACTIVITY_CLEAR_TOP closes activities above
                    // an existing main activity instead of stacking another copy.
                    startActivity.putExtra("com.raldevio.android.TAB_SELECTED", 0);
                    startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    int icon = R.drawable.ic_stat_notif_default;
                    if (!TextUtils.isEmpty(notification.c())) {
                        // getIdentifier returns 0 when no drawable has that name, and the next
                        // check swaps in the default icon.
                        icon = getResources().getIdentifier(notification.c(), "drawable", getPackageName());
                    }
                    if (icon == 0) {
                        icon = R.drawable.ic_stat_notif_default;
                    }
                    int color = getResources().getColor(R.color.accent);
                    if (!TextUtils.isEmpty(notification.c())) {
                        try {
                            // parseColor throws on strings it cannot read, and the accent color is
                            // then kept.
                            color = Color.parseColor(notification.c());
                        } catch (Exception exception) {
                            // Ignore, we'll just don't use the color
                        }
                    }
                    // Auto-cancel removes the notification once it is tapped.
                    final Notification builder = new NotificationBuilder.Builder(this)
                            .autoCancel()
                            .setContent(notification.a(), notification.b())
                            .setSmallIcon(icon)
                            .setColor(color)
                            .setContentIntent(PendingIntent.getActivity(this, 0, startActivity, 0))
                            .build();
                    final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The counter's atomic incrementAndGet gives each notification a new id, so
                    // later messages add notifications instead of replacing earlier ones.
                    notificationManager.notify(CurrencyModel.notificationIdCounter.incrementAndGet(), builder);
                }
            }
        }
    }
}
