/*
 * Hosts a sign-in screen reached through deep links, with its logic in the bound NuxPresenter. The
 * activity sets up the toolbar and forwards new intents and activity results to the presenter and
 * to the Facebook and Google managers. It also offers toast helpers for errors and messages. The
 * toolbar's navigation icon follows the fragment back stack: a clear icon at the root, a back icon
 * once fragments are stacked.
 */
package com.raldevio.android.modules.nux;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import com.airbnb.deeplinkdispatch.DeepLinks;
import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.R;
import com.raldevio.android.core.napi.model.RaldevioError;
import com.raldevio.android.misc.activity.AbstractBBActivity;

import com.raldevio.android.core.account.google.BBGoogleManager;
import unnamed.PresenterBinding;
import unnamed.aot;

@DeepLinks({
    "https://www.coachtrip.example/account/signin",
    "http://www.coachtrip.example/account/signin",
    "https://coachtrip.example/account/signin",
    "http://coachtrip.example/account/signin",
    "https://www.coachtrip.example/{lang}/account/signin",
    "http://www.coachtrip.example/{lang}/account/signin",
    "https://coachtrip.example/{lang}/account/signin",
    "http://coachtrip.example/{lang}/account/signin",
})
@PresenterBinding(presenter = NuxPresenter.class)
public class NuxActivity extends AbstractBBActivity
    implements FragmentManager.OnBackStackChangedListener {

  // Holds the object returned by BBGoogleManager.createApiClient and exposed through
  // getPresenterHolder. It is null until onCreate runs.
  private aot presenterHolder;

  @Override
  public void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    presenterHolder = BBGoogleManager.createApiClient((FragmentActivity) this, (aot.c) null);

    setContentView(R.layout.activity_modal_nux);

    setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
    this.getSupportActionBar().a(true);
    this.getSupportActionBar().b(true);

    // The listener is registered here and removed in onDestroy. updateBackIcon runs once now
    // because no back-stack change event fires for the starting state.
    this.getFragmentManager().addOnBackStackChangedListener(this);
    updateBackIcon();
  }

  @Override
  protected void onNewIntent(Intent intent) {

    super.onNewIntent(intent);

    // setIntent makes later getIntent calls return this intent instead of the one that first
    // started the activity.
    setIntent(intent);
    ((NuxPresenter) getPresenter()).handleIntent(intent);
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();

    this.getFragmentManager().removeOnBackStackChangedListener(this);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    ((NuxPresenter) getPresenter()).onActivityResult(this, requestCode, resultCode, data);
    // Every result goes to the presenter first and then to both social managers, whatever its
    // request code.
    this.getBBFacebookManager().onActivityResult(requestCode, resultCode, data);
    this.getBBGoogleManager().onActivityResult(requestCode, resultCode, data);
  }

  void showError(final Throwable throwable) {
    Toast.makeText(this, this.getThrowableHelper().getErrorTitle(throwable), Toast.LENGTH_SHORT).show();
  }

  void showRaldevioError(final RaldevioError raldevioError) {
    Toast.makeText(this, raldevioError.getMessage(this), Toast.LENGTH_SHORT).show();
  }

  // An id of zero or less counts as no message and shows nothing.
  void showMessageResId(final int messageResId) {
    if (messageResId > 0) {
      Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }
  }

  void showMessage(final String messageText) {
    if (!TextUtils.isEmpty(messageText)) {
      Toast.makeText(this, messageText, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onBackStackChanged() {

    updateBackIcon();
  }

  // An empty back stack means the first screen is showing, so the icon is the clear icon. One or
  // more entries shows the back icon.
  private void updateBackIcon() {
    if (this.getFragmentManager().getBackStackEntryCount() == 0) {
      this.getSupportActionBar().b(R.drawable.icon_clear_r);
    } else {
      this.getSupportActionBar().b(R.drawable.icon_back);
    }
  }

  public void openMainActivity() {
    // Acts only when this activity is the last one in its task. It then opens the main activity on
    // tab 0 with FORCE_NO_NUX set to true. Otherwise nothing happens.
    if (isTaskRoot()) {
      Intent intent = new Intent(this, RaldevioMainActivity.class);
      intent.putExtra("com.raldevio.android.TAB_SELECTED", 0);
      intent.putExtra("com.raldevio.android.FORCE_NO_NUX", true);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  public aot getPresenterHolder() {
    return presenterHolder;
  }
}
