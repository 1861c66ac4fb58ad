/*
 * Shows one URL in a JavaScript-enabled WebView inside an activity with a toolbar. Callers build
 * the launching intent with createIntent. onCreate reads its urlToShow and title extras back,
 * inflates the layout, installs the web clients and loads the URL. The clients fill an empty
 * toolbar title from the page and swap the progress bar for the web view when a page finishes.
 * They answer HTTP auth challenges through a dialog with two text fields. Any exception during
 * setup, including a missing URL, is logged and replaces the content with an error screen whose
 * button closes the activity.
 */
package com.raldevio.android.app.features.common

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import com.raldevio.android.app.features.common.view.ErrorView
import com.raldevio.android.core.logging.logError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.TextInputFormBinding
import app.binding.WebViewBinding
import extensions.runOnActiveContext
import extensions.setToolbarTextAndBack
import javax.inject.Inject
import app.logging.Logger
import res.R
import ui.extensions.setVisible

class GenericWebViewActivity : HiltGenericWebViewActivity() {
    /**
     * The extra keys written here must match the strings onCreate reads. A null title is stored as
     * a null extra.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            urlToShow: String,
            title: String? = null
        ): Intent {
            return Intent(context, GenericWebViewActivity::class.java).apply {
                putExtra("urlToShow", urlToShow)
                putExtra("title", title)
            }
        }
    }

    @Inject
    lateinit var logger: Logger

    private lateinit var binding: WebViewBinding

    /**
     * Each HTTP auth challenge gets its own dialog. The handler is kept by the button listeners
     * until the user picks one.
     */
    private fun showAuthDialog(httpAuthHandler: HttpAuthHandler) {
        val builder = MaterialAlertDialogBuilder(this)

        val dialogBinding = TextInputFormBinding.inflate(layoutInflater)

        builder.setView(dialogBinding.root)

        builder.setPositiveButton(R.string.auth_dialog_confirm) { di, i ->
            onAuthProceed(httpAuthHandler, dialogBinding, di, i)
        }

        builder.setNegativeButton(R.string.cancel) { di, i ->
            onAuthCancel(httpAuthHandler, this@GenericWebViewActivity, di, i)
        }

        builder.show()
    }

    private fun onAuthProceed(
        handler: HttpAuthHandler,
        dialogBinding: TextInputFormBinding,
        di: DialogInterface,
        i: Int
    ) {
        // HttpAuthHandler.proceed takes the username first and the password second. So the second
        // input field supplies the username and the first field the password.
        handler.proceed(
            dialogBinding.inputEditText2.text.toString(),
            dialogBinding.inputEditText.text.toString()
        )
    }

    private fun onAuthCancel(
        handler: HttpAuthHandler,
        activity: GenericWebViewActivity,
        di: DialogInterface,
        i: Int
    ) {
        // Cancelling the challenge also finishes the activity rather than leaving the
        // unauthenticated page on screen.
        handler.cancel()
        activity.finish()
    }

    private fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun setupWebView() {
        with(binding.webView) {
            settings.javaScriptEnabled = true

            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) {
                    super.onReceivedTitle(view, title)
                    runOnActiveContext {
                        title?.let {
                            // A page title fills the toolbar only while it has none. So a non-null
                            // title from the intent is kept, and later pages never replace the
                            // first title shown.
                            if (binding.toolbar.title == null) {
                                binding.toolbar.title = title
                            }
                        }
                    }
                }
            }

            webViewClient = object : WebViewClient() {
                // Runs after every finished page load. The progress bar hides and the web view is
                // revealed, so it stays hidden until the first page is done.
                override fun onPageFinished(view: WebView, s: String?) {
                    super.onPageFinished(view, s)
                    runOnActiveContext {
                        binding.progressBar.setVisible(false)
                        binding.webView.setVisible(true)
                    }
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpAuthRequest(
                    view: WebView,
                    handler: HttpAuthHandler?,
                    host: String?,
                    realm: String?
                ) {
                    // A null handler gets no dialog, and the challenge is left unanswered.
                    handler?.let { showAuthDialog(it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // All setup steps sit inside the try. An inflation failure, such as no WebView being
        // available, and a missing URL both end in the error screen below.
        try {
            binding = WebViewBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setToolbarTextAndBack(
                binding.toolbar,
                intent.getStringExtra("title")
            )
            setupWebView()

            // The URL is loaded only on first creation; a recreated activity skips this call.
            if (savedInstanceState == null) {
                val url = intent.getStringExtra("urlToShow")
                url?.let {
                    loadUrl(it)
                } ?: run {
                    // Thrown on purpose so that a missing URL reaches the catch below and shows
                    // the error screen.
                    throw RuntimeException("No url provided")
                }
            }
        } catch (e: Exception) {
            logger.logError("GenericWebViewActivity", e, "No WebView available")
            val errorView = ErrorView(this)
            errorView.setError(
                getString(R.string.webview_error_title),
                getString(R.string.webview_error_message),
                getString(R.string.webview_error_button)
            ) {
                finish()
            }
            // Replaces the partly built layout. The error button's callback finishes the activity.
            setContentView(errorView)
        }
    }
}
