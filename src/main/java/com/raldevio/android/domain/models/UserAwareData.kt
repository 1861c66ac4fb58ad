package com.raldevio.android.domain.models

/**
 * Pairs a payload with the user it belongs to, if any.
 */
data class UserAwareData<T> constructor(val user: User?, val data: T? = null) {
    /**
     * True whenever a user is present, even if data is null.
     */
    fun isUserLoggedIn(): Boolean {
        return user != null
    }
}
