package unnamed;

/** An analytics event of the older app: category, action and label, e.g. ("example_app", "push_notification", "console"). */
public class AnalyticsEvent {
    private final String category;
    private final String action;
    private final String label;

    public AnalyticsEvent(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
