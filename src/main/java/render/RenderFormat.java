/*
 * Three render formats; ENTRIES caches them as a Kotlin EnumEntries list.
 */
package render;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum RenderFormat {
   PRETTY,
   DEBUG,
   NONE;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
