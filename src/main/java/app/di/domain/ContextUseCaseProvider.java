/*
 * Builds a Mapper through ResultsMappersModule.INSTANCE.provideLuggagePolicyMapper from the
 * Context and ResourceProvider, and throws NullPointerException if that method returns null.
 */
package app.di.domain;

import android.content.Context;

import app.resources3.ResourceProvider;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextUseCaseProvider implements Factory
{
    public static Mapper provideContextUseCase(Context context, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(ResultsMappersModule.INSTANCE.provideLuggagePolicyMapper(context, resourceProvider));
    }
}
