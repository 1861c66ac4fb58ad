/*
 * Wraps the outcome of a purchase request: a code, the state string and, when present, the
 * purchase reply. It widens the inherited error check to cover the failing states, and it exposes
 * the reply's tickets in departure order.
 */
package com.raldevio.android.core.napi.model.purchase;

import com.raldevio.android.core.napi.model.Errorable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseStatus extends Errorable {

    /**
     * code and response are set only through the constructors and setCode, not by Gson.
     */
    private int code;

    private PurchaseResponse response;

    @Expose
    @SerializedName("state")
    private String mState = null;

    public PurchaseStatus(int code, String state, PurchaseResponse response) {
        super();
        mState = state;
        this.code = code;
        this.response = response;
    }

    /**
     * Leaves state and response null, so isComplete() is false and getTickets() returns null.
     */
    public PurchaseStatus(int code) {
        this(code, null, null);
    }

    @Override
    public boolean hasError() {
        // A state of "error" or "failed" counts as an error even when the inherited check finds
        // none.
        return super.hasError() || "error".equals(mState) || "failed".equals(mState);
    }

    public boolean isComplete() {
        return "complete".equals(mState);
    }

    public String getState() {
        return mState;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<Ticket> getTickets() {
        return response != null ? response.getSortedTickets() : null;
    }
}
