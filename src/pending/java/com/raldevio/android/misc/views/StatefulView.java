/*
 * A FrameLayout that shows one of four placeholder states: hidden, loading, error or empty. The
 * constructor reads styled attributes into per-state strings and image ids, inflates its layout,
 * fills two ViewStubs (the loading view and the action button), looks up the child views and
 * applies the starting state. Setters only store values; what is shown changes only when setState
 * runs, choosing the strings and image for the chosen state and hiding any child whose content is
 * empty. Saved state copies every field into a Parcelable, and restoring copies them back and
 * calls setState again.
 */
package com.raldevio.android.misc.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;

import unnamed.R;
import unnamed.ScreenUtils;

public class StatefulView extends FrameLayout {

    //region Constants
    public static final int STATE_HIDDEN = 0, STATE_LOADING = 1, STATE_ERROR = 2, STATE_EMPTY = 3;
    private static final String TAG = StatefulView.class.getSimpleName();
    //endregion

    //region Variables
    private String loadingTitle, loadingSubtitle;
    /**
     * An id of 0 means no image, and setImageOrHide then hides the image view.
     */
    private int emptyImage = 0, errorImage = 0;
    /**
     * A null or empty string makes setTextOrHide hide the matching text view.
     */
    private String emptyTitle = null, emptySubtitle = null, errorTitle = null, errorSubtitle = null,
            emptyButtonText, emptyButtonIcon, errorButtonText, errorButtonIcon;
    /**
     * The view starts in the loading state, which the constructor applies at its end.
     */
    private int state = STATE_LOADING;
    /**
     * Both come from ViewStub inflation in the constructor and are assigned exactly once.
     */
    private final View loadingView, actionButton;
    private final ImageView imageView;
    private final TextView messageTitle, titleView, subtitleView;
    private final IconTextView messageSubtitle;
    private boolean useTallLayout;
    //endregion

    //region Constructors
    public StatefulView(Context context) {
        this(context, null);
    }

    public StatefulView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatefulView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The same dimension resource is used as padding on all four sides.
        final int padding = context.getResources().getDimensionPixelSize(2131427365);
        setPadding(padding, padding, padding, padding);

        // The try/finally recycles the TypedArray even if reading an attribute throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StatefulView, 0, 0);
        try {
            // The ints are indices into the R.styleable.StatefulView array; readStringAttr
            // resolves only resource references, so a literal string written in XML gives null.
            loadingTitle = readStringAttr(context, a, 0);
            loadingSubtitle = readStringAttr(context, a, 1);
            useTallLayout = a.getBoolean(2, false);

            emptyImage = a.getResourceId(3, 0);
            emptyTitle = readStringAttr(context, a, 4);
            emptySubtitle = readStringAttr(context, a, 5);
            emptyButtonIcon = readStringAttr(context, a, 7);
            emptyButtonText = readStringAttr(context, a, 6);

            errorImage = a.getResourceId(8, 0);
            errorTitle = readStringAttr(context, a, 9);
            errorSubtitle = readStringAttr(context, a, 10);
            errorButtonIcon = readStringAttr(context, a, 12);
            errorButtonText = readStringAttr(context, a, 11);

        } finally {
            a.recycle();
        }

        // The layout is inflated with this view as parent, so the stubs looked up below exist as
        // children.
        inflate(context, 2130968711, this);

        final ViewStub loadingStub = (ViewStub) findViewById(R.id.loading_stub);
        // The tall variant is picked only when the flag is set and ScreenUtils reports positive
        // space; with the flag true but space 0, the regular layout is used.
        if (useTallLayout && ScreenUtils.getTallLayoutSpace(context) > 0) {
            loadingStub.setLayoutResource(2130968716);
        } else {
            loadingStub.setLayoutResource(2130968715);
        }
        // The layout resource must be set before inflate, which replaces the stub in the
        // hierarchy.
        loadingView = loadingStub.inflate();

        final ViewStub actionButtonStub = (ViewStub) findViewById(R.id.action_button_stub);
        actionButtonStub.setLayoutResource(2130968712);
        actionButton = actionButtonStub.inflate();

        // These ids are looked up after the action button stub is inflated, since that inflated
        // layout is where findViewById can find them.
        messageSubtitle = (IconTextView) findViewById(R.id.action_button_icon);
        messageTitle = (TextView) findViewById(R.id.action_button_text);

        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        imageView = (ImageView) findViewById(R.id.image);

        // Applies STATE_LOADING, so the loading title and subtitle read from attributes are shown
        // at once.
        setState(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any animation still running on the image view once the view leaves the window.
        imageView.clearAnimation();
    }

    /**
     * An unset attribute gives resource id 0, which maps to null, so the matching text view is
     * later hidden.
     */
    private String readStringAttr(Context ctx, TypedArray a, int attr) {
        final int stringResourceId = a.getResourceId(attr, 0);
        return stringResourceId == 0 ? null : ctx.getString(stringResourceId);
    }
    //endregion

    //region Setters
    public void setLoadingTitle(String loadingTitle) {
        this.loadingTitle = loadingTitle;
    }

    public void setLoadingSubtitle(String loadingSubtitle) {
        this.loadingSubtitle = loadingSubtitle;
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public void setEmptySubtitle(String emptySubtitle) {
        this.emptySubtitle = emptySubtitle;
    }

    /**
     * Resource id overloads treat 0 as clearing the text to null instead of looking up a string.
     */
    public void setEmptyTitle(int resourceId) {
        emptyTitle = resourceId == 0 ? null : getResources().getString(resourceId);
    }

    public void setEmptySubtitle(int resourceId) {
        emptySubtitle = resourceId == 0 ? null : getResources().getString(resourceId);
    }

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setErrorSubtitle(String errorSubtitle) {
        this.errorSubtitle = errorSubtitle;
    }

    public void setErrorTitle(int resourceId) {
        errorTitle = resourceId == 0 ? null : getResources().getString(resourceId);
    }

    public void setErrorSubtitle(int resourceId) {
        errorSubtitle = resourceId == 0 ? null : getResources().getString(resourceId);
    }

    /**
     * Button icon and text go through getStringOrNull, so passing 0 removes them and, when both
     * are removed, showMessage hides the button.
     */
    public void setEmptyButtonIcon(int resourceId) {
        emptyButtonIcon = getStringOrNull(resourceId);
    }

    public void setEmptyButtonText(int resourceId) {
        emptyButtonText = getStringOrNull(resourceId);
    }

    public void setErrorButtonIcon(int resourceId) {
        errorButtonIcon = getStringOrNull(resourceId);
    }

    public void setErrorButtonText(int resourceId) {
        errorButtonText = getStringOrNull(resourceId);
    }

    public void setErrorButtonText(String errorButtonText) {
        this.errorButtonText = errorButtonText;
    }

    private String getStringOrNull(int resourceId) {
        return resourceId == 0 ? null : getResources().getString(resourceId);
    }

    /**
     * The listener is set on the whole inflated action button view, not on its text or icon child.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /**
     * Each visible state sets the text, image and button visibility from that state's fields, so
     * calling it again after changing a setter refreshes the content.
     */
    public void setState(int state) {
        switch (state) {
            // Hiding collapses the whole view with GONE and leaves the children's visibility as it
            // was.
            case STATE_HIDDEN:
                imageView.clearAnimation();
                setVisibility(View.GONE);
                break;

            // Loading never shows the action button or image, whatever empty or error values are
            // set.
            case STATE_LOADING:
                setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                setTextOrHide(titleView, loadingTitle);
                setTextOrHide(subtitleView, loadingSubtitle);
                loadingView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                break;

            case STATE_ERROR:
                setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                // Any animation on the image is cleared before a new image is set.
                imageView.clearAnimation();
                setTextOrHide(titleView, errorTitle);
                setTextOrHide(subtitleView, errorSubtitle);
                setImageOrHide(imageView, errorImage);
                showMessage(errorButtonText, errorButtonIcon);
                break;

            case STATE_EMPTY:
                setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                imageView.clearAnimation();
                setTextOrHide(titleView, emptyTitle);
                setTextOrHide(subtitleView, emptySubtitle);
                setImageOrHide(imageView, emptyImage);
                showMessage(emptyButtonText, emptyButtonIcon);
                break;

            default:
                break;
        }
        // Stored after the switch, so unknown values are kept as well.
        this.state = state;
    }
    //endregion

    //region Getters
    public int getState() {
        return this.state;
    }
    //endregion

    //region private
    private void showMessage(String messageTitle, String messageIcon) {
        // The button shows if either string is non-empty; for example icon "x" with null text
        // shows the button with only the icon view visible.
        if (!TextUtils.isEmpty(messageTitle) || !TextUtils.isEmpty(messageIcon)) {
            actionButton.setVisibility(View.VISIBLE);
            setTextOrHide(messageSubtitle, messageIcon);
            setTextOrHide(this.messageTitle, messageTitle);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty strings are handled the same, and the text is cleared so old content does not
     * stay in the hidden view.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    /**
     * A resource of 0 hides the view and clears its drawable.
     */
    private void setImageOrHide(ImageView imageView, int imageResource) {
        if (imageResource != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageResource);
        } else {
            imageView.setVisibility(View.GONE);
            imageView.setImageResource(0);
        }
    }
    //endregion

    static class StatefulViewSavedState extends BaseSavedState {

        /**
         * These fields mirror the view's own fields one for one and are copied in
         * onSaveInstanceState.
         */
        String loadingTitle = null, loadingSubtitle = null;
        int emptyImage = 0;
        String emptyTitle = null, emptySubtitle = null;
        int errorImage = 0;
        String errorTitle = null, errorSubtitle = null;
        int state;
        String emptyButtonIcon,  emptyButtonText, errorButtonIcon, errorButtonText;
        boolean useTallLayout;

        /**
         * Reads must follow exactly the order of writeToParcel; swapping two string reads would
         * put each value into the other field.
         */
        private StatefulViewSavedState(Parcel source) {
            super(source);
            loadingTitle = source.readString();
            loadingSubtitle = source.readString();
            emptyImage = source.readInt();
            emptyTitle = source.readString();
            emptySubtitle = source.readString();
            errorImage = source.readInt();
            errorTitle = source.readString();
            errorSubtitle = source.readString();
            emptyButtonIcon = source.readString();
            emptyButtonText = source.readString();
            errorButtonIcon = source.readString();
            errorButtonText = source.readString();
            state = source.readInt();
            // The boolean travels as an int, with 1 for true and 0 for false.
            useTallLayout = source.readInt() == 1;
        }

        public StatefulViewSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(loadingTitle);
            out.writeString(loadingSubtitle);
            out.writeInt(emptyImage);
            out.writeString(emptyTitle);
            out.writeString(emptySubtitle);
            out.writeInt(errorImage);
            out.writeString(errorTitle);
            out.writeString(errorSubtitle);
            out.writeString(emptyButtonIcon);
            out.writeString(emptyButtonText);
            out.writeString(errorButtonIcon);
            out.writeString(errorButtonText);
            out.writeInt(state);
            out.writeInt(useTallLayout ? 1 : 0);
        }

        /**
         * The Parcelable contract needs a public static CREATOR so the system can rebuild the
         * saved state from a Parcel.
         */
        public static final Parcelable.Creator<StatefulViewSavedState> CREATOR =
                new Parcelable.Creator<StatefulViewSavedState>() {
                    public StatefulViewSavedState createFromParcel(Parcel in) {
                        return new StatefulViewSavedState(in);
                    }

                    public StatefulViewSavedState[] newArray(int size) {
                        return new StatefulViewSavedState[size];
                    }
                };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The FrameLayout's own saved state is wrapped so the parent class can restore it too.
        Parcelable superState = super.onSaveInstanceState();
        StatefulViewSavedState ss = new StatefulViewSavedState(superState);
        ss.loadingTitle = loadingTitle;
        ss.loadingSubtitle = loadingSubtitle;
        ss.emptyImage = emptyImage;
        ss.emptyTitle = emptyTitle;
        ss.emptySubtitle = emptySubtitle;
        ss.errorImage = errorImage;
        ss.errorTitle = errorTitle;
        ss.errorSubtitle = errorSubtitle;
        ss.emptyButtonIcon = emptyButtonIcon;
        ss.emptyButtonText = emptyButtonText;
        ss.errorButtonIcon = errorButtonIcon;
        ss.errorButtonText = errorButtonText;
        ss.state = state;
        ss.useTallLayout = useTallLayout;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of any other type is passed to the parent class unchanged.
        if (!(state instanceof StatefulViewSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        StatefulViewSavedState ss = (StatefulViewSavedState) state;
        // The parent class gets back the inner state it saved before these fields are restored.
        super.onRestoreInstanceState(ss.getSuperState());
        loadingTitle = ss.loadingTitle;
        loadingSubtitle = ss.loadingSubtitle;
        emptyImage = ss.emptyImage;
        emptyTitle = ss.emptyTitle;
        emptySubtitle = ss.emptySubtitle;
        errorImage = ss.errorImage;
        errorTitle = ss.errorTitle;
        errorSubtitle = ss.errorSubtitle;
        emptyButtonIcon = ss.emptyButtonIcon;
        emptyButtonText = ss.emptyButtonText;
        errorButtonIcon = ss.errorButtonIcon;
        errorButtonText = ss.errorButtonText;
        this.state = ss.state;
        this.useTallLayout = ss.useTallLayout;
        // Reapplying the restored state makes the child views show the restored strings and
        // images.
        setState(this.state);
    }
}
