/*
 * Immutable major.minor.patch triple with value equality over all three parts and a dotted string
 * form, so 1.2.3 prints as "1.2.3".
 */
package app.metadata.descriptor;

public final class Version {
    private final int major;
    private final int minor;
    private final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Version)) {
            return false;
        }
        Version version = (Version) other;
        return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
    }

    public int hashCode() {
        // Combines the three parts with a factor of 31. Since Integer.hashCode returns the value
        // itself, version 1.2.3 hashes to (1*31+2)*31+3 = 1026.
        return (((Integer.hashCode(this.major) * 31) + Integer.hashCode(this.minor)) * 31) + Integer.hashCode(this.patch);
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
