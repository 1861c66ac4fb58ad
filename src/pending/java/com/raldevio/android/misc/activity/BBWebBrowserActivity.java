/*
 * Shows a web page inside the app from an HTML string or from a URL loaded by GET or POST. Intent
 * extras written by the nested Builder and read back in onCreate configure it. A full-browser flag
 * picks between two layouts: the full one adds an address bar with a lock icon, back, forward,
 * stop and reload buttons and a top progress bar, which a WebChromeClient and a WebViewClient keep
 * in step with page loads. The plain one only switches a StatefulView between its loading, content
 * and error states. When the activity is started for a result, a menu action returns result data
 * supplied by the caller, and the WebView is destroyed on a delay after the activity is destroyed.
 */
package com.raldevio.android.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevio.android.R;
import com.raldevio.android.core.activity.BBActivity;
import com.raldevio.android.core.tracking.model.view.AbstractParcelablePageView;
import com.raldevio.android.misc.views.StatefulView;

import java.io.UnsupportedEncodingException;

import unnamed.TrackedPageView;

public class BBWebBrowserActivity extends BBActivity {

    /**
     * Keys for the extras that Builder writes and onCreate reads; both sides must use the same
     * constants.
     */
    private static final String EXTRA_FULL_BROWSER = "com.raldevio.android.misc.activity.FULL_BROWSER";
    private static final String EXTRA_TITLE = "com.raldevio.android.misc.activity.TITLE";
    private static final String EXTRA_LOADING_TITLE = "com.raldevio.android.misc.activity.LOADING_TITLE";
    private static final String EXTRA_HTML = "com.raldevio.android.misc.activity.HTML";
    private static final String EXTRA_URL = "com.raldevio.android.misc.activity.URL";
    private static final String EXTRA_TYPE = "com.raldevio.android.misc.activity.TYPE";
    private static final String EXTRA_DATA = "com.raldevio.android.misc.activity.DATA";
    private static final String EXTRA_POSITIVE_TITLE = "com.raldevio.android.misc.activity.POSITIVE_TITLE";
    private static final String EXTRA_RESULT_DATA = "com.raldevio.android.misc.activity.RESULT_DATA";
    private static final String EXTRA_TRACKING_PAGE_VIEW = "com.raldevio.android.misc.activity.TRACKING_PAGE_VIEW";
    private static final String EXTRA_MODAL = "com.raldevio.android.MODAL";

    /**
     * Protected so subclasses can reach the same WebView, for example when they override
     * shouldOpenUrl.
     */
    protected WebView webView;

    /**
     * Read once from the intent in onCreate and false when the extra is absent; it decides the
     * layout, which clients are installed, how back is handled and whether the positive menu title
     * applies.
     */
    private boolean fullBrowser;
    private StatefulView statefulView;

    /**
     * The Builder only fills this intent, so the caller still has to start it; the menu actions
     * below only appear when it is started for a result.
     */
    public static Builder builder(Context context) {
        Builder builder = new Builder();
        builder.intent = new Intent(context, BBWebBrowserActivity.class);
        return builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent there is nothing to load, so a short toast is shown and the activity
        // closes; every later branch assumes the intent exists.
        if (getIntent() == null) {
            Toast.makeText(this, 2131296571, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            fullBrowser = getIntent().getBooleanExtra(EXTRA_FULL_BROWSER, false);
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));

            if(fullBrowser) {
                setContentView(2130968634);
            } else {
                setContentView(2130968633);
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().a(true);
            getSupportActionBar().b(true);
            getSupportActionBar().c(true);

            // Both layouts must contain these two views, because the code below uses them without
            // null checks.
            webView = (WebView) findViewById(R.id.bb_webview);
            statefulView = (StatefulView) findViewById(R.id.bb_webview_stateful_view);

            if(fullBrowser) {
                statefulView.setLoadingTitle(getIntent().getStringExtra(EXTRA_LOADING_TITLE));
                // 1 = loading state
                statefulView.setState(1);

                // Forward
                final View forwardButton = findViewById(R.id.bb_browser_forward);
                forwardButton.setOnClickListener(BBWebBrowserActivity.this::onForwardClicked);
                // A fresh WebView has no history, so both buttons start disabled; the click
                // handlers and onPageFinished refresh them.
                forwardButton.setEnabled(webView.canGoForward());

                // Back
                final View backButton = findViewById(R.id.bb_browser_back);
                backButton.setOnClickListener(BBWebBrowserActivity.this::onBackClicked);
                backButton.setEnabled(webView.canGoBack());

                // Stop
                final View stopButton = findViewById(R.id.bb_browser_progress);
                stopButton.setOnClickListener(BBWebBrowserActivity.this::onStopClicked);

                // Reload
                final View reloadButton = findViewById(R.id.bb_browser_reload);
                reloadButton.setOnClickListener(BBWebBrowserActivity.this::onReloadClicked);

                // Progress bar
                final ProgressBar progressBar = ((ProgressBar)findViewById(R.id.bb_browser_top_progress));
                // SRC_IN tints the progress drawable with the resource colour while keeping the
                // drawable's own alpha.
                progressBar.getProgressDrawable().setColorFilter(getResources().getColor(2131689531), PorterDuff.Mode.SRC_IN);

                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);

                setSupportProgressBarVisibility(true);

                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(final WebView view, final int newProgress) {
                        // Update the progress bar with page loading progress
                        progressBar.setProgress(newProgress);
                        // Below 100 a load is running, so the bar shows and stop replaces reload.
                        // At 100 only the bar hides, and the swap back to reload waits for
                        // onPageFinished, which skips it when an error was seen.
                        if (newProgress < 100) {
                            progressBar.setVisibility(View.VISIBLE);
                            reloadButton.setVisibility(View.GONE);
                            stopButton.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    // Flag owned by this client instance. onReceivedError sets it, and it is
                    // cleared when a page starts or a link is followed, so onPageFinished can tell
                    // a failed page from a good one.
                    boolean hasError = false;

                    @Override
                    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        hasError = false;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                        hasError = false;
                        // Puts the link target in the address bar before loading; when
                        // shouldOpenUrl returns false, the WebView loads the link itself.
                        showUrl(url);
                        return shouldOpenUrl(url);
                    }
                    @Override
                    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);

                        hasError = true;

                        // GONE hides the WebView and frees its space, leaving the StatefulView's
                        // error state visible.
                        view.setVisibility(View.GONE);
                        if (statefulView != null) {
                            // 2 = error state
                            statefulView.setState(2);
                        }
                    }

                    @Override
                    public void onPageFinished(final WebView view, final String url) {
                        super.onPageFinished(view, url);

                        if (!hasError) {
                            view.setVisibility(View.VISIBLE);

                            if (statefulView != null) {
                                // 0 = content state
                                statefulView.setState(0);
                            }
                            // History has changed after a finished load, so both navigation
                            // buttons are checked again.
                            backButton.setEnabled(webView.canGoBack());
                            forwardButton.setEnabled(webView.canGoForward());
                            reloadButton.setVisibility(View.VISIBLE);
                            stopButton.setVisibility(View.GONE);
                        }
                    }
                });
            } else {

                // getCallingActivity is null unless the activity was started for a result, so the
                // plain layout only gets this navigation icon in that case.
                if(getCallingActivity() != null) {
                    toolbar.setNavigationIcon(2130837809);
                }


                webView.setWebViewClient(new WebViewClient() {
                    // This client has no onPageStarted override, so the flag is only cleared when
                    // a link inside the page is followed.
                    boolean hasError = false;

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                        hasError = false;
                        return shouldOpenUrl(url);
                    }

                    @Override
                    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);

                        hasError = true;

                        // INVISIBLE hides the WebView but keeps its layout space, unlike GONE in
                        // the full-mode client.
                        view.setVisibility(View.INVISIBLE);
                        if (statefulView != null) {
                            statefulView.setState(2);
                        }
                    }

                    @Override
                    public void onPageFinished(final WebView view, final String url) {
                        super.onPageFinished(view, url);

                        if (!hasError) {
                            view.setVisibility(View.VISIBLE);

                            if (statefulView != null) {
                                statefulView.setState(0);
                            }
                        }
                    }
                });
            }


            // Enabled in both modes; the reload handler also depends on it, because it runs a
            // javascript: URL.
            webView.getSettings().setJavaScriptEnabled(true);




            final String html = getIntent().getStringExtra(EXTRA_HTML);
            final String url = getIntent().getStringExtra(EXTRA_URL);

            // Called even when HTML is given. In full mode the address bar then shows the URL
            // extra, or empty text with no lock when that extra is null.
            showUrl(url);

            // HTML takes precedence over a URL when both are set, and it is loaded with a null
            // base URL.
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_HTML), "text/html; charset=UTF-8", null, null);
            } else if (!TextUtils.isEmpty(url)) {
                // Only Builder.setPost writes type 1, which means POST; 0, the default, and any
                // other value issue a plain GET.
                if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {

                    final String postData = getIntent().getStringExtra(EXTRA_DATA);

                    if (TextUtils.isEmpty(postData)) {
                        // A null or empty body still sends a POST, with no bytes.
                        webView.postUrl(url, null);
                    } else {
                        try {
                            webView.postUrl(url, postData.getBytes("UTF-8"));
                        } catch (final UnsupportedEncodingException e) {
                            // Falls back to the platform default charset in case UTF-8 is reported
                            // as unsupported.
                            webView.postUrl(url, postData.getBytes());
                        }
                    }
                } else {
                    webView.loadUrl(url);
                }
            } else {
                // Neither HTML nor a URL was given, so the error state is shown with a fixed title
                // and subtitle instead of loading anything.
                statefulView.setErrorTitle(2131296574);
                statefulView.setErrorSubtitle(2131296570);
                statefulView.setState(2);
            }
        }
    }

    final void onForwardClicked(final View v) {
        webView.goForward();
        // Re-checks history after stepping forward, so the button disables itself once the newest
        // page is reached.
        v.setEnabled(webView.canGoForward());
    }

    private void onBackClicked(final View v) {
        webView.goBack();
        v.setEnabled(webView.canGoBack());
    }

    private void onStopClicked(final View v) {
        webView.stopLoading();
    }

    /**
     * Reloads through the page's own JavaScript, which only works because JavaScript was enabled
     * in onCreate.
     */
    private void onReloadClicked(final View v) {
        webView.loadUrl("javascript:window.location.reload(true)");
    }


    /**
     * Does nothing in plain mode. In full mode the lock shows only for a URL beginning "https":
     * such a URL shows it, while one beginning "http:" or a null URL hides it.
     */
    private void showUrl(String url) {
        if(fullBrowser) {
            TextView editText = ((TextView)findViewById(R.id.bb_browser_url));
            View lockImageView = findViewById(R.id.bb_browser_lock);
            if (editText != null && lockImageView != null) {
                editText.setText(url);
                lockImageView.setVisibility(url != null && url.startsWith("https") ? View.VISIBLE : View.GONE);
            }
        }
    }


    /**
     * Hook for subclasses: returning true tells the WebView clients that the URL is handled
     * elsewhere, so the WebView does not load it. This base version always returns false, so links
     * load in place.
     */
    public boolean shouldOpenUrl(String url) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu with its save item is inflated only when the activity was started for a result.
        // In full mode a positive title from the caller replaces the save item's text and clears
        // its icon.
        if(getCallingActivity() != null) {
            getMenuInflater().inflate(2131886081, menu);
            if(fullBrowser && getIntent().hasExtra(BBWebBrowserActivity.EXTRA_POSITIVE_TITLE)) {
                menu.findItem(R.id.menu_save).setIcon(0).setTitle(getIntent().getStringExtra(BBWebBrowserActivity.EXTRA_POSITIVE_TITLE));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // In full mode, back walks the page history first and leaves the activity only when no
        // history is left.
        if(fullBrowser && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home always finishes. In full mode with page history, it first sets result code
                // -2 with the result data; in every other case no result is set here.
                if(fullBrowser && webView.canGoBack()) {
                    setResult(-2, getIntent().getParcelableExtra(EXTRA_RESULT_DATA));
                }
                finish();
                handled = true;
                break;
            case R.id.menu_save:
                // Returns the data supplied by the caller with RESULT_OK; when the extra is
                // absent, the returned data intent is null.
                setResult(RESULT_OK, getIntent().getParcelableExtra(EXTRA_RESULT_DATA));
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume puts the StatefulView back into the loading state; webView is null only
        // when onCreate stopped early because the intent was missing.
        if (webView != null) {
            statefulView.setState(1);
        }

        if (getIntent() != null) {
            // A page view is tracked on every resume, so coming back from another screen counts
            // again.
            final TrackedPageView pageView = getIntent().getParcelableExtra(EXTRA_TRACKING_PAGE_VIEW);
            if (pageView != null) {
                getBBTracker().trackPageView(pageView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destruction is posted to run after the zoom-controls timeout plus 500 ms, past the
            // time the built-in zoom controls enabled in full mode would still be on screen.
            webView.postDelayed(BBWebBrowserActivity.this::destroyWebView, ViewConfiguration.getZoomControlsTimeout() + 500);
        }
    }

    final void destroyWebView() {
        webView.destroy();
    }

    /**
     * Fluent builder over one intent. Each setter overwrites its own extras, so setUrl and setPost
     * replace each other's URL and type and the last call wins; HTML from setHtml still takes
     * precedence in onCreate.
     */
    public static class Builder {

        Intent intent;

        /**
         * Package-private, so instances come from builder(context), which supplies the intent that
         * the setters write into.
         */
        Builder() {
        }

        public Builder setTitle(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Builder setLoadingTitle(String title) {
            intent.putExtra(EXTRA_LOADING_TITLE, title);
            return this;
        }

        public Builder setModal(boolean isModal) {
            intent.putExtra(EXTRA_MODAL, isModal);
            return this;
        }

        public Builder setFullBrowser(boolean fullBrowser) {
            intent.putExtra(EXTRA_FULL_BROWSER, fullBrowser);
            return this;
        }

        public Builder setUrl(String url) {
            intent.putExtra(EXTRA_TYPE, 0)
                    .putExtra(EXTRA_URL, url);
            return this;
        }

        public Builder setPost(String url, String postData) {
            intent.putExtra(EXTRA_TYPE, 1)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_DATA, postData);
            return this;
        }

        public Builder setHtml(String html) {
            intent.putExtra(EXTRA_HTML, html);
            return this;
        }

        public Builder setPositiveTitle(String positiveTitle) {
            intent.putExtra(EXTRA_POSITIVE_TITLE, positiveTitle);
            return this;
        }

        public Builder setResultData(Intent resultData) {
            intent.putExtra(EXTRA_RESULT_DATA, resultData);
            return this;
        }

        public Builder setTrackingPageView(AbstractParcelablePageView abstractParcelablePageView) {
            intent.putExtra(EXTRA_TRACKING_PAGE_VIEW, abstractParcelablePageView);
            return this;
        }

        /**
         * Returns the same intent the setters filled, not a copy, so later setter calls still
         * change it.
         */
        public Intent build() {
            return intent;
        }
        
    }


}
