package unnamed;

import android.content.Context;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.integrationkit.ForterIntegrationUtils;
import com.forter.mobile.fortersdk.interfaces.IForterEvent;
import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.net.IDN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Composes, optionally compresses, and dispatches Forter event requests.
 */
public final class ForterRequestManager {
    public static String errorReportingUrl = "";
    private static String baseApiUrl = "";
    public RequestDispatcher dispatcher;

    private List interceptors;

    private List listeners;

    private Map defaultHeaders;

    private ForterSDKConfiguration configuration = null;

    /**
     * Supported Forter backend endpoint categories.
     */
    public enum EndpointType {
        CONNECT,
        DATA
    }

    /**
     * Resolves a valid mobile UID or fallback identifier.
     *
     * @param forterSDKConfiguration SDK configuration
     * @param context                Android context
     * @return resolved UID
     */
    private static String resolveMobileUid(ForterSDKConfiguration forterSDKConfiguration, Context context) {
        String mobileUid = forterSDKConfiguration.getMobileUid();
        try {
            // A UID that IDN.toASCII rejects is swapped for the device UID, and then for
            // "error-no-ids".
            if (isInvalidHost(mobileUid)) {
                mobileUid = ForterIntegrationUtils.getDeviceUID(context);
                if (isInvalidHost(mobileUid)) {
                    mobileUid = "error-no-ids";
                }
            }
            return mobileUid;
        } catch (Exception e) {
            e.getMessage();
            ForterLogger.logRequest();
            // Any other exception gives this marker, so the URL still gets a value.
            return "error-ex";
        }
    }

    /**
     * Wraps an event payload in the encoded request format.
     *
     * @param json event JSON object
     * @return wrapped JSON or original object on failure
     */
    private JSONObject compressEvent(JSONObject json) {
        try {
            JSONObject wrapped = new JSONObject();
            // The signature is built from the site id followed by the encoded length, for example
            // site "abc" and length 120 give "abc120".
            String encoded = CompressionUtils.compress(json.toString());
            wrapped.put("data", encoded);
            wrapped.put("type", "enc");
            wrapped.put("signature", CommonUtils.createSignature(this.configuration.getSiteId() + encoded.length()));
            wrapped.put("mobileUID", CommonUtils.safeValue(this.configuration.getMobileUid()));
            return wrapped;
        } catch (Exception e) {
            ForterLogger.logError();
            // When wrapping fails the uncompressed payload is sent as it is.
            return json;
        }
    }

    /**
     * Runs request interceptors and submits to dispatcher.
     *
     * @param request outbound request
     */
    private void dispatchRequest(Request request) {
        try {
            // Each interceptor's return value is ignored, so only changes made in place on the
            // request take effect.
            for (EventTransformer transformer : (List<EventTransformer>) this.interceptors) {
                if (transformer != null) {
                    transformer.transform(request);
                }
            }
        } catch (Exception e) {
            // A failing interceptor stops the rest, but the request is still submitted.
            e.getMessage();
            ForterLogger.logWarning();
        }
        this.dispatcher.submit(request);
    }

    /**
     * Applies endpoint URLs from the SDK configuration.
     *
     * @param forterSDKConfiguration config payload
     */
    public static void applyConfiguration(ForterSDKConfiguration forterSDKConfiguration) {
        baseApiUrl = forterSDKConfiguration.getBaseApiUrl();
        errorReportingUrl = forterSDKConfiguration.getErrorReportingUrl();
    }

    /**
     * Checks whether a value is an invalid host.
     *
     * @param value host-like candidate
     * @return true if ASCII conversion fails
     */
    private static boolean isInvalidHost(String value) {
        try {
            // Flag 2 is IDN.USE_STD3_ASCII_RULES; null or empty input throws, and so counts as
            // invalid.
            IDN.toASCII(value, 2);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Adds shared identity and timing metadata to an event payload.
     *
     * @param forterEvent source event
     * @return enriched JSON payload
     */
    public final JSONObject addCommonFields(IForterEvent forterEvent) {
        JSONObject json = forterEvent.toJSON();
        try {
            // Picks up the current configuration on every event; sendRequest relies on it being
            // set here.
            this.configuration = ForterClient.getInstance().getCurrentConfiguration();
            if (this.configuration != null) {
                json.put("mobileUID", CommonUtils.safeValue(this.configuration.getMobileUid()));
                json.put("accountID", CommonUtils.safeValue(this.configuration.getCurrentAccountId()));
            }
            json.put("timestamp", Long.toString(forterEvent.getTimestamp()));
            // timestamp records when the event was created and sentTS when it was sent; both are
            // strings.
            json.put("sentTS", Long.toString(System.currentTimeMillis()));
        } catch (JSONException e) {
            ForterLogger.logRequest();
        }
        return json;
    }

    /**
     * Sends an app-active event to the connect endpoint.
     */
    public final boolean sendAppActive(AppActiveEvent appActiveEvent) {
        String eventType = appActiveEvent.getEventType();
        // Must come before sendRequest because it refreshes the configuration that sendRequest
        // reads.
        JSONObject addCommonFields = addCommonFields(appActiveEvent);
        String url = buildUrl(EndpointType.CONNECT);
        try {
            addCommonFields.put("localTime", CommonUtils.getLocalTime());
        } catch (JSONException e) {
            ForterLogger.logRequest();
        }
        return sendRequest(eventType, url, addCommonFields);
    }

    /**
     * Dispatches a URL-based ping.
     *
     * @param urlTemplate raw URL template
     * @param context     Android context
     * @return true when dispatch is queued
     */
    public final boolean sendUrlRequest(String urlTemplate, Context context) {
        try {
            ForterSDKConfiguration currentConfiguration = ForterClient.getInstance().getCurrentConfiguration();
            String resolveMobileUid = resolveMobileUid(currentConfiguration, context);
            String siteId = currentConfiguration.getSiteId();
            String uuid = CommonUtils.generateId();
            // Each #GID# placeholder gets a new generated id on every call.
            String replace   = urlTemplate
                .replace("#SID#", siteId)
                .replace("#MID#", resolveMobileUid)
                .replace("#GID#", uuid);
            dispatchRequest(new GetRequest(replace, this.responseListener));
            return true;
        } catch (Exception e) {
            ForterLogger.logInfo();
            return false;
        }
    }

    /**
     * Builds and dispatches a structured request.
     *
     * @param eventType event type name
     * @param url       resolved endpoint URL
     * @param json      payload JSON
     * @return true when queued, otherwise false
     */
    public final boolean sendRequest(String eventType, String url, JSONObject json) {
        Request formPostRequest;
        try {
            // A null configuration raises an exception here, which is caught below and returns
            // false.
            if (this.configuration.shouldCompressEvents()) {
                json = compressEvent(json);
            }
            // With forced GET the payload, compressed or not, is encoded into the URL.
            if (this.configuration.shouldForceGETRequests()) {
                formPostRequest = new GetRequest(CommonUtils.buildGetUrl(url, json), this.responseListener);
            } else {
                formPostRequest = new PostRequest(url, json, this.responseListener);
            }
            Map map = this.defaultHeaders;
            if (map != null) {
                // The shared header map itself is assigned, not a copy, so changes to it affect
                // every request.
                formPostRequest.params = map;
            }
            dispatchRequest(formPostRequest);
            return true;
        } catch (Exception e) {
            "Failed to create and queue request: ".concat(String.valueOf(eventType));
            ForterLogger.logRequest();
            return false;
        }
    }

    private ForterRequestManager(RequestDispatcher requestDispatcher) {
        // Passes each response on to every registered listener in the order they were added.
        this.responseListener = new INetworkResponseListener() {
            @Override
            public final void onResponse(Request request, ResponseResult response) {
                for (INetworkResponseListener next : (List<INetworkResponseListener>) ForterRequestManager.this.listeners) {
                    next.onResponse(request, response);
                }
            }
        };
        this.dispatcher = requestDispatcher;
        this.interceptors = new ArrayList();
        this.listeners = new ArrayList();
        HashMap hashMap = new HashMap();
        ForterSDKConfiguration currentConfiguration = ForterClient.getInstance().getCurrentConfiguration();
        this.configuration = currentConfiguration;
        // With no configuration yet, requests go out with none of the default headers.
        if (currentConfiguration != null) {
            hashMap.put("User-agent", currentConfiguration.getDefaultUserAgent());
            hashMap.put("x-forter-siteid", this.configuration.getSiteId());
            hashMap.put("x-forter-nativeapp", CommonUtils.getNativeAppValue());
        }
        this.defaultHeaders = hashMap;
        this.interceptors.add(new RequestLogInterceptor());
        this.listeners.add(new ResponseHandler());
    }

    /**
     * Builds the API URL for an endpoint type.
     */
    public static String buildUrl(EndpointType endpointType) {
        // Empty until applyConfiguration runs, so the result would be a path only, such as "/"
        // followed by the endpoint path.
        return baseApiUrl + "/" + CommonUtils.toEndpointPath(endpointType.toString());
    }

    public ForterRequestManager() {
        this(new RequestDispatcher());
    }

    private INetworkResponseListener responseListener;
}
