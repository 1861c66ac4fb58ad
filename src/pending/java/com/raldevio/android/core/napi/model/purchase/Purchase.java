/*
 * Gson model of one purchase, with its ids, completion time, state, tickets and transactions,
 * exposed through read-only getters. It implements IdLookup.Identifiable, so a lookup can match it
 * by its integer id in boxed form.
 */
package com.raldevio.android.core.napi.model.purchase;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.IdLookup;

public class Purchase implements IdLookup.Identifiable {

    @Expose
    @SerializedName("id")
    private int mId;

    @Expose
    @SerializedName("uuid")
    private String mUUID;

    @Expose
    @SerializedName("user_id")
    private int mUserId;

    @Expose
    @SerializedName("completed_at")
    private Date mCompletedAt;

    /**
     * Stays null unless the JSON carries a state value.
     */
    @Expose
    @SerializedName("state")
    private String mState = null;

    @Expose
    @SerializedName("tickets")
    private List<Ticket> mTickets;

    @Expose
    @SerializedName("transactions")
    private List<Transaction> mTransactions;

    /**
     * Returns the int id boxed as an Integer, so IdLookup compares it as an object.
     */
    @Override
    public Object getBoxedId() {
        return getId();
    }

    public String getState() {
        return mState;
    }

    public Integer getId() {
        return mId;
    }

    public List<Ticket> getTickets() {
        return mTickets;
    }

    public List<Transaction> getTransactions() {
        return mTransactions;
    }

    public Date getCompletedAt() {
        return mCompletedAt;
    }
}
