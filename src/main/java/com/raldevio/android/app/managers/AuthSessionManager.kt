/*
 * Implements AuthSession by handing token storage and reads to UserDataManager. Logout wipes the
 * stored user data and the token, then dispatches an onboarding tracking event.
 */
package com.raldevio.android.app.managers

import app.analytics.events.OnboardingEventU
import app.session.UserDataManager
import app.tracking2.TrackerDispatcher
import auth.AuthSession
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AuthSessionManager(
    private val userDataManager: UserDataManager,
    private val tracker: TrackerDispatcher
) : AuthSession {

    private val disposables = CompositeDisposable()

    override fun logout() {
        userDataManager.clear()
        userDataManager.clearToken()
        tracker.dispatchTrack(OnboardingEventU.instance)
    }

    override fun saveToken(token: String) {
        userDataManager.saveToken(token)
    }

    override fun getToken() = userDataManager.token
}
