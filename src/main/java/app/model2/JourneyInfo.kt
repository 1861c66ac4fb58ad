/*
 * Models one journey for display as a parcelable sealed type with two variants: one that also
 * carries price strings and one that carries no prices. Both variants declare the same shared
 * journey fields, so callers can read common data through the interface and branch on the variant
 * only when they need prices. withPriceInfo copies the shared fields from either variant into a
 * new WithPriceInfo. @Parcelize makes every type here Parcelable, so a journey can be put into a
 * Bundle or Intent as a whole.
 */
package app.model2

import android.os.Parcelable
import app.snackbar.TransportMode
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over its subtypes can be exhaustive without an else branch.
 */
public sealed interface JourneyInfo : Parcelable {

  val date: String

  public val departureDateWithDayOfWeek: String

  public val arrivalDateWithDayOfWeek: String?

  public val originSchedule: ScheduleInfo

  public val destinationSchedule: ScheduleInfo

  public val arrivesOnDifferentDayString: String?

  public val duration: String

  public val operators: List<OperatorInfo>

  public val moreOperatorsText: String?

  public val vehicleTypes: Set<TransportMode>

  public val transfers: String?

  public val isBookOnExternal: Boolean

  public val passengerCount: Int

  /**
   * withPriceInfo does not copy this value; it takes the caller's argument instead, so a priced
   * copy may report seat availability differently from its source.
   */
  public val hasEnoughSeatsForAllPassengers: Boolean

  public val amenities: List<AmenityUIModel>

  /**
   * Its constructor lists hasEnoughSeatsForAllPassengers before isBookOnExternal, unlike
   * WithoutPriceInfo, so positional arguments do not line up between the two variants and named
   * arguments are needed.
   */
  @Parcelize
  public data class WithPriceInfo(
    override val date: String,
    override val departureDateWithDayOfWeek: String,
    override val arrivalDateWithDayOfWeek: String?,
    override val originSchedule: ScheduleInfo,
    override val destinationSchedule: ScheduleInfo,
    override val arrivesOnDifferentDayString: String?,
    override val duration: String,
    override val operators: List<OperatorInfo>,
    override val moreOperatorsText: String?,
    override val vehicleTypes: Set<TransportMode>,
    override val transfers: String?,
    override val hasEnoughSeatsForAllPassengers: Boolean,
    override val isBookOnExternal: Boolean,
    override val passengerCount: Int,
    val priceBeforeTaxes: String,
    val priceOverrideFromSearchResult: String?,
    val strikeThroughPrice: String?,
    override val amenities: List<AmenityUIModel>,
  ) : JourneyInfo, Parcelable

  /**
   * Has no price fields; withPriceInfo is the way to turn it into a priced journey.
   */
  @Parcelize
  public data class WithoutPriceInfo(
    override val date: String,
    override val departureDateWithDayOfWeek: String,
    override val arrivalDateWithDayOfWeek: String?,
    override val originSchedule: ScheduleInfo,
    override val destinationSchedule: ScheduleInfo,
    override val arrivesOnDifferentDayString: String?,
    override val duration: String,
    override val operators: List<OperatorInfo>,
    override val moreOperatorsText: String?,
    override val vehicleTypes: Set<TransportMode>,
    override val transfers: String?,
    override val isBookOnExternal: Boolean,
    override val passengerCount: Int,
    override val hasEnoughSeatsForAllPassengers: Boolean,
    override val amenities: List<AmenityUIModel>,
  ) : JourneyInfo, Parcelable

  @Parcelize
  public data class OperatorInfo(
    val id: String,
    val name: String,
    val logoUrl: String?,
  ) : Parcelable

  /**
   * Builds a [WithPriceInfo] from this journey with the given prices; the strike-through price is left empty.
   */
  public fun withPriceInfo(
    priceBeforeTaxes: String,
    priceOverrideFromSearchResult: String?,
    hasEnoughSeatsForAllPassengers: Boolean,
  ): WithPriceInfo {
    // Named arguments keep each field mapped despite the differing parameter order. When called on
    // a WithPriceInfo, its own prices and strike-through price are replaced, not kept.
    return WithPriceInfo(
      date = date,
      departureDateWithDayOfWeek = departureDateWithDayOfWeek,
      arrivalDateWithDayOfWeek = arrivalDateWithDayOfWeek,
      originSchedule = originSchedule,
      destinationSchedule = destinationSchedule,
      arrivesOnDifferentDayString = arrivesOnDifferentDayString,
      duration = duration,
      operators = operators,
      moreOperatorsText = moreOperatorsText,
      vehicleTypes = vehicleTypes,
      transfers = transfers,
      isBookOnExternal = isBookOnExternal,
      passengerCount = passengerCount,
      priceBeforeTaxes = priceBeforeTaxes,
      priceOverrideFromSearchResult = priceOverrideFromSearchResult,
      strikeThroughPrice = null,
      hasEnoughSeatsForAllPassengers = hasEnoughSeatsForAllPassengers,
      amenities = amenities,
    )
  }
}
