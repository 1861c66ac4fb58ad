/*
 * Lists four ways to sort results and maps each to the resource id of its display label.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

import app.di4.ResourceIds;

import kotlin.NoWhenBranchMatchedException;

public enum SortOrder {
    EARLIEST,
    LATEST,
    FASTEST,
    CHEAPEST;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Each constant has its own case, so the default branch, which throws
     * NoWhenBranchMatchedException, is only reached if a constant is added without a matching
     * case.
     */
    public final int getLabelResId() {
        switch(this) {
            case EARLIEST:
                return ResourceIds.labelEarliest;
            case LATEST:
                return ResourceIds.labelLatest;
            case FASTEST:
                return ResourceIds.labelFastest;
            case CHEAPEST:
                return ResourceIds.labelCheapest;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private SortOrder() {
    }
}
