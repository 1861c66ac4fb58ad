/*
 * Binds a CoordinatorLayout screen holding a WebView and a toolbar. inflate creates
 * LayoutIds.webViewToolbar unattached, optionally adds it to the parent, and calls bind. bind
 * finds the WebView and then the toolbar, throwing with the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;

public final class WebViewBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final WebView webView;

    @NonNull
    public final MaterialToolbar toolbar;

    private WebViewBinding2(@NonNull CoordinatorLayout root, @NonNull WebView webView, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.webView = webView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding2 bind(@NonNull View view) {
        int id = ViewIds.webView;
        // findChildViewById searches beneath the root only, so a root that is itself the WebView
        // would not satisfy this lookup.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
        if (webView != null) {
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                // Only the root cast remains here; a root that is not a CoordinatorLayout gets
                // past both lookups and then fails with ClassCastException.
                return new WebViewBinding2((CoordinatorLayout) view, webView, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // bind receives the inflated root even when attach is true, because the view is added to
        // the parent only after inflate has returned it.
        View view = inflater.inflate(LayoutIds.webViewToolbar, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
