/*
 * Routes an incoming deep-link URI to a screen and then finishes. When the availability check in
 * onCreate returns SUCCESS, a client is built and onResume registers a callback on alq.b.a that
 * calls processDeepLink; with no client, onResume calls processDeepLink directly. processDeepLink
 * matches the URI in a DeepLinkRegistry and builds the target intent from the entry's class or
 * from a reflected method. It copies path and query values into extras, tracks the event and
 * starts the target. Unmatched or failing links open RaldevioMainActivity instead.
 */
package com.airbnb.deeplinkdispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.R;
import com.raldevio.android.core.activity.BBActivity;
import com.google.android.gms.common.ConnectionResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DeepLinkEvent;
import unnamed.alq;
import unnamed.alt;
import unnamed.aof;
import unnamed.aot;

public class BBDeepLinkActivity extends BBActivity {

    private static final String LOG_TAG = BBDeepLinkActivity.class.getSimpleName();
    private static final String BRANCH_URI_SCHEME = "busbudapp";
    private static final String BRANCH_APP_LINK_URL_SCHEME = "https://bnc.lt";
    private static final String RALDEVIO_URI_SCHEME = "raldevio";

    private aot mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        // The client is built only when this check equals ConnectionResult.SUCCESS. Otherwise
        // mGoogleApiClient stays null and onResume routes the link at once. The lambda given to
        // the first .a logs the error and still calls processDeepLink, so the link is routed
        // anyway.
        if (aof.a().a(this) == ConnectionResult.SUCCESS) {
            mGoogleApiClient = new aot.a(this)
                    .a(this, result -> {
                        Log.e(LOG_TAG, "Unable to connect to Google API Client");
                        processDeepLink();
                    })
                    .a(alq.a)
                    .b();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the check in onCreate did not return SUCCESS.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.g();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null) {
            alq.b.a(mGoogleApiClient, this, false)
                    .a(dynamicLinkResult -> {
                        // alt.b receives dynamicLinkResult.b() only when a().d() is true.
                        // processDeepLink runs after the branch in both cases.
                        if (dynamicLinkResult.a().d()) {
                            alt.b(dynamicLinkResult.b());
                        } else {
                            Log.e(LOG_TAG, "No firebase deep-link found");
                        }
                        processDeepLink();
                    });
        } else {
            processDeepLink();
        }
    }

    private void processDeepLink() {
        // A new registry is built from DeepLinkLoader on every call, so nothing is cached between
        // calls.
        DeepLinkLoader deepLinkLoader = new DeepLinkLoader();
        DeepLinkRegistry registry = new DeepLinkRegistry(deepLinkLoader);
        Uri url = getIntent().getData();
        String uri = url.toString();
        DeepLinkEntry entry = registry.parseUri(uri);
        String medium = null;
        String source = null;
        String campaign = null;
        String content = null;
        String term = null;
        // The UTM values stay null when absent. An exception leaves the values not yet read as
        // null and records a "deeplink" error with the exception class name.
        try {
            source = url.getQueryParameter("utm_source");
            medium = url.getQueryParameter("utm_medium");
            campaign = url.getQueryParameter("utm_campaign");
            content = url.getQueryParameter("utm_content");
            term = url.getQueryParameter("utm_term");
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get utm params from deep-linked uri");
            getBBTracker().trackError("deeplink", e.getClass().getSimpleName());
        }
        if (entry != null) {
            try {
                Class clazz = entry.getActivityClass();
                Intent newIntent;
                if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                    newIntent = new Intent(this, clazz);
                } else {
                    // Method type deeplinks
                    Method method = clazz.getMethod(entry.getMethod(), Context.class);
                    // The receiver argument is ignored for a static method, so the named method
                    // must be static and take a Context.
                    newIntent = (Intent) method.invoke(clazz, this);
                }
                // Action and data from the incoming intent fill in only what the built intent left
                // unset.
                if (newIntent.getAction() == null) {
                    newIntent.setAction(getIntent().getAction());
                }
                if (newIntent.getData() == null) {
                    newIntent.setData(getIntent().getData());
                }
                Bundle extras = new Bundle();
                // Path parameters go in first. A query parameter with the same key then replaces
                // the value, because Bundle puts overwrite.
                for (Map.Entry<String, String> parameter : entry.getParameters(uri).entrySet()) {
                    extras.putString(parameter.getKey(), parameter.getValue());
                }
                Set<String> queryParams = url.getQueryParameterNames();
                for (String queryParam : queryParams) {
                    // Strips "[]" from the name, so "?ids[]=1&ids[]=2" is stored under "ids" as
                    // the array {"1","2"}.
                    String key = queryParam.replaceAll("\\[\\]", "");
                    List<String> allValues = url.getQueryParameters(queryParam);
                    if (allValues != null) {
                        // Several values become a String array and one becomes a String. An empty
                        // list adds nothing.
                        if (allValues.size() > 1) {
                            extras.putStringArray(key, allValues.toArray(new String[allValues.size()]));
                        } else if (allValues.size() == 1) {
                            extras.putString(key, allValues.get(0));
                        }
                    }
                }
                // These keys are written last, so they override any query parameter with the same
                // name.
                extras.putString("deep_link_uri", url.toString());
                // RaldevioMainActivity reads this flag to skip onboarding.
                extras.putBoolean("is_deep_link_flag", true);
                newIntent.putExtras(extras);
                // A matched route is tracked with its target intent and true. The return below
                // skips the unmatched tracking at the end of the method.
                getBBTracker().track(new DeepLinkEvent(source, medium, campaign, content, term, uri, newIntent, true));
                startActivity(newIntent);
                overridePendingTransition(0, 0);
                finish();
                return;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                openAppByDefault();
            }
        } else {
            // Matches when the scheme equals BRANCH_URI_SCHEME or the URI text contains
            // BRANCH_APP_LINK_URL_SCHEME. The BRANCH extra makes RaldevioMainActivity.handleIntent
            // pass the URI to processBranchIntent, and that extra also bypasses onboarding.
            if (url.getScheme().equals(BRANCH_URI_SCHEME) || url.toString().contains(BRANCH_APP_LINK_URL_SCHEME)) {
                Intent intent = new Intent(this, RaldevioMainActivity.class);
                intent.setData(url);
                intent.putExtra("com.raldevio.android.TAB_SELECTED", 0);
                intent.putExtra("com.raldevio.android.BRANCH", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                openAppByDefault();
            }
        }

        // Every path that does not return early ends here and is tracked as not routed.
        DeepLinkEvent raldevioEvent = new DeepLinkEvent(
                source,
                medium,
                campaign,
                content,
                term,
                uri,
                null,
                false
        );
        getBBTracker().track(raldevioEvent);

        finish();

    }

    /**
     * Opens the main screen on tab 0 with no link data and CLEAR_TOP.
     */
    private void openAppByDefault() {
        Intent intent = new Intent(this, RaldevioMainActivity.class);
        intent.putExtra("com.raldevio.android.TAB_SELECTED", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Prefers a String array extra. A single comma-joined string is split instead, so "a,b" gives
     * {"a","b"}. Returns null when the extra is absent or empty.
     */
    public static final String[] getQueryStringArrayParameters(Intent intent, String parameter) {
        String[] raw = intent.getStringArrayExtra(parameter);
        if (raw == null) {
            String singleValue = intent.getStringExtra(parameter);
            if (!TextUtils.isEmpty(singleValue)) {
                raw = singleValue.split(",");
            }
        }
        return raw;
    }

}
