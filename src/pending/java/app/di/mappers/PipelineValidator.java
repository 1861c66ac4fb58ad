package app.di.mappers;

import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.time.DateTimeParser;

public abstract class PipelineValidator implements d_2 {

  public static Mapper invokeValidator(MapperModule module, DateTimeParser tdp) {
    // Builds the date mapper from tdp alone and passes it through c_2.c.
    return c_2.c(module.provideDateMapper(tdp));
  }
}
