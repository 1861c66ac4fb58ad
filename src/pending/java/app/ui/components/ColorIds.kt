package app.ui.components

import com.raldevio.android.R

/** Colour and icon resource ids under the names the screens use. */
object ColorIds {
    @JvmField val bannerIcon = R.drawable.banner_icon
    @JvmField val cancellationPendingText = R.color.cancellation_pending_text
    @JvmField val cfarHighlight = R.color.cfar_highlight
    @JvmField val iconBed = R.drawable.icon_bed
    @JvmField val iconLegRoom = R.drawable.icon_leg_room
    @JvmField val iconPower = R.drawable.icon_power
    @JvmField val iconReclining = R.drawable.icon_reclining
    @JvmField val iconTable = R.drawable.icon_table
    @JvmField val iconTv = R.drawable.icon_tv
    @JvmField val leadingButtonIcon = R.drawable.leading_button_icon
    @JvmField val otherLeadingButtonIcon = R.drawable.other_leading_button_icon
    @JvmField val requirementsButtonIcon = R.drawable.requirements_button_icon
    @JvmField val successIcon = R.drawable.success_icon
    @JvmField val trailingButtonIcon = R.drawable.trailing_button_icon
}
