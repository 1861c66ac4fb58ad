/*
 * Singleton exposing the current SdkColors inside a composition.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SdkColorDefaults {
  public static final SdkColorDefaults INSTANCE;

  public static final int DEFAULT_INDEX;

  private SdkColorDefaults() {
  }

  // Reads the current colors from the composition, wrapped in a traced group
  public final SdkColors getColors(Composer composer, int changed) {
    // The group key equals the trace key. Every start needs the matching endReplaceableGroup
    // below, or the composer's group nesting goes out of balance.
    composer.startReplaceableGroup(1861841103);
    if(ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(1861841103, changed, -1, "com.valrenix.designsystem.ui.colors.SdkThemeDefaults.<get-colors> (SdkColors.kt:109)");
    }

    // consume reads the colors state from the composition, so callers see the value set by the
    // nearest provider.
    Object colors = composer.consume(SdkColorsProvider.getColorsState());
    if(ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }

    composer.endReplaceableGroup();
    return (SdkColors)colors;
  }

  static {
    DEFAULT_INDEX = 0;
    INSTANCE = new SdkColorDefaults();
  }
}
