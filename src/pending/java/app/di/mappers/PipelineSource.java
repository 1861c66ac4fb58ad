package app.di.mappers;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineSource implements d_2 {

  /**
   * Asks the module for its default mapper and returns it after passing it through c_2.c.
   */
  public static Mapper invokeSource(MapperModule module) {
    return c_2.c(module.provideDefaultMapper());
  }
}
