/*
 * Draws a Compose summary header for one journey departure. The top section holds operator logos
 * and amenity icons, the middle holds the origin and destination schedules, and the bottom holds
 * the vehicle, duration and count icons plus a chip chosen by mode. DepartureHeader reads the
 * JourneyInfo once and passes plain values down to private section composables, so none of them
 * reads the model itself. The SummaryMode argument decides three things: whether the header is
 * dimmed, whether schedule dates appear, and which chip BottomSection draws. The only remembered
 * values are the logo painter in OperatorLogo and the scroll position in BottomIcons. Most texts
 * and chips carry TermsMapper test tags so UI tests can find them.
 */
package app.credits

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import coil3.size.Size
import app.model2.AmenityUIModel
import app.model2.JourneyInfo
import app.model2.JourneyInfo.OperatorInfo
import ui.extensions.conditional
import resources.R
import app.snackbar.TransportMode

/**
 * Fixed height used by all four chip composables and by the fade strip in BottomSection, so the
 * strip spans exactly the height of a chip.
 */
private val chipMinHeight = 40.dp
/**
 * Size of the chevron and external icons in the booking chips and of the vehicle and passenger
 * icons in BottomIcons.
 */
private val iconSize = 24.dp
/**
 * Dates above the schedule times appear only in these four modes. In any other mode
 * ScheduleInfoBlock hides the date even when one is supplied.
 */
private val summaryModes = listOf(
    SummaryMode.SUMMARY_WITH_DETAILS,
    SummaryMode.SUMMARY_WITH_PRICE,
    SummaryMode.SUMMARY_WITH_PRICE_SOLD_OUT,
    SummaryMode.SUMMARY_WITH_PRICE_EXTERNAL
)

/**
 * Stacks the three sections top to bottom, separated by spacers whose heights come from dimension
 * resources. The top and middle sections get end padding of horizontal_spacing, while the bottom
 * row gets none, so its chip can reach the end edge of the column.
 */
@Composable
fun DepartureHeader(departure: JourneyInfo,
                    price: Int?,
                    mode: SummaryMode,
                    bookChipText: String?,
                    externalChipText: String?,
                    modifier: Modifier = Modifier) {
    // Three modes count as unbookable: SUMMARY_WITH_PRICE_SOLD_OUT, SOLD_OUT and UNAVAILABLE. They
    // draw the header at 0.75 alpha, and every other mode draws it fully opaque.
    val isSoldOut = mode == SummaryMode.SUMMARY_WITH_PRICE_SOLD_OUT ||
            mode == SummaryMode.SOLD_OUT ||
            mode == SummaryMode.UNAVAILABLE
    // Dim the whole header when the departure can't be booked
    Column(modifier = modifier.conditional(isSoldOut) { alpha(0.75f) }) {
        TopSection(
            operators = departure.operators,
            moreOperatorsText = departure.moreOperatorsText,
            amenities = departure.amenities,
            modifier = Modifier.padding(
                end = dimensionResource(R.dimen.horizontal_spacing)
            )
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.top_section_bottom_spacing))
        )
        // A missing formatted time shows as --:--. The origin date stays nullable, but a null
        // arrival date becomes an empty string. So in summary modes the destination block always
        // composes a date text, which may be blank, while the origin block may drop its date row
        // and move its time up.
        MiddleSection(
            originCity = departure.originSchedule.cityName,
            originLocation = departure.originSchedule.locationName,
            originTime = departure.originSchedule.formattedTime ?: "--:--",
            originDate = departure.departureDateWithDayOfWeek,
            destinationCity = departure.destinationSchedule.cityName,
            destinationLocation = departure.destinationSchedule.locationName,
            destinationTime = departure.destinationSchedule.formattedTime ?: "--:--",
            destinationTimeZone = departure.arrivesOnDifferentDayString,
            destinationDate = departure.arrivalDateWithDayOfWeek ?: "",
            mode = mode,
            modifier = Modifier.padding(end = dimensionResource(R.dimen.horizontal_spacing))
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.middle_section_bottom_spacing))
        )
        // The price argument arrives here as transfers, and BottomIcons shows it as the number
        // beside the person or people icon. departure.transfers becomes the small line under the
        // duration.
        BottomSection(
            vehicleTypes = departure.vehicleTypes,
            duration = departure.duration,
            transfers = price,
            mode = mode,
            bookChipText = bookChipText,
            externalChipText = externalChipText,
            soldOutText = departure.transfers
        )
    }
}

/**
 * The operators column takes all width left over after the amenity row, which keeps its natural
 * width at the end of the row.
 */
@Composable
private fun TopSection(
        modifier: Modifier = Modifier,
        operators: List<OperatorInfo>,
        moreOperatorsText: String?,
        amenities: List<AmenityUIModel>
) {
    Row(modifier = modifier) {
        OperatorsView(
            operators = operators,
            moreOperatorsText = moreOperatorsText,
            modifier = Modifier
                .weight(1f)
        )
        // With no amenities, neither the amenity row nor its start padding is composed, and the
        // operators get the full width.
        if (amenities.isNotEmpty()) {
            Row(modifier = Modifier.padding(start = dimensionResource(R.dimen.horizontal_spacing)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.horizontal_spacing)),
                verticalAlignment = Alignment.CenterVertically) {
                // Only the first five amenities are drawn, and any extra ones are dropped with no
                // overflow mark. Each drawn amenity needs a non-null iconResId, or the !! throws
                // while composing.
                amenities.take(5).forEach { amenity ->
                    Icon(
                        imageVector = ImageVector.vectorResource(amenity.iconResId!!),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.amenity_icon_size)),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Splits the row between the two schedule blocks by weights 1.05 and 0.95, which is 52.5% and
 * 47.5% of the width. In a 400dp row the origin gets 210dp and the destination 190dp. The
 * destination's icon_spacing padding comes out of its 190dp, because that padding sits inside the
 * weighted size.
 */
@Composable
private fun MiddleSection(originTime: String, originDate: String?, originLocation: String, originCity: String,
                          destinationTime: String, destinationTimeZone: String?, destinationDate: String?,
                          destinationLocation: String, destinationCity: String,
                          mode: SummaryMode,
                          modifier: Modifier = Modifier
        ) {
    Row(modifier = modifier) {
        ScheduleInfoBlock(isOrigin = true,
                time = originTime,
                timeZone = null,
                date = originDate,
                location = originLocation,
                city = originCity,
                mode = mode,
                modifier = Modifier.weight(1.05f))
        ScheduleInfoBlock(isOrigin = false,
                time = destinationTime,
                timeZone = destinationTimeZone,
                date = destinationDate,
                location = destinationLocation,
                city = destinationCity,
                mode = mode,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.icon_spacing))
                    .weight(0.95f))
    }
}

/**
 * Lists every operator as a logo or a name, spaced by operator_spacing, with an optional label
 * under them for further operators.
 */
@Composable
private fun OperatorsView(operators: List<OperatorInfo>,
                          moreOperatorsText: String?,
                          modifier: Modifier = Modifier
    ) {
    Column(modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.operator_spacing))) {

        // One operator gets a 24dp-tall row, while two or more get 16dp each so the stack stays
        // compact. An empty list draws no logos, only the optional label.
        val singleOperator = operators.size == 1

        operators.forEach {
            OperatorLogo(
                logoUrl = it.logoUrl,
                name = it.name,
                modifier = Modifier
                    .height(if (singleOperator) 24.dp else 16.dp)
                    .padding(top = dimensionResource(R.dimen.text_spacing))
            )
        }
        // The extra-operators label appears only when moreOperatorsText is non-null, and it shows
        // that string unchanged.
        moreOperatorsText?.let {
            Text(text = it,
                    modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.text_spacing))
                            .testTag(TermsMapper.MoreOperatorsLabel.tag),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelSmall)

        }
    }
}

/**
 * Builds a Coil request for the logo URL that loads at its original size, scaled to fit, with a
 * crossfade. Until Coil reports success, the operator name is shown as a single ellipsized line.
 * The same happens on error or when there is no URL, and a null name gives an empty text.
 */
@Composable
private fun OperatorLogo(modifier: Modifier = Modifier, logoUrl: String? = null, name: String? = null) {
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(logoUrl)
            .crossfade(true)
            .scale(Scale.FIT)
            .size(Size.ORIGINAL)
            .build()
    )
    // painter.state is a flow. Collecting it as Compose state makes this function recompose when
    // the load moves on to success or error, which swaps the name text for the image.
    val painterState by painter.state.collectAsState()
    // Fall back to the operator's name until the logo has loaded
    if (logoUrl != null && painterState is AsyncImagePainter.State.Success) {
        // The logo takes 75% of the given width and fills the height set by the caller. It is
        // aligned to the start edge, so logos with different aspect ratios line up on the left.
        Image(painter = painter,
                contentDescription = name,
                modifier = modifier.fillMaxWidth(0.75f),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.FillHeight)
    } else {
        Text(text = name ?: "",
                modifier = modifier.testTag(TermsMapper.OperatorLabel.tag),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall)
    }
}

/**
 * Lays out the date, the time with an optional note, the location and the city in a
 * ConstraintLayout. isOrigin picks between the Origin and Destination test tags and adds the arrow
 * icon to the origin block only.
 */
@Composable
private fun ScheduleInfoBlock(isOrigin: Boolean,
                              time: String,
                              timeZone: String?,
                              date: String?,
                              location: String,
                              city: String,
                              mode: SummaryMode,
                              modifier: Modifier = Modifier) {
    // The date shows only when it is non-null and the mode is in summaryModes. For example,
    // SUMMARY_WITH_PRICE with a date shows it, while BOOK_ON_RALDEVIO hides it whatever the value.
    val showDate = date != null && summaryModes.contains(mode)
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // All five refs are created on every pass, even when the date or the icon is not composed,
        // so the constraint blocks below can name them without checks.
        val (timeRef, dateRef, locationRef, cityRef, iconRef) = createRefs()

        // Date at top
        if (showDate) {
            Text(
                text = date,
                modifier = Modifier
                    .constrainAs(dateRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .testTag(if (isOrigin) TermsMapper.OriginDateLabel.tag else TermsMapper.DestinationDateLabel.tag),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium)
        }
        // The time and its optional note sit in one Column, so the chain treats them as a single
        // element. The Column's bottom padding keeps a text_spacing gap above the location.
        Column(modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.text_spacing))
            .constrainAs(timeRef) {
                // The time links to the date's bottom only when the date is composed; otherwise it
                // links to the parent's top.
                if (showDate) top.linkTo(dateRef.bottom) else top.linkTo(parent.top)
                start.linkTo(parent.start)
            }) {
            Text(text = time,
                modifier = Modifier.testTag(if (isOrigin) TermsMapper.OriginTimeLabel.tag else TermsMapper.DestinationTimeLabel.tag),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge)

            // Only the destination block receives a non-null timeZone: the origin always passes
            // null, and the destination passes arrivesOnDifferentDayString. It is drawn under the
            // time in the error colour.
            if (timeZone != null) {
                Text(text = timeZone,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.text_spacing)),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.labelMedium)
            }
        }

        // The location wraps to at most three lines before ellipsizing. Its bottom is linked to
        // the city's top, so the two texts stay adjacent.
        Text(text = location,
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.operator_spacing))
                .constrainAs(locationRef) {
                    start.linkTo(dateRef.start)
                    bottom.linkTo(cityRef.top)
                }
                .testTag(if(isOrigin) TermsMapper.OriginLocationLabel.tag else TermsMapper.DestinationLocationLabel.tag),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.bodyLarge)

        // City underneath location
        Text(text = city,
                modifier = Modifier
                    .constrainAs(cityRef) {
                        top.linkTo(locationRef.bottom)
                        start.linkTo(locationRef.start)
                    }
                    .testTag(if(isOrigin) TermsMapper.OriginCityLabel.tag else TermsMapper.DestinationCityLabel.tag),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelMedium)

        // Stack the texts vertically, with the date on top only when it is shown
        if (showDate) {
            // The packed chain keeps the texts together with no spread gaps between them. The date
            // ref joins the chain only when its text is composed.
            createVerticalChain(dateRef, timeRef, locationRef, cityRef, chainStyle = ChainStyle.Packed)
        } else {
            createVerticalChain(timeRef, locationRef, cityRef, chainStyle = ChainStyle.Packed)
        }

        // Only the origin block draws the arrow icon, pinned to its top end, which puts it next to
        // the destination block.
        if(isOrigin) {
            Column(modifier = Modifier.constrainAs(iconRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                    horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp, 24.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }

}

/**
 * Lays out one row: scrollable icons, then a fade strip, an optional struck-through label, and a
 * chip chosen by mode.
 */
@Composable
private fun BottomSection(
    vehicleTypes: Set<TransportMode>,
    duration: String,
    transfers: Int?,
    mode: SummaryMode,
    bookChipText: String?,
    externalChipText: String?,
    soldOutText: String?,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier,
            verticalAlignment = Alignment.CenterVertically) {
        // The icon row takes all width not used by the strip, the label and the chip. It scrolls
        // horizontally when its content is wider than that.
        BottomIcons(vehicleTypes = vehicleTypes,
                duration = duration,
                transfers = transfers, transfersText = soldOutText,
                modifier = Modifier.weight(1f))
        // Fades the scrollable icons out where they run under the trailing content
        Box(modifier = Modifier
                .offset(x = -dimensionResource(R.dimen.horizontal_spacing))) {
            Spacer(modifier = Modifier
                .width(dimensionResource(R.dimen.horizontal_spacing))
                .height(chipMinHeight)
                .background(
                    Brush.horizontalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.surface))
                )
            )
        }

        // Draws nothing when externalChipText is null. Otherwise it draws one line of small
        // struck-through text with horizontal_spacing on both sides, just before the chip.
        externalChipText?.let {
            Text(text = it,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.horizontal_spacing),
                        end = dimensionResource(R.dimen.horizontal_spacing)
                    ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDecoration = TextDecoration.LineThrough,
                overflow = TextOverflow.Visible,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // Maps each mode to one chip. SOLD_OUT and SUMMARY_WITH_PRICE_SOLD_OUT share the grey
        // sold-out chip. BOOK_ON_EXTERNAL and SUMMARY_WITH_PRICE_EXTERNAL share the outlined chip.
        when(mode) {
            SummaryMode.BOOK_ON_RALDEVIO -> BookOnRaldevioChip(text = bookChipText ?: "")
            // In the external and price modes bookChipText must be non-null, or the !! throws
            // while composing. Only BOOK_ON_RALDEVIO falls back to an empty label.
            SummaryMode.BOOK_ON_EXTERNAL -> BookOnExternalChip(text = bookChipText!!)
            SummaryMode.SUMMARY_WITH_PRICE_EXTERNAL -> BookOnExternalChip(text = bookChipText!!)
            SummaryMode.SOLD_OUT -> GreyChip(text = stringResource(R.string.sold_out))
            SummaryMode.UNAVAILABLE -> GreyChip(text = stringResource(R.string.unavailable))
            SummaryMode.SUMMARY_WITH_PRICE_SOLD_OUT -> GreyChip(text = stringResource(R.string.sold_out))
            // This is the only call of SummaryChip, and it always passes selected = true, so the
            // chevron branch is the one drawn.
            SummaryMode.SUMMARY_WITH_DETAILS -> SummaryChip(text = stringResource(R.string.details), selected = true)
            // Here bookChipText goes into a non-bookable grey chip rather than a booking chip.
            SummaryMode.SUMMARY_WITH_PRICE -> GreyChip(text = bookChipText!!)
        }
    }
}

/**
 * Neutral chip with a surfaceContainerHigh background, chip_padding on both sides and no icon. It
 * serves the sold-out, unavailable and price-only states.
 */
@Composable
private fun GreyChip(text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier
            .height(chipMinHeight)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, MaterialTheme.shapes.extraSmall)
            .testTag(TermsMapper.GreyChip.tag),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.chip_padding)))
        Text(text = text,
                modifier = Modifier.testTag(TermsMapper.ChipText.tag),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.chip_padding)))
    }
}

/**
 * Filled primary chip with a label and a trailing chevron. The end gap uses book_chip_end_padding
 * instead of chip_padding, so the space after the chevron is sized apart from the start padding.
 */
@Composable
private fun BookOnRaldevioChip(text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier
            .height(chipMinHeight)
            .background(MaterialTheme.colorScheme.primary, MaterialTheme.shapes.extraSmall)
            .testTag(TermsMapper.BookOnRaldevioChip.tag),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.chip_padding)))
        Text(text = text,
            modifier = Modifier.testTag(TermsMapper.ChipText.tag),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium)
        Icon(imageVector = ImageVector.vectorResource(R.drawable.chevron),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onPrimary)
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.book_chip_end_padding)))
    }
}

/**
 * Outlined chip with a transparent fill and a 2dp primary border in the same extraSmall shape.
 * external_chip_padding sits at both ends, and the label adds horizontal_spacing on its start.
 */
@Composable
private fun BookOnExternalChip(text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier
            .height(chipMinHeight)
            .background(colorResource(android.R.color.transparent), MaterialTheme.shapes.extraSmall)
            .border(2.dp, MaterialTheme.colorScheme.primary, MaterialTheme.shapes.extraSmall)
            .testTag(TermsMapper.BookOnExternalChip.tag),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.external_chip_padding)))
        Text(text = text,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.horizontal_spacing))
                    .testTag(TermsMapper.ChipText.tag),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium)
        Icon(imageVector = ImageVector.vectorResource(R.drawable.external),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.primary)
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.external_chip_padding)))
    }
}

/**
 * Chip on a primaryContainer background whose end depends on selected. The start always gets
 * chip_padding.
 */
@Composable
private fun SummaryChip(text: String, selected: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier
            .height(chipMinHeight)
            .background(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.shapes.extraSmall)
            .testTag(TermsMapper.SummaryChip.tag),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.chip_padding)))
        Text(text = text,
            modifier = Modifier.testTag(TermsMapper.ChipText.tag),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.titleMedium)
        // When selected, a chevron followed by chip_icon_padding closes the chip. Otherwise
        // chip_padding mirrors the start padding.
        if (selected) {
            Icon(imageVector = ImageVector.vectorResource(R.drawable.chevron),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimaryContainer)
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.chip_icon_padding)))
        }
        else {
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.chip_padding)))
        }
    }
}

/**
 * Draws the vehicle icon, the duration and an optional note, then the optional count group, all in
 * one horizontally scrolling row.
 */
@Composable
private fun BottomIcons(vehicleTypes: Set<TransportMode>,
                        duration: String,
                        transfers: Int?,
                        transfersText: String?,
                        modifier: Modifier = Modifier
        ) {
    Row(modifier = modifier.horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // More than one transport mode collapses into a single multi-vehicle icon. The set must
        // not be empty: a size of 0 falls into the else branch, where first() throws
        // NoSuchElementException.
        if(vehicleTypes.size > 1) {
            Icon(imageVector = ImageVector.vectorResource(R.drawable.multi_vehicle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .testTag(TermsMapper.MultiVehicleIcon.tag),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            val vehicle = vehicleTypes.first()
            // A single mode shows its own drawable. Its test tag is the drawable id as a decimal
            // string, so tests find it by resource id.
            Icon(imageVector = ImageVector.vectorResource(vehicle.drawableId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .testTag(vehicle.drawableId.toString()),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // The gap between the icon and the text column is icon_spacing plus the column's
        // label_spacing start padding.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.icon_spacing)))
        Column(modifier = Modifier.padding(start = dimensionResource(R.dimen.label_spacing)),
                verticalArrangement = Arrangement.Center) {
            // The duration string is shown as given, on one line.
            Text(text = duration,
                    modifier = Modifier.testTag(TermsMapper.DurationLabel.tag),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge)
            // The note under the duration appears only when non-null, in the onErrorContainer
            // colour.
            transfersText?.let {
                Text(text = it,
                    modifier = Modifier.testTag(TermsMapper.TransfersLabel.tag),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall)
            }
        }
        // The count group is skipped when the value is null. Only exactly 1 picks the person icon.
        // For example, 1 shows person and "1", while 0 or 3 show people with that number.
        transfers?.let {
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.horizontal_spacing)))
            Icon(imageVector = if (it == 1) {
                        ImageVector.vectorResource(R.drawable.person)
                    } else {
                        ImageVector.vectorResource(R.drawable.people)
                    },
                    contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .testTag(TermsMapper.PassengerIcon.tag),
                tint = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(text = "$it",
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.label_spacing))
                    .testTag(TermsMapper.PassengerLabel.tag),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge)
        }

        // Leaves icon_spacing of trailing room inside the scrolled content, after the last item.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.icon_spacing)))
    }
}
