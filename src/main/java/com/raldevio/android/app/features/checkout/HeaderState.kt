/*
 * Three states a checkout header can show: a log-in button, nothing, or user info.
 */
package com.raldevio.android.app.features.checkout

sealed interface HeaderState {
    data object LogInButton : HeaderState
    data object Empty : HeaderState
    data class UserInfo(val userName: String, val photoUrl: String?) : HeaderState
}
