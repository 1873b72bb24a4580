/*
 * Holds fixed composable lambdas for the widget store detail screen: a back icon, a manager-only
 * banner, a past-images button label, a not-on-sale label, an overflow icon, and sample previews
 * built from hard-coded data. Each is a val on an object, so one lambda instance is created once
 * and reused rather than rebuilt at every call site. Theme colors and string resources are read
 * inside the lambda bodies, so they resolve when the lambda runs in composition, not when the
 * object is initialized. The sample lambdas feed fixed objects and no-op callbacks into
 * SyveMexPreview and Content.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import app.theme.AppTextStyles
import works.jubilee.timetree.data.syvemex.response.AccessScope
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SaleStatus
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SyveMexPreviewNextEvent
import syvemex.store.SyveMexStoreDetail

internal object SyveMexStoreDetailSingletons {
    /**
     * Uses the auto-mirrored arrow, which flips to point the other way in right-to-left layouts;
     * the tint follows the theme's primary color.
     */
    internal val BackIconContent: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = "Back", // semantics only
                tint = AppTheme.colors.primary,
            )
        }

    /**
     * Full-width banner with a fixed 32dp height; contentAlignment centers the text vertically
     * within that height, while TextAlign.Center only centers lines horizontally.
     */
    internal val ManagerOnlyLabelContent: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .background(AppTheme.colors.accent),
                contentAlignment = Alignment.Center,
            ) {
                // The text color is fixed white rather than taken from the theme, so it does not
                // change when the accent background does.
                Text(
                    text = stringResource(StringResources.public_calendar_widget_detail_manager_only_label),
                    color = Color.White,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.caption,
                )
            }
        }

    /**
     * The RowScope receiver lets this lambda be passed as a Row-scoped content slot, such as a
     * button's content. fillMaxWidth together with TextAlign.Center centers the label across the
     * whole row. The explicit color, fontSize and fontWeight take precedence over the same
     * properties in the style.
     */
    internal val ListOfPastImagesButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(StringResources.public_calendar_widget_list_of_past_images_button),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                style = with(AppTextStyles) { AppTheme.typography.subtitle1.asPrimary() },
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }

    /**
     * Only the text and the background color are chosen here; shape and padding come from
     * RoundedBoxLabel.
     */
    internal val NotOnSaleLabelContent: @Composable () -> Unit =
        {
            RoundedBoxLabel(
                text = stringResource(StringResources.public_calendar_widget_store_label_not_on_sale),
                backgroundColor = AppTheme.colors.primary,
            )
        }

    /**
     * Uses Uri.EMPTY as the image, paired with a placeholder next event.
     */
    internal val LargePreviewSampleContent: @Composable () -> Unit = {
        SyveMexPreview(
            WidgetPreviewImage(
                id = "large_preview",
                imageBitmap = Uri.EMPTY,
            ),
            SyveMexPreviewNextEvent(
                "id",
                0L,
                "Sample Event",
                "2024年10月1日",
            ),
        )
    }

    /**
     * Matches the large sample except for the image id.
     */
    internal val SmallPreviewSampleContent: @Composable () -> Unit = {
        SyveMexPreview(
            WidgetPreviewImage(
                id = "small_preview",
                imageBitmap = Uri.EMPTY,
            ),
            SyveMexPreviewNextEvent(
                "id",
                0L,
                "Sample Event",
                "2024年10月1日",
            ),
        )
    }

    /**
     * Renders the whole detail screen with an on-sale, manager-only, daily-updating sample and
     * isManager set to true. The unnamed emptyList() arguments must stay in their exact positions,
     * because Kotlin accepts positional arguments among named ones only there. Every callback is a
     * no-op, so taps do nothing.
     */
    internal val DetailScreenPreviewContent: @Composable () -> Unit =
        {
            Content(
                detail =
                    SyveMexStoreDetail(
                        name = "Sample Widget",
                        description = "This sentence is an example of a description.",
                        status = SaleStatus.OnSale,
                        scope = AccessScope.ManagerOnly,
                        updateCycle = ImageUpdateCycle.Daily,
                        emptyList(),
                        nextEvent = SyveMexPreviewNextEvent(
                            "id",
                            0L,
                            "Sample Event",
                            "2024年10月1日",
                        ),
                        emptyList(),
                        plans = emptyList(),
                        emptyList(),
                        createAt = org.threeten.bp.LocalDateTime.of(2024, 10, 1, 0, 0, 0),
                    ),
                "",
                isManager = true,
                onBack = {},
                onPurchaseClick = {},
                onUrlClick = { _ -> },
                onMenuItemClick = {},
                onPastImagesClick = {},
                onAddWidgetClick = {},
                onRestoreClick = {},
                onShareClick = {},
            )
        }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services, so any
     * spoken label has to come from the enclosing clickable element.
     */
    internal val MoreVerticalIconContent: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = DrawableIds.ic_more_vertical),
                contentDescription = null,
                tint = AppTheme.colors.textPrimary,
            )
        }
}
