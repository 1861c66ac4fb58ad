/*
 * Rebuilds checkout navigation arguments from a Bundle. fromBundle reads each of three keys when
 * present and otherwise falls back to the constructor's defaults: null for searchParams and
 * cartId, -1 for lastPriceSeen.
 */
package app.checkout.seats

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldevio.android.domain.models.SearchParameters
import java.io.Serializable

data class CheckoutActivityArgs(
    val searchParams: SearchParameters? = null,
    val cartId: String? = null,
    val lastPriceSeen: Long = -1L
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutActivityArgs {
            // The loader is set before any read so that a Parcelable or Serializable
            // SearchParameters can be rebuilt with this class's loader.
            bundle.classLoader = CheckoutActivityArgs::class.java.classLoader
            val __searchParams : SearchParameters?
            if (bundle.containsKey("searchParams")) {
                // If SearchParameters implemented neither interface, a present key would throw
                // here rather than yield null.
                if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java) ||
                    Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
                    __searchParams = bundle.get("searchParams") as SearchParameters?
                } else {
                    throw UnsupportedOperationException(SearchParameters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __searchParams = null
            }
            val __cartId : String?
            if (bundle.containsKey("cartId")) {
                __cartId = bundle.getString("cartId")
            } else {
                __cartId = null
            }
            val __lastPriceSeen : Long
            // containsKey is checked first so a missing key gives -1, as the constructor does,
            // where getLong alone would give 0.
            if (bundle.containsKey("lastPriceSeen")) {
                __lastPriceSeen = bundle.getLong("lastPriceSeen")
            } else {
                __lastPriceSeen = -1L
            }
            return CheckoutActivityArgs(
                searchParams = __searchParams,
                cartId = __cartId,
                lastPriceSeen = __lastPriceSeen
            )
        }
    }
}
