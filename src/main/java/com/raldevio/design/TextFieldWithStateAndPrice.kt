/*
 * A compound view with an editable text field and an action button that can switch to a state
 * panel showing a success or error title and an optional price. The constructor reads styled
 * attributes once and applies them to the inflated children. Callers then pick a mode with
 * setNoStateView, setSuccessView or setErrorView, each of which sets the visibility of the same
 * shared child views. The button listener is wrapped so the keyboard is hidden and focus cleared
 * first. After setNoStateView has run, the IME Done action reuses that wrapped listener.
 */
package com.raldevio.design

import res.ResColor
import res.ResDrawable
import res.ResStyleable
import databinding.TextFieldBinding
import ui.extensions.getColorCompat as contextColor
import ui.extensions.setVisible
import androidx.core.widget.doAfterTextChanged
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw

class TextFieldWithStateAndPrice @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated children directly to this ConstraintLayout.
     */
    private val binding: TextFieldBinding = TextFieldBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the wrapped listener so the IME Done action runs the same handling as a button tap;
     * while null, Done is still consumed but does nothing.
     */
    private var textFieldClickListener: OnClickListener? = null
    private val buttonText: String
    private val hint: String
    private var textFieldText: String
    private val contentDescription: String
    private val textFieldEnabled: Boolean
    private val emptyInputAllowed: Boolean

    init {
        // With null attrs every read below falls back to its default: an empty string, true for
        // enabled, and false for empty input.
        val typedArray = context.obtainStyledAttributes(attrs, ResStyleable.H, defStyleAttr, 0)
        buttonText = typedArray.getString(ResStyleable.K).orEmpty()
        hint = typedArray.getString(ResStyleable.M).orEmpty()
        textFieldText = typedArray.getString(ResStyleable.N).orEmpty()
        contentDescription = typedArray.getString(ResStyleable.I).orEmpty()
        textFieldEnabled = typedArray.getBoolean(ResStyleable.L, true)
        emptyInputAllowed = typedArray.getBoolean(ResStyleable.J, false)
        // The TypedArray must be recycled after the reads; none of its values are used after this
        // line.
        typedArray.recycle()

        binding.textFieldButton.text = buttonText
        binding.textFieldInputLayout.hint = hint
        binding.textFieldEt.setText(textFieldText)
        binding.textFieldEt.isEnabled = textFieldEnabled
        binding.removeBtn.contentDescription = contentDescription
    }

    /**
     * Returns the field's live Editable, so it reflects later typing rather than a snapshot.
     */
    val text: Editable?
        get() = binding.textFieldEt.text

    fun setNoStateView(textFieldText: String, textColor: Int = ResColor.d1) {
        with(binding) {
            stateGroup.setVisible(false)
            stateTitleTv.setVisible(false)
            buttonProgressIndicator.setVisible(false)

            textFieldEt.setVisible(true)
            textFieldInputLayout.setVisible(true)
            textFieldButton.setVisible(true)
            removeButtonProgressIndicator.setVisible(false)
            // Registered before setText so that setText fires it and the button state matches the
            // initial text. For example, "  " with emptyInputAllowed false gives isNotBlank false,
            // so the button is disabled.
            textFieldEt.doAfterTextChanged {
                binding.textFieldButton.isEnabled = emptyInputAllowed || it?.isNotBlank() == true
            }
            textFieldEt.setText(textFieldText)
            textFieldEt.setTextColor(context.contextColor(textColor))

            // Returning true for Done consumes the action; every other action returns false so the
            // default handling still runs.
            textFieldEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    textFieldClickListener?.onClick(binding.textFieldButton)
                    true
                } else {
                    false
                }
            }

            textFieldButton.apply {
                // Runs before the next draw, once the button's measured width is known
                doOnPreDraw {
                    // Sets the field's width to the button's measured width.
                    textFieldEt.setWidth(it.measuredWidth)
                }
            }
        }
    }

    /**
     * Hides the input layout as INVISIBLE rather than GONE, so it keeps its layout space while the
     * state group is shown. The remove button is re-enabled with its icon restored but stays
     * hidden.
     */
    fun setSuccessView(title: String, price: String?) {
        with(binding) {
            stateIcon.setImageDrawable(AppCompatResources.getDrawable(context, ResDrawable.N))
            stateIcon.setColorFilter(context.contextColor(ResColor.G0))
            stateBackground.backgroundTintList =
                ColorStateList.valueOf(context.contextColor(ResColor.h))
            stateTitleTv.setTextColor(context.contextColor(ResColor.U0))
            stateTextTv.setTextColor(context.contextColor(ResColor.U0))
            removeBtn.setIconResource(ResDrawable.W)
            removeBtn.isEnabled = true
            removeBtn.setVisible(false)
            stateGroup.setVisible(true)
            textFieldInputLayout.visibility = View.INVISIBLE
            textFieldButton.setVisible(false)
            buttonProgressIndicator.setVisible(false)
            removeButtonProgressIndicator.setVisible(false)

            stateTitleTv.setVisible(true)
            stateTitleTv.text = title

            // A null price shows as empty text rather than the string "null".
            stateTextTv.text = price.orEmpty()
        }
    }

    /**
     * Sets the same visibility as setSuccessView; only the icon, tint and text colors differ.
     */
    fun setErrorView(title: String, price: String?) {
        binding.stateIcon.setImageDrawable(AppCompatResources.getDrawable(context, ResDrawable.Q))
        binding.stateIcon.setColorFilter(context.contextColor(ResColor.H0))
        binding.stateBackground.backgroundTintList =
            ColorStateList.valueOf(binding.root.context.contextColor(ResColor.j))
        binding.removeBtn.setIconResource(ResDrawable.W)
        binding.removeBtn.isEnabled = true
        binding.removeBtn.setVisible(false)
        binding.stateTitleTv.setTextColor(context.contextColor(ResColor.Y0))
        binding.stateTextTv.setTextColor(context.contextColor(ResColor.X0))
        binding.stateGroup.setVisible(true)
        binding.textFieldInputLayout.visibility = View.INVISIBLE
        binding.textFieldButton.setVisible(false)
        binding.buttonProgressIndicator.setVisible(false)
        binding.removeButtonProgressIndicator.setVisible(false)
        binding.stateTitleTv.setVisible(true)
        binding.stateTitleTv.text = title
        binding.stateTextTv.text = price.orEmpty()
    }


    fun setTextFieldButtonClickListener(clickListener: OnClickListener) {
        // The keyboard is hidden and focus cleared before the caller's listener runs, so the
        // caller sees the field already unfocused.
        val textWatcher = OnClickListener {
            val inputMethodManager =
                binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
            binding.textFieldEt.clearFocus()
            clickListener.onClick(it)
        }
        this.textFieldClickListener = textWatcher
        binding.textFieldButton.setOnClickListener(textWatcher)
    }

    fun setTextButtonIsLoading(isLoading: Boolean) {
        binding.buttonProgressIndicator.setVisible(isLoading)
        // INVISIBLE rather than GONE keeps the button's layout space while the progress indicator
        // shows.
        binding.textFieldButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    fun setRemoveButtonIsLoading(isLoading: Boolean) {
        binding.removeBtn.isEnabled = !isLoading
        binding.removeButtonProgressIndicator.setVisible(isLoading)
        // Clearing the icon while loading leaves only the progress indicator visible; the icon
        // restored afterwards is the same drawable the state methods set.
        if (isLoading) {
            binding.removeBtn.icon = null
        } else {
            binding.removeBtn.setIconResource(ResDrawable.W)
        }
    }

    fun setRemoveClickListener(clickListener: OnClickListener) {
        // Unlike the text button, this listener is not wrapped, so the keyboard and focus are left
        // unchanged.
        binding.removeBtn.setOnClickListener(clickListener)
    }
}
