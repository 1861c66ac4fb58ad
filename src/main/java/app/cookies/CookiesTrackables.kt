/*
 * Three analytics events of the cookie banner: two screen views that carry no data, and the saved
 * choice for both cookie kinds.
 */
package app.cookies

import app.tracking2.Trackable

data object ViewCookiesConsent : Trackable

data object ViewCookiesSettings : Trackable

/**
 * @property performance whether performance cookies were accepted
 * @property marketing whether marketing cookies were accepted
 */
data class CookiesConsentSaved(val performance: Boolean, val marketing: Boolean) : Trackable
