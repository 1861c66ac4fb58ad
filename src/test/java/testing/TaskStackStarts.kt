/*
 * Shadows Instrumentation so that a TaskStackBuilder's start as a user goes through the shadow's
 * ordinary multi-activity start and is recorded like any other start; a test must list it among
 * its Robolectric shadows for it to apply.
 */
package testing

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Robolectric records the activities that Instrumentation.execStartActivities starts, but a TaskStackBuilder starts its
 * stack as the user (execStartActivitiesAsUser), which it drops: this shadow records those the same way.
 */
@Implements(Instrumentation::class)
class TaskStackStarts : ShadowInstrumentation() {
    @Implementation
    protected fun execStartActivitiesAsUser(who: Context, thread: IBinder?, token: IBinder?, target: Activity?, intents: Array<Intent>,
                                            options: Bundle?, userId: Int): Int {
        // Passes every argument except userId on unchanged, so the recorded starts don't show
        // which user they were for.
        execStartActivities(who, thread, token, target, intents, options)
        // Returns a fixed 0 whatever the start did, because the call above gives no result to pass
        // back.
        return 0
    }
}
