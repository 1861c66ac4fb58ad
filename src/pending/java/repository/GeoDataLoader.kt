package repository

import android.content.res.AssetManager
import app.search.ResultsHolder
import com.squareup.moshi.JsonAdapter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reads geo data from a bundled asset once, then serves it from memory.
 */
class GeoDataLoader(private val assetManager: AssetManager, private val jsonAdapter: JsonAdapter<List<GeodataResponse>>) : ResultsHolder {

    private var cachedGeoData: List<GeodataResponse>? = null

    companion object {
        /**
         * An open or parse exception reaches the emitter as an error. A null parse result is
         * cached as null, but the subscriber gets an empty list.
         */
        private fun loadGeoData(loader: GeoDataLoader, subscriber: SingleEmitter<List<GeodataResponse>>) {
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
     * Until a load finishes, each call starts a new read on the io scheduler.
     */
    override fun fetchResults(): Single<List<GeodataResponse>> = cachedGeoData?.let {
       Single.just(it)
    } ?: Single.create { subscriber: SingleEmitter<List<GeodataResponse>> ->
        GeoDataLoader.loadGeoData(this, subscriber)
    }.subscribeOn(Schedulers.io())

    /**
     * Does not trigger a load; it returns empty until fetchResults has completed.
     */
    override fun getResults(): List<GeodataResponse> = cachedGeoData ?: emptyList()
}
