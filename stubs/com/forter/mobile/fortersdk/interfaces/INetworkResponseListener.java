// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the listener of the SDK's network layer (the request and result classes live in the app's unnamed package).
package com.forter.mobile.fortersdk.interfaces;

import unnamed.Request;
import unnamed.ResponseResult;

public interface INetworkResponseListener {
    void onResponse(Request request, ResponseResult result);
}
