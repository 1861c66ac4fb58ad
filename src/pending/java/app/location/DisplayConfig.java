package app.location;

import callback.DisplayCallback;

import model.DisplayLayout;
import model.DisplayStyle;

/**
 * Display dimensions, layout and style, plus the callback that receives display events.
 */
public interface DisplayConfig {
    int getWidth();

    int getHeight();

    DisplayLayout getLayout();

    DisplayStyle getStyle();

    void setListener(DisplayCallback listener);

}
