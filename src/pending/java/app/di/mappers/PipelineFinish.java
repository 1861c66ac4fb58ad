package app.di.mappers;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineFinish implements d_2 {

  public static Mapper invokeFinish(MapperModule module) {
    // Returns the module's shared mapper after passing it through c_2.c.
    return c_2.c(module.provideSharedMapper());
  }
}
