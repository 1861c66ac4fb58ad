/*
 * Turns a DropInError into a JSON string with that type's Moshi adapter, built anew on each call.
 */
package app.payment.dropin

import com.raldevio.android.app.payment.DropInError
import com.raldevio.android.app.payment.DropInErrorJsonAdapter
import com.squareup.moshi.Moshi

fun serializeDropInError(
    dropInError: DropInError,
    moshi: Moshi,
): String {
    return DropInErrorJsonAdapter(moshi).toJson(dropInError)
}
