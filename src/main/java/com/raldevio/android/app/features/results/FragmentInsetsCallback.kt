/*
 * Runs for each fragment view the manager creates and, after the view is attached, asks for a
 * fresh window insets pass.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentInsetsCallback : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        // Posting defers the request until the new view is attached to the hierarchy.
        v.post {
            requestInsets(v)
        }
    }

    companion object {
        private fun requestInsets(view: View) {
            ViewCompat.requestApplyInsets(view)
        }
    }
}
