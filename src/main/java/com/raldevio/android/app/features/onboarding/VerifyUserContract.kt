/*
 * Defines what a user verification screen can call and observe. verifyUser starts a check, and
 * state reports loading, success, a general error or an expired link. The states are Parcelable so
 * they can be kept in a SavedStateHandle.
 */
package com.raldevio.android.app.features.onboarding

import android.os.Parcelable
import androidx.lifecycle.LiveData
import kotlinx.parcelize.Parcelize

interface VerifyUserContract {

    val state: LiveData<OnboardingState>

    fun verifyUser(email: String, token: String)

    sealed interface OnboardingState : Parcelable {
        @Parcelize
        data object LoadingState : OnboardingState {
            /**
             * Gives the state a short fixed label in logs and string output.
             */
            override fun toString(): String {
                return "Loading"
            }
        }
        @Parcelize
        data object SuccessState : OnboardingState {
            override fun toString(): String {
                return "Success"
            }
        }
        @Parcelize
        data class Error(val message: String): OnboardingState
        @Parcelize
        data class LinkExpired(val errorMessage: String): OnboardingState
    }
}
