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
    composer.D(1861841103);
    if(ComposerKt.L()) {
      ComposerKt.U(1861841103, changed, -1, "com.valrenix.designsystem.ui.colors.SdkThemeDefaults.<get-colors> (SdkColors.kt:109)");
    }

    // Reads the colors supplied by the nearest provider in the composition.
    Object colors = composer.p(SdkColorsProvider.getColorsState());
    if(ComposerKt.L()) {
      ComposerKt.T();
    }

    // Closes the group opened at the start; skipping it would unbalance the composer.
    composer.W();
    return (SdkColors)colors;
  }

  static {
    DEFAULT_INDEX = 0;
    INSTANCE = new SdkColorDefaults();
  }
}
