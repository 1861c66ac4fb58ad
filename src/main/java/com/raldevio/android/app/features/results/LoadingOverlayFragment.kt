/*
 * A plain fragment whose whole view is a ComposeView made in code: a box fills the screen with the
 * theme's surface colour and centres a progress indicator. It keeps no state and takes no input of
 * its own.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import design.composables.ThemedCircularProgressIndicator
import theme.AppTheme

/** Covers the results with a progress indicator while a deeplink is driven through the search flow. */
class LoadingOverlayFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface), contentAlignment = Alignment.Center) {
                        ThemedCircularProgressIndicator()
                    }
                }
            }
        }
}
