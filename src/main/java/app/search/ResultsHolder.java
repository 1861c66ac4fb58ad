/*
 * Offers country geo data both as a plain list and as a Single fetch.
 */
package app.search;

import com.raldevio.android.domain.models.CountryGeoData;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface ResultsHolder {

    List<CountryGeoData> getResults();

    Single<List<CountryGeoData>> fetchResults();

}
