package com.raldevio.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import databinding.DepartureHeaderViewBinding
import extensions.animateText
import androidx.core.view.isVisible
import extensions.resolveThemeColor
import models.Vehicle
import res.R

/**
 * A custom view that displays the header info of a departure card view. Contains setter functions
 * that can modify the content of the nested departure info views.
 */
class DepartureHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Passing this as the root attaches the inflated layout directly to this view.
   */
  private val binding = DepartureHeaderViewBinding.inflate(LayoutInflater.from(context), this)

  private fun constrainLocationToEnd() {
    // With no transfer shown, the location anchors to the departure column; otherwise it anchors
    // after the transfer label so the two never overlap.
    if (binding.transferTv.visibility == View.GONE) {
      binding.departureLocationTv.updateLayoutParams<LayoutParams> {
        startToEnd = binding.departureEndAnchor.id
      }
    } else {
      binding.departureLocationTv.updateLayoutParams<LayoutParams> {
        startToEnd = binding.transferEndAnchor.id
      }
    }
  }

  /**
   * Prepare the buttons section for the sold out state.
   */
  private fun showSoldOutButtons() {
    // Replaces any earlier booking listener so a sold out button does nothing when tapped.
    binding.outlinedPriceBtn.setOnClickListener { /* no-op */ }
    binding.outlinedPriceBtn.setText(R.string.sold_out)
    binding.outlinedPriceBtn.isVisible = true
    binding.detailsBtn.isVisible = false
    binding.bookOnRaldevioBtn.isVisible = false
    binding.bookOnExternalBtn.isVisible = false
    // Must run after visibility changes elsewhere, since the anchor choice reads the current
    // transfer visibility.
    constrainLocationToEnd()
  }

  /**
   * Summary states always anchor to the departure column, whatever the transfer visibility.
   */
  private fun constrainLocationToStart() {
    binding.departureLocationTv.updateLayoutParams<LayoutParams> {
      startToEnd = binding.departureEndAnchor.id
    }
  }

  private fun showDatesAndIcons() {
    // Summary states switch the time and location texts to the summary styles and reveal both date
    // labels; no path here reverts them, so the other modes keep these styles once applied.
    TextViewCompat.setTextAppearance(binding.departureTimeTv, R.style.SummaryTimeTextAppearance)
    TextViewCompat.setTextAppearance(binding.arrivalTimeTv, R.style.SummaryTimeTextAppearance)
    TextViewCompat.setTextAppearance(binding.departureLocationTv, R.style.SummaryLocationTextAppearance)
    TextViewCompat.setTextAppearance(binding.arrivalLocationTv, R.style.SummaryLocationTextAppearance)
    binding.departureDateTv.isVisible = true
    binding.arrivalDateTv.isVisible = true
  }

  /**
   * Prepare the buttons section for the summary with details state.
   */
  private fun showSummaryWithDetails() {
    binding.detailsBtn.isVisible = true
    binding.outlinedPriceBtn.isVisible = false
    binding.bookOnRaldevioBtn.isVisible = false
    binding.bookOnExternalBtn.isVisible = false
    showDatesAndIcons()
    constrainLocationToStart()
  }

  /**
   * Prepare the buttons section for the summary with sold out state.
   */
  private fun showSummaryWithSoldOut() {
    // Same sold out button setup as the non-summary state, but with summary styling and
    // start-anchored location.
    binding.outlinedPriceBtn.setOnClickListener { /* no-op */ }
    binding.outlinedPriceBtn.setText(R.string.sold_out)
    binding.outlinedPriceBtn.isVisible = true
    binding.detailsBtn.isVisible = false
    binding.bookOnRaldevioBtn.isVisible = false
    binding.bookOnExternalBtn.isVisible = false
    showDatesAndIcons()
    constrainLocationToStart()
  }

  /**
   * Prepare the buttons section for the book on Raldevio state.
   *
   * @param text The button text.
   */
  private fun setBookOnRaldevioButton(text: String) {
    binding.bookOnRaldevioBtn.isVisible = true
    binding.bookOnRaldevioBtn.text = text
    binding.bookOnExternalBtn.isVisible = false
    binding.outlinedPriceBtn.isVisible = false
    binding.detailsBtn.isVisible = false
    constrainLocationToEnd()
  }

  /**
   * Prepare the buttons section for the book on external state.
   *
   * @param text The button text.
   */
  private fun setBookOnExternalButton(text: String) {
    binding.bookOnExternalBtn.isVisible = true
    binding.bookOnExternalBtn.text = text
    binding.bookOnRaldevioBtn.isVisible = false
    binding.outlinedPriceBtn.isVisible = false
    binding.detailsBtn.isVisible = false
    constrainLocationToEnd()
  }

  /**
   * Prepare the buttons section for the summary with price state.
   *
   * @param text The button text.
   */
  private fun setSummaryWithPriceButton(text: String) {
    // The outlined button keeps whatever click listener it already has; only the sold out states
    // replace it with a no-op.
    binding.outlinedPriceBtn.text = text
    binding.outlinedPriceBtn.isVisible = true
    binding.detailsBtn.isVisible = false
    binding.bookOnRaldevioBtn.isVisible = false
    binding.bookOnExternalBtn.isVisible = false
    showDatesAndIcons()
    constrainLocationToStart()
  }

  /**
   * Prepare the buttons section for the summary with price external state.
   *
   * @param text The button text.
   */
  private fun setSummaryWithPriceExternalButton(text: String) {
    binding.bookOnExternalBtn.isVisible = true
    binding.bookOnExternalBtn.text = text
    binding.bookOnRaldevioBtn.isVisible = false
    binding.outlinedPriceBtn.isVisible = false
    binding.detailsBtn.isVisible = false
    showDatesAndIcons()
    constrainLocationToStart()
  }

  /**
   * Set the arrival time and location of the trip.
   */
  fun setStopInfo(
    cityName: String,
    locationName: String,
    time: String?,
    dayOffset: Int,
    date: String?,
  ) {
    binding.arrivalCityTv.text = cityName
    binding.arrivalLocationTv.text = locationName
    // A missing time shows a placeholder; a nonzero offset shows the time with a suffix such as
    // "+1" for next-day arrival.
    if (time == null) {
      binding.arrivalTimeTv.text = "--:--"
    } else if (dayOffset == 0) {
      binding.arrivalTimeTv.text = time
    } else {
      val roundedOffset = "+$dayOffset"
      binding.arrivalTimeTv.animateText(time, roundedOffset)
    }
    // A null date clears the label rather than leaving stale text from a recycled view.
    binding.arrivalDateTv.text = date.orEmpty()
  }

  /**
   * Choose the button appearance for the departure card.
   * @param mode The button mode.
   * @param text The button text.
   */
  fun setButtonMode(
    mode: Mode,
    text: String?,
  ) {
    // Every mode that shows text asserts text is non-null, so passing null for those modes throws;
    // the sold out and details modes ignore text.
    when (mode) {
      Mode.BOOK_ON_RALDEVIO -> setBookOnRaldevioButton(text!!)
      Mode.BOOK_ON_EXTERNAL -> setBookOnExternalButton(text!!)
      Mode.SOLD_OUT -> showSoldOutButtons()
      Mode.SUMMARY_WITH_PRICE -> setSummaryWithPriceButton(text!!)
      Mode.SUMMARY_WITH_PRICE_SOLD_OUT -> showSummaryWithSoldOut()
      Mode.SUMMARY_WITH_PRICE_EXTERNAL -> setSummaryWithPriceExternalButton(text!!)
      Mode.SUMMARY_WITH_DETAILS -> showSummaryWithDetails()
    }
  }

  /**
   * Replace the operator name and logo for multiple operators.
   */
  fun showMultipleOperators() {
    binding.operatorNameTv.isVisible = false
    binding.operatorLogoIv.isVisible = false
    binding.multiOperatorsGroup.isVisible = true
  }

  /**
   * Sets the operator name and logo for the current trip.
   * @param operatorName The name of the operator.
   * @param logoUrl The URL of the logo.
   */
  fun setOperator(operatorName: String, logoUrl: String?) {
    // Clears any pending logo request on this view before a new one starts, so a recycled card
    // does not show a previous operator's logo.
    y5.j_2.a(binding.operatorLogoIv)
    // The single-operator views are shown below, so the multi-operator group is hidden first.
    binding.multiOperatorsGroup.isVisible = false
    if (logoUrl != null) {
      binding.operatorNameTv.text = operatorName
      // The logo carries the operator name for accessibility, since the name label may be hidden
      // after loading.
      binding.operatorLogoIv.contentDescription = operatorName
      binding.operatorNameTv.isVisible = true
      binding.operatorLogoIv.isVisible = true
      // Load the logo; the callback toggles the operator name once the request finishes
      (i5.a_2.a(binding.operatorLogoIv.context).c(
        coil.request.ImageRequest.Builder(binding.operatorLogoIv.context).e(logoUrl).s(binding.operatorLogoIv)
          .apply { d(true) }
          .h(OperatorLoadCallback(binding, binding)).b()
      ))
    } else {
      // Without a logo URL only the text name is shown.
      binding.operatorLogoIv.isVisible = false
      binding.operatorNameTv.text = operatorName
      binding.operatorNameTv.isVisible = true
    }
  }

  /**
   * Set the departure time and location of the trip.
   */
  fun setRouteInfo(cityName: String, locationName: String, time: String?, date: String) {
    binding.departureCityTv.text = cityName
    binding.departureLocationTv.text = locationName
    binding.departureTimeTv.text = time
    binding.departureDateTv.text = date
  }

  /**
   * Show the e-ticket or paper ticket icon.
   */
  fun setETicket(eticket: Boolean) {
    binding.eTicketIcon.apply {
      setImageResource(if (eticket) R.drawable.ic_eticket else R.drawable.ic_paper_ticket)
      isVisible = true
    }
  }

  /**
   * Set the passenger number.
   */
  fun setPassengers(passengerCount: Int?) {
    // Null hides the passenger section entirely; 1 selects the singular icon and any other count
    // the plural icon.
    if (passengerCount == null) {
      binding.passengersIconIv.isVisible = false
      binding.passengerTv.isVisible = false
    } else {
      binding.passengerTv.text = passengerCount.toString()
      if (passengerCount == 1) {
        binding.passengersIconIv.setImageResource(R.drawable.ic_passenger)
      } else {
        binding.passengersIconIv.setImageResource(R.drawable.ic_passengers)
      }
      binding.passengerTv.isVisible = true
      binding.passengersIconIv.isVisible = true
    }
  }

  /**
   * Set the transfer number
   */
  fun setTransfers(transfer: Int) {
    // Zero transfers shows an uncolored icon and no label; a previous tint is cleared so recycled
    // views do not keep it.
    if (transfer == 0) {
      binding.transferIconIv.setImageResource(R.drawable.ic_transfer_none)
      binding.transferTv.isVisible = false
      binding.transferIconIv.clearColorFilter()
    } else {
      binding.transferIconIv.setImageResource(R.drawable.ic_transfer)
      binding.transferIconIv.setColorFilter(binding.transferIconIv.context.resolveThemeColor(R.color.grey))
      // The count is passed twice: once to pick the plural form and once as the format argument.
      binding.transferTv.text = resources.getQuantityString(
        R.plurals.transfers,
        transfer,
        transfer
      )
      binding.transferTv.isVisible = true
    }
  }

  /**
   * Set the duration text of the trip.
   */
  fun setTripDuration(duration: String) {
    binding.durationTv.text = duration
  }

  /**
   * Sets the vehicles' icons that will be shown in a multimodal layout.
   */
  fun setVehicles(vehicles: List<Vehicle>?) {
    // Everything is hidden first so shorter lists do not leave icons from an earlier binding.
    binding.vehicleIconIv.isVisible = false
    binding.vehicleTv.isVisible = false
    binding.multimodalIconIv.isVisible = false
    binding.multimodalVehicleIconIv.isVisible = false
    binding.multimodalIcon2Iv.isVisible = false
    binding.multimodalVehicleIcon2Iv.isVisible = false
    if (vehicles != null) {
      // Duplicates are removed so a trip using one vehicle type twice shows a single icon with its
      // label.
      val distinctVehicles = vehicles.distinct()
      if (distinctVehicles.isNotEmpty()) {
        distinctVehicles.first().apply {
          binding.vehicleIconIv.setImageResource(iconRes())
          binding.vehicleTv.text = resources.getString(labelRes())
          binding.vehicleIconIv.isVisible = true
          binding.vehicleTv.isVisible = true
        }
      }
      // With two or more types the label is dropped and only icons are shown; at most three types
      // are displayed.
      if (distinctVehicles.size > 1) {
        binding.vehicleTv.isVisible = false
        distinctVehicles.getOrNull(1)?.apply {
          binding.multimodalVehicleIconIv.setImageResource(iconRes())
          binding.multimodalIconIv.isVisible = true
          binding.multimodalVehicleIconIv.isVisible = true
        }
      }
      if (distinctVehicles.size > 2) {
        distinctVehicles.getOrNull(2)?.apply {
          binding.multimodalVehicleIcon2Iv.setImageResource(iconRes())
          binding.multimodalIcon2Iv.isVisible = true
          binding.multimodalVehicleIcon2Iv.isVisible = true
        }
      }
    }
  }

  /**
   * Selects which button and layout variant setButtonMode applies.
   */
  enum class Mode {
    BOOK_ON_RALDEVIO,
    BOOK_ON_EXTERNAL,
    SOLD_OUT,
    SUMMARY_WITH_PRICE,
    SUMMARY_WITH_PRICE_SOLD_OUT,
    SUMMARY_WITH_PRICE_EXTERNAL,
    SUMMARY_WITH_DETAILS,
  }
}
