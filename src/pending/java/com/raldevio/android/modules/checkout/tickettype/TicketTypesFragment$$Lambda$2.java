/*
 * Function bound to one TicketTypesFragment, adapter item and departure that, for each
 * XDeparture.TicketType it receives, returns the result of TicketTypesFragment.toggleTicketType on
 * those values. It has the same shape as the selectTicketType function but routes to toggling
 * instead.
 */
package com.raldevio.android.modules.checkout.tickettype;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.TicketTypesAdapter;
import com.raldevio.android.modules.checkout.tickettype.TicketTypesFragment;

public final class TicketTypesFragment$$Lambda$2 implements Func1 {
    private final TicketTypesFragment arg$1;
    /**
     * Adapter row this function acts for; fixed once the factory has built the instance.
     */
    private final TicketTypesAdapter.Item arg$2;
    private final XDeparture arg$3;

    private TicketTypesFragment$$Lambda$2(TicketTypesFragment ticketTypesFragment, TicketTypesAdapter.Item item, XDeparture xDeparture) {
        this.arg$1 = ticketTypesFragment;
        this.arg$2 = item;
        this.arg$3 = xDeparture;
    }

    private static Func1 get$Lambda(TicketTypesFragment ticketTypesFragment, TicketTypesAdapter.Item item, XDeparture xDeparture) {
        return new TicketTypesFragment$$Lambda$2(ticketTypesFragment, item, xDeparture);
    }

    public static Func1 lambdaFactory$(TicketTypesFragment ticketTypesFragment, TicketTypesAdapter.Item item, XDeparture xDeparture) {
        return new TicketTypesFragment$$Lambda$2(ticketTypesFragment, item, xDeparture);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Cast of the untyped input; anything that is not a TicketType fails with
        // ClassCastException.
        return TicketTypesFragment.toggleTicketType(this.arg$1, this.arg$2, this.arg$3, (XDeparture.TicketType) obj);
    }
}
