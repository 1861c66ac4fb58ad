/*
 * Singleton throwable whose message marks a repeated view_confirmation tracking call.
 */
package com.raldevio.android.tracking.trackers.amplitude

object DuplicateViewConfirmationEvent :
    Throwable("Duplicate call for view_confirmation event")
