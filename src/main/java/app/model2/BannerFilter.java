/*
 * Maps each banner filter to a message resource id, and NONE has no message of its own.
 */
package app.model2;

import app.di4.ResourceIds;

public enum BannerFilter {
    NONE,
    FILTER_UNAVAILABLE,
    FILTER_BY_CLASS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Only FILTER_UNAVAILABLE honours alternate; FILTER_BY_CLASS gives one id whatever the flag,
     * and NONE falls to the default of -1.
     */
    public final int getMessageRes(boolean alternate) {
        switch (this) {
            case FILTER_UNAVAILABLE:
                return alternate ? ResourceIds.filterUnavailableAlternateMessage : ResourceIds.filterUnavailableMessage;
            case FILTER_BY_CLASS:
                return ResourceIds.filterByClassMessage;
            default:
                return -1;
        }
    }
}
