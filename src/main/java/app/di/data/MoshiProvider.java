/*
 * Gets the Moshi JSON instance from ApiModule.provideMoshi with a Logger; both Retrofit providers
 * take a Moshi argument.
 */
package app.di.data;

import app.logging.Logger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MoshiProvider implements Factory
{
    public static Moshi provideMoshi(ApiModule apiModule, Logger logger) {
        return Preconditions.checkNotNull(apiModule.provideMoshi(logger));
    }
}
