/*
 * Turns the account-status stream into the authState LiveData that callers observe. On creation it
 * subscribes to RefreshAccountUseCase with Parameters(true), switches to the main thread so
 * uiState.value can be set, and registers the subscription with addDisposable so BaseViewModel
 * owns its disposal.
 */
package com.raldevio.android.app.features.profile

import androidx.lifecycle.MutableLiveData
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.UserStatus
import app.functions.Mapper
import app.ui.model.UserInformationUIModel
import app.account.usecase.RefreshAccountUseCase
import app.ui.base.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ProfileViewModel(
    observeUserStatusUseCase: RefreshAccountUseCase,
    private val profileUIModelMapper: Mapper<User, UserInformationUIModel>,
) : BaseViewModel(), AuthStateSource {

    private val uiState = MutableLiveData<AuthStateSource.AuthState>()
    /**
     * Returns the same mutable instance that applyUserStatus writes to.
     */
    override val authState: MutableLiveData<AuthStateSource.AuthState>
        get() = uiState

    init {
        observeUserStatusUseCase.execute(RefreshAccountUseCase.Parameters(true))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userStatus ->
                applyUserStatus(userStatus)
            }
            .run(::addDisposable)

    }

    /**
     * Only LoggedIn yields a mapped profile model; every other status becomes LoggedOut.
     */
    private fun applyUserStatus(userStatus: UserStatus) {
        when (userStatus) {
            is UserStatus.LoggedIn -> {
                uiState.value = AuthStateSource.AuthState.LoggedIn(
                    profileUIModelMapper.map(userStatus.user)
                )
            }

            else -> {
                uiState.value = AuthStateSource.AuthState.LoggedOut
            }
        }
    }
}
