/*
 * Passes an existing mapper and a logger to provideTripLegsWithLoggerMapper, throwing
 * NullPointerException if the module yields null.
 */
package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineJoiner implements Provider {

  public static Mapper invokeJoiner(MapperModule module, Mapper mapper, Logger log) {
    return Preconditions.checkNotNullFromProvides(module.provideTripLegsWithLoggerMapper(mapper, log));
  }
}
