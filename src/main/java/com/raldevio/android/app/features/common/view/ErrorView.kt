/*
 * A centered vertical panel on the surface color that shows an error title, a message and one
 * action button. Callers fill it through setError, and the icon overload runs the plain overload
 * before adding the button drawable.
 */
package com.raldevio.android.app.features.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.ContentRowBinding
import app.ui.components.Dimens
import app.snackbar.ThemeColor

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ContentRowBinding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(ThemeColor.SURFACE.resolveColor(context))
        val padding = context.resources.getDimensionPixelSize(Dimens.errorViewPadding)
        setPadding(padding, padding, padding, padding)

        val inflater = LayoutInflater.from(context)
        // This view is passed as the parent, so the inflated row sits inside this panel and gets
        // the padding and centering set above.
        binding = ContentRowBinding.inflate(inflater, this)
    }

    /**
     * errorTitle is written into subtitleText and errorMessage into titleText. Each call replaces
     * the click listener, so only the latest action runs.
     */
    fun setError(errorTitle: String, errorMessage: String, errorButtonText: String, errorButtonAction: () -> Unit) {
        binding.subtitleText.text = errorTitle
        binding.titleText.text = errorMessage
        binding.actionButton.text = errorButtonText
        binding.actionButton.setOnClickListener { errorButtonAction() }
    }

    /**
     * errorButtonIcon is a drawable resource id; the text and action are set exactly as in the
     * plain overload.
     */
    fun setError(errorTitle: String, errorMessage: String, errorButtonText: String, errorButtonIcon: Int, errorButtonAction: () -> Unit) {
        setError(errorTitle, errorMessage, errorButtonText, errorButtonAction)
        binding.actionButton.icon = ContextCompat.getDrawable(context, errorButtonIcon)
    }
}
