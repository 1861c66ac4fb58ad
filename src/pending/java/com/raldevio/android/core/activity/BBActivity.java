/*
 * Base activity that injects shared services in onCreate, restores presenter state, tracks
 * notification-opened events from incoming intents and wraps every content view. All starts go
 * through startActivityForResult. There, an intent flagged as needing login while the user is
 * logged out is replaced by a modal NuxActivity carrying the original intent and request code.
 * That login start uses request code 47806. onActivityResult then re-issues the saved intent if
 * the user is logged in. Modal intents get custom transitions on start and on finish.
 */
package com.raldevio.android.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.raldevio.android.RaldevioApplication;
import com.raldevio.android.modules.nux.NuxActivity;

import unnamed.AppContainer;
import unnamed.Analytics;
import com.raldevio.android.core.napi.BBClient;
import com.raldevio.android.core.account.facebook.BBFacebookManager;
import com.raldevio.android.core.account.google.BBGoogleManager;
import unnamed.BBUserManager;
import unnamed.DialogHelper;
import unnamed.Gson;
import unnamed.NotificationTrackingEvent;
import unnamed.Presenter;
import unnamed.PresenterManager;
import unnamed.PresenterView;
import unnamed.RxPermissionsManager;
import unnamed.Strings;
import unnamed.ThrowableHelper;

public abstract class BBActivity extends AppCompatActivity implements PresenterView<Presenter> {
	/** Extras **/
	public static final String EXTRA_MODAL = "com.raldevio.android.MODAL";
	/**
	 * When true and the user is not logged in, startActivityForResult shows the login screen
	 * instead of starting the intent.
	 */
	public static final String EXTRA_REQUIRE_LOGGED_IN = "com.raldevio.android.REQUIRE_LOGGED_IN";
	public static final String EXTRA_NOTIFICATION_TRACKINGS_EVENT = "com.raldevio.android.NOTIFICATION_TRACKINGS_EVENT";
	public static final String EXTRA_TRACKING_SECTION = "com.raldevio.android.TRACKING_SECTION";
	/** Internal extras **/
	private static final String EXTRA_REQUEST_CODE = "com.raldevio.android.REQUEST_CODE";
	/**
	 * Holds the intent whose start was deferred for login. onActivityResult expects it back in the
	 * login result data.
	 */
	private static final String EXTRA_INITIAL_INTENT = "com.raldevio.android.INITIAL_INTENT";
	/**
	 * When true, the deferred intent is later started with its saved request code, so its caller
	 * still gets a result. The only call in this class passes true.
	 */
	private static final String EXTRA_WITH_RESULTS = "com.raldevio.android.WITH_RESULTS";
	/** Result codes  */
	public static final int RESULT_BACK = -2;
	/** Something went wrong. Generic error.  **/
	public static final int RESULT_FAILED = -3;

	/**
	 * Public fields filled by the inject call in onCreate; they are null before it runs.
	 */
	public PresenterManager mPresenterManager;

	public BBUserManager mBBUserManager;

	public BBFacebookManager mBBFacebookManager;

	public BBGoogleManager mBBGoogleManager;

	public AppContainer mAppContainer;

	public Analytics mBBTracker;

	public RxPermissionsManager mRxPermissionsManager;

	public ThrowableHelper mThrowableHelper;

	public BBClient mBBClient;

	public Gson mGson;

	private Presenter mPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((RaldevioApplication) getApplicationContext()).inject(BBActivity.this);

		// Injection on the line above must come first, because mPresenterManager is used here. If
		// restore reports true, super.onCreate receives null and the framework restores nothing
		// from the bundle.
		savedInstanceState = mPresenterManager.restore(savedInstanceState) ? null : savedInstanceState;

		super.onCreate(savedInstanceState);

		processIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		processIntent(intent);
	}

    /**
     * Processes the intent when the activity is created or receives a new intent.
     */
	private void processIntent(Intent intent) {
		// Tracks the event before removing it, so a recreated activity or a repeated call does not
		// count it again.
		if (intent.hasExtra(EXTRA_NOTIFICATION_TRACKINGS_EVENT)) {
			getBBTracker().trackNotification((NotificationTrackingEvent)
					intent.getParcelableExtra(EXTRA_NOTIFICATION_TRACKINGS_EVENT));

            // Consume the extra so the notification is tracked only once
		    intent.removeExtra(EXTRA_NOTIFICATION_TRACKINGS_EVENT);
            // In the onNewIntent path, getIntent() still returns the older intent, so the stripped
            // intent is stored explicitly.
            setIntent(intent);
		}
	}

	@Override
	public final void setPresenter(Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public final Presenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void startActivity(Intent intent) {
		// Sending plain starts through the overridden method applies the login check and the modal
		// transition to them too. A request code of -1 means no result is delivered.
		startActivityForResult(intent, -1);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		// Redirect to login screen
		if (intent.getBooleanExtra(EXTRA_REQUIRE_LOGGED_IN, false) && !getBBUserManager().isLoggedIn()) {
			// The caller's request code is stored in the extras, and the login screen is started
			// with 47806. The login intent is modal and lacks the require-login flag, so this
			// recursive call takes the modal branch below.
			Intent login = createLoginIntent(intent, requestCode, true);
			startActivityForResult(login, 47806);
		// Animate modal
		} else if (intent.getBooleanExtra(EXTRA_MODAL, false)) {
			super.startActivityForResult(intent, requestCode);
			// The same id 2131034125 used here is reused in finish, pairing the opening and
			// closing of a modal.
			overridePendingTransition(2131034123, 2131034125);
		// Default behavior
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	private Intent createLoginIntent(Intent intent, int requestCode, boolean withResults) {
		Intent newIntent = new Intent(this, NuxActivity.class)
				.putExtra(EXTRA_MODAL, true)
				.putExtra(EXTRA_INITIAL_INTENT, intent)
				.putExtra(EXTRA_WITH_RESULTS, withResults)
				.putExtra(EXTRA_REQUEST_CODE, requestCode);
		return newIntent;
	}

	@Override
	public void finish() {
		// Checks this activity's own launch intent, so only activities that were started as modal
		// close with the custom transition.
		if (getIntent().getBooleanExtra(EXTRA_MODAL, false)) {
			super.finish();
			overridePendingTransition(2131034125, 2131034124);
		} else {
			super.finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The presenter is reattached on every result before any request code is handled.
		if (mPresenter != null) {
			mPresenter.attachView(this);
		}

		switch (requestCode) {
			case 47806:
				// The deferred start is dropped if the user is still logged out or the login
				// screen returned no data, for example on cancel.
				if (getBBUserManager().isLoggedIn() && data != null && data.hasExtra(EXTRA_INITIAL_INTENT)) {
					Intent intent = data.getParcelableExtra(EXTRA_INITIAL_INTENT);
					// When results were requested, the original start resumes with its saved
					// request code, so the caller receives its result.
					if (!data.getBooleanExtra(EXTRA_WITH_RESULTS, false)) {
						startActivity(intent);
					} else {
						// Falls back to request code 0 if the saved code is missing.
						startActivityForResult(intent, data.getIntExtra(EXTRA_REQUEST_CODE, 0));
					}
				}
				break;
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Every setContentView overload passes the view through mAppContainer.wrapView, which
		// relies on injection having run in onCreate.
		super.setContentView(mAppContainer.wrapView(this, view), params);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(mAppContainer.wrapView(this, view));
	}

	@Override
	public void setContentView(int view) {
		super.setContentView(mAppContainer.wrapView(this, view));
	}

	public void showProgressDialog(int messageRes, String tag) {
		// The tag identifies the dialog, and hideProgressDialog needs the same tag to dismiss it.
		// The framework fragment manager is used here, not the support one.
		DialogHelper.showProgress(getFragmentManager(), Strings.get(getResources().getString(messageRes)), tag);
	}

	public void hideProgressDialog(String tag) {
		DialogHelper.hideProgress(getFragmentManager(), tag);
	}

    protected BBUserManager getBBUserManager() {
        return mBBUserManager;
    }

    protected Analytics getBBTracker() {
        return mBBTracker;
    }

    protected RxPermissionsManager getRxPermissionsManager() {
        return mRxPermissionsManager;
    }

    public BBFacebookManager getBBFacebookManager() {
        return mBBFacebookManager;
    }

    public BBGoogleManager getBBGoogleManager() {
        return mBBGoogleManager;
    }

    public Gson getGson() {
        return mGson;
    }

    public ThrowableHelper getThrowableHelper() {
        return mThrowableHelper;
    }

}
