/*
 * Picks the platform type adapter by SDK level: at level 34 or above, or when the level is
 * unknown, it builds a PlatformTypeAdapter, and otherwise it defers to the base class. The level
 * is read once by reflection when the nested holder class is first initialized, and then it stays
 * cached in a static field.
 */
package compat;

import platform.CompatibilityBase;
import adapters.TypeAdapter;
import sdkadapters.PlatformTypeAdapter;

public class VersionCompatibility extends CompatibilityBase {
   // An unknown SDK level counts as new enough.
   private final boolean isSdkAtLeast(int desired) {
      Integer sdkInt = SdkVersionHolder.sdkInt;
      boolean result = true;
      // Example: an sdkInt of 33 gives false, so the base adapter is used, while 34 or null gives
      // true.
      if (sdkInt != null && sdkInt < desired) {
         result = false;
      }

      return result;
   }

   @Override
   public TypeAdapter createPlatformTypeAdapter() {
      return this.isSdkAtLeast(34) ? new PlatformTypeAdapter() : super.createPlatformTypeAdapter();
   }

   private static final class SdkVersionHolder {
      public static final compat.VersionCompatibility.SdkVersionHolder INSTANCE = new compat.VersionCompatibility.SdkVersionHolder();
      public static final Integer sdkInt;

      // Reads Build.VERSION.SDK_INT reflectively; stays null off Android or for a non-positive value.
      static {
         Integer sdkVersion;
         try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            sdkVersion = value instanceof Integer ? (Integer)value : null;
         } catch (Throwable e) {
            sdkVersion = null;
         }

         sdkInt = sdkVersion != null && sdkVersion > 0 ? sdkVersion : null;
      }
   }
}
