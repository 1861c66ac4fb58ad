package designsystem.buttons

import a1.l_2
import a1.y_2
import androidx.compose.foundation.layout.f1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.defaults.DesignSystemDefaults
import i1.h_2
import i1.v
import v0.t0_2
import z0.d_2

/**
 * Every style parameter defaults to null and is passed through unchanged, so ButtonBase decides
 * each fallback. The only exception is borderWidth, which falls back to
 * DesignSystemDefaults.BorderWidthPrimary here. Keep this parameter list in step with
 * SecondaryButton so the two buttons can be swapped without touching call sites.
 */
@Composable
internal fun PrimaryButton(
    text: String,
    modifier: Modifier = f1_2.h(Modifier, 0f, 1, null),
    contentDescription: String? = null,
    enabled: Boolean = true,
    leadingIcon: d_2? = null,
    trailingIcon: d_2? = null,
    containerColor: t0_2? = null,
    contentColor: t0_2? = null,
    borderColor: t0_2? = null,
    cardBrandSelection: l_2? = null,
    fontSize: v? = null,
    fontStyle: y_2? = null,
    horizontalPadding: h_2? = null,
    verticalPadding: h_2? = null,
    borderWidth: h_2? = null,
    disabledColor: t0_2? = null,
    onPressed: () -> Unit,
) {
    // colors are not passed, so ButtonBase uses its default
    ButtonBase(
        text = text,
        modifier = modifier,
        contentDescription = contentDescription,
        enabled = enabled,
        onPressed = onPressed,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        borderWidth = borderWidth ?: DesignSystemDefaults.BorderWidthPrimary,
        containerColor = containerColor,
        disabledColor = disabledColor,
        borderColor = borderColor,
        contentColor = contentColor,
        fontSize = fontSize,
        fontStyle = fontStyle,
        cardBrandSelection = cardBrandSelection,
    )
}
