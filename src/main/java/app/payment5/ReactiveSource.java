/*
 * Exposes two untyped coroutine Flows, one for items and one for loading.
 */
package app.payment5;

public interface ReactiveSource {
    kotlinx.coroutines.flow.Flow getItems();
    kotlinx.coroutines.flow.Flow getLoading();
}
