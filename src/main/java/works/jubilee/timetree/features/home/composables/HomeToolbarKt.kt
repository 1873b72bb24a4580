/*
 * Builds the home screen toolbar in Compose: a navigation area with the selected calendar's cover,
 * an optional close button, a badge and a tooltip; a main area whose first row depends on the
 * current tab, with the calendar name below it; and action buttons that depend on the tab. The
 * caller passes every visibility flag and callback, and each user action goes back out through
 * those lambdas. The album menu keeps its own expanded flag. HomeToolbarMainContent chooses
 * HomeToolbarTabCalendar or HomeToolbarTabOther and wraps the choice in HomeToolbar. The private
 * cover helpers at the end make the image for each HomeCalendarModel variant.
 */
package works.jubilee.timetree.features.home.composables

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import org.threeten.bp.LocalDate
import app.res.DrawableResources
import app.resources3.DrawableIds
import works.jubilee.timetree.R
import app.image.hasTokubaiDomain
import app.resources4.StringResources
import app.theme.AppTheme as ThemeTokens
import app.calendar4.TooltipType
import works.jubilee.timetree.app.composables.BadgeCount
import works.jubilee.timetree.core.composables.AnchorPlacement
import works.jubilee.timetree.core.composables.AutoSizeText
import works.jubilee.timetree.core.composables.Dropdown
import works.jubilee.timetree.core.composables.LongClickIconButton
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.forProfileIcon
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeAction
import works.jubilee.timetree.features.home.ui.HomeTab

@Composable
internal fun HomeToolbarNavigationContent(
    calendar: HomeCalendarModel?,
    showNorroTiaTooltip: Boolean,
    showBadge: Boolean,
    showCyraNixClose: Boolean,
    onIconClick: () -> Unit,
    onIconLongClick: (() -> Unit)?,
    onCyraNixCloseClick: (Long) -> Unit,
    onNorroTiaTooltipDismissRequest: () -> Unit,
) {
    // The tooltip is created before the buttons so that its anchor callback can be attached to the
    // icon Box further down. Its visibility follows showNorroTiaTooltip, and a click outside only
    // forwards the dismiss request, so hiding it depends on the caller updating that flag.
    val tooltip = rememberTooltip(
        visible = showNorroTiaTooltip,
        content = stringResource(TooltipType.SWITCH_PUBLIC_CALENDAR_TOOLBAR.messageId),
        styleProperties = TooltipDefaults.tooltipStyleProperties(
            spacing = 16.dp,
            anchorPlacement = AnchorPlacement.Bottom
        ),
        onClickOutsideTooltip = onNorroTiaTooltipDismissRequest
    )
    // The popup is composed here, ahead of the button content, and is placed using the position
    // reported through tooltip.onAnchorGloballyPositioned on the icon's Box.
    tooltip.Popup()

    // 取り込まれたカレンダーの場合は、取り込み解除ボタンを表示
    if (showCyraNixClose && calendar is HomeCalendarModel.CyraNix) {
        // Both conditions must hold. A CyraNix calendar with the flag off, or the flag on with
        // another calendar type, shows no button. The click passes the smart-cast calendar's Long
        // id.
        IconButton(
            onClick = { onCyraNixCloseClick(calendar.id) },
        ) {
            Icon(
                painter = painterResource(DrawableResources.ic_close),
                contentDescription = null,
            )
        }
    }

    LongClickIconButton(
        onClick = onIconClick,
        onLongClick = onIconLongClick,
    ) {
        // This Box is the tooltip anchor. TopEnd alignment puts the badge at the icon's top-right
        // corner.
        Box(
            Modifier.onGloballyPositioned(tooltip.onAnchorGloballyPositioned),
            contentAlignment = Alignment.TopEnd,
        ) {
            // This scale applies to every image except the CyraNix case that switches to Fit
            // below.
            val defaultCalendarIconScale = ButtonIconDefaults.buttonIconScale
            // A null calendar draws no image, but the badge below can still appear inside the
            // button.
            if (calendar != null) {
                // Merged calendars use the profile name and thumbnail, single calendars use their
                // cover thumbnail, and CyraNix uses its raw cover URL string. The when is an
                // expression, so it must cover every subtype; a new subtype needs a branch here
                // and in the modifier when below.
                val image = when (calendar) {
                    is HomeCalendarModel.MergedCalendar ->
                        coverMergedCalendar(calendar.profileName, calendar.profileUrl?.getThumbnailUrl(), calendar.userId)

                    is HomeCalendarModel.SingleCalendar ->
                        coverSingleCalendar(calendar.cover?.getThumbnailUrl())

                    is HomeCalendarModel.CyraNix ->
                        coverCyraNix(calendar.coverUrl)
                }

                // Merged calendars get the circular profile-icon frame of circleIconSize. The
                // other two variants share the rounded-rectangle frame clipped with the button
                // icon corner radius.
                var modifier = when (calendar) {
                    is HomeCalendarModel.MergedCalendar -> {
                        Modifier
                            .forProfileIcon(HomeToolbarDefaults.circleIconSize)
                    }

                    is HomeCalendarModel.SingleCalendar -> {
                        Modifier
                            .size(HomeToolbarDefaults.roundedIconWidth, HomeToolbarDefaults.roundedIconHeight)
                            .clip(RoundedCornerShape(ButtonIconDefaults.buttonIconCornerRadius))
                    }

                    is HomeCalendarModel.CyraNix -> {
                        Modifier
                            .size(HomeToolbarDefaults.roundedIconWidth, HomeToolbarDefaults.roundedIconHeight)
                            .clip(RoundedCornerShape(ButtonIconDefaults.buttonIconCornerRadius))
                            .run {
                                // When hasTokubaiDomain() is true, a white background is added
                                // inside the clip. With ContentScale.Fit the image can leave empty
                                // bands inside the frame, and this background fills them.
                                if (calendar.coverUrl.toUri().hasTokubaiDomain()) {
                                    background(Color.White)
                                } else {
                                    this
                                }
                            }
                    }
                }

                // This uses the same hasTokubaiDomain() check as the modifier, so Fit and the
                // white background always appear together for a CyraNix cover.
                val contentScale = if (calendar is HomeCalendarModel.CyraNix &&
                    calendar.coverUrl.toUri().hasTokubaiDomain()
                ) {
                    ContentScale.Fit
                } else {
                    defaultCalendarIconScale
                }

                Image(
                    image,
                    modifier,
                    contentScale = contentScale,
                )
            }

            // The badge depends only on showBadge, not on whether a calendar is present.
            if (showBadge) {
                // Shifts the badge BADGE_BORDER_WIDTH right and up. With 3.dp, the 8.dp badge plus
                // 3.dp padding on each side forms a 14.dp circle, moved 3.dp past the icon's
                // top-right corner.
                Box(
                    Modifier.offset(
                        x = BADGE_BORDER_WIDTH,
                        y = -BADGE_BORDER_WIDTH,
                    ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The background circle shows through the padding as a ring in the theme
                    // background color, which separates the badge from the cover image.
                    Box(
                        Modifier
                            .background(ThemeTokens.colors.background, CircleShape)
                            .padding(BADGE_BORDER_WIDTH),
                        contentAlignment = Alignment.Center,
                    ) {
                        Badge(modifier = Modifier.size(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * Used both for the badge offset and for the ring padding, so changing it moves the badge and
 * thickens the ring at the same time.
 */
private val BADGE_BORDER_WIDTH = 3.dp

/**
 * ホーム画面のツールバーのメインのコンテンツ
 */
@Composable
internal fun RowScope.HomeToolbarMainContent(
    currentTab: HomeTab,
    model: HomeCalendarModel?,
    displayedDate: LocalDate?,
    dateFormatSkeleton: DateSkeleton,
    onShowCalendarDateSelector: () -> Unit,
) {
    // For a merged calendar, the count is formatted into the string resource. A null model gives
    // an empty string, which is still non-null, so HomeToolbar still lays out the name Text.
    val calendarName = when (model) {
        is HomeCalendarModel.MergedCalendar -> stringResource(StringResources.tab_topbar_all_calendars_title, model.count)
        is HomeCalendarModel.SingleCalendar -> model.name
        is HomeCalendarModel.CyraNix -> model.title
        null -> ""
    }

    when (currentTab) {
        // Only the calendar tab passes onIconClick, so only there does the whole title column open
        // the date selector.
        HomeTab.Calendar -> {
            HomeToolbar(
                title = calendarName,
                onIconClick = onShowCalendarDateSelector,
                content = {
                    HomeToolbarTabCalendar(displayedDate, dateFormatSkeleton)
                }
            )
        }

        else -> {
            // With no onIconClick, the column gets no clickable modifier. The heading comes from
            // currentTab.titleResId().
            HomeToolbar(
                title = calendarName,
                content = {
                    val title = stringResource(currentTab.titleResId())
                    HomeToolbarTabOther(title)
                }
            )
        }
    }
}

@Composable
internal fun HomeToolbarActions(
    currentTab: HomeTab,
    showPremiumButton: Boolean,
    showMemoTooltip: Boolean,
    onActionClick: (HomeAction) -> Unit,
    onMemoButtonMovedTooltipDismissRequest: () -> Unit,
    onSelectAlbumForEventLink: () -> Unit,
    showAlbumMenu: Boolean,
) {
    // The calendar tab shows Premium (optional) and then Memo, the album tab may show the menu,
    // and every other tab shows no actions.
    when (currentTab) {
        HomeTab.Calendar -> {
            if (showPremiumButton) {
                HomeToolbarActionButton(
                    action = HomeAction.Premium,
                    onActionClick = onActionClick
                )
            }
            // The Memo tooltip works like the navigation tooltip: its visibility comes from the
            // caller's flag, and a click outside only reports a dismiss request.
            HomeToolbarActionButton(
                action = HomeAction.Memo,
                modifier = Modifier.tooltip(
                    visible = showMemoTooltip,
                    content = stringResource(TooltipType.MEMO_BUTTON_MOVED.messageId),
                    onClickOutsideTooltip = onMemoButtonMovedTooltipDismissRequest
                ),
                onActionClick = onActionClick
            )
        }

        HomeTab.Album -> {
            if (showAlbumMenu) {
                // アルバムタブのみ、イベントのアルバムひもづけ設定を表示
                var isExpanded by remember { mutableStateOf(false) }
                // isExpanded is remembered inside this branch. If showAlbumMenu becomes false, the
                // state leaves composition, and the menu starts closed when the branch returns.
                IconButton(
                    onClick = {
                        isExpanded = !isExpanded
                    },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_ellipsis_h),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    },
                )
                // Both an outside dismissal and the item click reset isExpanded. The item closes
                // the menu before calling onSelectAlbumForEventLink.
                Dropdown(
                    expanded = isExpanded,
                    onDismissRequest = { isExpanded = false },
                    content = {
                        DropdownMenuItem(
                            onClick = {
                                isExpanded = false
                                onSelectAlbumForEventLink()
                            },
                            contentPadding = PaddingValues(horizontal = 16.dp)
                        ) {
                            Text(stringResource(R.string.home_album_tab_event_link_menu))
                        }
                    }
                )
            }
        }

        else -> { /* no-op */ }
    }
}

/**
 * ホーム画面のツールバーのタブ共通のコンテンツ
 *
 * @param content コンテンツのうちタイトル以外の部分。通常HomeToolbarTabXXXのいずれかを渡す
 */
@Composable
internal fun HomeToolbar(
    
    title: String? = null,
    onIconClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The column is lifted 1.dp. When onIconClick is null, `?: Modifier` leaves the chain
    // unchanged, so nothing is clickable. Otherwise the whole column, title included, is the click
    // target.
    Column(
        Modifier
            .fillMaxHeight()
            .offset(y = -1.dp)
            .then(onIconClick?.let { Modifier.clickable(onClick = onIconClick) } ?: Modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // 中のコンポーネントの最小インタラクティブサイズを無効に
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // The content lambda has no receiver of its own. A RowScope call inside it, such as
            // HomeToolbarTabCalendar, uses the scope of the caller that built the lambda.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Text inside the content inherits titleStyle unless it sets its own style.
                // AutoSizeText is also given titleStyle.fontSize explicitly.
                ProvideTextStyle(HomeToolbarDefaults.titleStyle) {
                    content()
                }
            }
        }
        // The name sits under the content row on one line, ending in an ellipsis. Its start
        // padding matches the iconPadding used by the tab contents, so both lines start at the
        // same x.
        if (title != null) {
            Text(
                modifier = Modifier.padding(
                    start = HomeToolbarDefaults.iconPadding,
                    end = 12.dp
                ),
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = HomeToolbarDefaults.calendarNameStyle
            )
        }
    }
}

@Composable
internal fun HomeToolbarActionButton(
    action: HomeAction,
    modifier: Modifier = Modifier,
    badgeCount: Int = 0,
    showBadge: Boolean = false,
    onActionClick: (HomeAction) -> Unit
) {
    // The button reports its own action, so one onActionClick can serve every HomeAction.
    IconButton(
        modifier = modifier,
        onClick = { onActionClick(action) },
    ) {
        // The badge moves left by 4.dp per digit of a positive count: 25 gives "25", which has
        // length 2, so x is -8.dp. A zero or negative count gives no shift. It is always moved
        // 3.dp down.
        BadgedBox(
            badge = {
                BadgeCount(
                    modifier = Modifier.offset(
                        x = -(badgeCount.takeIf { it > 0 }?.toString()?.length?.times(4) ?: 0).dp,
                        y = 3.dp,
                    ),
                    visible = showBadge,
                    count = badgeCount,
                )
            }
        ) {
            // The label resource doubles as the content description. Color.Unspecified keeps the
            // drawable's own colors when applyIconThemeColor is false.
            Icon(
                painter = painterResource(action.iconResId),
                contentDescription = stringResource(action.labelResId),
                modifier = Modifier.size(24.dp),
                tint = if (action.applyIconThemeColor) {
                    ThemeTokens.colors.iconTintPrimary
                } else {
                    Color.Unspecified
                }
            )
        }
    }
}

/**
 * カレンダータブのときのツールバーのコンテンツ
 */
@Composable
internal fun RowScope.HomeToolbarTabCalendar(
    displayedDate: LocalDate?,
    dateFormatSkeleton: DateSkeleton,
) {
    // The locale is read once and passed to formatDate. A null date becomes an empty string
    // through orEmpty. weight(1f, fill = false) lets the text take less than the remaining width
    // and leaves room for the arrow.
    val locale = LocalComposeHelpers.current.currentLocale()

    // 文字が収まらない場合は縮める
    AutoSizeText(
        text = displayedDate?.let { LocalComposeHelpers.current.formatDate(it, dateFormatSkeleton, locale) }.orEmpty(),
        modifier = Modifier
            .weight(1f, fill = false)
            .padding(start = HomeToolbarDefaults.iconPadding),
        fontSize = HomeToolbarDefaults.titleStyle.fontSize,
        maxLines = 1,
    )

    // The arrow is pulled 2.dp left toward the date and keeps 4.dp at its end. Its tint combines
    // textSecondary with the current content alpha.
    Icon(
        modifier = Modifier
            .padding(end = 4.dp)
            .offset(x = (-2).dp),
        painter = painterResource(DrawableIds.ic_arrow_down),
        contentDescription = null,
        tint = ThemeTokens.colors.textSecondary.copy(alpha = LocalContentAlpha.current),
    )
}

/**
 * カレンダー以外のタブのときのツールバーのコンテンツ
 */
@Composable
internal fun HomeToolbarTabOther(
    title: String,
) {
    // The start padding is the same iconPadding the calendar tab uses, so headings line up when
    // switching tabs.
    Text(
        modifier = Modifier.padding(start = HomeToolbarDefaults.iconPadding),
        text = title
    )
}

@Composable
internal fun HomeToolbarActionButtonPreview() {
    // Shows Premium without a badge next to Memo with count 25, which exercises the badge shift of
    // -8.dp.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        Row {
            HomeToolbarActionButton(
                action = HomeAction.Premium,
                onActionClick = {}
            )
            HomeToolbarActionButton(
                action = HomeAction.Memo,
                onActionClick = {},
                badgeCount = 25,
                showBadge = true
            )
        }
    }
}

/**
 * A null Uri is passed straight to imageDrawerFromUrl.
 */
@Composable
private fun coverSingleCalendar(uri: Uri?) =
    imageDrawerFromUrl(uri)

/**
 * A null profile name becomes an empty string before it reaches imageDrawerFromProfileIconUrl.
 */
@Composable
private fun coverMergedCalendar(
    profileName: String?,
    profileUrl: Uri?,
    userId: Long
) = imageDrawerFromProfileIconUrl(
    name = profileName.orEmpty(),
    uri = profileUrl
)

/**
 * The cover URL arrives as a String and is parsed with toUri before loading.
 */
@Composable
private fun coverCyraNix(uri: String) =
    imageDrawerFromUrl(uri.toUri())
