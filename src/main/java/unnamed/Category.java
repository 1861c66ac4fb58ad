/*
 * Pairs each of four review categories with an icon resource id and a title resource id, both
 * fixed per constant and read back through the two getters.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

import app.di4.ResourceIds;
import app.ui.components.ColorIds;

public enum Category {
    TIMELINESS(
        ColorIds.iconTimeliness,
        ResourceIds.titleTimeliness
    ),
    WIFI(
        ColorIds.iconWifi,
        ResourceIds.titleWifi
    ),
    STAFF(
        ColorIds.iconStaff,
        ResourceIds.titleStaff
    ),
    CLEANLINESS(
        ColorIds.iconCleanliness,
        ResourceIds.titleCleanliness
    );

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Taken from ColorIds, so it is an int resource reference rather than a drawable or color
     * value itself.
     */
    private final int iconResId;
    /**
     * Taken from ResourceIds, a string resource reference for the category's display title.
     */
    private final int titleResId;

    private Category(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

}
