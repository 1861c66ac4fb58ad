package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertU and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertUFunction implements Function1 {
   public static final render.ConvertUFunction INSTANCE = new render.ConvertUFunction();

   public ConvertUFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertU((RenderSettings)renderConversion);
   }
}
