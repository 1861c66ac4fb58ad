/*
 * Shows a referral page in a WebView under a StatefulView. Each time the activity resumes, it
 * takes the page URL or the error from the bound ReferralPresenter. The states used are 1 while
 * loading, 2 on error and 0 once a page finishes cleanly, and the WebView is hidden whenever an
 * error is shown. Links that UrlMatcher flags open outside the app, and all other links load in
 * place.
 */
package com.raldevio.android.modules.nux;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldevio.android.R;
import com.raldevio.android.misc.activity.AbstractBBActivity;
import com.raldevio.android.misc.views.StatefulView;

import unnamed.PresenterBinding;
import unnamed.ReferralViewedEvent;
import unnamed.UrlMatcher;

@PresenterBinding(presenter = ReferralPresenter.class)
public class ReferralActivity extends AbstractBBActivity {

    private WebView webView;
    private StatefulView statefulView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish only schedules the close, so the rest of onCreate still runs for this call.
        if (!getBBUserManager().isLoggedIn()) {
            finish();
        }

        setTitle(R.string.account_menu_referral);
        setContentView(R.layout.activity_referral);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().a(true);
        getSupportActionBar().b(true);
        getSupportActionBar().c(true);

        // A modal launch replaces the toolbar navigation icon with the clear icon.
        if (getIntent().getBooleanExtra("com.raldevio.android.MODAL", false)) {
            toolbar.setNavigationIcon(R.drawable.icon_clear_r);
        }

        this.webView = (WebView) this.findViewById(R.id.webview_webview);
        this.statefulView = (StatefulView) this.findViewById(R.id.statefulview_stateful);
        statefulView.setState(1);

        this.webView.setWebViewClient(new WebViewClient() {
            // Records whether the current load reported an error, so onPageFinished does not
            // reveal a failed page. It is reset whenever a new load starts.
            boolean hasError = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                hasError = false;

                // Returning true marks the URL as handled here and stops the WebView loading it.
                // Returning false lets the WebView load it itself.
                if (UrlMatcher.shouldOpenExternally(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Direct loads do not pass through shouldOverrideUrlLoading, so the flag is also
                // cleared when any page starts.
                hasError = false;
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                this.hasError = true;
                // Hides the WebView so the error state shows in place of the failing page.
                view.setVisibility(View.INVISIBLE);
                statefulView.setState(2);
                statefulView.setErrorTitle(R.string.connection_failed);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only an error-free load reveals the page and clears the stored referral code.
                // After a connection failure, for example, the code is kept.
                if (!this.hasError) {
                    view.setVisibility(View.VISIBLE);
                    statefulView.setState(0);
                    getBBUserManager().setReferralCode(null);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A view event is tracked on every resume, including returns from other screens.
        if (this.getBBTracker() != null) {
            this.getBBTracker().track(new ReferralViewedEvent());
        }

        // clearCache returns the URL the presenter built, or null until its requests complete. If
        // the URL exists it is loaded; otherwise any stored error is shown. If neither is set, the
        // loading state from onCreate stays until the presenter calls loadUrl or showError.
        if (((ReferralPresenter) this.getPresenter()).clearCache() != null) {
            statefulView.setState(1);
            loadUrl(((ReferralPresenter) this.getPresenter()).clearCache());
        } else if (((ReferralPresenter) this.getPresenter()).getError() != null) {
            showError(((ReferralPresenter) this.getPresenter()).getError());
        }
    }

    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    /**
     * Called from onResume and directly by the presenter when its request fails.
     */
    public void showError(final Throwable throwable) {
        webView.setVisibility(View.INVISIBLE);
        statefulView.setErrorTitle(this.getThrowableHelper().getErrorTitle(throwable));
        statefulView.setErrorSubtitle(this.getThrowableHelper().getErrorMessage(throwable));
        statefulView.setState(2);
    }
}
