package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineFinish implements Provider {

  public static Mapper invokeFinish(MapperModule module) {
    // Returns the module's shared mapper after passing it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideCityMapper());
  }
}
