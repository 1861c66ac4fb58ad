/*
 * Streams device coordinates from the fused location client through a replaying relay, and also
 * reports location permissions and settings. Each getLayout call counts through acquire, and the
 * first one starts a handler thread with one-second, high-accuracy updates. Disposing a returned
 * stream lowers the count and calls release, which stops the updates and the thread once the count
 * reaches zero. While the relay is empty, the last known location seeds it, and failures are
 * stored as Error values rather than sent as stream errors.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import app.device.HandlerThreadFactory
import geo.LocationDetailsContainer
import app.location.model.LocationSettingsResult
import com.raldevio.android.core.location.exceptions.LocationNotAvailableException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("MissingPermission")
class FusedLocationSource(
	private val context: Context,
	private val locationClient: FusedLocationProviderClient,
	private val handlerProvider: HandlerThreadFactory
) : DisplayConfig {
	/**
	 * The update subscription and the settings check in getStyle share this request, so settings
	 * are tested against the same one-second, high-accuracy request.
	 */
	private val locationRequest = LocationRequest.Builder(1000)
		.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
		.setIntervalMillis(1000)
		.setMinUpdateIntervalMillis(1000)
		.build()
	/**
	 * Replays the latest fix or Error to each new subscriber; a relay never terminates, so
	 * failures travel as values.
	 */
	private val locationSubject = BehaviorRelay.create<LocationDetailsContainer>()
	private val isStarted = AtomicBoolean(false)
	/**
	 * Counts getLayout calls whose streams are not yet disposed; it rises when getLayout is
	 * called, not when the stream is subscribed.
	 */
	private val activeCount = AtomicInteger(0)
	/**
	 * Its looper delivers the location callbacks; it is null while updates are stopped.
	 */
	private var handlerThread: HandlerThread? = null
	/**
	 * Called after every fix on the publishing thread; entries are never removed, and they receive
	 * no errors.
	 */
	private val listeners = mutableListOf<(LocationDetailsContainer.Coordinates) -> Unit>()

	private val locationCallback = object : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult) {
			// A result without a last location is skipped.
			locationResult.lastLocation?.let(::publishLocation)
		}
	}

	override fun setListener(listener: (LocationDetailsContainer.Coordinates) -> Unit) {
		listeners += listener
	}

	/**
	 * Synchronized with release, so concurrent first calls start only one thread and one
	 * registration, while every call still raises the count.
	 */
	@Synchronized
	private fun acquire() {
		activeCount.incrementAndGet()

		if (isStarted.get().not()) {
			handlerProvider.createHandlerThread("LocationManager Thread").apply {
				start()
				handlerThread = this
				locationClient.requestLocationUpdates(
					locationRequest,
					locationCallback,
					looper
				)
			}
			isStarted.set(true)
		}
	}

	@Synchronized
	private fun release() {
		// Tears down only when no stream is left: with two streams, the first dispose leaves the
		// count at 1 and does nothing, and the second reaches 0 and stops the updates.
		if (activeCount.get() == 0) {
			locationClient.removeLocationUpdates(locationCallback)
			isStarted.set(false)
			handlerThread?.quit()
			handlerThread = null
		}
	}

	override fun getLayout(): Observable<LocationDetailsContainer> {
			acquire()

			// Runs only while the relay is empty; once a fix or an Error is stored, callers depend
			// on the live updates.
			if (!locationSubject.hasValue()) {
				try {
					// The request is asynchronous, and a null result (no cached fix) is published
					// as the same error as a failed task.
					locationClient.lastLocation
						.addOnSuccessListener { lastLocation ->
							if (lastLocation != null) {
								publishLocation(lastLocation)
							} else {
								publishError(LocationNotAvailableException())
							}
						}
						.addOnFailureListener {
							publishError(LocationNotAvailableException())
						}
				} catch (e: SecurityException) {
					publishError(LocationNotAvailableException())
				}
			}

			// observeOn moves delivery to the io scheduler, off the thread that publishes.
			return locationSubject
				.observeOn(Schedulers.io())
				.doOnDispose {
					activeCount.decrementAndGet()
					release()
				}
				.run {
					// Checked once, when getLayout runs, not for each subscription; because the
					// fetch above is asynchronous, the relay may still be empty at this point.
					if (locationSubject.value is LocationDetailsContainer.Error) {
						// after an error, emit it once and complete
						take(1)
					} else {
						this
					}
				}
		}

	/**
	 * Never signals onError: each outcome becomes Success, Resolvable (carrying the exception so
	 * the caller can resolve it) or Unresolvable.
	 */
	override fun getStyle(): Single<LocationSettingsResult> = Single.create<LocationSettingsResult> { emitter ->
			val builder = LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest)

			LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())
				.addOnSuccessListener {
					emitter.onSuccess(LocationSettingsResult.Success)
				}
				.addOnFailureListener { exception ->
					if (exception is ResolvableApiException) {
						// location settings are not satisfied, but can be resolved
						emitter.onSuccess(LocationSettingsResult.Resolvable(exception))
					} else {
						// location settings are not satisfied and cannot be resolved
						emitter.onSuccess(LocationSettingsResult.Unresolvable)
					}
				}
		}

	/**
	 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for coarse location;
	 * getHeight does the same for fine location.
	 */
	override fun getWidth(): Int {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
	}

	override fun getHeight(): Int {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
	}

	/**
	 * Keeps only latitude and longitude, and updates the relay before the listeners run.
	 */
	private fun publishLocation(location: Location) {
		val coordinates = LocationDetailsContainer.Coordinates(
			latitude = location.latitude,
			longitude = location.longitude
		)
		locationSubject.accept(coordinates)
		listeners.forEach { it(coordinates) }
	}

	/**
	 * Errors reach only relay subscribers, never the listeners.
	 */
	private fun publishError(exception: Exception) {
		locationSubject.accept(LocationDetailsContainer.Error(exception))
	}
}
