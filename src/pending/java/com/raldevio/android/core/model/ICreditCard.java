/*
 * A PaymentMethod that also exposes a card number, holder name and card type.
 */
package com.raldevio.android.core.model;

import unnamed.CreditCardUtils;

public interface ICreditCard extends PaymentMethod {

    String getCardNumber();

    String getCardholderName();

    CreditCardUtils.CardType getCardType();

}
