// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the SDK singleton. It records what it is given (calls in "calls", the account and site ids) and
// sends nothing anywhere.
package com.forter.mobile.fortersdk;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.IForterSDK;
import com.forter.mobile.fortersdk.models.ForterAccountIDType;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;
import com.forter.mobile.fortersdk.models.NavigationType;
import com.forter.mobile.fortersdk.models.TrackType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ForterSDK implements IForterSDK {
    private static final ForterSDK INSTANCE = new ForterSDK();
    /** Every call received, as "name args" lines, in order. */
    public final List<String> calls = new ArrayList<>();
    public boolean devLogsEnabled;

    private ForterSDK() {
    }

    public static IForterSDK getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Application application, String siteId, String mobileUid) {
        calls.add("init " + siteId + " " + mobileUid);
        ForterClient.getInstance().setCurrentConfiguration(new ForterSDKConfiguration(siteId, mobileUid));
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { calls.add("resumed " + a.getClass().getName()); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        };
    }

    @Override
    public void trackAction(TrackType type) {
        calls.add("trackAction " + type);
    }

    @Override
    public void trackAction(TrackType type, JSONObject data) {
        calls.add("trackAction " + type + " " + data);
    }

    @Override
    public void trackNavigation(NavigationType type, String screenName) {
        calls.add("trackNavigation " + type + " " + screenName);
    }

    @Override
    public void onLocationChanged(Location location) {
        calls.add("onLocationChanged " + location.getLatitude() + "," + location.getLongitude());
    }

    @Override
    public void setAccountUID(ForterAccountIDType type, String accountUid) {
        calls.add("setAccountUID " + type + " " + accountUid);
        ForterClient.getInstance().accountId = accountUid;
    }

    @Override
    public void setDevLogsEnabled(boolean enabled) {
        devLogsEnabled = enabled;
    }
}
