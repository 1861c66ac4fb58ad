/*
 * Binds the settings screen, a CoordinatorLayout holding three buttons, twelve checked-text
 * options, four switches, three labels, two dividers, two guidelines, a FrameLayout container, a
 * ComposeView and a toolbar. bind runs twenty-nine lookups, each nested inside the previous null
 * check, and calls the constructor only when every view is present. The first missing view ends
 * the search, and its ID is reported in a NullPointerException. The root is stored twice,
 * privately as root and publicly as rootAlias, and both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    /**
     * primaryButton, secondaryButton and actionButton are all MaterialButton, so only their IDs
     * and argument positions tell them apart.
     */
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * The twelve option fields are AppCompatCheckedTextView instances, each read from its own
     * ViewIds.optionN entry; renumbering one means changing both its ID and its place in bind and
     * in the constructor call.
     */
    @NonNull
    public final AppCompatCheckedTextView option1;

    /**
     * container is cast to FrameLayout directly rather than wrapped in FrameLayoutBinding, unlike
     * the included frames in the form and app-bar screens.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatCheckedTextView option2;

    /**
     * bind only locates this ComposeView under ViewIds.composeView; nothing in this class sets its
     * content.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * The four switches are MaterialSwitch instances read from ViewIds.switch1 through switch4.
     */
    @NonNull
    public final MaterialSwitch switch1;

    @NonNull
    public final AppCompatCheckedTextView option3;

    @NonNull
    public final AppCompatCheckedTextView option4;

    @NonNull
    public final MaterialSwitch switch2;

    @NonNull
    public final AppCompatCheckedTextView option5;

    @NonNull
    public final AppCompatCheckedTextView option6;

    @NonNull
    public final AppCompatCheckedTextView option7;

    /**
     * Filled from ViewIds.startGuide, the same ID FormBinding uses, so here the field name and the
     * ID name differ.
     */
    @NonNull
    public final Guideline guide;

    @NonNull
    public final AppCompatCheckedTextView option8;

    @NonNull
    public final AppCompatCheckedTextView option9;

    /**
     * Both dividers are plain View lookups with no cast, so any view type under these IDs is
     * accepted; only absence fails.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final MaterialTextView label1;

    @NonNull
    public final View divider2;

    @NonNull
    public final MaterialTextView label2;

    @NonNull
    public final MaterialSwitch switch3;

    /**
     * Filled from ViewIds.endGuide, mirroring guide and startGuide.
     */
    @NonNull
    public final Guideline guide2;

    /**
     * The same object as root, since bind passes one cast view for both; it gives public field
     * access to what getRoot() returns.
     */
    @NonNull
    public final CoordinatorLayout rootAlias;

    @NonNull
    public final AppCompatCheckedTextView option10;

    @NonNull
    public final MaterialTextView label3;

    /**
     * Shares ViewIds.toolbar with the other toolbar screens.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatCheckedTextView option11;

    @NonNull
    public final MaterialSwitch switch4;

    @NonNull
    public final AppCompatCheckedTextView option12;

    /**
     * The constructor stores the references as given and checks nothing, relying on bind to have
     * rejected missing views; its parameter order mirrors the field order.
     */
    private SettingsBinding(
            @NonNull CoordinatorLayout root,
            @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull AppCompatCheckedTextView option1,
            @NonNull FrameLayout container,
            @NonNull AppCompatCheckedTextView option2,
            @NonNull ComposeView composeView,
            @NonNull MaterialButton actionButton,
            @NonNull MaterialSwitch switch1,
            @NonNull AppCompatCheckedTextView option3,
            @NonNull AppCompatCheckedTextView option4,
            @NonNull MaterialSwitch switch2,
            @NonNull AppCompatCheckedTextView option5,
            @NonNull AppCompatCheckedTextView option6,
            @NonNull AppCompatCheckedTextView option7,
            @NonNull Guideline guide,
            @NonNull AppCompatCheckedTextView option8,
            @NonNull AppCompatCheckedTextView option9,
            @NonNull View divider1,
            @NonNull MaterialTextView label1,
            @NonNull View divider2,
            @NonNull MaterialTextView label2,
            @NonNull MaterialSwitch switch3,
            @NonNull Guideline guide2,
            @NonNull CoordinatorLayout rootAlias,
            @NonNull AppCompatCheckedTextView option10,
            @NonNull MaterialTextView label3,
            @NonNull MaterialToolbar toolbar,
            @NonNull AppCompatCheckedTextView option11,
            @NonNull MaterialSwitch switch4,
            @NonNull AppCompatCheckedTextView option12
    ) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.option1 = option1;
        this.container = container;
        this.option2 = option2;
        this.composeView = composeView;
        this.actionButton = actionButton;
        this.switch1 = switch1;
        this.option3 = option3;
        this.option4 = option4;
        this.switch2 = switch2;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.guide = guide;
        this.option8 = option8;
        this.option9 = option9;
        this.divider1 = divider1;
        this.label1 = label1;
        this.divider2 = divider2;
        this.label2 = label2;
        this.switch3 = switch3;
        this.guide2 = guide2;
        this.rootAlias = rootAlias;
        this.option10 = option10;
        this.label3 = label3;
        this.toolbar = toolbar;
        this.option11 = option11;
        this.switch4 = switch4;
        this.option12 = option12;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        // Lookups run from primaryButton to option12 in the order below, and id is updated just
        // before each one, so a layout missing both option3 and label1 reports only option3.
        int id = ViewIds.primaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ViewIds.option1;
                // Each cast fails with ClassCastException, not the NullPointerException below,
                // when a view exists under the ID but has a different type.
                AppCompatCheckedTextView option1 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                if (option1 != null) {
                    id = ViewIds.container;
                    FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        id = ViewIds.option2;
                        AppCompatCheckedTextView option2 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                        if (option2 != null) {
                            id = ViewIds.composeView;
                            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
                            if (composeView != null) {
                                id = ViewIds.actionButton;
                                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (actionButton != null) {
                                    id = ViewIds.switch1;
                                    MaterialSwitch switch1 = (MaterialSwitch) ViewBindings.findChildViewById(view, id);
                                    if (switch1 != null) {
                                        id = ViewIds.option3;
                                        AppCompatCheckedTextView option3 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                        if (option3 != null) {
                                            id = ViewIds.option4;
                                            AppCompatCheckedTextView option4 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                            if (option4 != null) {
                                                id = ViewIds.switch2;
                                                MaterialSwitch switch2 = (MaterialSwitch) ViewBindings.findChildViewById(view, id);
                                                if (switch2 != null) {
                                                    id = ViewIds.option5;
                                                    AppCompatCheckedTextView option5 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                    if (option5 != null) {
                                                        id = ViewIds.option6;
                                                        AppCompatCheckedTextView option6 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                        if (option6 != null) {
                                                            id = ViewIds.option7;
                                                            AppCompatCheckedTextView option7 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                            if (option7 != null) {
                                                                // The field guide is filled from ViewIds.startGuide,
                                                                // and renaming either side must keep this pairing.
                                                                id = ViewIds.startGuide;
                                                                Guideline guide = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                if (guide != null) {
                                                                    id = ViewIds.option8;
                                                                    AppCompatCheckedTextView option8 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (option8 != null) {
                                                                        id = ViewIds.option9;
                                                                        AppCompatCheckedTextView option9 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (option9 != null) {
                                                                            id = ViewIds.divider1;
                                                                            // No cast here: any View under ViewIds.divider1
                                                                            // passes this step.
                                                                            View divider1 = ViewBindings.findChildViewById(view, id);
                                                                            if (divider1 != null) {
                                                                                id = ViewIds.label1;
                                                                                MaterialTextView label1 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (label1 != null) {
                                                                                    id = ViewIds.divider2;
                                                                                    View divider2 = ViewBindings.findChildViewById(view, id);
                                                                                    if (divider2 != null) {
                                                                                        id = ViewIds.label2;
                                                                                        MaterialTextView label2 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (label2 != null) {
                                                                                            id = ViewIds.switch3;
                                                                                            MaterialSwitch switch3 = (MaterialSwitch) ViewBindings.findChildViewById(view, id);
                                                                                            if (switch3 != null) {
                                                                                                id = ViewIds.endGuide;
                                                                                                Guideline guide2 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                                                                if (guide2 != null) {
                                                                                                    // The root is cast only after twenty-three children
                                                                                                    // have been found and before option10, so a root
                                                                                                    // that is not a CoordinatorLayout fails with
                                                                                                    // ClassCastException, and only when those earlier
                                                                                                    // lookups succeed.
                                                                                                    CoordinatorLayout rootAlias = (CoordinatorLayout) view;
                                                                                                    id = ViewIds.option10;
                                                                                                    // id moves on from ViewIds.endGuide only after the
                                                                                                    // root cast, so each later missing view is still
                                                                                                    // reported under its own ID.
                                                                                                    AppCompatCheckedTextView option10 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (option10 != null) {
                                                                                                        id = ViewIds.label3;
                                                                                                        MaterialTextView label3 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (label3 != null) {
                                                                                                            id = ViewIds.toolbar;
                                                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                                                                                            if (toolbar != null) {
                                                                                                                id = ViewIds.option11;
                                                                                                                AppCompatCheckedTextView option11 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (option11 != null) {
                                                                                                                    id = ViewIds.switch4;
                                                                                                                    MaterialSwitch switch4 = (MaterialSwitch) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (switch4 != null) {
                                                                                                                        id = ViewIds.option12;
                                                                                                                        AppCompatCheckedTextView option12 = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (option12 != null) {
                                                                                                                            // rootAlias fills both the first and the
                                                                                                                            // twenty-fifth argument, making root and rootAlias
                                                                                                                            // identical. Arguments are positional and many share
                                                                                                                            // a type, so swapping two options, switches, labels,
                                                                                                                            // buttons or guidelines would compile and bind the
                                                                                                                            // wrong view.
                                                                                                                            return new SettingsBinding(rootAlias, primaryButton, secondaryButton, option1, container, option2, composeView, actionButton, switch1, option3, option4, switch2, option5, option6, option7, guide, option8, option9, divider1, label1, divider2, label2, switch3, guide2, rootAlias, option10, label3, toolbar, option11, switch4, option12);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the twenty-nine lookups returns null; getResourceName resolves the
        // last assigned ID into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // LayoutIds.settings is inflated against parent for its layout parameters but not
        // attached, so the returned view is the CoordinatorLayout root that bind expects.
        View view = inflater.inflate(LayoutIds.settings, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
