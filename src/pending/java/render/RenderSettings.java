package render;

import java.util.Set;

/**
 * Mutable settings contract for rendering. Getters expose debug mode, the enabled state, the
 * rendered names and a RenderConfig, while setters change the flags, the name sets, the renderer,
 * the synthesized filter and the visibility. DefaultImpls supplies static fallbacks that read the
 * values flags from getConfig().
 */
public interface RenderSettings {
   boolean getDebugMode();

   boolean isEnabled();

   Set getRenderedNames();

   RenderConfig getConfig();

   void setAnnotationRender(Set rendered);

   void setDebugMode(boolean visible);

   void setExcluded(Set toExclude);

   void setNormalizeNames(boolean renderNames);

   void setPretty(boolean prettyPrint);

   void setRenderIds(boolean renderHexadecimal);

   void setRenderer(Renderer rendererFunction);

   void setSortByName(boolean sortProperties);

   void setSynthesized(SynthesizedFilter synthesizedFilter);

   void setTrimZeros(boolean renderUnitType);

   void setVerbose(boolean information);

   void setVisibility(Visibility localRenderer);

   abstract class DefaultImpls {
      /**
       * Reads getConfig() fresh on each call, so later changes to the config show up in the result
       * and nothing is cached here.
       */
      public static boolean getIncludeValues(RenderSettings settings) {
         return settings.getConfig().includeValues();
      }

      public static boolean getIncludeEmptyValues(RenderSettings settings) {
         return settings.getConfig().includeEmptyValues();
      }
   }
}
