/*
 * Fetches a fresh User by this user's id. If the fetch fails, the local User is saved and emitted
 * in its place.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.domain.models.User
import app.search.UserSessionService
import app.session.UserDataManager

fun User.enhanceLoginResponseWithLoyaltyAndUpdateLoginState(
    accountRepository: UserSessionService,
    userDataManager: UserDataManager,
) = accountRepository
    .getUserFromServer(id)
    .onErrorReturn {
        // This only runs on failure, so a successful server result is passed on without being
        // saved here.
        userDataManager.saveUser(this)
        this@enhanceLoginResponseWithLoyaltyAndUpdateLoginState
    }
