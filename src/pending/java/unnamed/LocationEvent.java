/*
 * Records an "app/location" event into a private data object, using either a real location or
 * placeholder values when permission is missing. Both recording methods consult the remote feature
 * config for "app/location" and store only the fields its filter allows. They then add the
 * mock-location details in putGeneralProperties. Failures are reported through the client proxy
 * and still return true. The only false results are the priority gates, which mean nothing was
 * recorded. Serialisation returns a reparsed copy of the recorded data.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.interfaces.IForterEvent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationEvent implements IForterEvent {
    private JSONObject data;
    private long timestamp;

    public LocationEvent() {
        this(System.currentTimeMillis());
    }

    private LocationEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    private LocationEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns false when the config is low priority. Otherwise it writes "-99" coordinates,
     * "NO_PERMISSION" and "N/A" as fixed markers, then the general properties.
     */
    public final boolean recordNoPermission(Context context) {
        try {
            FeatureConfig person = ConfigRepository.getFeature("app/location");
            EventFilter eventFilter = new EventFilter(person);
            if (person != null && person.isLowPriority()) {
                return false;
            }
            if (eventFilter.isAllowed("longitude")) {
                this.data.put("longitude", "-99");
            }
            if (eventFilter.isAllowed("latitude")) {
                this.data.put("latitude", "-99");
            }
            if (eventFilter.isAllowed("additionalInfo")) {
                this.data.put("additionalInfo", "NO_PERMISSION");
            }
            if (eventFilter.isAllowed("isMocked")) {
                this.data.put("isMocked", "N/A");
            }
            putGeneralProperties(eventFilter, context);
        } catch (Throwable th) {
            ForterClientProxy.getInstance().sendError(String.format("Failed generating event %s's no permission event", "app/location"), th.toString());
        }
        return true;
    }

    /**
     * The gate differs from recordNoPermission. With a config present, recording proceeds only if
     * RemoteConfigUtils.isServerErrorText accepts its priority text, and with no config it always
     * proceeds.
     */
    public final boolean recordLocation(Context context, Location location) {
        try {
            FeatureConfig person = ConfigRepository.getFeature("app/location");
            EventFilter eventFilter = new EventFilter(person);
            if (person != null && !RemoteConfigUtils.isServerErrorText(person.priority)) {
                return false;
            }
            // A null location records nothing but still returns true.
            if (location == null) {
                return true;
            }
            try {
                if (eventFilter.isAllowed("longitude")) {
                    // Coordinates are stored as decimal strings, for example "51.5", rather than
                    // JSON numbers.
                    this.data.put("longitude", Double.toString(location.getLongitude()));
                }
                if (eventFilter.isAllowed("latitude")) {
                    this.data.put("latitude", Double.toString(location.getLatitude()));
                }
                String locality = null;
                String countryName = null;
                String postalCode = null;
                String thoroughfare = null;
                String subThoroughfare = null;
                // The Geocoder lookup asks for at most one result and uses the first address. An
                // IOException leaves all five address fields null.
                if (eventFilter.isAllowed("geocodeing")) {
                    try {
                        List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (!CommonUtils.isNullOrEmpty(addresses)) {
                            Address address = addresses.get(0);
                            if (address != null) {
                                locality = address.getLocality();
                                countryName = address.getCountryName();
                                postalCode = address.getPostalCode();
                                thoroughfare = address.getThoroughfare();
                                subThoroughfare = address.getSubThoroughfare();
                            }
                        }
                    } catch (IOException e) {
                    }
                }
                if (eventFilter.isAllowed("isMocked")) {
                    String mocked;
                    try {
                        // Any Throwable from the mock check is recorded as the text "FAILURE", and
                        // the remaining fields are still written.
                        mocked = Boolean.toString(location.isFromMockProvider());
                    } catch (Throwable th) {
                        mocked = "FAILURE";
                    }
                    this.data.put("isMocked", mocked);
                }
                if (eventFilter.isAllowed("city")) {
                    // When geocoding was skipped or found nothing, these values are null, so
                    // org.json's put leaves the keys out.
                    this.data.put("city", locality);
                }
                if (eventFilter.isAllowed("country")) {
                    this.data.put("country", countryName);
                }
                if (eventFilter.isAllowed("zipcode")) {
                    this.data.put("zipcode", postalCode);
                }
                if (eventFilter.isAllowed("additionalInfo")) {
                    // Null parts are printed as "null". For example, a missing street and number
                    // give "null|null", and "Main St" with "12" gives "Main St|12".
                    this.data.put("additionalInfo", String.format(Locale.ENGLISH, "%s|%s", thoroughfare, subThoroughfare));
                }
                putGeneralProperties(eventFilter, context);
                return true;
            } catch (Throwable th2) {
                // Failures after the gate are reported with a different message from the outer
                // catch. Fields added before the failure stay in data.
                ForterClientProxy.getInstance().sendError("ForterClient::onLocationChanged() failed with exception: ".concat(String.valueOf(th2)));
                return true;
            }
        } catch (Throwable th4) {
            ForterClientProxy.getInstance().sendError(String.format("Failed generating event %s", "app/location"), th4.toString());
            return true;
        }
    }

    /**
     * Each allowed key is computed independently. A failure stops the remaining keys but keeps
     * those already added.
     */
    private void putGeneralProperties(EventFilter eventFilter, Context context) {
        try {
            if (eventFilter.isAllowed("mockLocationAppsCount")) {
                this.data.put("mockLocationAppsCount", Integer.toString(MockLocationUtils.countMockLocationApps(context)));
            }
            if (eventFilter.isAllowed("locationAccuracy")) {
                this.data.put("locationAccuracy", MockLocationUtils.getLocationAccuracy(context));
            }
            if (eventFilter.isAllowed("isMockedLocationAllowed")) {
                this.data.put("isMockedLocationAllowed", MockLocationUtils.isMockLocationAllowed(context));
            }
        } catch (Throwable th) {
            ForterClientProxy.getInstance().sendError(String.format("Failed generating event %s's general properties", "app/location"), th.toString());
        }
    }

    @Override
    public final JSONObject getEventDataJSON() {
        try {
            // Printing and reparsing produce a copy, so later recording does not change a result
            // already returned.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            ForterClientProxy.getInstance().sendError(String.format("Failed converting to JSON event %s", "app/location"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", getEventType());
            jSONObject.put("data", getEventDataJSON());
        } catch (JSONException e) {
            ForterLogger.logWarning();
        }
        return jSONObject;
    }

    @Override
    public final String getEventType() {
        return "app/location";
    }
}
