/*
 * Supplies a TicketShareManager for injection, obtained from
 * GoogleServicesModule.INSTANCE.providePayClient with a Context.
 */
package app.di9;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import com.raldevio.android.app.managers.TicketShareManager;

public abstract class ContextManagerModule implements Provider {
    public static TicketShareManager provideContextManager(Context instance) {
        // A null result throws NullPointerException here rather than being injected.
        return (TicketShareManager) Preconditions.checkNotNullFromProvides(GoogleServicesModule.INSTANCE.providePayClient(instance));
    }
}
