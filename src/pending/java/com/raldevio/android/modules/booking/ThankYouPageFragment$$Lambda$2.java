/*
 * Packages a ThankYouPageFragment and a ThankYouCardAdapter as a Task. Calling execute later
 * passes both to the static ThankYouPageFragment.showCards, so the cards appear whenever the
 * holder of the task chooses to run it.
 */
package com.raldevio.android.modules.booking;

import unnamed.Task;
import unnamed.ThankYouCardAdapter;
import com.raldevio.android.modules.booking.ThankYouPageFragment;

public final class ThankYouPageFragment$$Lambda$2 implements Task {
    private final ThankYouPageFragment arg$1;
    private final ThankYouCardAdapter arg$2;

    /**
     * Both references are captured when the task is created and cannot change, so execute always
     * acts on that same fragment and adapter.
     */
    private ThankYouPageFragment$$Lambda$2(ThankYouPageFragment thankYouPageFragment, ThankYouCardAdapter thankYouCardAdapter) {
        this.arg$1 = thankYouPageFragment;
        this.arg$2 = thankYouCardAdapter;
    }

    public static Task lambdaFactory$(ThankYouPageFragment thankYouPageFragment, ThankYouCardAdapter thankYouCardAdapter) {
        return new ThankYouPageFragment$$Lambda$2(thankYouPageFragment, thankYouCardAdapter);
    }

    @Override
    public void execute() {
        ThankYouPageFragment.showCards(this.arg$1, this.arg$2);
    }
}
