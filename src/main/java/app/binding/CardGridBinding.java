/*
 * Binds a card layout that holds fourteen image views positioned by six guidelines and one
 * barrier, all required. inflate creates the tree from LayoutIds.cardGrid and passes its root to
 * bind, which looks each view up by id in a fixed order and stops at the first one absent,
 * throwing a NullPointerException with that id's resource name. The root must be a
 * MaterialCardView. It is stored both as root and as the public cardView field, so getRoot and
 * cardView return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardGridBinding implements ViewBinding {
    /**
     * Public view fields are assigned once in the constructor and never change; each is non-null
     * after a successful bind, because bind throws before construction if any lookup fails.
     */
    public final Barrier barrierEnd;

    /**
     * Same object as root; bind fills it by casting rootView rather than by a lookup.
     */
    public final MaterialCardView cardView;

    public final Guideline guidelineBottom;

    public final Guideline guidelineInner;

    public final Guideline guidelineMiddle;

    public final Guideline guidelineOuter;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final AppCompatImageView imageEight;

    public final AppCompatImageView imageEleven;

    public final AppCompatImageView imageFive;

    public final AppCompatImageView imageFour;

    public final AppCompatImageView imageFourteen;

    public final AppCompatImageView imageNine;

    public final AppCompatImageView imageOne;

    public final AppCompatImageView imageSeven;

    public final AppCompatImageView imageSix;

    public final AppCompatImageView imageTen;

    public final AppCompatImageView imageThirteen;

    public final AppCompatImageView imageThree;

    public final AppCompatImageView imageTwelve;

    public final AppCompatImageView imageTwo;

    /**
     * Private root returned by getRoot; typed as MaterialCardView so callers get the card's
     * methods without a cast.
     */
    private final MaterialCardView root;

    /**
     * Parameters follow the lookup order in bind, not the field order. Almost all of them are
     * AppCompatImageView or Guideline, so a swapped argument at the call site still compiles and
     * silently assigns a view to the wrong field; keep the constructor call in bind aligned with
     * this list.
     */
    private CardGridBinding(MaterialCardView root, AppCompatImageView imageOne,
            AppCompatImageView imageTwo, AppCompatImageView imageThree, Guideline guidelineTop,
            AppCompatImageView imageFour, AppCompatImageView imageFive, AppCompatImageView imageSix,
            AppCompatImageView imageSeven, AppCompatImageView imageEight, AppCompatImageView imageNine,
            AppCompatImageView imageTen, AppCompatImageView imageEleven, AppCompatImageView imageTwelve,
            Guideline guidelineStart, Barrier barrierEnd, AppCompatImageView imageThirteen,
            Guideline guidelineMiddle, Guideline guidelineBottom, MaterialCardView cardView,
            Guideline guidelineInner, AppCompatImageView imageFourteen, Guideline guidelineOuter) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.guidelineTop = guidelineTop;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.imageEleven = imageEleven;
        this.imageTwelve = imageTwelve;
        this.guidelineStart = guidelineStart;
        this.barrierEnd = barrierEnd;
        this.imageThirteen = imageThirteen;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineBottom = guidelineBottom;
        this.cardView = cardView;
        this.guidelineInner = guidelineInner;
        this.imageFourteen = imageFourteen;
        this.guidelineOuter = guidelineOuter;
    }

    @NonNull
    public static CardGridBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id pointing at the first view not
        // found; e.g. with images one to three present but guidelineTop absent, the thrown message
        // names the guidelineTop resource and no later lookups run.
        missingId: {
            id = ViewIds.imageOne;
            AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ViewIds.imageTwo;
            AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = ViewIds.imageThree;
            AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            // Guidelines and the barrier are looked up the same way as the images and are just as
            // mandatory: a layout that lacks any one of them cannot be bound.
            id = ViewIds.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = ViewIds.imageFour;
            AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = ViewIds.imageFive;
            AppCompatImageView imageFive = ViewBindings.findChildViewById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }

            id = ViewIds.imageSix;
            AppCompatImageView imageSix = ViewBindings.findChildViewById(rootView, id);
            if (imageSix == null) {
                break missingId;
            }

            id = ViewIds.imageSeven;
            AppCompatImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
            if (imageSeven == null) {
                break missingId;
            }

            id = ViewIds.imageEight;
            AppCompatImageView imageEight = ViewBindings.findChildViewById(rootView, id);
            if (imageEight == null) {
                break missingId;
            }

            id = ViewIds.imageNine;
            AppCompatImageView imageNine = ViewBindings.findChildViewById(rootView, id);
            if (imageNine == null) {
                break missingId;
            }

            id = ViewIds.imageTen;
            AppCompatImageView imageTen = ViewBindings.findChildViewById(rootView, id);
            if (imageTen == null) {
                break missingId;
            }

            id = ViewIds.imageEleven;
            AppCompatImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
            if (imageEleven == null) {
                break missingId;
            }

            id = ViewIds.imageTwelve;
            AppCompatImageView imageTwelve = ViewBindings.findChildViewById(rootView, id);
            if (imageTwelve == null) {
                break missingId;
            }

            id = ViewIds.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ViewIds.barrierEnd;
            Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
            if (barrierEnd == null) {
                break missingId;
            }

            id = ViewIds.imageThirteen;
            AppCompatImageView imageThirteen = ViewBindings.findChildViewById(rootView, id);
            if (imageThirteen == null) {
                break missingId;
            }

            id = ViewIds.guidelineMiddle;
            Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMiddle == null) {
                break missingId;
            }

            id = ViewIds.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            // This step is a cast, not a lookup, so id still holds guidelineBottom; a root that is
            // not a MaterialCardView fails with ClassCastException instead of the missing-view
            // message.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = ViewIds.guidelineInner;
            Guideline guidelineInner = ViewBindings.findChildViewById(rootView, id);
            if (guidelineInner == null) {
                break missingId;
            }

            id = ViewIds.imageFourteen;
            AppCompatImageView imageFourteen = ViewBindings.findChildViewById(rootView, id);
            if (imageFourteen == null) {
                break missingId;
            }

            id = ViewIds.guidelineOuter;
            Guideline guidelineOuter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineOuter == null) {
                break missingId;
            }

            // rootView is cast again here; both casts yield the same object, which becomes both
            // root and cardView.
            return new CardGridBinding((MaterialCardView) rootView, imageOne, imageTwo, imageThree,
                    guidelineTop, imageFour, imageFive, imageSix, imageSeven, imageEight, imageNine,
                    imageTen, imageEleven, imageTwelve, guidelineStart, barrierEnd, imageThirteen,
                    guidelineMiddle, guidelineBottom, cardView, guidelineInner, imageFourteen,
                    guidelineOuter);
        }
        // Reached only through a break; getResourceName turns the stored integer id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent without attaching, so its layout params come from
        // parent; when attachToParent is true it is added explicitly, which requires a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.cardGrid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child still throws even though the view has
        // already been added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }
}
