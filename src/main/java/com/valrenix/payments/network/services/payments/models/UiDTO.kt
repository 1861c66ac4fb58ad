/*
 * Carries an optional set of screen parts (action, header, instruction list, message, timer,
 * banner, native button and bottom), which Gson maps from snake_case JSON keys and which Android
 * can pass between components as a Parcelable. A Parcel stores values without names, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Each nested DTO
 * reads and writes its own contents through its CREATOR and writeToParcel. Android rebuilds
 * instances through CREATOR.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a call with no arguments gives an instance with every part
 * absent.
 */
data class UiDTO(
    @SerializedName("action") val action: ActionDynamicDTO? = null,
    @SerializedName("header") val header: HeaderDTO? = null,
    @SerializedName("instructions") val instructions: List<InstructionDTO>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("timer") val timer: TimerDTO? = null,
    @SerializedName("banner_info") val bannerInfo: BannerInfoDTO? = null,
    @SerializedName("native_button") val nativeButton: NativeButtonDTO? = null,
    @SerializedName("bottom") val bottom: BottomDTO? = null,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ActionDynamicDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else HeaderDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            // A present list is stored as flag 1, then the element count, then the elements. For
            // example, three instructions are written as 1, 3 and then three InstructionDTO
            // records, so size here is 3.
            val size = parcel.readInt()
            val list = ArrayList<InstructionDTO>(size)
            for (i in 0 until size) {
                // Elements carry no presence flag of their own, so every element read here is
                // non-null.
                list.add(InstructionDTO.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else TimerDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BannerInfoDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else NativeButtonDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BottomDTO.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * The write order must match the Parcel constructor. Moving or dropping one field on only one
     * side shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
        if (header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            header.writeToParcel(parcel, flags)
        }
        if (instructions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instructions.size)
            for (instruction in instructions) {
                instruction.writeToParcel(parcel, flags)
            }
        }
        // writeString can store null by itself, and readString returns it as null, so message
        // needs no presence flag.
        parcel.writeString(message)
        if (timer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timer.writeToParcel(parcel, flags)
        }
        if (bannerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bannerInfo.writeToParcel(parcel, flags)
        }
        if (nativeButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nativeButton.writeToParcel(parcel, flags)
        }
        if (bottom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bottom.writeToParcel(parcel, flags)
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<UiDTO> {
        override fun createFromParcel(parcel: Parcel): UiDTO {
            return UiDTO(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<UiDTO?> {
            return arrayOfNulls(size)
        }
    }

}
