/*
 * Decides whether to show a banner asking for notification permission, and records that it was
 * dismissed. The state is kept in the SavedStateHandle, so a recreated view model reads back the
 * last value. The constructor checks once whether to show it. refreshBannerDisplay hides the
 * banner and stores the shown flag in the preferences.
 */
package com.raldevio.android.app.managers.notifications

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.device.CoroutineDispatcherProvider
import kotlinx.coroutines.launch
import com.raldevio.android.app.managers.PermissionChecker
import app.prefs2.PreferencesStore

class NotificationsBannerViewModel(
    private val appPreferences: PreferencesStore,
    private val permissionChecker: PermissionChecker,
    private val dispatchersProvider: CoroutineDispatcherProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val _banner: MutableLiveData<Boolean> = savedStateHandle.getLiveData("bannerState")
    val banner: LiveData<Boolean> by ::_banner

    init {
        checkBannerDisplay()
    }

    private fun checkBannerDisplay() {
        val isBannerShown = appPreferences.isNotificationsBannerShown()
        if (
            !permissionChecker.isValid(Manifest.permission.POST_NOTIFICATIONS) &&
            !isBannerShown
        ) {
            // The value is only ever raised to true here. Otherwise it keeps any saved value,
            // which may be null on first creation.
            _banner.value = true
        }
    }

    fun refreshBannerDisplay() {
        // postValue hides the banner without waiting for the preference write that runs next on
        // the IO dispatcher.
        _banner.postValue(false)
        viewModelScope.launch(dispatchersProvider.io) {
            appPreferences.setNotificationsBannerShown(true)
        }
    }
}
