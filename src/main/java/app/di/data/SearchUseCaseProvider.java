/*
 * Gets a Mapper built with the Logger from HttpModule.provideApiExceptionMapper; both Retrofit
 * providers also take a Mapper argument.
 */
package app.di.data;

import app.logging.Logger;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchUseCaseProvider implements Factory
{
    public static Mapper provideSearchUseCase(HttpModule module, Logger logger) {
        return Preconditions.checkNotNull(module.provideApiExceptionMapper(logger));
    }
}
