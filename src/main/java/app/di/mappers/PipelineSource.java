package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineSource implements Provider {

  /**
   * Asks the module for its default mapper and returns it after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static Mapper invokeSource(MapperModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDefaultMapper());
  }
}
