/*
 * Three render type constants, with ENTRIES caching them once as Kotlin EnumEntries.
 */
package render;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum RenderType {
   RENDER_OVERRIDE,
   RENDER_OPEN,
   RENDER_OPEN_OVERRIDE;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
