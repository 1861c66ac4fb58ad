// Stand-in for the Iterable SDK's push service (com.iterable:iterableapi, not served): records each
// token refresh it is told of; nothing is sent to Iterable.
package com.iterable.iterableapi;

/**
 * Unlike Iterable's, this class extends no FirebaseMessagingService.
 */
public class IterableFirebaseMessagingService {
    /** How many token refreshes were handed over. */
    public static int tokenRefreshCount;

    public static void handleTokenRefresh() {
        tokenRefreshCount++;
    }
}
