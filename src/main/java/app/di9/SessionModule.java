/*
 * Supplies a CoroutineDownloader for injection from
 * GoogleServicesModule.INSTANCE.provideGoogleServicesManager, given a Context, an
 * ApplicationInterface and a Logger.
 */
package app.di9;

import android.content.Context;

import app.logging.Logger;

import application.ApplicationInterface;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import com.raldevio.android.app.managers.CoroutineDownloader;

public abstract class SessionModule implements Provider {
    public static CoroutineDownloader provideSession(Context instance, ApplicationInterface instance2, Logger logger) {
        // The arguments are forwarded in order, and a null result throws NullPointerException
        // before any injection happens.
        return (CoroutineDownloader) Preconditions.checkNotNullFromProvides(GoogleServicesModule.INSTANCE.provideGoogleServicesManager(instance, instance2, logger));
    }
}
