/*
 * Gson and Parcelable model of one ticket, holding passenger details, the PDF link, cancellation
 * and seat, plus two fields filled after parsing. The departure is attached through setXDeparture,
 * which the purchase reply's resolve step calls, and the download state is attached through
 * setDownloadState. isDownloadComplete() combines both to decide whether every expected file has
 * arrived. Writing to a parcel and reading from one must list the fields in the same order.
 */
package com.raldevio.android.core.napi.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldevio.android.core.account.download.DownloadState;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ticket implements Parcelable {

    @Expose
    @SerializedName("id")
    private int mId;

    @Expose
    @SerializedName("purchase_id")
    private int mPurchaseId;

    @Expose
    @SerializedName("x_departure_id")
    private int mXDepartureId;

    @Expose
    @SerializedName("passenger_first_name")
    private String mPassengerFirstName;

    @Expose
    @SerializedName("passenger_last_name")
    private String mPassengerLastName;

    @Expose
    @SerializedName("passenger_questions")
    private Map<String, String> mPassengerQuestions;

    @Expose
    @SerializedName("passenger_category")
    private String mPassengerCategory;

    @Expose
    @SerializedName("passenger_uuid")
    private String mPassengerUUID;

    @Expose
    @SerializedName("age")
    private int mAge;

    @Expose
    @SerializedName("pdf_url")
    private String mPdfUrl;

    @Expose
    @SerializedName("reference")
    private String mReference;

    /**
     * Not read from JSON: it is set through setXDeparture after parsing, but it is written to the
     * parcel.
     */
    private XDeparture mXDeparture;

    /**
     * Held only in memory. It is neither in the JSON mapping nor in the parcel, so a ticket
     * rebuilt from a parcel has no download state.
     */
    private DownloadState mDownloadState;

    @Expose
    @SerializedName("cancelled_at")
    private String mCancelledAt;

    @Expose
    @SerializedName("reserved_seat")
    private String mReservedSeatID;

    public int getXDepartureId() {
        return mXDepartureId;
    }

    public void setXDeparture(XDeparture departure) {
        this.mXDeparture = departure;
    }

    public XDeparture getXDeparture() {
        return mXDeparture;
    }

    public int getId() {
        return mId;
    }

    public String getPdfUrl() {
        return mPdfUrl;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.mDownloadState = downloadState;
    }

    public DownloadState getDownloadState() {
        return mDownloadState;
    }

    /**
     * Any non-empty cancelled_at value counts as cancelled; null or empty means the ticket is
     * active.
     */
    public boolean isCancelled() {
        return !TextUtils.isEmpty(mCancelledAt);
    }

    public int getPurchaseId() {
        return mPurchaseId;
    }

    /**
     * The expected file count comes from the ticket itself. With a PDF URL and a departure that
     * has both origin and destination, it is 1 + 2 + 2 = 5, so the state must report progress 100,
     * no error and exactly 5 files. Without a download state the result is false.
     */
    public boolean isDownloadComplete() {
        boolean value = false;

        if (mDownloadState != null) {
            // One file for the PDF, two for each known departure endpoint
            int fileCount = 0;
            fileCount += TextUtils.isEmpty(mPdfUrl) ? 0 : 1;
            if (mXDeparture != null) {
                if (mXDeparture.getOrigin() != null) {
                    fileCount += 2;
                }
                if (mXDeparture.getDestination() != null) {
                    fileCount += 2;
                }
            }

            value = mDownloadState.getProgress() == 100 &&
                    mDownloadState.getError() == null &&
                    mDownloadState.getFileCount() == fileCount;
        }

        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field here means adding its read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mPurchaseId);
        dest.writeInt(mXDepartureId);
        dest.writeString(mPassengerFirstName);
        dest.writeString(mPassengerLastName);
        dest.writeMap(mPassengerQuestions);
        dest.writeString(mPassengerCategory);
        dest.writeString(mPassengerUUID);
        dest.writeInt(mAge);
        dest.writeString(mPdfUrl);
        dest.writeString(mReference);
        dest.writeParcelable(mXDeparture, flags);
        dest.writeString(mCancelledAt);
        dest.writeString(mReservedSeatID);
    }

    public Ticket() {
    }

    private Ticket(Parcel p) {
        mId = p.readInt();
        mPurchaseId = p.readInt();
        mXDepartureId = p.readInt();
        mPassengerFirstName = p.readString();
        mPassengerLastName = p.readString();
        mPassengerQuestions = p.readHashMap(getClass().getClassLoader());
        mPassengerCategory = p.readString();
        mPassengerUUID = p.readString();
        mAge = p.readInt();
        mPdfUrl = p.readString();
        mReference = p.readString();
        // Uses XDeparture's class loader so that its CREATOR can be found.
        mXDeparture = p.readParcelable(XDeparture.class.getClassLoader());
        mCancelledAt = p.readString();
        mReservedSeatID = p.readString();
    }

    /**
     * Required by Parcelable; rebuilds tickets through the private Parcel constructor.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    /**
     * Joins the two parts with a space; a null part appears as the text null.
     */
    public String getPassengerName() {
        return mPassengerFirstName + " " + mPassengerLastName;
    }

    public String getReference() {
        return mReference;
    }

    public String getPassengerCategory() {
        return mPassengerCategory;
    }

    public String getReservedSeatId() {
        return mReservedSeatID;
    }
}
