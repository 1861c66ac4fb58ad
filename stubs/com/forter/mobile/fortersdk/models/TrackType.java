// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the action types the app tracks.
package com.forter.mobile.fortersdk.models;

public enum TrackType {
    ADD_TO_CART, SEARCH_QUERY, APP_ACTIVE
}
