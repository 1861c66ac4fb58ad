package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertQ and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertQFunction implements Function1 {
   public static final render.ConvertQFunction INSTANCE = new render.ConvertQFunction();

   public ConvertQFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertQ((RenderSettings)renderConversion);
   }
}
