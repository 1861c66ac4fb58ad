/*
 * Forwards a date parser, existing mapper, results holder, locale provider and logger to
 * provideTripStopMapper and returns its Mapper.
 */
package app.di.mappers;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.search.ResultsHolder;
import app.time.DateTimeParser;

public abstract class PipelineReducer implements Provider {

  public static Mapper invokeReducer(MapperModule module, DateTimeParser tdp, Mapper mapper,
                                     ResultsHolder sr, LocaleProvider ldp, Logger log) {
    // Parser comes before mapper here, matching the module method's order; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTripStopMapper(tdp, mapper, sr, ldp, log));
  }
}
