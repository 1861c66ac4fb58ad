/*
 * Wraps HandlerThread construction so callers get a new, not yet started thread with the given
 * name.
 */
package app.device

import android.os.HandlerThread

class HandlerThreadFactory {

    fun createHandlerThread(name: String): HandlerThread {
        return HandlerThread(name)
    }
}
