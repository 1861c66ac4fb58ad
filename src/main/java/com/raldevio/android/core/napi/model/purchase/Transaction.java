/*
 * Holds the amount refunded on one purchase transaction, read by Gson from the JSON field
 * refunded_amount.
 */
package com.raldevio.android.core.napi.model.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @Expose
    @SerializedName("refunded_amount")
    private int mRefundedAmount;

    public int getRefundedAmount() {
        return mRefundedAmount;
    }
}
