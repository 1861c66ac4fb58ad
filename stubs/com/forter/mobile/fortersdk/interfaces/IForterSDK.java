// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the SDK interface the app's tracker calls.
package com.forter.mobile.fortersdk.interfaces;

import android.app.Application;
import android.location.Location;

import com.forter.mobile.fortersdk.models.ForterAccountIDType;
import com.forter.mobile.fortersdk.models.NavigationType;
import com.forter.mobile.fortersdk.models.TrackType;

import org.json.JSONObject;

public interface IForterSDK {
    void init(Application application, String siteId, String mobileUid);

    Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks();

    void trackAction(TrackType type);

    void trackAction(TrackType type, JSONObject data);

    void trackNavigation(NavigationType type, String screenName);

    void onLocationChanged(Location location);

    void setAccountUID(ForterAccountIDType type, String accountUid);

    void setDevLogsEnabled(boolean enabled);
}
