/*
 * Holds the Android log and event settings that Gson fills from JSON, and passes them between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order and the same flag-then-value layout, or values land in the wrong fields and nulls are
 * lost.
 */
package com.valrenix.payments.network.services.core.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventLogConfigDTO(
    @SerializedName("enable_logs_android")
    private val enableLogs:  Boolean? = null,
    @SerializedName("enable_events_android")
    private val enableEvents:  Boolean? = null,
    @SerializedName("max_batch_queued")
    private val maxBatchQueued: Int? = null,
    @SerializedName("service_timeout")
    private val serviceTimeOut: Int?= null,
    @SerializedName("loader_timeout")
    private val loaderTimeOut: Int?= null,
) : Parcelable {
    /**
     * Reads five entries in declaration order, each a presence int where 0 means null, followed by
     * the value only when present; a boolean is true for any nonzero int. For example, ints 1,0
     * give enableLogs = false, while a lone 0 gives null and no value int is read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun describeContents(): Int = 0

    /**
     * Writes each field as a single 0 when null, or as 1 followed by its value, so a null field
     * takes one int and a set field takes two.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enableLogs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enableLogs) 1 else 0)
        }
        if (enableEvents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enableEvents) 1 else 0)
        }
        if (maxBatchQueued == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxBatchQueued)
        }
        if (serviceTimeOut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(serviceTimeOut)
        }
        if (loaderTimeOut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loaderTimeOut)
        }
    }

    /**
     * Android finds the creator through the CREATOR name; newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<EventLogConfigDTO> {
        override fun createFromParcel(parcel: Parcel): EventLogConfigDTO {
            return EventLogConfigDTO(parcel)
        }

        override fun newArray(size: Int): Array<EventLogConfigDTO?> {
            return arrayOfNulls(size)
        }
    }
}
