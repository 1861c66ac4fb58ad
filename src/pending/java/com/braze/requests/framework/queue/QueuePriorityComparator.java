/*
 * Comparator that sorts NetworkRequest objects in ascending order of their priority field.
 */
package com.braze.requests.framework.queue;

import comparisons.ComparatorsKt;

import com.braze.requests.framework.NetworkRequest;

import java.util.Comparator;

public final class QueuePriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // compareValues treats a null priority as smaller than any non-null one.
        return ComparatorsKt.compareValues(((NetworkRequest) obj).priority, ((NetworkRequest) obj2).priority);
    }
}
