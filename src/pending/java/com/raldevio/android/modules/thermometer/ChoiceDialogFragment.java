/*
 * Shows a dialog with a title, an optional description and one tinted button per ChoiceItem, then
 * reports the outcome to the host activity. newInstance packs every input into the arguments
 * Bundle, and createContentView reads them back. Each button carries its item's value as its view
 * tag. A click dismisses the dialog and passes that value to onChoiceSelected; a cancel instead
 * calls onDialogDismissed with the fragment's tag.
 */
package com.raldevio.android.modules.thermometer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevio.android.R;

import java.util.ArrayList;
import java.util.Arrays;

import ui.BaseDialogFragment;
import unnamed.EditTextFocusHandler;
import unnamed.TintedButton;

public class ChoiceDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
	/**
	 * Set in onAttach and used by onCancel and onClick, so both callbacks depend on the fragment
	 * having been attached.
	 */
	private ChoiceListener listener;

	public ChoiceDialogFragment()
	{
	}

	/**
	 * The inputs live in the arguments Bundle so they survive fragment recreation. The key strings
	 * must match those read back in onCreateDialog and createContentView.
	 */
	public static ChoiceDialogFragment newInstance(String title, String description, boolean cancelable, ChoiceItem... items)
	{
		ChoiceDialogFragment fragment = new ChoiceDialogFragment();

		Bundle bundle = new Bundle();
		bundle.putString("com.raldevio.android.misc.fragment.TITLE", title);
		bundle.putString("com.raldevio.android.misc.fragment.DESCRIPTION", description);
		bundle.putBoolean("com.raldevio.android.misc.fragment.CANCEL", cancelable);
		bundle.putParcelableArrayList("com.raldevio.android.misc.fragment.BUTTONS", new ArrayList<>(Arrays.asList(items)));
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// Fails fast when the host activity cannot receive results.
		if (!(activity instanceof ChoiceListener))
		{
			throw new IllegalArgumentException("Need to attach to a ChoiceListener");
		}

		this.listener = (ChoiceListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		EditTextFocusHandler.Builder builder = new EditTextFocusHandler.Builder(getActivity(), 2131493096)
				.setView(createContentView(getActivity().getLayoutInflater(), savedInstanceState));

		// When cancelable is false, no cancel button is added.
		if (getArguments().getBoolean("com.raldevio.android.misc.fragment.CANCEL"))
		{
			builder.setNegativeButton(2131296349, (di, i) -> handleCancelButton(di, i));
		}

		return builder.create();
	}

	private void handleCancelButton(DialogInterface di, int i)
	{
		// Sends the cancel button through onCancel so it reports to the listener like any other
		// cancel.
		this.onCancel(di);
	}

	private View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View content = inflater.inflate(2130968661, null, false);

		TextView title = (TextView) content.findViewById(R.id.title);
		title.setText(getArguments().getString("com.raldevio.android.misc.fragment.TITLE"));

		String description = getArguments().getString("com.raldevio.android.misc.fragment.DESCRIPTION");
		// A null or empty description hides the view instead of leaving a blank line.
		if (TextUtils.isEmpty(description))
		{
			content.findViewById(R.id.description).setVisibility(View.GONE);
		}
		else
		{
			TextView descriptionView = (TextView) content.findViewById(R.id.description);
			descriptionView.setText(description);
		}

		LinearLayout container = (LinearLayout) content.findViewById(R.id.button_container);

		ArrayList<ChoiceItem> buttonsToCreate = getArguments().getParcelableArrayList("com.raldevio.android.misc.fragment.BUTTONS");

		int margin = getResources().getDimensionPixelSize(2131427358);
		LinearLayout.LayoutParams buttonParams = new
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// One LayoutParams object is shared by every button; it gives no top margin and a bottom
		// margin below each button.
		buttonParams.setMargins(margin, 0, margin, margin);
		for (ChoiceItem itemToCreate : buttonsToCreate)
		{
			TintedButton button = new TintedButton(getActivity());
			button.setText(itemToCreate.label);
			button.setBackgroundResource(2130837591);
			button.setSupportBackgroundTintList(getResources().getColorStateList(itemToCreate.colorResId));
			button.setTextColor(getResources().getColor(2131689547));
			// The int value is boxed into the tag, and onClick unboxes it with an (int) cast, so
			// the tag must stay an Integer.
			button.setTag(itemToCreate.value);
			button.setOnClickListener(this);

			container.addView(button, buttonParams);
		}

		return content;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		// getTag returns the tag given to show, which lets the listener tell which dialog was
		// cancelled.
		listener.onDialogDismissed(getTag());
	}

	@Override
	public void onClick(View view)
	{
		// dismiss does not go through onCancel, so a choice produces only onChoiceSelected and
		// never onDialogDismissed.
		dismiss();
		listener.onChoiceSelected((int) view.getTag());

	}

	public interface ChoiceListener
	{
		/**
		 * Called when the dialog is dismissed.
		 *
		 * @param tag The tag given when the dialog was shown.
		 */
		void onDialogDismissed(String tag);

		/**
		 * Called when the user selected a choice.
		 *
		 * @param choiceIndex The value of the selected choice item.
		 */
		void onChoiceSelected(int choiceIndex);
	}

	public static class ChoiceItem implements Parcelable
	{
		public String label;
		public int colorResId;
		public int value;

		public static final Parcelable.Creator<ChoiceItem> CREATOR
				= new Parcelable.Creator<ChoiceItem>()
		{
			public ChoiceItem createFromParcel(Parcel in)
			{
				return new ChoiceItem(in);
			}

			public ChoiceItem[] newArray(int size)
			{
				return new ChoiceItem[size];
			}
		};

		public ChoiceItem(String label, int colorResId, int value)
		{
			this.label = label;
			this.colorResId = colorResId;
			this.value = value;
		}

		public int describeContents()
		{
			return 0;
		}

		/**
		 * Fields are written in the order label, colorResId, value; the Parcel constructor must
		 * read them in that same order.
		 */
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeString(label);
			out.writeInt(colorResId);
			out.writeInt(value);
		}

		public ChoiceItem(Parcel in)
		{
			this.label = in.readString();
			this.colorResId = in.readInt();
			this.value = in.readInt();
		}
	}
}
