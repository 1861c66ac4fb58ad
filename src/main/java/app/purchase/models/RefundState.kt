/*
 * Models the outcome of a refund as a closed set of cases that can travel in a Parcel. Four cases
 * are stateless objects, and one, Success, carries the refunded amount, the credit type and any
 * voucher references. Each case has its own CREATOR, so the reader must know which case was
 * written. The stateless cases write one int and read one int back, which keeps the write and read
 * of every case symmetric.
 */
package app.purchase.models

import android.os.Parcel
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.RefundCreditType

sealed interface RefundState : Parcelable {

    data object Failed : RefundState {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Failed> {
            override fun createFromParcel(source: Parcel): Failed {
                // The int is read only to move past the one written by writeToParcel. Its value is
                // ignored and the singleton is returned, so no second Failed instance is made.
                source.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no state; only a placeholder int is written
            dest.writeInt(1)
        }
    }

    /**
     * Pending, Denied and Unknown use the same one-int scheme as Failed.
     */
    data object Pending : RefundState {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pending> {
            override fun createFromParcel(source: Parcel): Pending {
                source.readInt()
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no state; only a placeholder int is written
            dest.writeInt(1)
        }
    }

    /**
     * The only case with data. Its internal constructor and copy keep creation inside this module.
     */
    @ConsistentCopyVisibility
    data class Success internal constructor(
        val refundedAmount: String,
        val refundCreditType: RefundCreditType,
        val voucherReferences: List<String>,
    ) : RefundState {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Success> {
                override fun createFromParcel(source: Parcel): Success {
                    val refundedAmount = source.readString()!!
                    // The credit type is itself Parcelable and is resolved with this class's
                    // loader. A null read throws NullPointerException at the !!.
                    val refundCreditType = source.readParcelable<RefundCreditType>(
                        Success::class.java.classLoader
                    )!!
                    // Reads the list stored by writeStringList. An empty voucher list round-trips
                    // as an empty list.
                    val voucherReferences = source.createStringArrayList()!!
                    return Success(
                        refundedAmount,
                        refundCreditType,
                        voucherReferences,
                    )
                }

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        /**
         * The write order of string, parcelable, then string list must match the reads in
         * createFromParcel, or later fields would be read from the wrong bytes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(refundedAmount)
            dest.writeParcelable(refundCreditType, flags)
            dest.writeStringList(voucherReferences)
        }
    }

    data object Denied : RefundState {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Denied> {
            override fun createFromParcel(source: Parcel): Denied {
                source.readInt()
                return Denied
            }

            override fun newArray(size: Int): Array<Denied?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no state; only a placeholder int is written
            dest.writeInt(1)
        }
    }

    /**
     * cancellationBanner shows no banner for this case, the same as for Failed or a null state.
     */
    data object Unknown : RefundState {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(source: Parcel): Unknown {
                source.readInt()
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no state; only a placeholder int is written
            dest.writeInt(1)
        }
    }
}
