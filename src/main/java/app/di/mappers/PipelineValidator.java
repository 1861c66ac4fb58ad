package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.time.DateTimeParser;

public abstract class PipelineValidator implements Provider {

  public static Mapper invokeValidator(MapperModule module, DateTimeParser tdp) {
    // Builds the date mapper from tdp alone and passes it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideDateMapper(tdp));
  }
}
