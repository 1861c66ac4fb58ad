/*
 * Keeps at most one deep link until it is collected: storing again replaces any earlier link.
 * Taking atomically empties the holder, so each stored link is handed out once.
 */
package com.raldevio.android.app.deeplinking

import android.net.Uri
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds a single deeplink URI for later dispatch.
 *
 * Thread-safe via [AtomicReference].
 */
@Singleton
class PendingDeeplinkHolder @Inject constructor() {

    private val pendingUri = AtomicReference<Uri?>(null)

    /** Stores a deeplink URI for later dispatch. */
    fun storeUri(uri: Uri) {
        pendingUri.set(uri)
    }

    /** Retrieves and clears the stored deeplink URI, or null if none. */
    fun takeUri(): Uri? = pendingUri.getAndSet(null)
}
