/*
 * Builds ShareTripMemoryViewModel directly, with a fake tracker that records the first argument of
 * each call, a second fake, and a SavedStateHandle shared across instances. An observer stays
 * registered for the whole test, so the events list holds every view event in the order it was
 * posted.
 */
package com.raldevio.android.app.features.sharememory

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.tracking2.Tracker
import com.raldevio.android.app.features.sharememory.ShareTripMemoryViewModel.ShareEvent
import com.raldevio.android.app.features.sharememory.ShareTripMemoryViewModel.ViewEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.fake

/** Sharing a trip memory: crop, then share the image (kept across recreation); a failure shows an error and stops loading. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareTripMemoryViewModelTest {
    private val handle = SavedStateHandle()
    private val tracked = mutableListOf<Any>()
    private val vm = ShareTripMemoryViewModel(fake<Tracker> { _, a -> tracked += a[0]!!; null }, fake(), handle)
    private val events = mutableListOf<ViewEvent?>().also { vm.viewEvents.observeForever { e -> it += e } }

    @Test
    fun cropThenShareSurvivesRecreation() {
        assertEquals(ShareEvent.Crop, vm.viewState.value)
        vm.startCrop()
        vm.onShareImageReady("content://memory.png")
        vm.onShareTapped()
        // Together, startCrop, onShareImageReady and onShareTapped post these three events in this
        // order.
        assertEquals(listOf(ViewEvent.ShowLoading, ViewEvent.HideLoading, ViewEvent.ShowLoading), events)
        assertEquals(ShareTripMemoryViewModel.ShareAction.Share, vm.shareEvents.value)
        // Two tracker calls were recorded during the crop and share steps.
        assertEquals(2, tracked.size)
        // A new view model on the same SavedStateHandle starts in Share with the image URI, so the
        // state survives recreation.
        assertEquals(ShareEvent.Share("content://memory.png"), ShareTripMemoryViewModel(fake(), fake(), handle).viewState.value)
    }

    @Test
    fun failureShowsErrorThenStopsLoading() {
        // A null error still produces both events.
        vm.handleError(null)
        assertEquals(listOf(ViewEvent.ShowError, ViewEvent.HideLoading), events)
        assertEquals(ShareEvent.Crop, vm.viewState.value)
    }
}
