/*
 * Renders a row of single-digit boxes for entering a one-time code. setUpView creates the boxes,
 * each a BaseEditText inside its own LinearLayout container. TextFieldStyle supplies the
 * container's normal, focus or error background. On every text change the whole code is rebuilt
 * from all boxes and passed to the callback. Typing moves focus forward, and delete on an empty
 * box moves it back. showErrorState clears the boxes, marks them all with the error background,
 * focuses the first box and shakes the row.
 */
package com.valrenix.payments.features.payment.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valrenix.payments.features.base.ui.views.BaseEditText
import resources.DimenRes
import ui.textfield.FieldState
import ui.textfield.TextFieldStyle

class OtpCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val backgroundHelper: TextFieldStyle = TextFieldStyle(context, attrs)

    /**
     * Stays 0 until setUpView runs, so focusNextField moves nothing before setup.
     */
    private var digitCount: Int = 0

    /**
     * Receives the current, possibly partial, code on every edit, not only when all boxes are
     * filled.
     */
    private var onOtpCodeComplete: ((String) -> Unit)? = null

    val focusColor: Int get() = backgroundHelper.focusColor()
    val normalColor: Int get() = backgroundHelper.normalColor()
    val errorColor: Int get() = backgroundHelper.errorColor()
    val backgroundFocusDrawable: GradientDrawable get() = backgroundHelper.focusBackground()
    val backgroundNormalDrawable: GradientDrawable get() = backgroundHelper.normalBackground()
    val backgroundErrorDrawable: GradientDrawable get() = backgroundHelper.errorBackground()
    val backgroundLeftFocusDrawable: LayerDrawable get() = backgroundHelper.focusLeftLayer()
    val backgroundLeftNormalDrawable: LayerDrawable get() = backgroundHelper.normalLeftLayer()
    val backgroundLeftErrorDrawable: LayerDrawable get() = backgroundHelper.errorLeftLayer()
    val backgroundRightFocusDrawable: LayerDrawable get() = backgroundHelper.focusRightLayer()
    val backgroundRightNormalDrawable: LayerDrawable get() = backgroundHelper.normalRightLayer()
    val backgroundRightErrorDrawable: LayerDrawable get() = backgroundHelper.errorRightLayer()

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * index is 1-based, coming from setUpView's 1..digitCount loop. isLast drops the end margin so
     * the row has no trailing gap.
     */
    private fun addDigitField(isLast: Boolean, index: Int) {
        val etDigit = BaseEditText(context)
        val linearLayout = LinearLayout(context)
        etDigit.isFocusableInTouchMode = true
        etDigit.isFocusable = true
        linearLayout.background = backgroundNormalDrawable
        linearLayout.orientation = HORIZONTAL
        val fieldWidth = getContext().resources.getDimensionPixelSize(DimenRes.otpFieldWidth)
        val fieldHeight = getContext().resources.getDimensionPixelSize(DimenRes.otpFieldHeight)
        val marginEnd = getContext().resources.getDimensionPixelSize(DimenRes.otpFieldSpacing)
        val layoutParams = LayoutParams(fieldWidth, fieldHeight)
        if (!isLast) {
            layoutParams.marginEnd = marginEnd
        }

        etDigit.apply {
            filters = arrayOf(InputFilter.LengthFilter(1))
            inputType = InputType.TYPE_CLASS_NUMBER
            textAlignment = TEXT_ALIGNMENT_CENTER
            setPadding(0, 0, 0, 0)
        }
        // Listeners are bound before the field is attached, so the first focus or edit already
        // updates the container background.
        bindField(etDigit, index, linearLayout)
        linearLayout.addView(etDigit, layoutParams)

        addView(linearLayout, layoutParams)
    }

    private fun bindField(editText: BaseEditText, index: Int, container: LinearLayout) {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                container.background = backgroundFocusDrawable
            } else {
                container.background = backgroundNormalDrawable
            }
        }
        // Keeps the caret after the single character whatever the user taps.
        editText.setSelectionChangedListener {
            editText.setSelection(editText.length())
        }

        editText.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Unused
            }

            // count > 0 means characters were inserted; deletions only re-emit the code. index - 1
            // turns the 1-based index into the child position: box 1 calls focusNextField(0),
            // which focuses child 1.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                emitEnteredCode()
                s?.let {
                    if (count > 0) {
                        focusNextField(index - 1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Unused
            }
        })

        // Delete on an empty box 3 calls focusPrevField(2), which focuses child 1 (box 2). Box 1
        // gives focusPrevField(0), which does nothing. Returning false leaves the key to the
        // field's normal handling.
        editText.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL && editText.length() <= 0) {
                focusPrevField(index - 1)
            }
            false
        }
    }

    private fun focusNextField(currentIndex: Int) {
        val nextIndex = currentIndex + 1
        if (nextIndex < digitCount) {
            (getChildAt(nextIndex) as LinearLayout).requestFocus()
        }
    }

    private fun focusPrevField(currentIndex: Int) {
        if (currentIndex > 0) {
            (getChildAt(currentIndex - 1) as LinearLayout).requestFocus()
        }
    }

    private fun emitEnteredCode() {
        // Boxes are joined in child order and empty boxes add nothing. For example, "1", "" and
        // "3" emit "13".
        val code = buildString {
            for (i in 0 until childCount) {
                (getChildAt(i) as? LinearLayout)?.let { editText ->
                    val editField = editText.getChildAt(0) as? BaseEditText
                    editField?.let {
                        append(it.text?.toString() ?: "")
                    }
                }
            }
        }
        onOtpCodeComplete?.invoke(code)
    }

    private var shakeAnimator: ValueAnimator? = null

    private fun startErrorShake() {
        // Any running shake is cancelled first, so repeated errors don't stack animators.
        shakeAnimator?.cancel()
        val amplitude = context.resources.getDimension(DimenRes.shakeAmplitude)
        // Each 70 ms pass runs through the keyframes -a, -a, a, -a, a, where a is the amplitude in
        // pixels. repeatCount 2 with REVERSE plays forward, backward, forward, about 210 ms in
        // all, ending at +a.
        shakeAnimator = ValueAnimator.ofFloat(
            -amplitude, -amplitude,
            amplitude,
            -amplitude, amplitude,
        ).apply {
            addUpdateListener { translationX = it.animatedValue as Float }

            duration = 70L
            repeatCount = 2
            repeatMode = ValueAnimator.REVERSE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Needed because the last frame leaves the row offset by +a. It also runs when
                    // the shake is cancelled.
                    this@OtpCodeView.translationX = 0f
                }
            })
        }
        shakeAnimator?.start()
    }

    /**
     * Restores the normal background on every container and empties each box's text.
     */
    fun clearFields() {
        for (i in 0 until childCount) {
            val container = getChildAt(i) as View
            container.background = backgroundNormalDrawable
            (container as? LinearLayout)?.let { editText ->
                val editField = editText.getChildAt(0) as? BaseEditText
                editField?.setText("")
            }
        }
    }

    fun showErrorState() {
        // Clearing first, then focusing box 1, lets the loop below override the focus background
        // the listener just set, so every box, the focused one included, ends in the error state.
        clearFields()
        val firstView = getChildAt(0) as? LinearLayout
        val firstField = firstView?.getChildAt(0) as? BaseEditText
        firstField?.requestFocus()

        for (i in 0 until childCount) {
            val container = getChildAt(i) as View
            container.background = backgroundErrorDrawable
        }
        startErrorShake()
    }

    /**
     * Declared as members, so these View extensions can be called only where this OtpCodeView is
     * in scope. Each one delegates to TextFieldStyle.
     */
    fun View.setBackgroundState(state: FieldState, drawable: Int?) {
        with(backgroundHelper) { setBackgroundForState(state, drawable) }
    }

    fun View.setSeparatorStateStyle(state: FieldState) {
        with(backgroundHelper) { setBackgroundColorForState(state) }
    }

    /**
     * Fields are appended to whatever children already exist, and the callback is stored after the
     * boxes are created.
     */
    internal fun setUpView(digits: Int = 6, onOtpCodeComplete: ((otpCode: String) -> Unit)) {
        digitCount = digits
        for (i in 1..digitCount) {
            addDigitField(i == digitCount, i)
        }
        this.onOtpCodeComplete = onOtpCodeComplete
    }
}
