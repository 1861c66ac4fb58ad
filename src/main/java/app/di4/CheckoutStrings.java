/*
 * A constants-only holder: each field copies one resource id from R under a caller-facing name,
 * and the private constructor keeps the class from being instantiated. Most ids are plurals, which
 * need a count, and a few are plain strings. Only the initializer tells which kind a field holds,
 * not its name.
 */
package app.di4;

import com.raldevio.android.R;

/** Plural and string resource ids of the checkout, trips and loyalty texts, under the names their callers use. */
public final class CheckoutStrings {
    /**
     * R.plurals ids go to getQuantityString with a quantity that picks the plural form. R.string
     * ids (the discount and eligibility texts, more_operators and passengerCount) go to getString.
     */
    public static final int carryOnCount = R.plurals.carry_on_count;
    public static final int checkedCount = R.plurals.checked_count;
    public static final int countriesWithCashback = R.plurals.countries_with_cashback;
    public static final int countriesWithoutCashback = R.plurals.countries_without_cashback;
    public static final int days = R.plurals.days;
    public static final int discountBadgeTemplate = R.string.discount_badge_template;
    public static final int discountPercentFormat = R.string.discount_percent_format;
    public static final int distanceKilometers = R.plurals.distance_kilometers;
    public static final int distanceMiles = R.plurals.distance_miles;
    public static final int eligibilityAutomaticDate = R.string.eligibility_automatic_date;
    public static final int eligibilityBenefitDiscountMonths = R.string.eligibility_benefit_discount_months;
    public static final int eligibilityEligibleRoutesAndAccommodations = R.string.eligibility_eligible_routes_and_accommodations;
    public static final int eligibilityExpiryBanner = R.string.eligibility_expiry_banner;
    public static final int extraLuggageCount = R.plurals.extra_luggage_count;
    public static final int hours = R.plurals.hours;
    public static final int installmentsPlural = R.plurals.installments_plural;
    /**
     * The distance, country and ticket counts come as pairs, one id with cashback and one without.
     */
    public static final int kilometersWithCashback = R.plurals.kilometers_with_cashback;
    public static final int kilometersWithoutCashback = R.plurals.kilometers_without_cashback;
    public static final int milesWithCashback = R.plurals.miles_with_cashback;
    public static final int milesWithoutCashback = R.plurals.miles_without_cashback;
    public static final int minutes = R.plurals.minutes;
    /**
     * Some names are snake_case as given: more_operators is a string, while
     * passenger_name_and_others and passengers_count are plurals.
     */
    public static final int more_operators = R.string.more_operators;
    /**
     * passengerCount is a plain string, unlike the plural passengers_count, so the two are not
     * interchangeable.
     */
    public static final int passengerCount = R.string.passenger_count;
    public static final int passenger_name_and_others = R.plurals.passenger_name_and_others;
    public static final int passengersEmpty = R.plurals.passengers_empty;
    public static final int passengersLabel = R.plurals.passengers_label;
    public static final int passengersSummary = R.plurals.passengers_summary;
    public static final int passengers_count = R.plurals.passengers_count;
    public static final int quantityLabel = R.plurals.quantity_label;
    public static final int ticketsUntilRedeem = R.plurals.tickets_until_redeem;
    public static final int ticketsWithCashback = R.plurals.tickets_with_cashback;
    public static final int ticketsWithoutCashback = R.plurals.tickets_without_cashback;
    public static final int transfers = R.plurals.transfers;
    public static final int traveledTickets = R.plurals.traveled_tickets;
    public static final int visitedCountries = R.plurals.visited_countries;
    public static final int voucherReferencesCount = R.plurals.voucher_references_count;

    private CheckoutStrings() {
    }
}
