/*
 * Draws a payment-method row in a list and a skeleton version of it to show while data loads. The
 * real item looks up SDK settings through the injector on each composition and uses their colors,
 * falling back to theme colors when a setting is missing. It picks its corner shape from its
 * position so that stacked items form one rounded group. The pair isEnabled and isLocked chooses
 * the mode: in the unlocked editing state a tap opens a delete menu that passes the method id
 * back, and otherwise the row shows a radio indicator and a tap reports selection.
 */
package ui.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.valrenix.designsystem.components.shimmer.shimmer
import app.di5.DependencyModule
import app.di5.ServiceRegistry
import dimens.Dimens
import app.model3.PaymentMethodModel
import app.resources.R
import app.settings2.SDKSettings
import designsystem.text.BodyText
import theme.AppTheme
import designsystem.text.AppTextSmall as TextSmall
import payment.dynamicaction.fontFamilyForWeight

/**
 * Skeleton with the same layout as the real item: an icon square, two text bars and a radio
 * circle, all shimmering. A non-null modifier replaces the default full-width, horizontally padded
 * modifier entirely rather than adding to it.
 */
@Composable
public fun PaymentMethodItemShimmer(
  modifier: Modifier? = null,
) {
  // The clip, background, border, padding and shimmer are appended after whichever modifier was
  // chosen, so a custom modifier still gets the card look.
  Row(
    modifier = (modifier ?: Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingLarge))
      .then(
        Modifier
          .clip(RoundedCornerShape(Dimens.cornerSmall))
          .background(AppTheme.colors.surface)
          .border(Dimens.borderWidth, AppTheme.colors.borderLight, RoundedCornerShape(Dimens.cornerExtraSmall))
          .padding(Dimens.spacingMedium)
          .shimmer()
      ),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
      modifier = Modifier
        .size(Dimens.iconSize)
        .clip(RoundedCornerShape(Dimens.spacingLarge))
        .background(AppTheme.colors.placeholder)
        .shimmer()
    )
    Spacer(modifier = Modifier.width(Dimens.spacingMedium))
    // Weight 1 makes the text column take all width left over, which pushes the radio placeholder
    // to the end of the row.
    Column(
      modifier = Modifier.weight(1f)
    ) {
      // The title bar spans 60% of the column width and the subtitle bar spans 40%, so the two
      // lines look like text of different lengths.
      Box(
        modifier = Modifier
          .height(Dimens.titleLineHeight)
          .fillMaxWidth(0.6f)
          .clip(RoundedCornerShape(Dimens.cornerExtraSmall))
          .background(AppTheme.colors.placeholder)
          .shimmer()
      )
      Spacer(modifier = Modifier.height(Dimens.spacingSmall))
      Box(
        modifier = Modifier
          .height(Dimens.subtitleLineHeight)
          .fillMaxWidth(0.4f)
          .clip(RoundedCornerShape(Dimens.cornerExtraSmall))
          .background(AppTheme.colors.placeholder)
          .shimmer()
      )
    }
    Spacer(modifier = Modifier.width(Dimens.spacingMedium))
    Box(
      modifier = Modifier
        .size(Dimens.radioPlaceholderSize)
        .border(Dimens.borderWidth, AppTheme.colors.outline, CircleShape)
        .background(Color.Gray)
        .shimmer()
    )
  }
}

@Composable
public fun PaymentMethodItemViewCompose(
  modifier: Modifier = Modifier,
  paymentMethod: PaymentMethodModel,
  isSelected: Boolean,
  index: Int,
  count: Int,
  isEnabled: Boolean,
  isLocked: Boolean,
  onCheckChanged: () -> Unit,
  onDeleteClicked: (String) -> Unit,
) {
  val context: Context = LocalContext.current
  // Remembered per item, so each row's menu state survives recomposition. It is set true by a tap
  // in editing mode, and set false on dismiss or on delete.
  val menuExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
  // Border width animates from 0.5dp to 1.5dp when the item becomes selected. Only the radio ring
  // uses it; the card border uses a fixed width.
  val bw: Dp by animateDpAsState((if (isSelected) 1.5 else 0.5).dp, label = "")
  // The content dims to 0.3 only when the item is both enabled and locked. Every other combination
  // stays fully opaque.
  val alpha: Float by animateFloatAsState(if (isEnabled && isLocked) 0.3f else 1.0f, label = "")

  // Shape by position. With count 1 all corners are large. With count 3, index 0 rounds only its
  // top, index 2 only its bottom, and index 1 gets small corners. The count == 1 case must come
  // first, because index 0 is then also the last index.
  val shape = when {
    count == 1 -> RoundedCornerShape(Dimens.spacingLarge)
    index == 0 -> RoundedCornerShape(topStart = Dimens.spacingLarge, topEnd = Dimens.spacingLarge)
    index == count - 1 -> RoundedCornerShape(bottomEnd = Dimens.spacingLarge, bottomStart = Dimens.spacingLarge)
    else -> RoundedCornerShape(Dimens.cornerSmall)
  }

  // Cached instance first, then a creator (whose result gets cached), then a factory.
  val settings: SDKSettings? = DependencyModule.getInjector(context).let { injector ->
    val key = SDKSettings::class.java.name
    // Lookup is keyed by the class name and is not remembered, so it runs on every recomposition.
    // If nothing is registered, settings is null and every color below uses its theme fallback.
    when {
      injector.instances.containsKey(key) ->
        injector.instances[key] as SDKSettings?
      injector.creators.containsKey(key) ->
        injector.creators[key]?.let { creator ->
          creator().also { created -> injector.instances[key] = created }
        } as SDKSettings?
      injector.factories.containsKey(key) ->
        injector.factories[key]?.invoke() as SDKSettings?
      else -> null
    }
  }

  Box(
    modifier = modifier.fillMaxWidth()
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = Dimens.spacingLarge)
        .clip(shape)
        .background(
          settings?.styles?.global?.primaryBackgroundColor?.let {
            // The theme surface is used only when the setting is absent; a present string is
            // passed straight to parseColor.
            Color(android.graphics.Color.parseColor(it))
          } ?: AppTheme.colors.surface
        )
        .border(
          Dimens.borderWidth,
          if (isSelected) {
            // Only a selected item gets the accent-colored border, or theme primary when there is
            // no accent. Unselected items get the plain theme border.
            settings?.styles?.global?.accentColor?.let {
              Color(android.graphics.Color.parseColor(it))
            } ?: AppTheme.colors.primary
          } else {
            AppTheme.colors.border
          },
          shape,
        )
        .clickable {
          // An enabled, unlocked item opens the delete menu, and a disabled item reports a
          // selection change. An item that is enabled and locked ignores taps.
          if (isEnabled && !isLocked) {
            menuExpanded.value = true
          } else if (!isEnabled) {
            onCheckChanged()
          }
        }
        .padding(Dimens.spacingMedium),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        modifier = Modifier
          .alpha(alpha)
          .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The method's image URL is loaded into an icon-sized, rounded slot.
        GlideImage(
          paymentMethod.urlImage,
          Modifier
            .size(Dimens.iconSize)
            .clip(RoundedCornerShape(Dimens.spacingLarge))
        )
        Spacer(Modifier.width(Dimens.spacingMedium))
        // Weight 1 lets the name fill the space between the icon and the trailing indicator, and a
        // long name is cut to one line with an ellipsis.
        TextSmall(
          text = paymentMethod.name,
          modifier = Modifier.weight(1f),
          color = settings?.styles?.global?.primaryTextColor?.let {
            Color(android.graphics.Color.parseColor(it))
          } ?: AppTheme.colors.primary,
          fontFamily = fontFamilyForWeight(context),
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.width(Dimens.spacingMedium))
        // The delete icon shows in exactly the state where a tap opens the menu. The next block's
        // condition is its opposite, so only one trailing indicator is shown at a time.
        AnimatedVisibility(visible = isEnabled && !isLocked) {
          Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null
          )
        }
        // Selection indicator, shown outside of the unlocked editing state.
        AnimatedVisibility(visible = !isEnabled || isLocked) {
          // The radio has an outer ring of animated width. The padding insets the fill, so the
          // filled dot sits inside the ring: accent color when selected, gray otherwise.
          Box(
            modifier = Modifier
              .height(Dimens.radioSize)
              .width(Dimens.radioSize)
              .border(
                bw,
                if (isSelected) {
                  settings?.styles?.global?.accentColor?.let {
                    Color(android.graphics.Color.parseColor(it))
                  } ?: AppTheme.colors.primary
                } else {
                  AppTheme.colors.outline
                },
                CircleShape,
              )
              .padding(Dimens.cornerExtraSmall)
              .background(
                if (isSelected) {
                  settings?.styles?.global?.accentColor?.let {
                    Color(android.graphics.Color.parseColor(it))
                  } ?: AppTheme.colors.primary
                } else {
                  Color.Gray
                },
                CircleShape,
              )
              .animateContentSize()
          )
        }
      }
      // A zero-content row aligned to the bottom of the card that anchors the dropdown, so the
      // menu opens from the bottom edge.
      Row(
        modifier = Modifier
          .wrapContentWidth()
          .wrapContentHeight()
          .align(Alignment.Bottom),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Bottom,
      ) {
        DropdownMenu(
          expanded = menuExpanded.value,
          onDismissRequest = { menuExpanded.value = false },
          modifier = Modifier
            .background(AppTheme.colors.surface)
            .border(Dimens.borderWidth, AppTheme.colors.border, RoundedCornerShape(Dimens.cornerExtraSmall))
            .padding(Dimens.spacingLarge),
          offset = DpOffset(Dimens.cornerSmall, Dimens.spacingMedium),
        ) {
          Row(
            modifier = Modifier.clickable {
              // The menu closes before the callback runs. A method with a null id only closes the
              // menu, and onDeleteClicked is not called.
              menuExpanded.value = false
              paymentMethod.id?.let { onDeleteClicked(it) }
            },
            verticalAlignment = Alignment.CenterVertically,
          ) {
            Icon(
              painter = painterResource(R.drawable.ic_delete),
              contentDescription = null,
              modifier = Modifier.size(Dimens.spacingMedium),
              tint = AppTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(Dimens.spacingLarge))
            // The label text comes from a string resource and uses the configured primary text
            // color when one is set.
            BodyText(
              text = context.getString(R.string.payment_list_methods_delete),
              color = settings?.styles?.global?.primaryTextColor?.let {
                Color(android.graphics.Color.parseColor(it))
              } ?: AppTheme.colors.primary,
              fontFamily = fontFamilyForWeight(context),
            )
          }
        }
      }
    }
  }
}
