/*
 * A trip header that inflates its child views into itself and shows one of three states:
 * caller-supplied content, cancellation failed, or cancelled with a refund amount. Each state
 * method sets the background, the title text, colour and visibility, and the refund container's
 * visibility, so they can be called one after another on the same view. Shared parts such as the
 * description's gravity or the icon's colour filter are only changed by the methods that set them,
 * so earlier values can remain.
 */
package com.raldevio.android.app.features.trips.view

import alerts.Severity
import android.content.Context
import android.graphics.PorterDuff
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.TripHeaderBinding
import app.booking.ui.InfoBoxUIModel as InfoBoxData
import resources.Colors
import app.ui.components.Drawables
import app.resources.Strings
import views.linkify
import views.resolve
import ui.extensions.setVisible

class TripHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this layout as the parent attaches the inflated views to it rather than returning a
     * separate root.
     */
    private val binding = TripHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only title and text are required. textColor colours both the title and the description, and
     * the defaults give a centred description with no icon.
     */
    fun bindContent(
        @DrawableRes backgroundDrawableRes: Int = Drawables.bg_trip_header_default,
        title: String?,
        text: Spanned,
        @ColorRes textColor: Int = Colors.trip_header_text_default,
        textGravity: Int = Gravity.CENTER_HORIZONTAL,
        @DrawableRes iconRes: Int? = null,
        @ColorRes iconTintColor: Int? = Colors.trip_header_icon_tint_default,
    ) {
        setBackgroundResource(backgroundDrawableRes)

        // A blank title such as "  " is treated like null and hides the title view.
        if (!title.isNullOrBlank()) {
            binding.titleTv.setText(title)
            binding.titleTv.setTextColor(resolve(context, textColor))
            binding.titleTv.setVisible(true)
        } else {
            binding.titleTv.setVisible(false)
        }

        if (iconRes == null) {
            binding.descriptionIv.setVisible(false)
        } else {
            binding.descriptionIv.setImageResource(iconRes)
            binding.descriptionIv.setVisible(true)
        }

        // The tint goes on the icon view even when iconRes is null and the icon is hidden. Passing
        // null leaves any filter set earlier in place.
        if (iconTintColor != null) {
            binding.descriptionIv.setColorFilter(
                resolve(context, iconTintColor),
                PorterDuff.Mode.SRC_IN,
            )
        }

        binding.descriptionTv.text = text
        binding.descriptionTv.setTextColor(resolve(context, textColor))
        binding.descriptionTv.gravity = textGravity
        binding.descriptionTv.setVisible(true)

        // Hides the refund row and info box that setCancelledState may have shown.
        binding.refundContainerLl.setVisible(false)
        binding.infoBox.setVisible(false)
    }

    fun setCancellationFailedState(contactSupportClickListener: () -> Unit) {
        setBackgroundResource(Drawables.bg_trip_header_cancellation_failed)
        binding.titleTv.text = context.getString(Strings.trip_cancellation_failed_title)
        binding.titleTv.setTextColor(resolve(context, Colors.trip_header_text_cancellation_failed))
        binding.titleTv.setVisible(true)

        binding.descriptionIv.setVisible(false)

        binding.descriptionTv.text = context.getString(Strings.trip_cancellation_failed_description)
        // Attaches the support callback under the key contact_support to the description built
        // from the same string resource.
        binding.descriptionTv.linkify(
            Strings.trip_cancellation_failed_description,
            hashMapOf("contact_support" to { contactSupportClickListener() }),
        )
        binding.descriptionTv.setTextColor(resolve(context, Colors.trip_header_text_cancellation_failed))
        binding.descriptionTv.gravity = Gravity.CENTER_HORIZONTAL
        binding.descriptionTv.setVisible(true)

        binding.refundContainerLl.setVisible(false)
        binding.infoBox.setVisible(false)
    }

    /**
     * refundAmount is shown exactly as passed, so it must already be formatted.
     */
    fun setCancelledState(refundAmount: String) {
        setBackgroundResource(Drawables.bg_trip_header_cancelled)
        binding.titleTv.text = context.getString(Strings.trip_cancelled_title)
        binding.titleTv.setTextColor(resolve(context, Colors.trip_header_text_cancelled))
        binding.titleTv.setVisible(true)

        binding.descriptionIv.setVisible(false)
        binding.descriptionTv.setVisible(false)

        binding.refundAmountTv.text = refundAmount

        binding.refundContainerLl.setVisible(true)
        // Unlike the other two states, this one fills the info box, with ERROR severity and an
        // empty description, instead of hiding it.
        binding.infoBox.setData(
            InfoBoxData(
                title = context.getString(Strings.trip_cancelled_info),
                description = "",
                severity = Severity.ERROR,
            ),
        )
    }
}
