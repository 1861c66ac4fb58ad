package app.di.mappers;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineRouter implements d_2 {

  public static Mapper invokeRouter(MapperModule module, Mapper lgm) {
    // Returns the trip legs only mapper built from lgm, through c_2.c.
    return c_2.c(module.provideTripLegsOnlyMapper(lgm));
  }
}
