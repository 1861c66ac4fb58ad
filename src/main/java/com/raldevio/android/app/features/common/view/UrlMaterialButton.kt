/*
 * A Material button that, when tapped, opens the last URL set through the injected custom tabs
 * manager and then reports the last trackable set. Each step is skipped while its value is still
 * null.
 */
package com.raldevio.android.app.features.common.view

import android.content.Context
import android.util.AttributeSet
import app.tracking2.Tracker
import app.tracking2.Trackable
import com.raldevio.android.app.managers.CustomTabsManager
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UrlMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonStyle,
) : MaterialButton(
    context,
    attrs,
    defStyleAttr,
) {

    @Inject lateinit var customTabsManager: CustomTabsManager
    @Inject lateinit var tracker: Tracker

    private var trackable: Trackable? = null
    private var url: String? = null

    init {
        // Both fields are read at click time, so setUrl and setTrackableForClick may be called in
        // any order after construction; a later setOnClickListener call replaces this behaviour.
        setOnClickListener {
            url?.let {
                customTabsManager.openUrl(context, it)
            }

            trackable?.let {
                tracker.track(it)
            }
        }
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun setTrackableForClick(trackable: Trackable) {
        this.trackable = trackable
    }
}
