/*
 * Contract for a payment screen. It exposes a controller, Flows for the selected method, events
 * and view, and lifecycle calls (setContext, teardown, clear, cancelLoading). It also has handlers
 * for states, events, method lists and selection, while loadMorePayments reports its outcome as a
 * boolean.
 */
package app.payment5;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public interface PaymentScreen {
    PaymentController getController();
    kotlinx.coroutines.flow.Flow getSelectedMethod();
    kotlinx.coroutines.flow.Flow getEventFlow();
    void cancelLoading();
    kotlinx.coroutines.flow.Flow getViewFlow();
    void teardown();
    void setContext(CoroutineScope scope, s5.a_2 config);
    void clear();
    boolean loadMorePayments(i5.l_2 payments);
    void processState(i5.d_2 state);
    void processEvent(i5.c_2 event);
    void setPaymentMethods(List methods);
    void selectMethod(String method);
}
