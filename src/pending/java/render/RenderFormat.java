package render;

import enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import enums.EnumEntriesKt;

public enum RenderFormat {
   PRETTY,
   DEBUG,
   NONE;

   /**
    * Built once from values(), so it lists the constants in declaration order.
    */
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
