/*
 * Reads country geo data from the bundled geo-data.json asset and keeps the parsed list in memory
 * for later calls. The first fetch parses the file on the I/O scheduler, and getResults only
 * returns data after a load has finished.
 */
package repository

import android.content.res.AssetManager
import app.search.ResultsHolder
import com.raldevio.android.domain.models.CountryGeoData
import com.squareup.moshi.JsonAdapter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class GeoDataLoader(private val assetManager: AssetManager, private val jsonAdapter: JsonAdapter<List<CountryGeoData>>) : ResultsHolder {

    /**
     * Stays null until a load parses non-null JSON; a null parse result leaves it null, so the
     * next fetch reads the file again.
     */
    private var cachedGeoData: List<CountryGeoData>? = null

    companion object {
        /**
         * The stream is closed by use on the reader. Exceptions from opening, reading or parsing
         * escape Single.create and reach the subscriber as an error.
         */
        private fun loadGeoData(loader: GeoDataLoader, subscriber: SingleEmitter<List<CountryGeoData>>) {
            val inputStream = loader.assetManager.open("geo-data.json")
            val geoDataString = inputStream.bufferedReader().use {
                it.readText()
            }
            val cachedGeoData = loader.jsonAdapter.fromJson(geoDataString)
            loader.cachedGeoData = cachedGeoData
            subscriber.onSuccess(cachedGeoData ?: emptyList())
        }
    }

    /**
     * The cache is checked when fetchResults is called, not at subscription. subscribeOn binds
     * only to the Single.create branch, so a cached result is emitted on the subscribing thread.
     */
    override fun fetchResults(): Single<List<CountryGeoData>> = cachedGeoData?.let {
       Single.just(it)
    } ?: Single.create { subscriber: SingleEmitter<List<CountryGeoData>> ->
        GeoDataLoader.loadGeoData(this, subscriber)
    }.subscribeOn(Schedulers.io())

    /**
     * Never triggers a load, so it returns an empty list until fetchResults has completed at least
     * once.
     */
    override fun getResults(): List<CountryGeoData> = cachedGeoData ?: emptyList()
}
