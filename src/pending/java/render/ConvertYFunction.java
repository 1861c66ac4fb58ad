package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertY and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertYFunction implements Function1 {
   public static final render.ConvertYFunction INSTANCE = new render.ConvertYFunction();

   public ConvertYFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertY((RenderSettings)renderConversion);
   }
}
