package com.raldevio.android.core.napi.model.purchase;

import unnamed.dzb;
import unnamed.dzd;

/**
 * Only the refunded amount is mapped from each transaction.
 */
public class Transaction {

    @dzb
    @dzd(a = "refunded_amount")
    private int mRefundedAmount;

    public int getRefundedAmount() {
        return mRefundedAmount;
    }
}
