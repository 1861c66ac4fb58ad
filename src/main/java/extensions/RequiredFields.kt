/*
 * Appends each picked id as its own repeated query parameter; empty sets add nothing.
 */
package extensions

import android.net.Uri

/** Adds the price groups and ticket options picked on the outbound leg to the next leg's poll URL, so the return prices match them. */
object RequiredFields {
    fun withRequiredFields(pollUrl: String, groupOptionsIds: Set<String>, ticketOptionsIds: Set<String>): String =
        Uri.parse(pollUrl).buildUpon().apply {
            // Uri.Builder encodes keys, so the brackets appear as group_options%5B%5D=id.
            groupOptionsIds.forEach { appendQueryParameter("group_options[]", it) }
            ticketOptionsIds.forEach { appendQueryParameter("ticket_options[]", it) }
        }.build().toString()
}
