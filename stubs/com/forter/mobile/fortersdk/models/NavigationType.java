// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the navigation types the app tracks.
package com.forter.mobile.fortersdk.models;

public enum NavigationType {
    SEARCH, PRODUCT, CHECKOUT, ACCOUNT, HELP
}
