package render;

import kotlin.jvm.functions.Function1;
import com.raldevio.android.tracking.trackers.amplitude.CascadedPropertiesHandler;

/**
 * Function1 adapter that casts its argument to CascadedPropertiesHandler and returns
 * DrmPropertyReader.readCascaded for it; a non-null argument of another type throws
 * ClassCastException.
 */
class TransformFunction implements Function1 {
   public static final render.TransformFunction INSTANCE = new render.TransformFunction();

   public TransformFunction() {
   }

   @Override
   public Object invoke(Object xmlTreeVisitor) {
      return DrmPropertyReader.readCascaded((CascadedPropertiesHandler)xmlTreeVisitor);
   }
}
