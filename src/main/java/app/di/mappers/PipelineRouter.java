package app.di.mappers;

import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class PipelineRouter implements Provider {

  public static Mapper invokeRouter(MapperModule module, Mapper lgm) {
    // Returns the trip legs only mapper built from lgm, through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideTripLegsOnlyMapper(lgm));
  }
}
