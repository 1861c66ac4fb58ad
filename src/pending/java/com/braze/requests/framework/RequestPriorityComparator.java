/*
 * Orders NetworkRequest objects by ascending priority.
 */
package com.braze.requests.framework;

import comparisons.ComparatorsKt;

import java.util.Comparator;

public final class RequestPriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments that are not NetworkRequest objects fail the casts with ClassCastException.
        return ComparatorsKt.compareValues(((NetworkRequest) obj).priority, ((NetworkRequest) obj2).priority);
    }
}
