package app.di9;

import android.content.Context;

import pi.c_2;

import pi.d_2;

import com.raldevio.android.app.managers.TicketShareManager;

public abstract class ContextManagerModule implements d_2 {
    /**
     * Uses the shared GoogleServicesModule singleton, not an instance passed in.
     */
    public static TicketShareManager provideContextManager(Context instance) {
        // Throws ClassCastException at runtime if the pay client built is not a
        // TicketShareManager.
        return (TicketShareManager) c_2.c(GoogleServicesModule.INSTANCE.providePayClient(instance));
    }
}
