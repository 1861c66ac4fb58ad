package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertW and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertWFunction implements Function1 {
   public static final render.ConvertWFunction INSTANCE = new render.ConvertWFunction();

   public ConvertWFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertW((RenderSettings)renderConversion);
   }
}
