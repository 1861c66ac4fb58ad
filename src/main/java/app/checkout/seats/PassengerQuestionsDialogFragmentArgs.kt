/*
 * Rebuilds the passenger-questions dialog's arguments from a Bundle: the selected passenger index,
 * the cart passengers, the passenger questions and the operator names. Every key must be present
 * and each array non-null, or fromBundle throws IllegalArgumentException. hashCode is written by
 * hand so that the three arrays count by content rather than by identity.
 */
package app.checkout.seats

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerQuestion

data class PassengerQuestionsDialogFragmentArgs(
    val selectedPassengerIndex: Int,
    val cartPassengers: Array<CartPassenger>,
    val passengerQuestions: Array<PassengerQuestion>,
    val operatorNames: Array<String>,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PassengerQuestionsDialogFragmentArgs {
            bundle.classLoader = PassengerQuestionsDialogFragmentArgs::class.java.classLoader
            val __selectedPassengerIndex: Int
            if (bundle.containsKey("selected_passenger_index")) {
                // getInt returns the stored index with no range check against cartPassengers.
                __selectedPassengerIndex = bundle.getInt("selected_passenger_index")
            } else {
                throw IllegalArgumentException("Required argument \"selected_passenger_index\" is missing and does not have an android:defaultValue")
            }
            val __cartPassengers: Array<CartPassenger>?
            if (bundle.containsKey("cart_passengers")) {
                // Each element of the Parcelable array is cast to CartPassenger, so an element of
                // another type fails with ClassCastException. A null array is rejected just below.
                __cartPassengers = bundle.getParcelableArray("cart_passengers")?.map { it as CartPassenger }?.toTypedArray()
                if (__cartPassengers == null) {
                    throw IllegalArgumentException("Argument \"cart_passengers\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cart_passengers\" is missing and does not have an android:defaultValue")
            }
            val __passengerQuestions: Array<PassengerQuestion>?
            if (bundle.containsKey("passenger_questions")) {
                // Uses the same conversion as cart_passengers, casting every element to
                // PassengerQuestion.
                __passengerQuestions = bundle.getParcelableArray("passenger_questions")?.map { it as PassengerQuestion }?.toTypedArray()
                if (__passengerQuestions == null) {
                    throw IllegalArgumentException("Argument \"passenger_questions\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"passenger_questions\" is missing and does not have an android:defaultValue")
            }
            val __operatorNames: Array<String>?
            if (bundle.containsKey("operator_names")) {
                // String arrays need no cast; only a null value is rejected.
                __operatorNames = bundle.getStringArray("operator_names")
                if (__operatorNames == null) {
                    throw IllegalArgumentException("Argument \"operator_names\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"operator_names\" is missing and does not have an android:defaultValue")
            }
            return PassengerQuestionsDialogFragmentArgs(__selectedPassengerIndex, __cartPassengers,
                    __passengerQuestions, __operatorNames)
        }
    }

    /**
     * Folds the index and each array's content hash with multiplier 31. For example, index 2 with
     * three empty arrays, each hashing to 1, gives 2, then 63, then 1954 and finally 60575.
     */
    override fun hashCode(): Int {
        var result = selectedPassengerIndex
        result = 31 * result + java.util.Arrays.hashCode(cartPassengers)
        result = 31 * result + java.util.Arrays.hashCode(passengerQuestions)
        result = 31 * result + java.util.Arrays.hashCode(operatorNames)
        return result
    }
}
