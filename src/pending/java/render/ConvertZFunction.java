package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertZ and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertZFunction implements Function1 {
   public static final render.ConvertZFunction INSTANCE = new render.ConvertZFunction();

   public ConvertZFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertZ((RenderSettings)renderConversion);
   }
}
