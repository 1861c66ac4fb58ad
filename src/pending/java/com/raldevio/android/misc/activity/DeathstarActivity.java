/*
 * Records one tracking event and finishes at once; start launches it with flags that clear the
 * existing task and make it the root of a fresh one.
 */
package com.raldevio.android.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldevio.android.core.activity.BBActivity;

public class DeathstarActivity extends BBActivity {

    public static void start(Context context) {
        final Intent intent = new Intent(context, DeathstarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBBTracker().trackEvent("deathstar", "1.15.7");
        finish();
    }
}
