/*
 * Shows one of a fixed set of loading screens. Each LoadingState bundles a background colour,
 * title, description, icon and optional button label, and setState pushes all of them into the
 * inflated views at once. The first state comes from the XML state attribute during construction
 * and can later be replaced from code, with getState returning the last one applied.
 */
package com.raldevio.android.app.features.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import res.R
import designsystem.R as DesignR
import databinding.LoadingViewBinding
import ui.extensions.getColorCompat as resolveColor
import ui.extensions.setVisible

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the inflated children already exist when init calls
     * setState; inflating with this as parent attaches the layout to this view.
     */
    private val binding = LoadingViewBinding.inflate(LayoutInflater.from(context), this)

    private var currentState: LoadingState? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingView,
        ).apply {
            // The attribute is read as an ordinal into LoadingState.entries, so 0 (also used when
            // the attribute is absent) gives CHECKOUT_LOADING and 2 gives
            // CHECKOUT_CONNECTING_GATEWAY; any value outside 0 to 2 makes entries[index] throw.
            val index = getInt(R.styleable.LoadingView_state, 0)
            val initialState = LoadingState.entries[index]
            setState(initialState)
            // Recycled only after the value has been read and applied; the typed array must not be
            // used after this.
            recycle()
        }
    }

    fun getState(): LoadingState? = currentState

    fun setOnNeutralButtonClickAction(action: () -> Unit) {
        // Each call replaces the previous listener, so only the latest action runs.
        binding.neutralButton.setOnClickListener { action() }
    }

    fun setState(state: LoadingState) {
        currentState = state

        setBackgroundColor(context.resolveColor(state.backgroundColorResId))
        binding.titleView.setText(state.titleResId)
        binding.descriptionView.setText(state.descriptionResId)
        binding.iconView.setImageResource(state.iconResId)

        // The neutral button should only appear if the LoadingState has a buttonTextResId
        state.buttonTextResId?.let {
            binding.neutralButton.setVisible(true)
            binding.neutralButton.setText(it)
        } ?: run {
            binding.neutralButton.setVisible(false)
        }
    }

    /**
     * None of the three entries passes buttonTextResId, so each of them leaves the neutral button
     * hidden.
     */
    enum class LoadingState(
        val backgroundColorResId: Int,
        val titleResId: Int,
        val descriptionResId: Int,
        val iconResId: Int,
        val buttonTextResId: Int? = null,
    ) {
        CHECKOUT_LOADING(
            DesignR.color.loading_background,
            R.string.checkout_loading_title,
            R.string.checkout_loading_description,
            DesignR.drawable.ic_checkout_loading,
        ),
        CHECKOUT_PROCESSING_PAYMENT(
            DesignR.color.loading_background,
            R.string.checkout_processing_payment_title,
            R.string.checkout_processing_payment_description,
            DesignR.drawable.ic_checkout_processing,
        ),
        CHECKOUT_CONNECTING_GATEWAY(
            DesignR.color.loading_background,
            R.string.checkout_connecting_gateway_title,
            R.string.checkout_connecting_gateway_description,
            DesignR.drawable.ic_checkout_processing,
        ),
    }
}
