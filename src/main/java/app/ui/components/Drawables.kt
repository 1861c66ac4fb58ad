/*
 * Maps the field names the screens use to drawable resource ids; each value is only the int id.
 * Several field names differ from their resource names, so look up an asset by the R name on the
 * right, not by the field name.
 */
package app.ui.components

import com.raldevio.android.R

/** Drawable resource ids under the names the screens use. */
object Drawables {
    val icShuttle = R.drawable.shuttle
    val buttonIcon = R.drawable.button_icon
    val refundPolicy = R.drawable.refund_policy
    val placeholderIcon = R.drawable.img_trip_placeholder
    val passengersIcon = R.drawable.passengers
    val passengerIcon = R.drawable.passenger
    /**
     * Onboarding art comes in three sets (start, icon and end), each numbered 1 to 4 in matching
     * order.
     */
    val onboardingStart1 = R.drawable.onboarding_start1
    val onboardingStart2 = R.drawable.onboarding_start2
    val onboardingStart3 = R.drawable.onboarding_start3
    val onboardingStart4 = R.drawable.onboarding_start4
    val onboardingIcon1 = R.drawable.onboarding_icon1
    val onboardingIcon2 = R.drawable.onboarding_icon2
    val onboardingIcon3 = R.drawable.onboarding_icon3
    val onboardingIcon4 = R.drawable.onboarding_icon4
    val onboardingEnd1 = R.drawable.onboarding_end1
    val onboardingEnd2 = R.drawable.onboarding_end2
    val onboardingEnd3 = R.drawable.onboarding_end3
    val onboardingEnd4 = R.drawable.onboarding_end4
    val loyaltyIcon = R.drawable.loyalty_icon
    val leading_icon = R.drawable.leading_button_icon
    val icon_account_24 = R.drawable.icon_account_24
    /**
     * ic_notification resolves to ic_stat_notif_default, and leading_icon just above resolves to
     * leading_button_icon.
     */
    val ic_notification = R.drawable.ic_stat_notif_default
    val ic_mic = R.drawable.ic_mic
    val icVoiceInactive = R.drawable.ic_voice_inactive
    /**
     * icUnknownVehicle uses multi_vehicle. The bus, train and ferry drawables here are the same
     * ones StopTypeMapper picks.
     */
    val icUnknownVehicle = R.drawable.multi_vehicle
    val icTrain = R.drawable.train
    val icFerry = R.drawable.ferry
    val icCarpool = R.drawable.carpool
    val icBus = R.drawable.bus
    val feedbackIconRight = R.drawable.feedback_icon_right
    val feedbackIconMiddle = R.drawable.feedback_icon_middle
    val feedbackIconLeft = R.drawable.feedback_icon_left
    val dateIcon = R.drawable.date_icon
    val chevronDown = R.drawable.ic_chevron_down
    val buttonTrailingIcon = R.drawable.trailing_button_icon
    /**
     * Trip header backgrounds, one each for the default, cancelled and cancellation-failed states.
     */
    val bg_trip_header_default = R.drawable.bg_trip_header_default
    val bg_trip_header_cancelled = R.drawable.bg_trip_header_cancelled
    val bg_trip_header_cancellation_failed = R.drawable.bg_trip_header_cancellation_failed
    val bannerIcon = R.drawable.banner_icon
}
