/*
 * Creates an Android View for the given Context; each implementation decides which kind of view.
 */
package app.ui.view;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewFactory {
   @NotNull
   View create(@NotNull Context context);
}
