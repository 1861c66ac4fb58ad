/*
 * Hosts the checkout flow. onCreate inflates the layout, keeps the state view and installs the
 * toolbar as the action bar. Each showFragment overload delegates to the base class and then sets
 * that state view to state 0, and showError renders failures into the same view through
 * CartErrorShower. Activity results and pause events go to the CheckoutPresenter named in the
 * annotation, but only while getPresenter() returns non-null. refreshFragment asks the fragment in
 * the container to reload when it supports that.
 */
package com.raldevio.android.modules.checkout;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.raldevio.android.R;
import com.raldevio.android.misc.activity.AbstractBBActivity;
import com.raldevio.android.misc.views.StatefulView;

import unnamed.CartErrorShower;
import unnamed.PresenterBinding;
import unnamed.RefreshableFragment;

@PresenterBinding(presenter = CheckoutPresenter.class)
public class CheckoutActivity extends AbstractBBActivity {
    /**
     * Assigned in onCreate; the showFragment overloads and showError dereference it, so they must
     * not run before onCreate.
     */
    private StatefulView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        stateView = (StatefulView) findViewById(R.id.stateView);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle(R.string.checkout_activity_title);
        setSupportActionBar(myToolbar);

        // getSupportActionBar may return null, and then both calls below are skipped; setTitle
        // uses the same check.
        if(getSupportActionBar() != null) {
            getSupportActionBar().a(true);
            getSupportActionBar().b(true);
        }
        
        // Only in landscape does the window pan to keep the focused field visible when the soft
        // keyboard opens; portrait keeps whatever mode was already set.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the presenter if it is still attached
        if (getPresenter() != null) {
            ((CheckoutPresenter) getPresenter()).onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        super.showFragment(fragment);
        // The base transition runs first, then the view is forced to state 0, so whatever state
        // showError or anything else left on it is replaced.
        stateView.setState(0);
    }

    @Override
    public void showFragment(Fragment fragment, String tag, String title) {
        super.showFragment(fragment, tag, title);
        stateView.setState(0);
    }


    @Override
    public void showFragment(Fragment fragment, String tag, String title, int fragmentContainerViewId, int animationRes) {
        super.showFragment(fragment, tag, title, fragmentContainerViewId, animationRes);
        stateView.setState(0);
    }

    void showError(final Throwable exception) {
        // The title is set before CartErrorShower takes over the state view; because setTitle is
        // overridden below, the action bar is updated too.
        setTitle(R.string.activity_details_error_title);
        final CartErrorShower cartErrorShower = new CartErrorShower(stateView);
        cartErrorShower.show(exception);
    }

    public void refreshFragment() {
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragmentContainer);
        // An empty container, or a fragment without RefreshableFragment, is left untouched.
        if(currentFragment != null && currentFragment instanceof RefreshableFragment) {
            ((RefreshableFragment)currentFragment).refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If getPresenter() returns null, the pause notification is simply skipped.
        if(getPresenter() != null)
            ((CheckoutPresenter)getPresenter()).onViewPaused();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int), which showError uses, also ends up here, so the action bar's
        // a(title) call runs for both kinds of title.
        super.setTitle(title);
        if(getSupportActionBar() != null) {
            getSupportActionBar().a(title);
        }
    }
}
