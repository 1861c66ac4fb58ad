/*
 * Binds the LinearLayout from LayoutIds.imageList to its image view and list. bind looks both up
 * by id, image first, and throws with the resource name of the first one absent, so a returned
 * binding never holds null children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ImageListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView imageView;

  /**
   * Filled from the view with id ViewIds.imageRecyclerView.
   */
  public final RecyclerView recyclerView;

  private ImageListBinding(
      LinearLayout rootView,
      AppCompatImageView imageView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  public  LinearLayout getRoot() {
    return rootView;
  }

  public static ImageListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attaching happens via addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.imageList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageListBinding bind(View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.imageRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If the root is not a LinearLayout this cast throws ClassCastException.
      return new ImageListBinding((LinearLayout) rootView, imageView, recyclerView);
    }
    // Reached only via break; id still holds the failing lookup's value, so when both children are
    // missing the message names the image view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
