/*
 * Builds an https search URL; Uri.Builder percent-encodes both query values, so a destination with
 * spaces or accents stays a single parameter.
 */
package links

import android.net.Uri

/** The tours-and-activities partner's search page for a destination. */
object GuideLinks {
    fun build(locale: String, destinationFullName: String): String = Uri.Builder()
        .scheme("https")
        .authority("www.getyourguide.com")
        .path("s/")
        .appendQueryParameter("q", destinationFullName)
        .appendQueryParameter("locale", locale)
        .build()
        .toString()
}
