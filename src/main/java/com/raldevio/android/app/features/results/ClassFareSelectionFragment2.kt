/*
 * Hosts the class-fare selection screen in a fragment by returning a ComposeView whose content is
 * the composable container, so no XML layout is inflated.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

class ClassFareSelectionFragment2 : ResultsHiltFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val _binding = ComposeView(requireContext())
        _binding.setContent {
            ClassFareSelectionFragmentComposables.ClassFareSelectionFragmentContainer()
        }
        return _binding
    }

}
