/*
 * Reads trip-search and loyalty values from a deep link's query string. Locations, dates, email
 * and passengers come from it, and loyalty events are decoded too. Through getQueryValue, an empty
 * parameter counts the same as a missing one. The passenger list is expanded from per-category
 * counts, optional age lists and wheelchair counts or ages, in the order adults, children,
 * seniors.
 */
package com.raldevio.android.app.deeplinking

import android.net.Uri
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.extensions.ageRange
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import app.logging.Logger
import loyalty.LoyaltyEvent
import app.time.DateTimeParser

val Uri.destinationGeohash: String? get() = getQueryValue(PassengerQueryKey.DESTINATION_GEOHASH)

/**
 * A location is returned only when both the ID and the place type are present; either one alone
 * yields null.
 */
val Uri.destinationLocation: SearchLocation.IdAndTypeLocation? get() = getQueryValue(
    PassengerQueryKey.DESTINATION_ID)?.let { id ->
    getQueryValue(PassengerQueryKey.DESTINATION_PLACE_TYPE)?.let { placeType ->
        SearchLocation.IdAndTypeLocation(id, placeType)
    }
}

/**
 * Query decoding turns '+' into a space, so spaces are turned back into '+' to restore addresses
 * such as "a+b@x" sent unencoded.
 */
val Uri.email: String? get() = getQueryParameter(EmailDeeplinkParam.EMAIL.key).takeIf { it != "" }?.replace(" ", "+")

val Uri.originGeohash: String? get() = getQueryValue(PassengerQueryKey.ORIGIN_GEOHASH)

val Uri.originLocation: SearchLocation.IdAndTypeLocation? get() = getQueryValue(PassengerQueryKey.ORIGIN_ID)?.let { id ->
    getQueryValue(PassengerQueryKey.ORIGIN_PLACE_TYPE)?.let { placeType ->
        SearchLocation.IdAndTypeLocation(id, placeType)
    }
}

/**
 * The outbound date is mandatory: a missing or unparseable value surfaces as
 * IllegalArgumentException.
 */
fun Uri.getOutboundDate(dateTimeParser: DateTimeParser): ZonedDateTime {
    val outboundDateString = getQueryValue(PassengerQueryKey.OUTBOUND_DATE)
        ?: throw IllegalArgumentException("No available outbound date")
    return try {
        dateTimeParser.parse(outboundDateString)
    } catch (ex: DateTimeParseException) {
        throw IllegalArgumentException("Could not parse outbound date")
    }
}

/**
 * Counts default to 0 and ages are comma-separated integers. A non-numeric count or age throws
 * NumberFormatException from toInt.
 */
val Uri.passengers: List<Passenger> get() {
    val passengers = mutableListOf<Passenger>()
    var adults = getQueryValue(PassengerQueryKey.ADULTS)?.toInt() ?: 0
    var children = getQueryValue(PassengerQueryKey.CHILDREN)?.toInt() ?: 0
    var seniors = getQueryValue(PassengerQueryKey.SENIORS)?.toInt() ?: 0
    var childAges = getQueryValue(PassengerQueryKey.CHILD_AGES)?.split(",")?.map { it.toInt() }
    var seniorAges = getQueryValue(PassengerQueryKey.SENIOR_AGES)?.split(",")?.map { it.toInt() }

    var adultWheelchairs = getQueryValue(PassengerQueryKey.ADULT_WHEELCHAIR)?.toInt() ?: 0
    var childWheelchairs = getQueryValue(PassengerQueryKey.CHILD_WHEELCHAIR)?.toInt() ?: 0
    var seniorWheelchairs = getQueryValue(PassengerQueryKey.SENIOR_WHEELCHAIR)?.toInt() ?: 0
    var childWheelchairAges = getQueryValue(PassengerQueryKey.CHILD_WHEELCHAIR_AGES)?.split(",")?.map { it.toInt() }
    var seniorWheelchairAges = getQueryValue(PassengerQueryKey.SENIOR_WHEELCHAIR_AGES)?.split(",")?.map { it.toInt() }

    // The first adultWheelchairs adults get a wheelchair; with adults=3 and adultWheelchairs=1,
    // only the first adult does.
    while (adults > 0) {
        var wheelchair = adultWheelchairs > 0
        passengers += Passenger(PassengerCategory.ADULT, wheelchair)
        adults--
        adultWheelchairs--
    }

    // Children take ages from childAges in order, falling back to the lowest youth age once the
    // list runs out. While wheelchair ages remain, a child gets a wheelchair only if its age is
    // listed. That age is then removed once, so childAges 5,8 with wheelchair ages 8 gives the
    // child aged 8 the wheelchair. Once no wheelchair ages remain, the remaining childWheelchairs
    // count decides.
    while (children > 0) {
        // Fallback age
        val age = childAges?.getOrNull(0) ?: PassengerCategory.YOUTH.ageRange().defaultAge()
        val wheelchair = when {
            // only care if the wheelchairAge is in the wheelchair list
            !childWheelchairAges.isNullOrEmpty() -> childWheelchairAges?.contains(age)!!
            else -> childWheelchairs > 0
        }

        passengers += Passenger(PassengerCategory.YOUTH, wheelchair, age)

        if (!childAges.isNullOrEmpty()) {
            childAges = childAges?.drop(1)
        }
        if (wheelchair) {
            childWheelchairAges = childWheelchairAges?.minus(age)
            childWheelchairs--
        }
        children--
    }
    // Seniors follow the same age and wheelchair rules as children, using the senior age range for
    // the fallback.
    while (seniors > 0) {
        val age = seniorAges?.getOrNull(0) ?: PassengerCategory.SENIOR.ageRange().defaultAge()
        var wheelchair = when {
            !seniorWheelchairAges.isNullOrEmpty() -> seniorWheelchairAges?.contains(age)!!
            else -> seniorWheelchairs > 0
        }

        passengers += Passenger(PassengerCategory.SENIOR, wheelchair, age)

        if (!seniorAges.isNullOrEmpty()) {
            seniorAges = seniorAges?.drop(1)
        }
        if (wheelchair) {
            seniorWheelchairAges = seniorWheelchairAges?.minus(age)
            seniorWheelchairs--
        }

        seniors--
    }
    return passengers
}
/**
 * A level-up needs a name, an integer index and a numeric cashback percentage. A missing or
 * malformed one fails a !! check, which is logged and turned into null. Any unknown or absent
 * event type also yields null.
 */
fun Uri.getLoyaltyLevelUp(logger: Logger): LoyaltyEvent? =
    getQueryParameter(LoyaltyDeeplinkParam.EVENT.key).let { eventType ->
        when (eventType) {
            LoyaltyEventType.LOYALTY_LEVEL_UP.value -> {
                try {
                    LoyaltyEvent.LoyaltyLevelUp(
                        levelName = getQueryParameter(LoyaltyDeeplinkParam.NEW_LEVEL_NAME.key)!!,
                        levelIndex = getQueryParameter(LoyaltyDeeplinkParam.NEW_LEVEL_INDEX.key)?.toIntOrNull()!!,
                        cashbackPercentage = getQueryParameter(LoyaltyDeeplinkParam.CASHBACK_PERCENTAGE.key)?.toDoubleOrNull()!!
                    )
                } catch (e: Exception) {
                    logger.logError("DeeplinksUriExtension", e, "Couldn't parse Loyalty Level Up query parameters")
                    null
                }
            }
            LoyaltyEventType.USER_EARNED_REDEEM.value -> {
                LoyaltyEvent.UserEarnedRedeem
            }
            else -> null
        }
    }

/**
 * Unlike the outbound date, the return date is optional: missing or unparseable values give null.
 */
fun Uri.getReturnDate(dateTimeParser: DateTimeParser): ZonedDateTime? {
    return this.getQueryValue(PassengerQueryKey.RETURN_DATE)?.let {
        try {
            dateTimeParser.parse(it)
        } catch (ex: DateTimeParseException) {
            null
        }
    }
}

/**
 * Empty values become null, so callers only need to handle absence.
 */
private fun Uri.getQueryValue(key: PassengerQueryKey): String? =
    getQueryParameter(key.key).takeIf { it != "" }

/** The fallback age of a passenger category: the lowest age of its range. */
private fun IntRange.defaultAge(): Int = first
