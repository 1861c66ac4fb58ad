package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertS and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertSFunction implements Function1 {
   public static final render.ConvertSFunction INSTANCE = new render.ConvertSFunction();

   public ConvertSFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertS((RenderSettings)renderConversion);
   }
}
