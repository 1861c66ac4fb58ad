/*
 * Hosts the booking screen. It styles the toolbar, shows a progress fragment sized by the cart's
 * passenger count, and later shows a thank-you fragment or an error dialog as BookingPresenter
 * reports results. Fragments are looked up again by tag strings, so the tags passed to
 * showFragment must match the ones used in the lookups. Back presses are ignored until
 * enableBackNavigation is called, which the presenter does once the purchase has finished.
 */
package com.raldevio.android.modules.booking;

import android.animation.Animator;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.raldevio.android.R;
import com.raldevio.android.core.napi.model.RaldevioError;
import com.raldevio.android.core.napi.model.cart.Cart;
import com.raldevio.android.misc.activity.AbstractBBActivity;

import java.io.IOException;

import com.raldevio.android.modules.booking.BookingProgressFragment;
import unnamed.RaldevioErrorDialogHandler;
import unnamed.DialogHelper;
import unnamed.PresenterBinding;
import com.raldevio.android.modules.booking.ThankYouPageFragment;

@PresenterBinding(BookingPresenter.class)
public class BookingActivity extends AbstractBBActivity {
    /**
     * Stays false until the presenter marks the purchase finished; onBackPressed reads it, so the
     * user cannot leave mid-purchase.
     */
    private boolean backAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.getBackground().mutate().setAlpha(0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_three));
        toolbar.setTitle("");

        // setStatusBarColor and setBackgroundTintList need API 21 or later, so older devices keep
        // their default status bar and tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_background));
            toolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white_three)));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().b(true);
        getSupportActionBar().a(false);

        findViewById(R.id.rootView).setBackgroundColor(getResources().getColor(R.color.white_three));

        // Only on a fresh start: after recreation the fragment manager restores the progress
        // fragment under its tag, and adding another one would stack a duplicate.
        if (savedInstanceState == null) {
            // The intent must carry the cart, because the progress fragment is built from the
            // number of passengers it holds.
            final Cart cart = getIntent().getParcelableExtra("com.raldevio.android.modules.payment.CART");
            showFragment(BookingProgressFragment.newInstance(cart.getPassengers().size()), null, "com.raldevio.android.modules.purchase.PURCHASE_FG_TAG");
        }
    }

    /**
     * Tells the progress fragment to finish, but only while it is shown; otherwise the call does
     * nothing.
     */
    void completePurchaseProgress() {
        final BookingProgressFragment thankYouPageFragment = (BookingProgressFragment) getFragmentManager().findFragmentByTag("com.raldevio.android.modules.purchase.PURCHASE_FG_TAG");
        if (thankYouPageFragment != null && thankYouPageFragment.isVisible()) {
            thankYouPageFragment.complete();
        }
    }

    /**
     * With a visible progress fragment, its completion animation plays first and the thank-you
     * fragment is shown when the animation ends or is cancelled, so the page appears in either
     * case. With no visible progress fragment the thank-you page is shown at once.
     */
    void showThankYouPage()
    {
        final BookingProgressFragment thankYouPageFragment = (BookingProgressFragment) getFragmentManager().findFragmentByTag("com.raldevio.android.modules.purchase.PURCHASE_FG_TAG");
        if (thankYouPageFragment != null && thankYouPageFragment.isVisible()) {
            thankYouPageFragment.completeWithAnimation(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) { /* nothing to do */ }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    showFragment(new ThankYouPageFragment(), null, "com.raldevio.android.modules.purchase.THANK_YOU_FG_TAG");
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                    showFragment(new ThankYouPageFragment(), null, "com.raldevio.android.modules.purchase.THANK_YOU_FG_TAG");
                }

                @Override
                public void onAnimationRepeat(final Animator animation) { /* nothing to do */ }
            });
        } else {
            showFragment(new ThankYouPageFragment(), null, "com.raldevio.android.modules.purchase.THANK_YOU_FG_TAG");
        }
    }

    @Override
    public void onBackPressed()
    {
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    public void enableBackNavigation() {
        backAllowed = true;
    }

    /**
     * Passes the flag on only while the thank-you fragment is visible; calls made before it
     * appears are dropped.
     */
    public void setThankYouProgress(final boolean progress) {
        final ThankYouPageFragment thankYouPageFragment = (ThankYouPageFragment) getFragmentManager().findFragmentByTag("com.raldevio.android.modules.purchase.THANK_YOU_FG_TAG");
        if (thankYouPageFragment != null && thankYouPageFragment.isVisible()) {
            thankYouPageFragment.setProgress(progress);
        }
    }

    /**
     * Picks the dialog text in priority order: the server error's own title and message, then
     * offline text for an IOException, then generic text. For example, a null error with a
     * SocketTimeoutException, which is an IOException, gives the offline strings.
     */
    public void showError(final RaldevioError error, final Throwable throwable) {
        final String title;
        final String message;

        if (error != null) {
            title = error.getTitle(this);
            message = error.getMessage(this);
        } else if (throwable != null && throwable instanceof IOException) {
            title = getResources().getString(R.string.offline_title);
            message = getResources().getString(R.string.offline_suggestion);
        } else {
            title = getResources().getString(R.string.dialog_error_title_generic);
            message = getResources().getString(R.string.dialog_error_message_generic);
        }

        // The chosen title is tracked before the dialog is shown, so analytics records the same
        // text the user sees.
        getBBTracker().track("error_booking", title);

        DialogHelper.showDialog(
                getFragmentManager(),
                RaldevioErrorDialogHandler.create(title, message),
                "com.raldevio.android.core.fragment.dialog.error.KEY"
        );

        // Ends the progress fragment so it does not keep showing work behind the error dialog.
        completePurchaseProgress();
    }
}
