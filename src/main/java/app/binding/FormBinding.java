/*
 * Binds a form screen rooted in a CoordinatorLayout with ten required children: two images, a
 * FormEditText, a TextInputLayout, two guidelines, a list, a toolbar, and two included layouts
 * wrapped by LinearLayoutBinding and FrameLayoutBinding. bind looks the children up in one fixed
 * order and builds each included binding as soon as its view is found. It returns only when all
 * ten are present; otherwise it throws with the first missing ID. inflate is the entry point that
 * builds LayoutIds.form and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.raldevio.design.FormEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppCompatImageView headerImage;

    /**
     * Only the root of the included layout is reachable through this binding, since
     * LinearLayoutBinding keeps no child references.
     */
    @NonNull
    public final LinearLayoutBinding includedLayout;

    @NonNull
    public final FormEditText formInput;

    /**
     * startGuide and endGuide are read from the same ViewIds entries that SettingsBinding uses for
     * its guide and guide2 fields.
     */
    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final FrameLayoutBinding includedFrame;

    @NonNull
    public final AppCompatImageView endImage;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    private FormBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppCompatImageView headerImage,
            @NonNull LinearLayoutBinding includedLayout,
            @NonNull FormEditText formInput,
            @NonNull Guideline startGuide,
            @NonNull FrameLayoutBinding includedFrame,
            @NonNull AppCompatImageView endImage,
            @NonNull RecyclerView listView,
            @NonNull Guideline endGuide,
            @NonNull TextInputLayout inputLayout,
            @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.headerImage = headerImage;
        this.includedLayout = includedLayout;
        this.formInput = formInput;
        this.startGuide = startGuide;
        this.includedFrame = includedFrame;
        this.endImage = endImage;
        this.listView = listView;
        this.endGuide = endGuide;
        this.inputLayout = inputLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormBinding bind(@NonNull View view) {
        // The order of these checks decides which ID the error reports when several views are
        // absent: the header image is tested first and the toolbar last.
        int id = ViewIds.headerImage;
        AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (headerImage != null) {
            id = ViewIds.includedLayout;
            View includedLayoutView = ViewBindings.findChildViewById(view, id);
            if (includedLayoutView != null) {
                // The included binding is created before the remaining lookups run; if a later
                // view is missing, it is dropped along with the thrown exception.
                LinearLayoutBinding includedLayout = LinearLayoutBinding.bind(includedLayoutView);
                id = ViewIds.formInput;
                // The cast requires the view under ViewIds.formInput to be a FormEditText or a
                // subclass of it; any other edit text fails with ClassCastException.
                FormEditText formInput = (FormEditText) ViewBindings.findChildViewById(view, id);
                if (formInput != null) {
                    id = ViewIds.startGuide;
                    Guideline startGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (startGuide != null) {
                        id = ViewIds.includedFrame;
                        View includedFrameView = ViewBindings.findChildViewById(view, id);
                        if (includedFrameView != null) {
                            FrameLayoutBinding includedFrame = FrameLayoutBinding.bind(includedFrameView);
                            id = ViewIds.endImage;
                            AppCompatImageView endImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (endImage != null) {
                                // The list here comes from ViewIds.formList, distinct from the
                                // list IDs used in the other bindings.
                                id = ViewIds.formList;
                                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (listView != null) {
                                    id = ViewIds.endGuide;
                                    Guideline endGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (endGuide != null) {
                                        id = ViewIds.inputLayout;
                                        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                        if (inputLayout != null) {
                                            id = ViewIds.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                            if (toolbar != null) {
                                                // Arguments are positional and several share a type,
                                                // such as the two guidelines or the two
                                                // AppCompatImageViews, so swapping them would
                                                // compile but bind the wrong view.
                                                return new FormBinding((CoordinatorLayout) view, headerImage, includedLayout, formInput, startGuide, includedFrame, endImage, listView, endGuide, inputLayout, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID assigned, which is the one whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // Layout parameters come from parent when it is non-null, even though the view is not
        // attached at this point.
        View view = inflater.inflate(LayoutIds.form, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
