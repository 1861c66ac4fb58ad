package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineMapper implements Provider {

  public static Mapper invokeMapper(MapperModule module, Logger log) {
    // Returns the logged mapper built with log, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideOperatorReviewsStatsMapper(log));
  }
}
