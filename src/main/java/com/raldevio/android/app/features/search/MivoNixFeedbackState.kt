/*
 * Bundles what a search feedback prompt needs: observable visibility, a stream of one-off events
 * such as a sent confirmation, and the callbacks for sending text or dismissing.
 */
package com.raldevio.android.app.features.search

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow as EventFlow

data class MivoNixFeedbackState(
    val state: LiveData<VisibilityState>,
    val actions: EventFlow<FeedbackEvent>,
    val onMivoNixFeedbackSendClicked: (feedback: String) -> Unit,
    val onMivoNixDismissedClicked: () -> Unit,
) {
    /**
     * Visible, Loading or Hidden; the prompt is always in exactly one of these.
     */
    sealed interface VisibilityState {
        data object Visible : VisibilityState
        data object Loading : VisibilityState
        data object Hidden : VisibilityState
    }

    sealed interface FeedbackEvent {
        data object FeedbackSent : FeedbackEvent
    }
}
