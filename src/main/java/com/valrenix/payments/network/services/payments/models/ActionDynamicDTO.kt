/*
 * Carries a dynamic action screen element from the server: lists of copy codes and QR downloads,
 * optional image, otp, info and pin blocks, and type, title and subtitle text. Gson fills it, and
 * it crosses Android components as a Parcelable. Nullable fields are written behind an int
 * presence flag. Each list writes its size after the flag and then its items. createFromParcel
 * reads the two lists into locals first and the remaining fields in argument order, so the read
 * order stays the same as the write order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionDynamicDTO(
    @SerializedName("copy_code") val copyCode: List<CopyCodeDTO>? = null,
    @SerializedName("download_qr") val downloadQr: List<DownloadQrDTO>? = null,
    @SerializedName("image") val image: ImageDynamicDTO? = null,
    @SerializedName("otp") val otp: OtpDynamicDTO? = null,
    @SerializedName("info") val info: InfoDynamicDTO? = null,
    @SerializedName("pin") val pin: PinDynamicDTO? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag; lists follow the flag with their size and items.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list is written as flag 1 and size 0, so it comes back as an empty list, not
        // null. For example, two codes give 1, 2, and then each code's own fields.
        if (copyCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so that the reader knows how many createFromParcel
            // calls to make.
            parcel.writeInt(copyCode.size)
            for (dto in copyCode) {
                dto.writeToParcel(parcel, flags)
            }
        }
        if (downloadQr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(downloadQr.size)
            for (dto in downloadQr) {
                dto.writeToParcel(parcel, flags)
            }
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (otp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            otp.writeToParcel(parcel, flags)
        }
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, flags)
        }
        if (pin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pin.writeToParcel(parcel, flags)
        }
        // The three strings need no flag because writeString carries null itself.
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionDynamicDTO> {
        override fun createFromParcel(parcel: Parcel): ActionDynamicDTO {
            // Each list is read in its own statement, copyCode before downloadQr, to match the
            // write order. Each result is an ArrayList passed on as the List field.
            val copyCode: ArrayList<CopyCodeDTO>? = if (parcel.readInt() == 0) {
                null
            } else {
                // The size also sets the initial capacity. A size of 0 makes repeat do nothing,
                // which gives an empty list.
                val size = parcel.readInt()
                val list = ArrayList<CopyCodeDTO>(size)
                repeat(size) {
                    list.add(CopyCodeDTO.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val downloadQr: ArrayList<DownloadQrDTO>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<DownloadQrDTO>(size)
                repeat(size) {
                    list.add(DownloadQrDTO.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // The remaining arguments are read left to right after both lists, in the order
            // writeToParcel used.
            return ActionDynamicDTO(
                copyCode,
                downloadQr,
                if (parcel.readInt() == 0) null else ImageDynamicDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OtpDynamicDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else InfoDynamicDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) PinDynamicDTO.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ActionDynamicDTO?> {
            return arrayOfNulls(size)
        }
    }
}
