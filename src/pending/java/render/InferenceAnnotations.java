package render;

import java.util.Set;

import kotlin.collections.SetsKt;
import names.QualifiedName;

/**
 * Singleton that holds a fixed set of two qualified names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact. The set is built once at class load, and getAnnotations returns that same
 * set object on every call.
 */
public final class InferenceAnnotations {
   public static final render.InferenceAnnotations INSTANCE = new render.InferenceAnnotations();
   private static final Set annotations = SetsKt.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});

   private InferenceAnnotations() {
   }

   public final Set getAnnotations() {
      return annotations;
   }
}
