/*
 * Models a session as either a logged-in User or logged out, as a Parcelable sealed hierarchy.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class UserStatus : Parcelable{

     @Parcelize
     data class LoggedIn(val user: User): UserStatus()

     @Parcelize
     data object LoggedOut : UserStatus()
}
