package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertX and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertXFunction implements Function1 {
   public static final render.ConvertXFunction INSTANCE = new render.ConvertXFunction();

   public ConvertXFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertX((RenderSettings)renderConversion);
   }
}
