/*
 * Holds a payment transaction's result as read by Gson: whether it succeeded, and a nested payment
 * method that carries a token.
 */
package com.raldevio.android.core.spreedly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @Expose
    @SerializedName("payment_method")
    private PaymentMethod mPaymentMethod;

    /**
     * If the JSON has no "succeeded" key, this field stays at its default of false.
     */
    @Expose
    @SerializedName("succeeded")
    private boolean mSucceeded;

    public boolean isSucceeded() {
        return this.mSucceeded;
    }

    public PaymentMethod getPaymentMethod() {
        return this.mPaymentMethod;
    }

    public class PaymentMethod {

        @Expose
        @SerializedName("token")
        private String mToken;

        public String getToken() {
            return this.mToken;
        }
    }
}
