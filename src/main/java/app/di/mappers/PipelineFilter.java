/*
 * Passes an existing mapper, date parser and logger to provideGetPurchaseMapper; a null result
 * raises NullPointerException instead of being returned.
 */
package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.time.DateTimeParser;

public abstract class PipelineFilter implements Provider {

  public static Mapper invokeFilter(MapperModule module, Mapper mapper,
                                    DateTimeParser tdp, Logger log) {
    return Preconditions.checkNotNullFromProvides(module.provideGetPurchaseMapper(mapper, tdp, log));
  }
}
