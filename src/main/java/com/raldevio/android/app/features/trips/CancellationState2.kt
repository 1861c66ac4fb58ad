/*
 * Defines the states of a trip cancellation flow as a sealed set of Parcelable values, so any
 * state can be written to an Android Parcel and rebuilt from it. Variants with no data are
 * singletons that parcel only a marker int. The data classes carry refund details, contact options
 * or a dry-run preview. Each variant writes its own fields in writeToParcel and reads them back
 * through a matching CREATOR, so the read order must mirror the write order exactly. Because the
 * interface is sealed, a when over it can be exhaustive.
 */
package com.raldevio.android.app.features.trips

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.raldevio.android.api.network.models.enums.RefundCreditType

/**
 * All variants are declared here, and each one supplies its own parcel layout instead of sharing
 * one.
 */
sealed interface CancellationState2 : Parcelable {
    data object ErrorState : CancellationState2 {
        /**
         * Reports "Error" instead of the default data object label, which would be the object name
         * ErrorState.
         */
        override fun toString(): String = "Error"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorState> {
            override fun createFromParcel(source: Parcel): ErrorState {
                // The marker is discarded but must still be consumed so the read position matches
                // what writeToParcel wrote, and returning the existing instance keeps singleton
                // identity for equality and when checks.
                source.readInt()
                return ErrorState
            }

            // As the Creator contract requires, this returns an array of the requested size filled
            // with nulls.
            override fun newArray(size: Int): Array<ErrorState?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        // Stateless singleton: only a marker int is parcelled
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Uses the same marker-int layout as ErrorState.
     */
    data object CancellationDenied : CancellationState2 {
        override fun toString(): String = "CancellationDenied"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CancellationDenied> {
            override fun createFromParcel(source: Parcel): CancellationDenied {
                source.readInt()
                return CancellationDenied
            }

            override fun newArray(size: Int): Array<CancellationDenied?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Uses the same marker-int layout as ErrorState.
     */
    data object UnderReview : CancellationState2 {
        override fun toString(): String = "UnderReview"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UnderReview> {
            override fun createFromParcel(source: Parcel): UnderReview {
                source.readInt()
                return UnderReview
            }

            override fun newArray(size: Int): Array<UnderReview?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Holds the outcome of a completed cancellation: the kind of refund credit and the voucher
     * references issued for it.
     */
    data class Cancelled(
        val creditType: RefundCreditType,
        val voucherReferences: List<String>
    ) : CancellationState2 {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Cancelled> {
                // Reads in the same order writeToParcel writes. The !! assertions rely on
                // writeToParcel never writing null for these non-null properties. An empty voucher
                // list is written as length 0 and comes back as an empty list, not null.
                override fun createFromParcel(source: Parcel): Cancelled = Cancelled(
                    creditType = source.readParcelable(Cancelled::class.java.classLoader)!!,
                    voucherReferences = source.createStringArrayList()!!,
                )

                override fun newArray(size: Int): Array<Cancelled?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the object's class before its contents, which is why the
            // reader has to pass a class loader.
            dest.writeParcelable(creditType, flags)
            dest.writeStringList(voucherReferences)
        }
    }

    /**
     * A null URL survives the round trip, because readString returns null when null was written.
     */
    data class CancelAtStation(
        val termsAndConditionsUrl: String?
    ) : CancellationState2 {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CancelAtStation> {
                override fun createFromParcel(source: Parcel): CancelAtStation =
                    CancelAtStation(
                        termsAndConditionsUrl = source.readString(),
                    )

                override fun newArray(size: Int): Array<CancelAtStation?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(termsAndConditionsUrl)
        }
    }

    /**
     * Has the same parcel layout as CancelAtStation, so only the CREATOR used decides which of the
     * two types is rebuilt.
     */
    data class ContactSupport(
        val termsAndConditionsUrl: String?
    ) : CancellationState2 {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContactSupport> {
                override fun createFromParcel(source: Parcel): ContactSupport =
                    ContactSupport(
                        termsAndConditionsUrl = source.readString(),
                    )

                override fun newArray(size: Int): Array<ContactSupport?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(termsAndConditionsUrl)
        }
    }

    /**
     * All four fields are nullable strings with no tags, so swapping two writes would silently
     * swap the values on read with no error.
     */
    data class ContactOperator(
        val termsAndConditionsUrl: String?,
        val externalEmail: String?,
        val externalPhone: String?,
        val externalLink: String?
    ) : CancellationState2 {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContactOperator> {
                override fun createFromParcel(source: Parcel): ContactOperator = ContactOperator(
                    termsAndConditionsUrl = source.readString(),
                    externalEmail = source.readString(),
                    externalPhone = source.readString(),
                    externalLink = source.readString(),
                )

                override fun newArray(size: Int): Array<ContactOperator?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(termsAndConditionsUrl)
            dest.writeString(externalEmail)
            dest.writeString(externalPhone)
            dest.writeString(externalLink)
        }
    }

    /**
     * Uses the same marker-int layout as ErrorState.
     */
    data object Loading : CancellationState2 {
        override fun toString(): String = "Loading"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(source: Parcel): Loading {
                source.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Uses the same marker-int layout as ErrorState.
     */
    data object Cancelling : CancellationState2 {
        override fun toString(): String = "Cancelling"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancelling> {
            override fun createFromParcel(source: Parcel): Cancelling {
                source.readInt()
                return Cancelling
            }

            override fun newArray(size: Int): Array<Cancelling?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Holds a cancellation preview with route, date, refund type and display text.
     */
    data class DryRunResult(
        val isRoundTrip: Boolean,
        val termsAndConditionsUrl: String?,
        val origin: String,
        val destination: String,
        val departureDate: String,
        val refundCreditType: RefundCreditType,
        val title: String,
        val iconResId: Int?,
        val infoMessages: List<CharSequence>,
        val warningMessage: String?
    ) : CancellationState2 {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DryRunResult> {
                override fun createFromParcel(source: Parcel): DryRunResult =
                    DryRunResult(
                        isRoundTrip = source.readInt() != 0,
                        termsAndConditionsUrl = source.readString(),
                        origin = source.readString()!!,
                        destination = source.readString()!!,
                        departureDate = source.readString()!!,
                        refundCreditType = source.readParcelable(DryRunResult::class.java.classLoader)!!,
                        title = source.readString()!!,
                        // A leading 0 marks a missing icon, otherwise the value follows
                        iconResId = when (source.readInt()) {
                            0 -> null
                            else -> source.readInt()
                        },
                        infoMessages = run {
                            // The count comes first. For example, two messages are written as 2
                            // followed by two entries, and an empty list writes just 0, after
                            // which reading moves straight to warningMessage.
                            val size: Int = source.readInt()
                            val items: MutableList<CharSequence> = ArrayList(size)
                            repeat(size) {
                                // This creator pairs with TextUtils.writeToParcel, so spans that
                                // TextUtils can parcel survive and are not flattened to plain
                                // strings.
                                items.add(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source))
                            }
                            items
                        },
                        warningMessage = source.readString(),
                    )

                override fun newArray(size: Int): Array<DryRunResult?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isRoundTrip) 1 else 0)
            dest.writeString(termsAndConditionsUrl)
            dest.writeString(origin)
            dest.writeString(destination)
            dest.writeString(departureDate)
            dest.writeParcelable(refundCreditType, flags)
            dest.writeString(title)
            // For example, iconResId 42 writes 1 then 42, while null writes only 0. The reader
            // therefore consumes one or two ints depending on the flag.
            when (iconResId) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(iconResId)
                }
            }
            dest.writeInt(infoMessages.size)
            infoMessages.forEach { item: CharSequence ->
                TextUtils.writeToParcel(item, dest, flags)
            }
            // Written last and read last, after the message list, and it may be null.
            dest.writeString(warningMessage)
        }
    }
}
