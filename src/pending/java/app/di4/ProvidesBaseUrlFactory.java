package app.di4;

/**
 * Static provider that hands ApiUrls.baseUrl to the graph.
 */
public abstract class ProvidesBaseUrlFactory implements pi.d_2 {
   public static String provide() {
      return pi.c_2.c(ApiUrls.instance.baseUrl());
   }
}
