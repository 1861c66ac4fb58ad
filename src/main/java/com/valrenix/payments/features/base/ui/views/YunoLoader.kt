/*
 * Hosts the Compose loader in a View tree; AbstractComposeView composes Content once the view is
 * attached to a window.
 */
package com.valrenix.payments.features.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import ui.components.loaderComponent

/** The SDK's loader as a View, for screens built from Views; it hides itself when the loader times out. */
class YunoLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        // The timeout only hides the view; nothing here makes it visible again.
        loaderComponent(onLoaderTimeOut = { visibility = View.GONE })
    }
}
