/*
 * Renders a widget settings screen from a Mavericks `Async<Content>`. A top bar holds a back
 * button. Below it the body shows a spinner while loading, a network error view with retry on
 * failure, and on success either an empty prompt or a list of widget rows. Selection is not stored
 * here: the caller passes the current UUID and a `selectItem` callback, and each row reports its
 * uuid when tapped and shows a check mark when it matches. `sampleContent` builds eight generated
 * items that cycle through the update-cycle values.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import app.theme.AppTheme
import app.theme.AppTextStyles
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import android.net.Uri
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.NetworkErrorContent
import works.jubilee.timetree.app.composables.MediumEmphasisCallToActionButton
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsViewModel.State.Content
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsViewModel.State.Content.WidgetItem
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsViewModel.State.Content.WidgetItem.ImageUpdateCycle
import java.util.UUID
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items

/**
 * Hands every callback down unchanged, so the caller's handlers decide all navigation, retry and
 * selection behaviour.
 */
@Composable
fun SyveMexSettingsScreen(
    content: Content,
    contentAsync: Async<Content>,
    currentItemUUID: UUID?,
    selectItem: (UUID) -> Unit,
    onNavigationButtonClick: () -> Unit,
    onNavigateHelpPage: () -> Unit,
    onRetry: () -> Unit
) {
    // The Surface paints the theme background across the whole screen behind the scaffold.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.background)
    ) {
        Scaffold(
            topBar = {
                TopBar(onNavigationButtonClick = onNavigationButtonClick)
            }
        ) {
            // Applies the inner padding that Scaffold supplies; without it the body would draw
            // underneath the top app bar.
            WidgetSettingsContent(
                modifier = Modifier
                    .padding(paddingValues = it),
                content = content,
                contentAsync = contentAsync,
                currentItemUUID = currentItemUUID,
                selectItem = selectItem,
                onNavigateHelpPage = onNavigateHelpPage,
                onRetry = onRetry
            )
        }
    }
}

@Composable
private fun TopBar(
    onNavigationButtonClick: () -> Unit
) {
    // statusBarsPadding keeps the bar below the system status bar, and zero elevation with the
    // background colour leaves it flat against the body. The title slot is left empty.
    TopAppBar(
        modifier = Modifier.statusBarsPadding(),
        title = {
        },
        navigationIcon = {
            IconButton(onClick = onNavigationButtonClick) {
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowLeft,
                    tint = AppTheme.colors.iconTintPrimary,
                    contentDescription = null,
                )
            }
        },
        backgroundColor = AppTheme.colors.background,
        elevation = 0.dp
    )
}

/**
 * Picks one view per Async state, and the `when` covers all four Mavericks subtypes.
 */
@Composable
private fun WidgetSettingsContent(
    modifier: Modifier,
    content: Content,
    contentAsync: Async<Content>,
    currentItemUUID: UUID?,
    selectItem: (UUID) -> Unit,
    onNavigateHelpPage: () -> Unit,
    onRetry: () -> Unit
) {
    when (contentAsync) {
        is Fail -> {
            Error(modifier = modifier, onRetry = onRetry)
        }

        is Loading -> {
            LoadingView(modifier = modifier)
        }

        is Success -> {
            // The list comes from the separate `content` parameter, not from the value inside
            // `contentAsync`. Whatever `content` holds is shown once `contentAsync` is Success.
            Content(
                modifier = modifier,
                content = content,
                currentItemUUID = currentItemUUID,
                selectItem = selectItem,
                onNavigateHelpPage = onNavigateHelpPage
            )
        }

        // Nothing is shown before loading starts
        Uninitialized -> Unit
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    content: Content,
    currentItemUUID: UUID?,
    selectItem: (UUID) -> Unit,
    onNavigateHelpPage: () -> Unit
) {
    // With no items, the empty prompt replaces the list, and its learn-more button leads to the
    // help page callback.
    if (content.items.isEmpty()) {
        WidgetEmptyContent(
            modifier = modifier,
            onLearnMore = onNavigateHelpPage
        )
    } else {
        WidgetListContent(
            modifier = modifier,
            content = content,
            currentItemUUID = currentItemUUID,
            selectItem = selectItem
        )
    }
}

@Composable
private fun WidgetListContent(
    modifier: Modifier,
    content: Content,
    currentItemUUID: UUID?,
    selectItem: (UUID) -> Unit
) {
    // Items are passed without a key, so the lazy list identifies rows by their position.
    LazyColumn(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // Each row is followed by a 1dp divider, the last row included.
        items(
            items = content.items,
            itemContent = {
                Item(
                    item = it,
                    currentItemUUID = currentItemUUID,
                    selectItem = selectItem,
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = AppTheme.colors.borderOnBackground,
                )
            }
        )
    }
}

@Composable
private fun WidgetEmptyContent(
    modifier: Modifier,
    onLearnMore: () -> Unit,
) {
    // spacedBy with CenterVertically centres the icon, text and button as a group with 16dp gaps.
    // The 20dp bottom padding lifts that group slightly above the true centre.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            imageDrawer = imageDrawerFromResource(resId = DrawableIds.ic_store_on),
            modifier = Modifier.size(32.dp)
        )
        Text(
            text = stringResource(StringResources.public_calendar_widget_prompt_subscribe_widget),
            modifier = Modifier
                .padding(horizontal = 40.dp),
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) {
                // `asPrimary` is resolved inside the `with(AppTextStyles)` scope, and bold weight
                // is merged on top of the result.
                AppTheme.typography.caption.asPrimary()
            }.merge(fontWeight = FontWeight.Bold),
        )
        MediumEmphasisCallToActionButton(
            onClick = onLearnMore,
            text = stringResource(StringResources.public_calendar_widget_settings_learn_more),
            fillMaxWidth = false
        )
    }
}

@Composable
private fun Item(
    item: WidgetItem,
    currentItemUUID: UUID?,
    selectItem: (UUID) -> Unit,
) {
    // The clickable sits before the padding, so the whole 120dp row is tappable. Inside the 16dp
    // padding the content height is 120 - 32 = 88dp, which matches the image size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .clickable {
                // Tapping only reports the uuid. The check mark moves once the caller passes a new
                // `currentItemUUID` back down.
                selectItem.invoke(item.uuid)
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WidgetImage(item = item)
        ExplanationView(item = item)
        // Only the row whose uuid equals `currentItemUUID` gets the check. ExplanationView's
        // weight keeps this icon at the right edge.
        if (currentItemUUID == item.uuid) {
            Icon(
                modifier = Modifier.size(
                    width = 16.dp,
                    height = 12.dp
                ),
                painter = painterResource(DrawableIds.ic_check_rounded),
                contentDescription = null,
                tint = colorResource(ColorRes.green),
            )
        }
    }
}

@Composable
private fun WidgetImage(item: WidgetItem) {
    // Clips the image and its label to 16dp rounded corners. BottomCenter lays the cycle label
    // across the bottom of the image.
    Box(
        modifier = Modifier
            .size(88.dp)
            .clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Crop scales the loaded image to cover the whole 88dp square, trimming whatever
        // overflows.
        Image(
            imageDrawer = imageDrawerFromUrl(uri = item.image),
            contentScale = ContentScale.Crop,
        )
        // The label text comes from the item's update cycle resource. White text on a 40% black
        // strip stays readable over any image.
        Text(
            text = stringResource(item.imageUpdateCycle.textResId),
            style = AppTheme.typography.overline
                .merge(
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                .copy(fontWeight = FontWeight.Black),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.Black.copy(alpha = 0.4f)
                )
        )
    }
}

/**
 * The RowScope receiver allows `weight(1f)`, so the text column takes the width left over after
 * the image and the optional check icon.
 */
@Composable
private fun RowScope.ExplanationView(item: WidgetItem) {
    Column(
        modifier = Modifier
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Name and description are each capped at two lines with an ellipsis, so long text cannot
        // push the row past its fixed height.
        Text(
            text = item.name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.subtitle2
                .merge(color = AppTheme.colors.textPrimary)
                .copy(fontWeight = FontWeight.Black)
        )
        Text(
            text = item.description,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.caption
                .merge(color = AppTheme.colors.textTertiary),
        )
    }
}

@Composable
private fun LoadingView(
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A 96dp spinner with an 8dp stroke, centred in the body area.
        CircularProgressIndicator(
            modifier = Modifier
                .size(96.dp),
            color = AppTheme.colors.primary,
            strokeWidth = 8.dp,
        )
    }
}

@Composable
private fun Error(
    modifier: Modifier,
    onRetry: () -> Unit
) {
    // Centres the shared network error view, whose reload button calls `onRetry`.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        NetworkErrorContent(
            onReloadButtonClick = onRetry
        )
    }
}

/**
 * Generates eight items with ids 1 to 8 and a fresh random UUID each. Names and descriptions
 * repeat by index, so item 3 gets "name3name3name3" and later items grow long enough to hit the
 * two-line ellipsis. Each image is an empty Uri built with no parts.
 */
internal fun sampleContent() = Content(
    items = (1..8).map {
        WidgetItem(
            uuid = UUID.randomUUID(),
            norroTiaId = it.toLong(),
            image = Uri.Builder().build(),
            name = "name$it".repeat(it),
            description = "description$it".repeat(it),
            imageUpdateCycle = when (it % 5) {
                // The index modulo 5 picks the cycle: items 1 to 8 get WEEKLY, MONTHLY,
                // UNSCHEDULED, UNKNOWN, DAILY, WEEKLY, MONTHLY and UNSCHEDULED, so every value
                // appears at least once.
                0 -> ImageUpdateCycle.DAILY
                1 -> ImageUpdateCycle.WEEKLY
                2 -> ImageUpdateCycle.MONTHLY
                3 -> ImageUpdateCycle.UNSCHEDULED
                else -> ImageUpdateCycle.UNKNOWN
            }
        )
    }
)
