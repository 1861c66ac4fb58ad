package app.di.mappers;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineTarget implements d_2 {

  public static Mapper invokeTarget(MapperModule module) {
    // Returns the module's singleton mapper after passing it through c_2.c.
    return c_2.c(module.provideSingletonMapper());
  }
}
