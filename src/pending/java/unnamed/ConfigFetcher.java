/*
 * Fetches SDK configuration by building a properties URL, downloading it through the given
 * connector, decompressing the body and parsing it into a holder. A bad status, an empty body or
 * any exception makes the method call itself with one less retry. When the budget reaches zero, an
 * empty holder is returned.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.UUID;

/**
 * Downloads and parses SDK configuration payloads.
 */
public final class ConfigFetcher {
    private static final DecimalFormat minuteFormat = new DecimalFormat("#");

    public ConfigFetcher() {
        minuteFormat.setRoundingMode(RoundingMode.UP);
    }

    /**
     * Fetches configuration from remote endpoints with retries.
     *
     * @param siteId      site id
     * @param bundleName  value sent as the u query parameter
     * @param httpClient  HTTP connector
     * @param retryBudget retry count
     * @return parsed config holder
     */
    public final SdkConfigHolder fetchConfig(String siteId, String bundleName, HttpConnector httpClient, int retryBudget) {
        // This is the base case of the recursion: a budget of 3 allows attempts with 3, 2 and 1,
        // and the call with 0 returns an empty holder.
        if (retryBudget <= 0) {
            return new SdkConfigHolder();
        }

        HttpConnector.ConnectionResult connectionResult = null;
        try {
            // The t parameter changes once per minute, while the random seed differs on every
            // attempt.
            long currentMinuteEpoch = System.currentTimeMillis() / 60000;
            String minuteValue = minuteFormat.format(currentMinuteEpoch);
            String uniqueId = UUID.randomUUID().toString();
            // The remaining budget is sent as r, so successive attempts carry 3, 2, 1.
            String propertiesUrl = "https://#SID#.cdn4.sdk-config.example/mob/v3/#SID#/prop.json?t=#TS#&s=#BS#&u=#UID#&r=#RT#&seed=#SEED#&bn=#BNUMBER#"
                .replace("#SID#", siteId)
                .replace("#UID#", bundleName)
                .replace("#TS#", minuteValue)
                .replace("#RT#", String.valueOf(retryBudget))
                .replace("#BS#", "a17a0fb090b4f752fcf0a0640993b6e7")
                .replace("#BNUMBER#", "74")
                .replace("#BNAME#", "2.4.11")
                .replace("#SEED#", uniqueId);

            "Fetching conf from URL: ".concat(String.valueOf(propertiesUrl));
            ForterLogger.logRequest();

            connectionResult = httpClient.connect(propertiesUrl, null, null);
            ResponseResult responseResult = new ResponseResult(connectionResult);
            // Statuses of 300 and above, and -1, count as failures and are retried rather than
            // parsed.
            if (responseResult.statusCode >= 300 || responseResult.statusCode == -1) {
                return fetchConfig(siteId, bundleName, httpClient, retryBudget - 1);
            }

            try {
                String jsonBody = CompressionUtils.decompress(responseResult.body);
                SdkConfigHolder configHolder;
                if (jsonBody == null || jsonBody.length() <= 0) {
                    ForterLogger.logWarning();
                    configHolder = fetchConfig(siteId, bundleName, httpClient, retryBudget - 1);
                } else {
                    configHolder = new SdkConfigHolder(jsonBody);
                }
                return configHolder;
            } catch (Throwable e) {
                ForterLogger.logError();
                return fetchConfig(siteId, bundleName, httpClient, retryBudget - 1);
            }
        } catch (Throwable e) {
            ForterLogger.logError();
            RequestDispatcher.closeQuietly(connectionResult);
            // already closed; the finally block gets null
            connectionResult = null;
            return fetchConfig(siteId, bundleName, httpClient, retryBudget - 1);
        } finally {
            // This runs only after any recursive retry has returned, so each attempt closes its
            // own connection.
            RequestDispatcher.closeQuietly(connectionResult);
        }
    }
}
