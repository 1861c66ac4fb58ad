/*
 * Immutable holder of an event's three fields; values are stored as given, nulls included.
 */
package unnamed;

/** An analytics event of the older app: category, action and label, e.g. ("example_app", "push_notification", "console"). */
public class AnalyticsEvent {
    public final String category;
    public final String action;
    public final String label;

    public AnalyticsEvent(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }
}
