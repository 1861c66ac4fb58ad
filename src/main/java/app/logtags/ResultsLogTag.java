/*
 * Each constant carries a dotted tag beginning with "Results.", which getTag returns. $ENTRIES
 * holds the constants in declaration order for Kotlin's enum entries API.
 */
package app.logtags;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Tags for the Results screen.
 */
public enum ResultsLogTag {
  FullBanner("Results.FullBanner"),
  FullBannerButton("Results.FullBanner.Button");

  private final String tag;
  ResultsLogTag(String tag) { this.tag = tag; }
  public final String getTag() { return tag; }

  private static final EnumEntries<ResultsLogTag> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
