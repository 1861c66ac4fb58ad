/*
 * Supplies a default passenger list and maps booking UI enums to tracking enums. The suggestion
 * source maps to a location source, and the route sort order maps to a sort option. Both public
 * converters delegate straight to private mappers.
 */
package search.ui;

import com.raldevio.android.api.network.models.enums.PassengerCategory;
import com.raldevio.android.domain.models.Passenger;
import com.raldevio.android.domain.models.extensions.PassengerCategoryExtensionKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import app.events.SortSelectedEvent;

import app.search.tracking.SelectLocation;

import app.payment.routing.RouteSortOrder;

import app.booking.ui.SuggestionsSource;

public abstract class PassengerDefaults {

    /**
     * Built once when the class loads. It holds one ADULT passenger whose age is the first value
     * of the adult age range and whose id is a random UUID. Every caller in the process gets this
     * same list, with the same id.
     */
    private static final List<Passenger> defaultPassengers = CollectionsKt.listOf(new Passenger(PassengerCategory.ADULT, false, PassengerCategoryExtensionKt.ageRange(PassengerCategory.ADULT).getFirst(), java.util.UUID.randomUUID().toString(), null, null, null, null));

    public static final List<Passenger> getDefaultPassengers() {
        return defaultPassengers;
    }

    public static final SelectLocation.LocationSource toFragmentType(SuggestionsSource source) {
        return mapFragmentType(source);
    }

    /**
     * RECENT_SEARCHES and VOICE_SEARCH map to their namesakes. Any other value, null included,
     * falls through to SUGGESTION.
     */
    private static final SelectLocation.LocationSource mapFragmentType(SuggestionsSource suggestionsSource) {
        if (suggestionsSource == SuggestionsSource.RECENT_SEARCHES) {
            return SelectLocation.LocationSource.RECENT_SEARCHES;
        }
        if (suggestionsSource == SuggestionsSource.VOICE_SEARCH) {
            return SelectLocation.LocationSource.VOICE_SEARCH;
        }
        return SelectLocation.LocationSource.SUGGESTION;
    }

    public static final SortSelectedEvent.SortOption toSortOrder(RouteSortOrder order) {
        return mapSortOrder(order);
    }

    /**
     * A null order makes the switch throw NullPointerException. A constant other than the three
     * listed throws NoWhenBranchMatchedException.
     */
    private static final SortSelectedEvent.SortOption mapSortOrder(RouteSortOrder routeSortOrder) {
        switch (routeSortOrder) {
            case CHEAPEST:
                return SortSelectedEvent.SortOption.CHEAPEST;
            case FASTEST:
                return SortSelectedEvent.SortOption.FASTEST;
            case EARLIEST:
                return SortSelectedEvent.SortOption.EARLIEST;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
