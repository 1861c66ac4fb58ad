/*
 * Turns a list of geohash strings into a Single list of cities.
 */
package app.search;

import com.raldevio.android.domain.models.City;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface PassengerListSubmitter {

    Single<List<City>> submitPassengers(List<String> geohashes);

}
