package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineCollector implements Provider {

  public static Mapper invokeCollector(MapperModule module) {
    // Returns the module's stateless mapper after passing it through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideLoyaltyProfileMapper());
  }
}
