/*
 * Converts a domain search Suggestion into the UI model for a suggested trip location, through one
 * public entry point that delegates to a private builder.
 */
package mapping;

import app.booking.ui.SuggestedTripLocationUIModel;

import com.raldevio.android.domain.models.search.Suggestion;

public abstract class SuggestionMapper {
    public static final SuggestedTripLocationUIModel toSuggestionModel(Suggestion suggestion) {
        return mapSuggestion(suggestion);
    }

    private static final SuggestedTripLocationUIModel mapSuggestion(Suggestion suggestion) {
        // The id and the city name are each passed twice, filling two separate constructor slots
        // apiece.
        return new SuggestedTripLocationUIModel(suggestion.getId(), suggestion.getCityName(), suggestion.getFullName(), suggestion.getPlaceType(), suggestion.getId(), suggestion.getCityName(), suggestion.getRegionName(), suggestion.getCountryName());
    }
}
