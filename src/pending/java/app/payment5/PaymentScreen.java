package app.payment5;

import Kl.N_2;

import java.util.List;

/**
 * Screen contract; setContext supplies the scope and configuration, while teardown and clear
 * release its state.
 */
public interface PaymentScreen {
    PaymentController getController();
    Nl.g_2 getSelectedMethod();
    Nl.g_2 getEventFlow();
    void cancelLoading();
    Nl.g_2 getViewFlow();
    void teardown();
    void setContext(N_2 scope, s5.a_2 config);
    void clear();
    boolean loadMorePayments(i5.l_2 payments);
    void processState(i5.d_2 state);
    void processEvent(i5.c_2 event);
    void setPaymentMethods(List methods);
    void selectMethod(String method);
}
