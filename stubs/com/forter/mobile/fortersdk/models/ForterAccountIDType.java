// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the account id types for setAccountUID (the app's two sign-in kinds: merchant and Google).
package com.forter.mobile.fortersdk.models;

public enum ForterAccountIDType {
    MERCHANT_ACCOUNT_ID, GOOGLE_ACCOUNT_ID
}
