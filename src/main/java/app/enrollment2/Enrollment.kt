/*
 * Holds one enrollment's code, state, action, wallet flags, payer, logging settings and step list,
 * and flattens it into an Android Parcel. writeToParcel and CREATOR.createFromParcel agree only by
 * order, so any added or moved field must change both at the same position. Nullable Booleans and
 * nested objects carry a leading int marker, and enums travel as names.
 */
package app.enrollment2

import android.os.Parcel
import android.os.Parcelable
import analytics.events.LogsConfig
import app.enrollment3.Action2 as Action
import app.model3.CustomerPayer

data class Enrollment(
    val code: String,
    val name: String?,
    val icon: String?,
    val createdAt: String?,
    val category: String?,
    val type: String?,
    val customerSession: String?,
    val state: EnrollmentState,
    val rawState: String,
    val subState: EnrollmentSubState,
    val action: Action?,
    val mpWalletExternalBrowserEnabled: Boolean?,
    val mpWalletDeeplinkEnabled: Boolean?,
    val customerPayer: CustomerPayer?,
    val eventsLogsConfig: LogsConfig?,
    val connectWebSocket: Boolean,
    val sdkSteps: List<String>?,
    val actualStep: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(createdAt)
        parcel.writeString(category)
        parcel.writeString(type)
        parcel.writeString(customerSession)
        // Enums are stored by name and restored with valueOf, so a name unknown to EnrollmentState
        // throws on read.
        parcel.writeString(state.name)
        parcel.writeString(rawState)
        parcel.writeString(subState.name)
        parcel.writeParcelable(action, flags)
        // A nullable Boolean takes one or two ints: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (mpWalletExternalBrowserEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mpWalletExternalBrowserEnabled) 1 else 0)
        }
        if (mpWalletDeeplinkEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mpWalletDeeplinkEnabled) 1 else 0)
        }
        // Marker 1 is followed by the payer's own fields written inline, with no class name, so
        // the reader must call CustomerPayer.CREATOR directly.
        if (customerPayer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerPayer.writeToParcel(parcel, flags)
        }
        if (eventsLogsConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventsLogsConfig.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (connectWebSocket) 1 else 0)
        // A null list is written so that createStringArrayList returns null again.
        parcel.writeStringList(sdkSteps)
        parcel.writeString(actualStep)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Enrollment> {
            override fun createFromParcel(parcel: Parcel): Enrollment {
                // Reads follow the write order exactly. Code, rawState and both enum names are
                // required, and !! throws if any came back null. The second readInt of each flag
                // runs only when its marker is nonzero, matching the write side.
                return Enrollment(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    EnrollmentState.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    EnrollmentSubState.valueOf(parcel.readString()!!),
                    parcel.readParcelable(Enrollment::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else CustomerPayer.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LogsConfig.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Enrollment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
