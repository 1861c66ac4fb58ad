package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.time.DateTimeParser;

public abstract class PipelineSorter implements Provider {

  public static Mapper invokeSorter(MapperModule module, DateTimeParser dtp, Logger log) {
    // Builds the legacy mapper from dtp and log, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideLegacyMapper(dtp, log));
  }
}
