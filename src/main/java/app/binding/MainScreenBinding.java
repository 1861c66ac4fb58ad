/*
 * Binds the main screen layout: a CoordinatorLayout holding an app bar, a toolbar, a frame, a
 * recycler list, a nested scroll view, a Compose host, a title text, two guidelines and a confetti
 * view. inflate builds the tree from LayoutIds.mainScreen. bind resolves all ten children by id in
 * a fixed order and constructs the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The one-argument inflate passes a null parent
 * and does not attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;

    public final ComposeView composeView;

    public final KonfettiView confettiView;

    public final FrameLayout frameLayout;

    /**
     * bottomGuideline is resolved from the guidelineBottom id and topGuideline from the
     * guidelineStart id, so edits to those ids in the layout change what these fields hold.
     */
    public final Guideline bottomGuideline;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final MaterialToolbar toolbar;

    public final Guideline topGuideline;

    public final MaterialTextView titleText;

    /**
     * CoordinatorLayout root returned by getRoot; bind requires the view it is passed to be of
     * this type.
     */
    private final CoordinatorLayout root;

    /**
     * topGuideline and bottomGuideline share the Guideline type, so swapping them at the call site
     * would compile and silently exchange the two fields; keep the call in bind in this parameter
     * order.
     */
    private MainScreenBinding(CoordinatorLayout root, AppBarLayout appBarLayout,
            FrameLayout frameLayout, RecyclerView recyclerView, ComposeView composeView,
            MaterialTextView titleText, Guideline topGuideline, NestedScrollView scrollView,
            Guideline bottomGuideline, MaterialToolbar toolbar, KonfettiView confettiView) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.titleText = titleText;
        this.topGuideline = topGuideline;
        this.scrollView = scrollView;
        this.bottomGuideline = bottomGuideline;
        this.toolbar = toolbar;
        this.confettiView = confettiView;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so on a break id names the first absent view; e.g.
        // with appBarLayout, frameLayout and recyclerView present but no composeView3, the
        // exception names composeView3 and the remaining six lookups are skipped.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.composeView3;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.titleText3;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.guidelineStart;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.guidelineBottom;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.confettiView;
            KonfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
            if (confettiView == null) {
                break missingId;
            }

            // The CoordinatorLayout cast comes last, so a root of another type passes every lookup
            // and then fails with ClassCastException.
            return new MainScreenBinding((CoordinatorLayout) rootView, appBarLayout, frameLayout,
                    recyclerView, composeView, titleText, topGuideline, scrollView, bottomGuideline,
                    toolbar, confettiView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root
        // element's layout attributes are not turned into layout params here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still lets parent supply layout params; a
        // true attachToParent then adds the view, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
