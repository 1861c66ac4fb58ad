package app.di.mappers;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineCloser implements d_2 {

  public static Mapper invokeCloser(MapperModule module) {
    // Returns the module's standalone mapper after passing it through c_2.c.
    return c_2.c(module.provideStandaloneMapper());
  }
}
