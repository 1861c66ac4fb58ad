/*
 * Singleton error saying hideLoading ran after the binding was already null.
 */
package com.raldevio.android.app.features.results

internal object NonActiveBindingOnHideLoadingException :
    Exception("We reached the hideLoading method, but the binding was null already")
