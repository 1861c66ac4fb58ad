package com.raldevio.android.domain.models.extensions

import com.raldevio.android.domain.models.User
import unnamed.AccountContract.AccountRepository
import app.session.UserDataManager

fun User.enhanceLoginResponseWithLoyaltyAndUpdateLoginState(
    accountRepository: AccountRepository,
    userDataManager: UserDataManager,
) = accountRepository
    .getUserWithLoyalty(id)
    .onErrorReturn {
        userDataManager.updateLoginState(this)
        this@enhanceLoginResponseWithLoyaltyAndUpdateLoginState
    }
