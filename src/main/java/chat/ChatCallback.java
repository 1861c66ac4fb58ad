/*
 * Declares a callback exposing a Flow through getScope and a six-argument onMessage that also
 * takes a CoroutineScope.
 */
package chat;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface ChatCallback {
    Flow getScope();

    void onMessage(String primary, String secondary, List entries, String detail, CoroutineScope scope, String extra);
}
