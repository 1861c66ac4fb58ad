/*
 * Runs a short satisfaction flow: a three-option feeling dialog, then either a happy dialog that
 * offers a store rating or an unhappy dialog that offers a help form. Every outcome reaches this
 * activity through ChoiceListener, which tracks it, saves user state and usually ends with
 * launchNextOrFinish. When the FEELING extra is present, the feeling dialog is skipped.
 */
package com.raldevio.android.modules.thermometer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raldevio.android.core.activity.BBActivity;
import com.raldevio.android.core.tracking.model.section.AbstractSection;
import com.raldevio.android.core.tracking.model.section.BookingSection;
import com.raldevio.android.misc.activity.SingleFragmentActivity;

import unnamed.ChoiceSelectedEvent;
import com.raldevio.android.modules.support.HelpFormFragment;
import unnamed.ScreenViewEvent;

public class ThermometerActivity extends BBActivity implements ChoiceDialogFragment.ChoiceListener
{
	/**
	 * These dialog tags also tell onDialogDismissed which screen was cancelled.
	 */
	private static final String TAG_THERMOMETER = "TB";
	private static final String TAG_UNHAPPY_DIALOG = "P2C";
	private static final String TAG_HAPPY_DIALOG = "P2R";

	/**
	 * onActivityResult does not check these codes; any returning result ends the flow.
	 */
	private static final int REQUEST_CODE_HELP_FORM = 42;
	private static final int REQUEST_CODE_RATE = 43;

	private BookingSection trackingSection;

	public static Intent createIntent(Context context, boolean onlyEligible, AbstractSection section)
	{
		Intent intent = new Intent(context, ThermometerActivity.class);
		// true stores 0, which onCreate turns into the happy dialog; false stores 2, which leads
		// to the unhappy one. Because this always sets the extra, intents built here never show
		// the feeling dialog.
		intent.putExtra("com.raldevio.android.modules.thermometer.FEELING", onlyEligible ? 0 : 2);
		intent.putExtra("com.raldevio.android.TRACKING_SECTION", section);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		trackingSection = getIntent().getParcelableExtra("com.raldevio.android.TRACKING_SECTION");

		int feeling = getIntent().getIntExtra("com.raldevio.android.modules.thermometer.FEELING", -1);

		// Skipping this on recreation stops a second dialog from being added on top of the one the
		// fragment manager restores.
		if (savedInstanceState == null)
		{
			if (isEligible())
			{
				if (feeling != -1)
				{
					if (feeling == 0)
					{
						showHappyDialog();
					}
					else
					{
						showUnhappyDialog();
					}
				}
				else
				{
					// The feeling status is marked shown only on this path, not on the direct
					// happy or unhappy entry.
					showFeelingDialog();
					getBBUserManager().getFeelingStatus().markFeelingShown();
				}
				getBBUserManager().save();
			}
			else
			{
				launchNextOrFinish();
			}
		}
	}

	private boolean isEligible()
	{
		if (getIntent().hasExtra("com.raldevio.android.modules.thermometer.ELIGIBLE"))
		{
			// An explicit ELIGIBLE extra takes precedence over the stored feeling status.
			return getIntent().getBooleanExtra("com.raldevio.android.modules.thermometer.ELIGIBLE", true);
		}
		else
		{
			return getBBUserManager().getFeelingStatus().isEligible();
		}
	}

	void showFeelingDialog()
	{
		getBBTracker().track(new ScreenViewEvent(trackingSection, "feeling"));

		// Item values 0, 1 and 2 are the codes onChoiceSelected reads as happy, mixed and unhappy.
		ChoiceDialogFragment.newInstance(getString(2131296397),
				null,
				true,
				new ChoiceDialogFragment.ChoiceItem(getString(2131296394), 2131689700, 0),
				new ChoiceDialogFragment.ChoiceItem(getString(2131296395), 2131689703, 1),
				new ChoiceDialogFragment.ChoiceItem(getString(2131296396), 2131689705, 2)
		).show(getFragmentManager(), TAG_THERMOMETER);
	}

	void showUnhappyDialog()
	{
		getBBTracker().track(new ScreenViewEvent(trackingSection, "unhappy"));

		ChoiceDialogFragment.newInstance(getString(2131296399),
				getString(2131296398),
				false,
				new ChoiceDialogFragment.ChoiceItem(getString(2131296403), 2131689690, 4),
				new ChoiceDialogFragment.ChoiceItem(getString(2131296400), 2131689702, 5)
		).show(getFragmentManager(), TAG_UNHAPPY_DIALOG);
	}

	void showHappyDialog()
	{
		getBBTracker().track(new ScreenViewEvent(trackingSection, "happy"));

		ChoiceDialogFragment.newInstance(getString(2131296402),
				getString(2131296401),
				false,
				new ChoiceDialogFragment.ChoiceItem(getString(2131296403), 2131689690, 6),
				new ChoiceDialogFragment.ChoiceItem(getString(2131296400), 2131689702, 7)
		).show(getFragmentManager(), TAG_HAPPY_DIALOG);
	}

	@Override
	public void onDialogDismissed(String tag)
	{
		String screenName = null;

		switch (tag)
		{
			case TAG_THERMOMETER:
				screenName = "feeling";
				break;
			case TAG_UNHAPPY_DIALOG:
				screenName = "unhappy";
				break;
			case TAG_HAPPY_DIALOG:
				screenName = "happy";
				break;
		}

		int feeling = getIntent().getIntExtra("com.raldevio.android.modules.thermometer.FEELING", -1);

		// Cancelling the feeling dialog always ends the flow. Cancelling a follow-up dialog ends
		// it only when FEELING was supplied; for example, with no FEELING and tag P2C the activity
		// stays open.
		if (feeling != -1 || tag.equals(TAG_THERMOMETER))
		{
			launchNextOrFinish();
		}

		getBBTracker().track(new ChoiceSelectedEvent(trackingSection, "cancel", screenName));
	}

	@Override
	public void onChoiceSelected(int choiceIndex)
	{
		String systemChoice = null;
		String screenName = null;
		switch (choiceIndex)
		{
			// Cases 2 and 1 both lead to the unhappy dialog; only the tracked choice name differs.
			case 2:
				systemChoice = "unhappy";
				screenName = "feeling";
				showUnhappyDialog();
				break;
			case 0:
				systemChoice = "happy";
				screenName = "feeling";
				showHappyDialog();
				break;
			case 1:
				systemChoice = "mixed";
				screenName = "feeling";
				showUnhappyDialog();
				break;
			case 4:
				systemChoice = "yes";
				screenName = "unhappy";
				// The help request is marked before the form opens, and the form's result comes
				// back through onActivityResult.
				getBBUserManager().getFeelingStatus().markHelpRequested();
				startActivityForResult(SingleFragmentActivity.builder(this)
								.setFragmentClass(HelpFormFragment.class)
								.setTitle(getString(2131296743))
								.setModal(true).build(),
						REQUEST_CODE_HELP_FORM);
				break;
			case 5:
				systemChoice = "later";
				screenName = "unhappy";
				launchNextOrFinish();
				break;
			case 6:
				systemChoice = "yes";
				screenName = "happy";
				getBBUserManager().getFeelingStatus().markRated();

				String installSource = getPackageManager().getInstallerPackageName(getPackageName());
				// A null installer name selects the market URL prefix.
				boolean amazonInstall = installSource != null && installSource.contains("amazon");

				String marketUrl = (amazonInstall ? "http://www.amazon.com/gp/mas/dl/android?p=" : "market://details?id=") + getPackageName();
				// Drops the last dotted segment so a debug build links to the release listing; for
				// example, details?id=a.b.debug becomes details?id=a.b.
				if (marketUrl.contains(".debug"))
				{
					marketUrl = marketUrl.substring(0, marketUrl.lastIndexOf('.'));
				}

				// try to redirect to store, and fail gracefully if not found
				final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
				try
				{
					startActivityForResult(marketIntent, REQUEST_CODE_RATE);
				}
				catch (ActivityNotFoundException anfe)
				{
					getBBTracker().trackEvent("market", "Error redirecting to market:" + anfe.getClass().getSimpleName());
					launchNextOrFinish();
				}

				break;
			case 7:
				systemChoice = "later";
				screenName = "happy";
				launchNextOrFinish();
				break;
		}

		// Runs for every index, including unknown ones where both names stay null.
		getBBUserManager().save();
		getBBTracker().track(new ChoiceSelectedEvent(trackingSection, systemChoice, screenName));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		launchNextOrFinish();
	}

	private void launchNextOrFinish()
	{
		// The next Intent is optional; in both branches this activity finishes.
		Intent nextIntent = getIntent().getParcelableExtra("com.raldevio.android.modules.thermometer.NEXT");

		if (nextIntent == null)
		{
			finish();
		}
		else
		{
			startActivity(nextIntent);
			finish();
		}
	}
}
