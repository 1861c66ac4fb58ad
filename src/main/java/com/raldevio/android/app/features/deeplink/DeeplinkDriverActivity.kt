/*
 * Acts as a short-lived entry point that shows a loading screen while deeplink search parameters
 * are validated and enhanced, then hands off to the main screen. onCreate reads the parameters
 * from the intent and passes them to the view model, or goes straight to MainActivity if there are
 * none. The activity then listens for the view model's single event, which always leads to the
 * same navigation. createIntent and onCreate share the extra key, so both must keep using it to
 * stay in sync.
 */
package com.raldevio.android.app.features.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import app.credits.LoadingDeeplinkDataScreen
import com.raldevio.android.app.MainActivity
import com.raldevio.android.domain.models.SearchParameters
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeeplinkDriverActivity : HiltDeeplinkDriverActivity() {
    private val viewModel by viewModels<DeeplinkDriverViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            ComposeView(this).apply {
                setContent { LoadingDeeplinkDataScreen() }
            },
        )

        // A missing extra or a Parcelable of another type both become null here, and both take the
        // direct path to MainActivity.
        val searchParams = intent.getParcelableExtra<Parcelable>(EXTRA_SEARCH_PARAMS) as? SearchParameters
        if (searchParams != null) {
            viewModel.enhanceAndProceed(searchParams)
        } else {
            navigateToMain()
        }
        observeViewModel()
    }

    private fun navigateToMain() {
        startActivity(MainActivity.createIntent(this))
        // Finishing removes this loading screen from the back stack, so pressing back in
        // MainActivity does not return to it.
        finish()
    }

    private fun observeViewModel() {
        // Observation is tied to the activity lifecycle, so events are delivered only while it is
        // active.
        viewModel.events.observe(this) { event -> handleUiEvent(event) }
    }

    private fun handleUiEvent(event: DeeplinkDriverViewModel.UiEvent) {
        // UiEvent is sealed with a single case, so this when is exhaustive and needs no else
        // branch.
        when (event) {
            is DeeplinkDriverViewModel.UiEvent.ProceedToMainActivity -> navigateToMain()
        }
    }

    companion object {
        private const val EXTRA_SEARCH_PARAMS = "searchParams"

        fun createIntent(
            context: Context,
            searchParams: SearchParameters,
        ): Intent =
            Intent(context, DeeplinkDriverActivity::class.java).apply {
                putExtra(EXTRA_SEARCH_PARAMS, searchParams)
            }
    }
}
