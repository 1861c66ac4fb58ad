package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineTarget implements Provider {

  public static Mapper invokeTarget(MapperModule module) {
    // Returns the module's singleton mapper after passing it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideSearchLocationMapper());
  }
}
