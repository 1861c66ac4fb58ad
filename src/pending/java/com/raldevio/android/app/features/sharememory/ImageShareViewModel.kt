/*
 * Holds the caption text and the list of selectable share images for the image-share screen. The
 * state lives in a SavedStateHandle-backed LiveData, so it can be restored when the screen is
 * recreated. It starts with an empty caption and six items, with only the first selected.
 * setCaption and selectItem each publish a copied ViewState instead of changing the current one.
 * showDestination builds a caption from a string resource and the destination, then routes it
 * through setCaption.
 */
package com.raldevio.android.app.features.sharememory

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import design.ShareResources
import model.ShareImageItem
import app.resources3.ResourceProvider
import strings.CommonStrings
import res.ShareOptions

internal class ImageShareViewModel(
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(), ImageShareContract {
    /**
     * These are the default choices, used only when no saved state exists. Only the first item
     * starts selected and only it has a logo.
     */
    val items = listOf(
        ShareImageItem(
            imageResId = ShareOptions.a,
            captionResId = ShareOptions.c,
            logoResId = ShareOptions.b,
            captionColor = ShareResources.B,
            selected = true
        ),
        ShareImageItem(
            imageResId = ShareOptions.d,
            captionResId = ShareOptions.e,
            captionColor = ShareResources.B,
            selected = false
        ),
        ShareImageItem(
            imageResId = ShareOptions.f,
            captionResId = ShareOptions.g,
            captionColor = ShareResources.C,
            selected = false
        ),
        ShareImageItem(
            imageResId = ShareOptions.h,
            captionResId = ShareOptions.i,
            captionColor = ShareResources.B,
            selected = false
        ),
        ShareImageItem(
            imageResId = ShareOptions.j,
            captionResId = ShareOptions.k,
            captionColor = ShareResources.C,
            selected = false
        ),
        ShareImageItem(
            imageResId = ShareOptions.l,
            captionResId = ShareOptions.m,
            captionColor = ShareResources.C,
            selected = false
        )
    )

    private val mutableViewState by lazy {
        // getLiveData returns the value already saved under VIEW_STATE when there is one;
        // otherwise it seeds the state with an empty caption and the default items. Because
        // viewState reads this property during construction, the lazy block runs as soon as the
        // view model is built.
        savedStateHandle.getLiveData(VIEW_STATE, ViewState("", items))
    }

    override val viewState: LiveData<ViewState> = mutableViewState

    fun showDestination(destination: String) {
        setCaption(resources.getString(CommonStrings.H6, destination))
    }

    /**
     * If the current value is null, nothing happens. The copy keeps the existing items and their
     * selection.
     */
    override fun setCaption(caption: String) {
        mutableViewState.value?.let {
            mutableViewState.value = it.copy(caption = caption)
        }
    }

    /**
     * Exactly the item at position becomes selected and every other item is cleared. For example,
     * position 2 over six items gives false, false, true, false, false, false. A position outside
     * 0..5 leaves no item selected.
     */
    override fun selectItem(position: Int) {
        mutableViewState.value?.let {
            mutableViewState.value =
                it.copy(items = it.items.mapIndexed { index, shareImageItem ->
                    shareImageItem.copy(selected = index == position)
                })
        }
    }

    companion object {
        private const val VIEW_STATE = "VIEW_STATE"
    }
}
