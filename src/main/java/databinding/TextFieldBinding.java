package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.raldevio.android.R;

/** Binding for layout/text_field, a merge layout inflated into TextFieldWithStateAndPrice (root is the parent). */
public final class TextFieldBinding implements ViewBinding {

    private final View rootView;
    public final TextInputLayout textFieldInputLayout;
    public final TextInputEditText textFieldEt;
    public final MaterialButton textFieldButton;
    public final View buttonProgressIndicator;
    public final MaterialButton removeBtn;
    public final View removeButtonProgressIndicator;
    public final Group stateGroup;
    public final View stateBackground;
    public final ImageView stateIcon;
    public final TextView stateTitleTv;
    public final TextView stateTextTv;

    private TextFieldBinding(View rootView, TextInputLayout textFieldInputLayout, TextInputEditText textFieldEt, MaterialButton textFieldButton, View buttonProgressIndicator, MaterialButton removeBtn, View removeButtonProgressIndicator, Group stateGroup, View stateBackground, ImageView stateIcon, TextView stateTitleTv, TextView stateTextTv) {
        this.rootView = rootView;
        this.textFieldInputLayout = textFieldInputLayout;
        this.textFieldEt = textFieldEt;
        this.textFieldButton = textFieldButton;
        this.buttonProgressIndicator = buttonProgressIndicator;
        this.removeBtn = removeBtn;
        this.removeButtonProgressIndicator = removeButtonProgressIndicator;
        this.stateGroup = stateGroup;
        this.stateBackground = stateBackground;
        this.stateIcon = stateIcon;
        this.stateTitleTv = stateTitleTv;
        this.stateTextTv = stateTextTv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextFieldBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.text_field, parent);
        return bind(parent);
    }

    public static TextFieldBinding bind(View rootView) {
        return new TextFieldBinding(rootView, rootView.findViewById(R.id.text_field_input_layout),
                rootView.findViewById(R.id.text_field_et),
                rootView.findViewById(R.id.text_field_button),
                rootView.findViewById(R.id.button_progress_indicator),
                rootView.findViewById(R.id.remove_btn),
                rootView.findViewById(R.id.remove_button_progress_indicator),
                rootView.findViewById(R.id.state_group),
                rootView.findViewById(R.id.state_background),
                rootView.findViewById(R.id.state_icon),
                rootView.findViewById(R.id.state_title_tv),
                rootView.findViewById(R.id.state_text_tv));
    }
}
