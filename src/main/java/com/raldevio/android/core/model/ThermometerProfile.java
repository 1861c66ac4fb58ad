/*
 * Tracks when a prompt was last shown, how often it has been shown, and two yes answers, all
 * persisted through Gson. shouldShow allows display only if the prompt has not been shown in the
 * past seven days, has been shown at most three times, and neither answer is yes. Calling
 * recordDisplay after each showing updates the count and the timestamp.
 */
package com.raldevio.android.core.model;

import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThermometerProfile {

    /**
     * The default of -1 is always older than seven days ago, so a profile that has never been
     * shown passes the recency check.
     */
    @Expose
    @SerializedName("last_show")
    private long mLastShown = -1;
    @Expose
    @SerializedName("display_count")
    private int mDisplayCount = 0;
    @Expose
    @SerializedName("yes_p2c")
    private boolean mDidAnswerYesToP2C = false;
    @Expose
    @SerializedName("yes_p2r")
    private boolean mDidAnswerYesToP2R = false;

    public boolean shouldShow() {
        final boolean dontShowBecauseLastShowWasRecent = mLastShown > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        // The strict comparison allows display counts 0 to 3. After four recordDisplay calls the
        // prompt is suppressed permanently.
        final boolean dontShowBecauseDisplayCountTooHigh = mDisplayCount > 3;
        final boolean dontShowBecauseAnsweredYesToP2C = mDidAnswerYesToP2C;
        final boolean dontShowBecauseAnsweredYesToP2R = mDidAnswerYesToP2R;

        return !(dontShowBecauseLastShowWasRecent || dontShowBecauseDisplayCountTooHigh || dontShowBecauseAnsweredYesToP2C || dontShowBecauseAnsweredYesToP2R);

    }

    public void recordDisplay() {
        mDisplayCount++;
        mLastShown = System.currentTimeMillis();
    }

    public void markAnsweredYesToP2C() {
        mDidAnswerYesToP2C = true;
    }

    public void markAnsweredYesToP2R() {
        mDidAnswerYesToP2R = true;
    }
}
