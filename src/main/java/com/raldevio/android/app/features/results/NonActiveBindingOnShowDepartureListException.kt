/*
 * Singleton error saying showDeparturesList ran after the binding was already null.
 */
package com.raldevio.android.app.features.results

internal object NonActiveBindingOnShowDepartureListException :
    Exception("We reached the showDeparturesList method, but the binding was null already")
