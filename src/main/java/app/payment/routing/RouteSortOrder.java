/*
 * Three route orderings (cheapest, fastest and earliest), which $ENTRIES lists in declaration
 * order.
 */
package app.payment.routing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RouteSortOrder {
   CHEAPEST,
   FASTEST,
   EARLIEST;

   private RouteSortOrder() {
   }

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
