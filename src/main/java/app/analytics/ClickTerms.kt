/*
 * A data object: one shared instance that carries no data.
 */
package app.analytics

import app.tracking2.Trackable

data object ClickTerms : Trackable
