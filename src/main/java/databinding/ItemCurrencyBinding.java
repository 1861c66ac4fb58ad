/*
 * Holds direct references to the four views of one currency picker row, found once so a list
 * adapter can update the code, flag, name and selection without repeated lookups. inflate creates
 * the row and hands it to bind, which finds each view by id and fails at once if the layout lacks
 * any of them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.android.R;

/** Binding for layout/item_currency: one row of the currency picker. */
public final class ItemCurrencyBinding implements ViewBinding {
  private final View rootView;

  public final TextView currencyCode;

  public final TextView currencyFlag;

  public final TextView currencyName;

  public final RadioButton currencySelected;

  private ItemCurrencyBinding(View rootView, TextView currencyCode, TextView currencyFlag,
      TextView currencyName, RadioButton currencySelected) {
    this.rootView = rootView;
    this.currencyCode = currencyCode;
    this.currencyFlag = currencyFlag;
    this.currencyName = currencyName;
    this.currencySelected = currencySelected;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemCurrencyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false lets the parent's layout params apply, while the caller
    // chooses whether the view is added.
    View root = inflater.inflate(R.layout.item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCurrencyBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the check, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = R.id.currency_code;
      TextView currencyCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }
      id = R.id.currency_flag;
      TextView currencyFlag = ViewBindings.findChildViewById(rootView, id);
      if (currencyFlag == null) {
        break missingId;
      }
      id = R.id.currency_name;
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }
      id = R.id.currency_selected;
      RadioButton currencySelected = ViewBindings.findChildViewById(rootView, id);
      if (currencySelected == null) {
        break missingId;
      }
      return new ItemCurrencyBinding(rootView, currencyCode, currencyFlag, currencyName,
          currencySelected);
    }
    // The exception message names the missing view's resource, for example the currency_name id if
    // that view was removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
