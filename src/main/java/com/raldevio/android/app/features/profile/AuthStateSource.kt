/*
 * Exposes the current sign-in state as observable LiveData: either logged out, or logged in with
 * the user's UI model, and every state is Parcelable.
 */
package com.raldevio.android.app.features.profile

import android.os.Parcelable
import androidx.lifecycle.LiveData
import kotlinx.parcelize.Parcelize
import app.ui.model.UserInformationUIModel

interface AuthStateSource {

    val authState: LiveData<AuthState>

    @Parcelize
    sealed class AuthState: Parcelable {

        @Parcelize
        data object LoggedOut: AuthState()

        @Parcelize
        data class LoggedIn(val userData: UserInformationUIModel): AuthState()

    }

}
