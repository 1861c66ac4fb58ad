/*
 * Refreshes the locale on every broadcast it receives, after the base class has injected and
 * tracked.
 */
package com.raldevio.android.core.receiver;

import android.content.Context;
import android.content.Intent;

public class LocaleReceiver extends BBBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This call must come first. Without the injection it triggers, getLocaleManager would
        // return null.
        super.onReceive(context, intent);
        getLocaleManager().refreshLocale();
    }
}
