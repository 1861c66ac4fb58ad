/*
 * Runs a two-step share flow for a trip memory. startCrop asks the view to crop and shows loading.
 * onShareImageReady then moves the saved state from Crop to Share with the image URI.
 * onShareTapped tracks the click and asks the view to share, and loading stays up until
 * hideLoading is called. Failures go through handleError, while view commands travel over three
 * separate event streams apart from the persisted state.
 */
package com.raldevio.android.app.features.sharememory

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.raldevio.android.core.logging.logError
import app.logging.Logger
import analytics.ShareMemoryTrackingAction
import app.ui.base.BaseViewModel
import kotlinx.parcelize.Parcelize
import common.ActionSubject
import app.tracking2.Tracker
import app.analytics.ClickShare

class ShareTripMemoryViewModel(
    private val tracker: Tracker,
    private val logger: Logger,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    // Backed by the saved state so the current screen state survives process death
    private val viewStateSource by lazy {
        // Falls back to Crop when nothing is saved under this key, so a fresh screen starts at the
        // cropping step.
        savedStateHandle.getLiveData<ShareEvent>("VIEW_STATE", ShareEvent.Crop)
    }

    val viewState: LiveData<ShareEvent> = viewStateSource

    private val viewEventsSource by lazy { ActionSubject<ViewEvent>() }

    val viewEvents: LiveData<ViewEvent> = viewEventsSource

    private val cropEventsSource by lazy { ActionSubject<CropAction>() }

    val cropEvents: LiveData<CropAction> = cropEventsSource

    private val shareEventsSource by lazy { ActionSubject<ShareAction>() }

    val shareEvents: LiveData<ShareAction> = shareEventsSource

    fun startCrop() {
        cropEventsSource.value = CropAction.Crop
        viewEventsSource.value = ViewEvent.ShowLoading
    }

    fun handleError(throwable: Throwable?) {
        // A null throwable is still logged, with an empty message.
        logError(logger, LOG_TAG, ShareTripMemoryException, throwable?.message.orEmpty())
        // ShowError is set before HideLoading, so observers receive both, in that order.
        viewEventsSource.value = ViewEvent.ShowError
        viewEventsSource.value = ViewEvent.HideLoading
    }

    fun onShareImageReady(shareImageUri: String) {
        // Because the URI is kept in saved state, a restored screen returns to the share step with
        // the same image.
        viewStateSource.value = ShareEvent.Share(shareImageUri)
        viewEventsSource.value = ViewEvent.HideLoading

        tracker.track(ShareMemoryTrackingAction)
    }

    fun onShareTapped() {
        tracker.track(
            ClickShare(
                ClickShare.ClickShareType.TRIP_MEMORY,
                ClickShare.ClickShareCtaLocation.TRIP_DETAILS,
            )
        )
        viewEventsSource.value = ViewEvent.ShowLoading
        shareEventsSource.value = ShareAction.Share
    }

    fun hideLoading() {
        viewEventsSource.value = ViewEvent.HideLoading
    }

    sealed interface ViewEvent : Parcelable {
        @Parcelize
        data object ShowLoading : ViewEvent

        @Parcelize
        data object ShowError : ViewEvent

        @Parcelize
        data object HideLoading : ViewEvent
    }

    /**
     * These states are Parcelable because the current one is stored in the SavedStateHandle.
     */
    sealed interface ShareEvent : Parcelable {
        @Parcelize
        data object Crop : ShareEvent

        @Parcelize
        data class Share(val shareImageUri: String) : ShareEvent
    }

    sealed interface CropAction : Parcelable {
        @Parcelize
        data object Crop : CropAction
    }

    sealed interface ShareAction : Parcelable {
        @Parcelize
        data object Share : ShareAction
    }

    /**
     * The same fixed error instance is logged every time; only the message text carries the actual
     * cause.
     */
    object ShareTripMemoryException : Throwable("An error occurred during the share trip memory flow")

    companion object {
        private const val LOG_TAG = "ShareTripMemoryViewModel"
    }
}
