package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.time.DateTimeParser;

public abstract class PipelineSplitter implements Provider {

  public static Mapper invokeSplitter(MapperModule module, DateTimeParser dtp, Logger log) {
    // Builds the logged date mapper from dtp and log, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideLoggedDateMapper(dtp, log));
  }
}
