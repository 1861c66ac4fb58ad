package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineBuffer implements Provider {

  public static Mapper invokeBuffer(MapperModule module, Mapper mapper, Logger log) {
    // Builds the trip mapper from mapper and log, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideTripMapper(mapper, log));
  }
}
