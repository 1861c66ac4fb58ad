/*
 * Holds the version lists read by Gson and rates the constant 2 against them: ACTIVE when the
 * stable version is 2 or lower or 2 is supported, DEPRECATED when 2 is only deprecated, else
 * DISABLED; e.g. stable 3 with deprecated [2] gives DEPRECATED.
 */
package com.raldevio.android.core.napi.model;

import com.google.gson.annotations.Expose;
import com.google.common.primitives.Ints;
import com.google.gson.annotations.SerializedName;

public class Versions {

    @Expose
    @SerializedName("supported")
    private int[] mSupported;
    @Expose
    @SerializedName("deprecated")
    private int[] mDeprecated;
    @Expose
    @SerializedName("stable")
    private int mStable;

    public Versions() {
        // Nothing to do
    }

    public VersionStatus getStatus() {
        if (2 >= mStable) {
            return VersionStatus.ACTIVE;
        }
        if (Ints.contains(mSupported, 2)) {
            return VersionStatus.ACTIVE;
        }
        if (Ints.contains(mDeprecated, 2)) {
            return VersionStatus.DEPRECATED;
        }
        return VersionStatus.DISABLED;
    }

    public enum VersionStatus {
        ACTIVE, DEPRECATED, DISABLED
    }

}
