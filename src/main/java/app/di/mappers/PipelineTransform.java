/*
 * Builds a Mapper from an existing mapper, date parser and logger via provideTripLegsDateMapper; a
 * null result becomes NullPointerException.
 */
package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.time.DateTimeParser;

public abstract class PipelineTransform implements Provider {

  public static Mapper invokeTransform(MapperModule module, Mapper lgp,
                                       DateTimeParser dtp, Logger log) {
    return Preconditions.checkNotNullFromProvides(module.provideTripLegsDateMapper(lgp, dtp, log));
  }
}
