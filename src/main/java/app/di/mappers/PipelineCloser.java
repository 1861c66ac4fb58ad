package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineCloser implements Provider {

  public static Mapper invokeCloser(MapperModule module) {
    // Returns the module's standalone mapper after passing it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideIxnoDexProgramStatusMapper());
  }
}
