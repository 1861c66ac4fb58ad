/*
 * A single suspending call that turns a place, partner, dates, language and optional currency and
 * device id into a String.
 */
package app.search

import partners.Affiliate

/** The hotel partner's search link for a place and stay (BookingUrlRepository implements it). */
interface ContactFormApi {
    suspend fun submitContactForm(
        placeId: String,
        enrollment: Affiliate,
        checkin: String,
        checkout: String,
        lang: String,
        currency: String?,
        deviceId: String?
    ): String
}
