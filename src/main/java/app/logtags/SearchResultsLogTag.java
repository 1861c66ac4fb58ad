/*
 * Each constant maps to a tag beginning with "SearchResults.", which getTag returns. $ENTRIES
 * caches the constants in declaration order as a Kotlin EnumEntries list.
 */
package app.logtags;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Tags for the SearchResults screen.
 */
public enum SearchResultsLogTag {
  DateTabsView("SearchResults.DateTabs"),
  DateTabItem("SearchResults.DateTabItem");

  private final String tag;
  SearchResultsLogTag(String tag) { this.tag = tag; }
  public final String getTag() { return tag; }

  private static final EnumEntries<SearchResultsLogTag> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
