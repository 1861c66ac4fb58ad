/*
 * Activity that asks for the runtime permissions named in its intent. For each one it can record a
 * delay deadline in default shared preferences. The result goes back to the permissions manager
 * under the intent's ID, and then the activity finishes. It is requested from onCreate and from
 * onNewIntent.
 */
package com.raldevio.android.core.rx;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.raldevio.android.core.activity.BBActivity;

import java.util.concurrent.TimeUnit;

import unnamed.PermissionOps;

public class RxPermissionActivity extends BBActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated, so skipping this avoids asking the
        // user a second time.
        if (savedInstanceState == null) {
            requestPermissionsFromIntent(getIntent());
        }
        // Runs on every onCreate, including recreation, unlike the request above.
        PermissionOps.attach(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        requestPermissionsFromIntent(intent);
    }

    @TargetApi(23)
    private void requestPermissionsFromIntent(Intent intent) {
        // Without a permissions array the method does nothing, and no request is made.
        String[] permissions = intent.getStringArrayExtra("com.raldevio.android.core.rx.PERMISSIONS");
        if (permissions != null) {
            long delay = intent.getLongExtra("com.raldevio.android.core.rx.DELAY", 0);

            if (delay > 0) {
                // The deadline is an absolute time in milliseconds. For example, a delay of 30 at
                // now = 1,000,000 stores 1,030,000 for each permission, keyed by the permission's
                // name. A delay of 0, or a missing delay, stores nothing.
                long delay_timeout = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(delay);

                for (String permission : permissions) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(permission, delay_timeout).apply();
                }
            }

            // Needs API 23 or higher, as the TargetApi annotation states.
            // onRequestPermissionsResult matches this same request code.
            requestPermissions(permissions, 18563267);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 18563267) {
            // The ID comes from getIntent(), which onNewIntent does not replace, and it defaults
            // to 0 when absent. The grant arrays are passed on unchanged.
            getRxPermissionsManager().onPermissionsResult(getIntent().getIntExtra("com.raldevio.android.core.rx.ID", 0), permissions, grantResults);
            finish();
            // The same resource value is used for both the enter and exit transition, right after
            // finish.
            overridePendingTransition(2131034125, 2131034125);
        }
    }
}
