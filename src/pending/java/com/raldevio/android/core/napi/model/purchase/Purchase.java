package com.raldevio.android.core.napi.model.purchase;

import java.util.Date;
import java.util.List;

import unnamed.dzb;
import unnamed.dzd;
import unnamed.IdLookup;

/**
 * Purchase record mapped from JSON by name. Only getBoxedId ties it to IdLookup, returning the int
 * id boxed as an Integer.
 */
public class Purchase implements IdLookup.Identifiable {

    @dzb
    @dzd(a = "id")
    private int mId;

    @dzb
    @dzd(a = "uuid")
    private String mUUID;

    @dzb
    @dzd(a = "user_id")
    private int mUserId;

    @dzb
    @dzd(a = "completed_at")
    private Date mCompletedAt;

    @dzb
    @dzd(a = "state")
    private String mState = null;

    @dzb
    @dzd(a = "tickets")
    private List<Ticket> mTickets;

    @dzb
    @dzd(a = "transactions")
    private List<Transaction> mTransactions;

    @Override
    public Object getBoxedId() {
        // The id is boxed here, so lookups must compare against an Integer, not a String.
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
