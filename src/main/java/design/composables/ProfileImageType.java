/*
 * Pairs each profile image kind with a fixed string tag. The tag is set once in the constructor
 * and read back through getTag.
 */
package design.composables;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileImageType {
    DefaultAvatarImageView("avatarImage"),
    AsyncProfileImageView("asyncProfileImage");

    private static final EnumEntries<ProfileImageType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String tag;

    ProfileImageType(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
