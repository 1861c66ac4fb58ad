// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// an event that may be cached to drop repeats.
package com.forter.mobile.fortersdk.interfaces;

import org.json.JSONObject;

public interface IForterCacheableEvent extends IForterEvent {
    JSONObject toCacheableJSON();
}
