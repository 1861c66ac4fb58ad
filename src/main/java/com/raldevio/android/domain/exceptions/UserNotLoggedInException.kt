/*
 * Throwable data class that signals no user is logged in.
 */
package com.raldevio.android.domain.exceptions

data class UserNotLoggedInException(override val message: String?) : Throwable(message)
