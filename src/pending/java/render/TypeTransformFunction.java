/*
 * Wraps TypeTransforms.transform as a one-argument Kotlin function, passing each argument through
 * after a cast and returning its result unchanged.
 */
package render;

import kotlin.jvm.functions.Function1;
import com.raldevio.android.tracking.trackers.amplitude.CascadedPropertiesHandler;

class TypeTransformFunction implements Function1 {
   /**
    * Holds no fields, so one shared instance can serve every caller.
    */
   public static final render.TypeTransformFunction INSTANCE = new render.TypeTransformFunction();

   public TypeTransformFunction() {
   }

   @Override
   public Object invoke(Object xmlTreeVisitor) {
      // An argument that is not a CascadedPropertiesHandler throws ClassCastException here.
      return TypeTransforms.transform((CascadedPropertiesHandler)xmlTreeVisitor);
   }
}
