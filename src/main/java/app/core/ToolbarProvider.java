/*
 * Declares a single method through which an implementer hands out its AndroidX appcompat Toolbar.
 */
package app.core;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarProvider {
    Toolbar getToolbar();
}
