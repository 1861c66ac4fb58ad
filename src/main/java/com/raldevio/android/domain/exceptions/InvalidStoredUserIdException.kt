/*
 * Singleton exception for an invalid stored user id that triggers a logout.
 */
package com.raldevio.android.domain.exceptions

object InvalidStoredUserIdException : Exception("Invalid stored user id - logging out user")
