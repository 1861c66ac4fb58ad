/*
 * Exception for a server-sent invalid user ID; its default message embeds the validation context.
 */
package com.raldevio.android.domain.exceptions

class InvalidUserIdException(private val validationContext: String, private val userEmail: String?,
                             message: String = "Invalid user ID 0 received from server on context: $validationContext") : Exception(message)
