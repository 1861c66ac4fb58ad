/*
 * Renders an InfoBoxUiModel as a tinted box with an icon, an optional title and an optional
 * description. setData drives everything from the model: severity supplies the text colors, the
 * icon and its tint, and the background color, while copyToClipboardMode decides which texts the
 * user can select. setDescriptionClick can afterwards turn parts of the description into clickable
 * spans.
 */
package com.raldevio.android.app.features.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SpacedRowBinding
import app.ui.components.ColorIds
import app.ui.components.Dimens
import app.booking.ui.InfoBoxUiModel
import app.booking.ui.InfoBoxUiModel.CopyToClipboardMode
import androidx.core.content.ContextCompat.getColor
import ui.extensions.setVisible
import utils.setClickableSpans
import java.util.HashMap

class InfoBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: SpacedRowBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = SpacedRowBinding.inflate(inflater, this)

        val size = resources.getDimensionPixelSize(Dimens.infoBoxPadding)
        val margin = resources.getDimensionPixelSize(Dimens.infoBoxEndPadding)
        setBackgroundResource(ColorIds.infoBoxBackground)
        // setPadding takes left, top, right, bottom, so only the right side uses the separate end
        // dimension.
        setPadding(size, size, margin, size)
    }

    // A field can be copied when it is the one selected for copying or when the whole box is
    private fun isSelectable(infoBox: InfoBoxUiModel, field: CopyToClipboardMode) =
        infoBox.copyToClipboardMode == field || infoBox.copyToClipboardMode == CopyToClipboardMode.FULL

    fun setData(infoBox: InfoBoxUiModel) {
        with(binding.subtitleText) {
            // With mode FULL both texts are selectable; with TITLE only this one is, and with
            // DESCRIPTION only the description is.
            setTextIsSelectable(isSelectable(infoBox, CopyToClipboardMode.TITLE))
            // An empty string hides the view, so a box can show only a title or only a
            // description.
            setVisible(infoBox.title.isNotEmpty())
            text = infoBox.title
            setTextColor(getColor(context, infoBox.severity.textColorResId))
        }

        with(binding.titleText) {
            setTextIsSelectable(isSelectable(infoBox, CopyToClipboardMode.DESCRIPTION))
            setVisible(infoBox.description.isNotEmpty())
            text = infoBox.description
            setTextColor(getColor(context, infoBox.severity.textColorResId))
        }

        with(binding.iconImage) {
            // A non-null overrideIcon takes precedence over the severity's default icon, but the
            // tint still comes from severity.
            setImageResource(infoBox.overrideIcon ?: infoBox.severity.iconResId)
            imageTintList = ColorStateList.valueOf(getColor(context, infoBox.severity.iconTintColorResId))
        }
        // The spacer shows only when both texts are non-empty, separating the two visible lines.
        binding.spacer.setVisible(infoBox.title.isNotEmpty() && infoBox.description.isNotEmpty())
        val color = getColor(context, infoBox.severity.backgroundColorResId)

        // SRC_IN keeps the background drawable's shape but paints it entirely in the severity
        // color.
        binding.root.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * setData rewrites titleText, so call this after setData or the spans are overwritten. map
     * links keys to click actions handled by setClickableSpans.
     */
    fun setDescriptionClick(spannedText: CharSequence, map: HashMap<String, () -> Unit>) {
        binding.titleText.setClickableSpans(spannedText, map)
    }
}
