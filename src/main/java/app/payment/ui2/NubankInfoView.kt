/*
 * Builds a payment info panel from a fixed layout, styles it, and connects its controls to a URL
 * and close callback supplied later. The constructor inflates the layout, looks up each child
 * view, applies dark colors when both the SDK setting and system night mode ask for them, and
 * attaches click listeners. show() then stores the redirect URL and close callback and fills the
 * title, description and logo. Until show() runs, both stored values are null and taps do nothing.
 * The action button opens the URL and then calls the close callback, while the close icon only
 * calls the close callback.
 */
package app.payment.ui2

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.di5.DependencyModule
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.StyleIds
import app.resources2.ViewIds
import app.settings2.SDKSettings
import app.theme.SdkColorsProvider
import app.theme2.isNightMode
import app.ui.utils.ImageUtils
import app.ui.utils.orFalse
import androidx.compose.ui.graphics.toArgb
import ui.appendSpacedText

internal class NubankInfoView(private val context: Context) {
    private var redirectUrl: String? = null

    private var onCloseAction: (() -> Unit)? = null

    /**
     * Inflated with no parent, so rootView must be added to a container by whoever displays it.
     */
    val rootView: View =
        View.inflate(
            context,
            LayoutIds.paymentAppNotInstalled,
            null
        )

    /**
     * Each lookup uses !!, so a layout missing any of these ids makes construction throw instead
     * of leaving a null field.
     */
    private val container =
        rootView.findViewById<ConstraintLayout>(ViewIds.container)!!

    private val iconView =
        rootView.findViewById<ImageView>(ViewIds.closeIcon)!!

    private val imageViewLogo =
        rootView.findViewById<ImageView>(ViewIds.logoImage)!!

    private val intentButton: Button =
        rootView.findViewById<Button>(ViewIds.intentButton)!!

    private val titleView =
        rootView.findViewById<TextView>(ViewIds.titleText)!!

    private val descriptionView =
        rootView.findViewById<TextView>(ViewIds.descriptionText)!!

    private val divider =
        rootView.findViewById<View>(ViewIds.divider)!!

    private val installmentsView =
        rootView.findViewById<TextView>(ViewIds.installmentsText)!!

    private val amountView =
        rootView.findViewById<TextView>(ViewIds.amountText)!!

    private val priceView =
        rootView.findViewById<TextView>(ViewIds.priceText)!!

    init {
        // Runs after all the field initializers above, so every view reference it tints is already
        // set.
        bindTheme()

        rootView.findViewById<ImageView>(ViewIds.closeIcon)!!.setOnClickListener(::onCloseClicked)
        intentButton.setOnClickListener(::onIntentClicked)
        // iconView holds the same close icon, so this listener replaces the one set two lines up;
        // both only call onCloseAction.
        iconView.setOnClickListener(::onBannerClicked)
    }

    private fun onCloseClicked(view: View) {
        onCloseAction?.invoke()
    }

    private fun onIntentClicked(view: View) {
        // With no URL yet, because show() has not been called, the tap is ignored and the close
        // callback does not run either.
        redirectUrl?.let { url ->
            context.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            )

            onCloseAction?.invoke()
        }
    }

    private fun onBannerClicked(view: View) {
        onCloseAction?.invoke()
    }

    private fun bindTheme() {
        val settings =
            DependencyModule.getInjector(context).getOrNull<SDKSettings>()
                ?.settings

        val useDarkMode =
            settings?.ui?.darkMode.orFalse()

        val hasNightMode = context.isNightMode()

        // Both flags must be true; otherwise nothing here is applied and the layout's own colors
        // stay.
        if (useDarkMode && hasNightMode) {
            val colors = SdkColorsProvider.darkColors
            container.setBackgroundColor(colors.neutralW.toArgb())
            iconView.imageTintList =
                ColorStateList.valueOf(colors.neutralB.toArgb())
            divider.setBackgroundColor(colors.grey2.toArgb())
            descriptionView.setTextColor(colors.neutralB.toArgb())
            installmentsView.setTextColor(colors.neutralB.toArgb())
            amountView.setTextColor(colors.neutralB.toArgb())
            priceView.setTextColor(colors.neutralB.toArgb())
            titleView.setTextColor(colors.grey5.toArgb())
            // Tints the title's start-side compound drawable, if it has one.
            titleView.compoundDrawablesRelative[0]?.setTint(colors.grey5.toArgb())
        }
    }

    private fun bindContent(description: String?, logoUrl: String) {
        titleView.text =
            SpannableStringBuilder().apply {
                var span: Any

                span =
                    TextAppearanceSpan(context, StyleIds.titlePrefixAppearance)

                // start is read before each append, so each span covers only the text just added.
                // For example, a 6-character prefix gets the range [0, 6) and the brand span
                // starts at 6. SPAN_INCLUSIVE_EXCLUSIVE stretches a span over text inserted later
                // at its start, but not at its end.
                var start = length

                append(context.getString(StringIds.titlePrefix))

                setSpan(
                    span,
                    start,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                span =
                    TextAppearanceSpan(context, StyleIds.titleBrandAppearance)

                start = length

                val formattedText =
                    context.getString(StringIds.paymentBrandName)

                appendSpacedText(formattedText)

                setSpan(
                    span,
                    start,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        descriptionView.text = description

        ImageUtils.loadImage(imageViewLogo, logoUrl)
    }

    fun show(
        url: String,
        description: String?,
        logoUrl: String?,
        onCloseAction: () -> Unit
    ) {
        this.redirectUrl = url
        this.onCloseAction = onCloseAction

        // A null logo URL is passed on as an empty string.
        bindContent(description, logoUrl ?: "")
    }
}
