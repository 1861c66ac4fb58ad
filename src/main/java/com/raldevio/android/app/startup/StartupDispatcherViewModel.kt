/*
 * Decides whether startup continues to onboarding or the main screen, working on the IO dispatcher
 * and publishing the result through navigationLiveData, which is exposed read-only as destination.
 * Callers start the decision with decideDestination and observe destination to act on it.
 */
package com.raldevio.android.app.startup

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import dagger.Lazy
import app.device.CoroutineDispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.state.SingleLiveEvent
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.ui.base.BaseViewModel

class StartupDispatcherViewModel(
    private val appPreferences: Lazy<PreferencesStore>,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val logger: Lazy<Logger>
) : BaseViewModel() {

    private val navigationLiveData: SingleLiveEvent<Destination> = SingleLiveEvent()
    val destination: LiveData<Destination> = navigationLiveData

    /**
     * Parcelize generates the Parcelable implementation for each object destination.
     */
    sealed interface Destination : Parcelable {

        @Parcelize
        data object ShowOnboarding : Destination

        @Parcelize
        data object ShowMain : Destination
    }

    /**
     * Decides where the app needs to navigate based on the app preference checks and onboarding configuration.
     * It emits the outcome as [Destination].
     *
     * @param skipOnboarding A boolean value to decide whether to force skip onboarding.
     *
     * @return the launched coroutine job
     */
    fun decideDestination(skipOnboarding: Boolean) =
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            // The Lazy logger is resolved inside the coroutine, so its first creation happens on
            // the IO dispatcher.
            val logger = logger.get()
            // The branch order matters: a forced skip wins over the preference, so
            // skipOnboarding=true with isOnboardingSeen()=false still yields ShowMain.
            when {
                skipOnboarding -> {
                    logger.info(TAG, MESSAGE_PROCEED_FORCE_SKIP_ONBOARDING)
                    // postValue is used instead of setValue because this code runs off the main
                    // thread.
                    navigationLiveData.postValue(Destination.ShowMain)
                }

                // The preference read also happens on the IO dispatcher.
                !appPreferences.get().isOnboardingSeen() -> {
                    logger.info(TAG, MESSAGE_PROCEED_ONBOARDING)
                    navigationLiveData.postValue(Destination.ShowOnboarding)
                }

                else -> {
                    logger.info(TAG, MESSAGE_PROCEED_MAIN)
                    navigationLiveData.postValue(Destination.ShowMain)
                }
            }
        }

    /**
     * These constants only feed the logger.info calls above.
     */
    private companion object {
        private const val TAG = "StartupDispatcherViewModel"
        private const val MESSAGE_PROCEED_MAIN = "Proceeding to Main Screen"
        private const val MESSAGE_PROCEED_ONBOARDING = "Proceeding to Onboarding Screen"
        private const val MESSAGE_PROCEED_FORCE_SKIP_ONBOARDING =
            "Proceeding to Main Screen and force-skipping onboarding"
    }
}
