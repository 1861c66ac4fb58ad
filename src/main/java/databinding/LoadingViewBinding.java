package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.android.R;

/** Binding for layout/loading_view, a merge layout inflated into LoadingView (root is the parent). */
public final class LoadingViewBinding implements ViewBinding {
  private final View rootView;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView descriptionView;

  public final Button neutralButton;

  private LoadingViewBinding(View rootView, ImageView iconView, TextView titleView,
      TextView descriptionView, Button neutralButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.neutralButton = neutralButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LoadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.loading_view, parent);
    return bind(parent);
  }

  public static LoadingViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }
      id = R.id.neutral_button;
      Button neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }
      return new LoadingViewBinding(rootView, iconView, titleView, descriptionView, neutralButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
