package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertA and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertAFunction implements Function1 {
   public static final render.ConvertAFunction INSTANCE = new render.ConvertAFunction();

   public ConvertAFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertA((RenderSettings)renderConversion);
   }
}
