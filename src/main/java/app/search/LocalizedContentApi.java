/*
 * Declares two trip lookups by trip id and locale. One yields trip stops grouped under string
 * keys, and the other yields a SearchedTrip priced in a given currency.
 */
package app.search;

import com.raldevio.android.domain.models.SearchedTrip;
import com.raldevio.android.domain.models.TripStop;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.core.Single;

public interface LocalizedContentApi {

    Single<Map<String, List<TripStop>>> getContent(String tripId, Locale locale);

    /**
     * groupIds and ticketOptionsIds select the fares whose details come back.
     */
    Single<SearchedTrip> getLocalizedContent(String tripId, Locale locale, String currency, Set<String> groupIds, Set<String> ticketOptionsIds);

}
