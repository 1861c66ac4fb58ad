/*
 * Declares the contract for reporting errors and logging EventDTO events. It also provides a
 * static helper that lets callers leave out reportError arguments: the caller passes a bitmask of
 * arguments to drop, and the helper sets those to null before forwarding to the reporter.
 */
package analytics.events;

import android.content.Context;

import app.metrics.AnalyticsEvent;

import com.valrenix.payments.network.services.core.models.EventDTO;

public interface ErrorReporter {

    /**
     * The event type here is app.metrics.AnalyticsEvent, because a single-type import takes
     * precedence over the same-named enum in this package.
     */
    void reportError(String errorCode, String errorMessage, Throwable error, AnalyticsEvent event, String eventKey);

    void logEvent(EventDTO event, Context context);

    abstract class Defaults {
        // Each set bit in mask replaces the matching argument with null.
        public static void reportError(ErrorReporter reporter, String errorCode, String errorMessage, Throwable error, AnalyticsEvent event, String eventKey, int mask, Object defaultsMarker) {
            // A non-null marker is rejected before any argument is touched, so the helper serves
            // plain calls only.
            if (defaultsMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportError");
            }
            // Bits follow parameter order: 1 errorCode, 2 errorMessage, 4 error, 8 event, 16
            // eventKey; for example, mask 6 nulls errorMessage and error.
            if ((mask & 1) != 0) {
                errorCode = null;
            }
            if ((mask & 2) != 0) {
                errorMessage = null;
            }
            if ((mask & 4) != 0) {
                error = null;
            }
            if ((mask & 8) != 0) {
                event = null;
            }
            if ((mask & 16) != 0) {
                eventKey = null;
            }

            reporter.reportError(errorCode, errorMessage, error, event, eventKey);
        }
    }
}
