/*
 * Checkout callbacks: process ActionComponentData, handle a redirect given an order token and
 * listener, and receive a CheckoutFailure.
 */
package app.checkout.core;

import com.adyen.checkout.components.core.ActionComponentData;

import app.callbacks.TextEventListener;

public interface ActionHandler {

     void handleAction(ActionComponentData data);

     void onRedirect( String orderToken, TextEventListener listener);

     void onDetails( CheckoutFailure failure);
}
