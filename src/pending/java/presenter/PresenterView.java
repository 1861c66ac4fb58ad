/*
 * Component that also supplies an Android View and a Drawable icon.
 */
package presenter;

import android.graphics.drawable.Drawable;
import android.view.View;

import component.Component;

public interface PresenterView extends Component {
    View getView();

    Drawable getIcon();
}
