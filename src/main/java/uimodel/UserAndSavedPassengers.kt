/*
 * Pairs a user with a saved-passengers list whose element type is unspecified.
 */
package uimodel

import com.raldevio.android.domain.models.User

data class UserAndSavedPassengers(
    val user: User,
    val savedPassengers: List<*>,
)
