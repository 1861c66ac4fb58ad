/*
 * Rebuilds the typed navigation arguments for the payment dialog from a Bundle. fromBundle reads
 * the six keys in turn and throws IllegalArgumentException when a key is absent or, for the object
 * and string values, maps to null. Price is read as a Parcelable or Serializable object after the
 * bundle's class loader is set, while the strings and the passenger count use typed getters. No
 * argument has a default, so a caller must put all six keys.
 */
package features.payment.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldevio.android.domain.models.Price
import java.io.Serializable

data class SpreedlyPaymentDialogFragmentArgs(
    val amount: Price,
    val purchaserName: String,
    val purchaserEmail: String,
    val origin: String,
    val destination: String,
    val numberOfPassengers: Int,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SpreedlyPaymentDialogFragmentArgs {
            // Set before any read so that a Parcelable Price is unmarshalled with this app's class
            // loader, which can find the Price class.
            bundle.classLoader = SpreedlyPaymentDialogFragmentArgs::class.java.classLoader
            val __amount: Price?
            if (bundle.containsKey("amount")) {
                // If Price implements neither interface, the read is refused with
                // UnsupportedOperationException before the value is touched.
                if (
                    Parcelable::class.java.isAssignableFrom(Price::class.java) ||
                    Serializable::class.java.isAssignableFrom(Price::class.java)
                ) {
                    __amount = bundle.get("amount") as Price?
                } else {
                    throw java.lang.UnsupportedOperationException(
                        Price::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but mapped to null is rejected, because amount is non-null
                // in the data class.
                if (__amount == null) {
                    throw java.lang.IllegalArgumentException(
                        "Argument \"amount\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                throw java.lang.IllegalArgumentException(
                    "Required argument \"amount\" is missing and does not have an android:defaultValue",
                )
            }
            val __purchaserName: String?
            if (bundle.containsKey("purchaserName")) {
                // getString returns null both for an explicit null and for a value of another
                // type, so either case reaches the check below.
                __purchaserName = bundle.getString("purchaserName")
                if (__purchaserName == null) {
                    throw java.lang.IllegalArgumentException(
                        "Argument \"purchaserName\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                throw java.lang.IllegalArgumentException(
                    "Required argument \"purchaserName\" is missing and does not have an android:defaultValue",
                )
            }
            val __purchaserEmail: String?
            if (bundle.containsKey("purchaserEmail")) {
                __purchaserEmail = bundle.getString("purchaserEmail")
                if (__purchaserEmail == null) {
                    throw java.lang.IllegalArgumentException(
                        "Argument \"purchaserEmail\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                throw java.lang.IllegalArgumentException(
                    "Required argument \"purchaserEmail\" is missing and does not have an android:defaultValue",
                )
            }
            val __origin: String?
            if (bundle.containsKey("origin")) {
                __origin = bundle.getString("origin")
                if (__origin == null) {
                    throw java.lang.IllegalArgumentException(
                        "Argument \"origin\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                throw java.lang.IllegalArgumentException(
                    "Required argument \"origin\" is missing and does not have an android:defaultValue",
                )
            }
            val __destination: String?
            if (bundle.containsKey("destination")) {
                __destination = bundle.getString("destination")
                if (__destination == null) {
                    throw java.lang.IllegalArgumentException(
                        "Argument \"destination\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                throw java.lang.IllegalArgumentException(
                    "Required argument \"destination\" is missing and does not have an android:defaultValue",
                )
            }
            // Int cannot be null, so only presence is checked; getInt gives 0 when the stored
            // value is not an Int.
            val __numberOfPassengers: Int
            if (bundle.containsKey("numberOfPassengers")) {
                __numberOfPassengers = bundle.getInt("numberOfPassengers")
            } else {
                throw java.lang.IllegalArgumentException(
                    "Required argument \"numberOfPassengers\" is missing and does not have an android:defaultValue",
                )
            }
            // After the checks above, each nullable local is smart-cast to non-null and passed in
            // constructor order.
            return SpreedlyPaymentDialogFragmentArgs(
                __amount,
                __purchaserName,
                __purchaserEmail,
                __origin,
                __destination,
                __numberOfPassengers,
            )
        }
    }
}
