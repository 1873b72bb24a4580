/*
 * Builds the pieces of the widget store detail screen and the Content composable that stacks them
 * into one vertically scrolling column. Content reads a SyveMexStoreDetail and shows the sales-end
 * and manager-only labels, a banner, an image pager, and the name and description. It then adds
 * past images only for subscribers, the plan section only while on sale, then help topics,
 * precautions and an optional questionnaire. Every user action is passed upward through callbacks;
 * the composables hold no state beyond scroll and pager positions. Extension functions on
 * State<SyveMexStoreDetailViewModel.State> read the current view state and hand calendar
 * identifiers to a caller's lambda.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import syvemex.store.SyveMexStorePlanItem as StorePlanItem
import app.theme.AppTheme
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.resources4.StringResources
import app.theme.AppTextStyles
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.resources3.DrawableIds
import works.jubilee.timetree.components.cyranix.ui.BraleTorPreviewContent
import works.jubilee.timetree.components.cyranix.ui.SmallWidgetPreviewContent
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.EventBlueImageWithContent
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SyveMexPreviewNextEvent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.data.syvemex.response.AccessScope
import syvemex.store.SyveMexStoreDetail
import android.net.Uri
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import strings.R
import styles.R as StylesR
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.data.syvemex.response.StoreImage

/**
 * Row of dots showing which page of the pager is current.
 * The current page is drawn in the primary color, the others in the outline color.
 */
@Composable
internal fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    indicatorWidth: Dp,
    indicatorHeight: Dp,
    horizontalSpacing: Dp,
) {
    // The Row is centered, so the dots stay in the middle however many pages there are.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One dot per page, so pageCount should match the pager's page count or the highlight can
        // point at a missing dot.
        for (page in 0 until pageCount) {
            val color = if (pagerState.currentPage == page) {
                AppTheme.colors.primary
            } else {
                AppTheme.colors.outline
            }
            // Padding is applied before clip and background, so the spacing stays transparent and
            // each dot shows a gap of twice horizontalSpacing to its neighbour; 2.dp gives 4.dp
            // between 6.dp dots.
            Box(
                modifier = Modifier
                    .padding(horizontal = horizontalSpacing)
                    .clip(CircleShape)
                    .background(color)
                    .width(indicatorWidth)
                    .height(indicatorHeight),
            )
        }
    }
}

/** Full-width button that opens the past images. */
@Composable
internal fun PastImagesButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // buttonColors with a null border makes the outlined button look filled: accent background
    // with white text, at least 44.dp tall.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .heightIn(min = 44.dp),
        shape = RoundedCornerShape(16.dp),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.accent,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
    ) {
        Text(text = stringResource(R.string.public_calendar_widget_store_past_images))
    }
}

/**
 * Lists the monthly and annual plans; other plans are skipped.
 * A monthly plan counts as selected when its product id matches the selected plan's.
 */
@Composable
internal fun PlanItemList(
    plans: List<StorePlanItem>,
    selectedPlan: StorePlanItem? = null,
    onSelect: (StorePlanItem) -> Unit,
) {
    // map is used only for its side effect of emitting items; the Spacer follows every plan,
    // including plans that are neither monthly nor annual.
    plans.map { plan ->
        if (plan.isMonthlyPlan()) {
            // Selection is matched by product id, so a different plan object with the same product
            // still shows as checked.
            MonthlyPlanItem(
                plan,
                Modifier.padding(horizontal = 24.dp),
                plan.productDetails.productId == selectedPlan?.productDetails?.productId,
            ) { onSelect(plan) }
        } else if (plan.isAnnualPlan()) {
            // Annual plans use plain equality, unlike the product id match used for monthly plans.
            AnnualPlanItem(
                plan,
                Modifier.padding(horizontal = 24.dp),
                plan == selectedPlan,
            ) { onSelect(plan) }
        }
        // Keeps 12.dp between consecutive plan cards.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

// Selectable annual plan card, with a badge overlapping its top edge.
@Composable
private fun AnnualPlanItem(
    item: StorePlanItem,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The Box stacks the card and the badge; both start at the top-left, so the badge is drawn
    // over the card.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The 10.dp top padding pushes the card's border down, so the 20.dp badge straddles the
        // top edge. Clip comes before clickable so the ripple keeps the rounded shape, and the
        // inner 20.dp padding comes after clickable so the whole card reacts to taps.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(width = if (selected) 2.dp else 1.dp, color = if (selected) AppTheme.colors.accent else AppTheme.colors.border, shape = RoundedCornerShape(16.dp))
                .clickable(onClick = { onClick() })
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The checkbox only mirrors selected; taps are handled by the card's clickable.
            CircleCheckBox(checked = selected, modifier = Modifier.size(22.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(item.titleResId),
                style = AppTheme.typography.subtitle1.asPrimary(),
                fontWeight = FontWeight.W900,
                modifier = Modifier.weight(1f),
            )
            Column(
                modifier = Modifier.wrapContentWidth(),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top,
            ) {
                // Shows the per-period price with its unit; the subtitle2 style is passed as the
                // price text style.
                PriceText(
                    price = item.price,
                    unit = stringResource(StringResources.public_calendar_widget_store_plan_period_format),
                    subPrice = AppTheme.typography.subtitle2.asPrimary(),
                )
                // Bottom alignment lines up the small label with the baseline area of the larger
                // h6 total price.
                Row(
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = stringResource(StringResources.public_calendar_widget_store_label_lump_sum_annual_fee),
                        style = AppTheme.typography.overline.asPrimary(),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = item.formattedPrice,
                        style = AppTheme.typography.h6,
                        color = AppTheme.colors.accent,
                    )
                }
            }
        }
        // The badge is colored like the card border, accent when selected and the border color
        // otherwise, so both change together.
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(if (selected) AppTheme.colors.accent else AppTheme.colors.border),
            contentAlignment = Alignment.TopStart,
        ) {
            // goodValue is inserted into the badge format string; the text turns white on the
            // accent background when selected.
            Text(
                text = stringResource(StringResources.public_calendar_widget_store_annual_plan_badge_text, item.goodValue),
                style = AppTheme.typography.overline,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 1.dp),
                textAlign = TextAlign.Center,
                color = if (selected) Color.White else AppTheme.colors.textSecondary,
            )
        }
    }
}

private fun invokeWithItem(
    onSelect: (StorePlanItem) -> Unit,
    item: StorePlanItem,
) {
    onSelect(item)
}

// Small and large previews are drawn as widget content; any other type shows the plain image.
@Composable
private fun PreviewImage(
    widgetImage: WidgetImage,
    nextEvent: SyveMexPreviewNextEvent?,
) {
    // The type string picks the rendering; any value other than the two preview names falls
    // through to a square cropped image.
    when (widgetImage.type) {
        "small_preview" -> {
            // The image is drawn at 0.9 brightness behind the small widget preview. Without a next
            // event, the title falls back to the no-next-events string and the date is null.
            EventBlueImageWithContent(
                modifier = Modifier.fillMaxSize(),
                uri = widgetImage.uri,
                brightness = 0.9f,
                content = {
                    SmallWidgetPreviewContent(
                        uri = widgetImage.uri,
                        text = nextEvent?.title ?: stringResource(R.string.public_calendar_widget_no_next_events),
                        displayDate = nextEvent?.displayDate,
                    )
                })
        }

        "large_preview" -> {
            // Same fallback as the small preview, but the large preview content gets 24.dp of
            // inner padding.
            EventBlueImageWithContent(
                modifier = Modifier.fillMaxSize(),
                uri = widgetImage.uri,
                brightness = 0.9f,
                content = {
                    BraleTorPreviewContent(
                        modifier = Modifier.padding(24.dp),
                        uri = widgetImage.uri,
                        text = nextEvent?.title ?: stringResource(R.string.public_calendar_widget_no_next_events),
                        displayDate = nextEvent?.displayDate,
                    )
                })
        }

        else -> {
            // aspectRatio(1f) keeps the plain image square at full width, and Crop fills that
            // square.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                imageDrawer = imageDrawerFromUrl(widgetImage.uri),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Menu entry for the app bar actions dropdown; it shows title in the primary text color and
 * forwards taps to onClick.
 */
@Composable
internal fun AppBarActionsDropDownMenuItem(
    title: String,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        onClick = onClick
    ) {
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
        )
    }
}

/**
 * Shows a bold price followed by its unit in one bottom-aligned row; the subPrice parameter is the
 * style applied to the price text, and the unit always uses the caption style in the primary
 * color.
 */
@Composable
internal fun PriceText(
    modifier: Modifier = Modifier,
    price: String,
    unit: String,
    subPrice: TextStyle
) {
    // Bottom alignment lets the smaller unit text sit on the same lower line as the larger price.
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = modifier,
    ) {
        // price
        Text(
            text = price,
            modifier = Modifier,
            style = subPrice,
            fontWeight = FontWeight.W900,
        )
        Text(
            text = unit,
            modifier = Modifier,
            style = with(AppTextStyles) {
                AppTheme.typography.caption.asPrimary()
            },
        )
    }
}

/**
 * Radio-style check icon whose drawable and tint both follow checked: accent when checked, border
 * color otherwise.
 */
@Composable
internal fun CircleCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
) {
    val resId = if (checked) {
        DrawableIds.ic_radio_button_checked_alt
    } else {
        DrawableIds.ic_radio_button_unchecked
    }
    // contentDescription is null, so the icon adds no accessibility label of its own.
    Icon(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier,
        tint = if (checked) {
            AppTheme.colors.accent
        } else {
            AppTheme.colors.border
        }
    )
}

/**
 * Lays out the detail screen from the detail data and forwards each interaction through its
 * callbacks. The install button is shown only when a selected plan exists and is enabled, and it
 * is drawn over the bottom of the scrolling column.
 */
@Composable
internal fun Content(
  detail: SyveMexStoreDetail,
  planTitle: String,
  modifier: Modifier = Modifier,
  selectedPlanItem: StorePlanItem? = null,
  isQuestionnaireVisible: Boolean,
  onPlanSectionClick: () -> Unit,
  onPlanItemSelect: (StorePlanItem) -> Unit,
  onPlanTitleChange: (String) -> Unit,
  onHelpTopicSelect: (HelpTopic) -> Unit,
  onInstallClick: () -> Unit,
  onBannerClick: () -> Unit,
  onQuestionnaireClick: () -> Unit,
  onPastImagesClick: () -> Unit,
) {
  // The scroll position is remembered across recompositions and starts at the top.
  val scrollState = remember { ScrollState(0) }
  // The outer Box lets the install button overlay the scrolling column instead of scrolling with
  // it.
  Box(contentAlignment = Alignment.TopStart) {
    Column(
      modifier = modifier
        .fillMaxSize()
        .verticalScroll(scrollState),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      detail.salesEndAt?.let {
        SalesEndLabel(date = it)
        // The 8.dp gap is skipped here for manager-only calendars, because the manager-only label
        // below adds its own 8.dp. A calendar with both a sales end date and manager-only scope
        // therefore gets the two labels back to back, followed by one gap.
        if (detail.accessScope != AccessScope.ManagerOnly) {
          Spacer(Modifier.height(8.dp))
        }
      }
      if (detail.accessScope == AccessScope.ManagerOnly) {
        ManagerOnlyLabel()
        Spacer(Modifier.height(8.dp))
      }
      Banner(
        modifier = Modifier
          .padding(horizontal = 8.dp, vertical = 0.dp)
          .fillMaxWidth()
          .wrapContentHeight(),
        onClick = onBannerClick
      )
      Spacer(modifier = Modifier.height(10.dp))
      // ImagesPager draws nothing when storeImages is empty, and then only the spacers around it
      // remain.
      ImagesPager(list = detail.storeImages, nextEvent = detail.nextEvent)
      Spacer(modifier = Modifier.height(16.dp))
      Label(detail)
      Spacer(modifier = Modifier.height(8.dp))
      Name(name = detail.name)
      Spacer(modifier = Modifier.height(12.dp))
      Description(text = detail.description)
      Spacer(modifier = Modifier.height(24.dp))
      // Only subscribers see the past images button, with 12.dp above and 20.dp below it.
      if (detail.isSubscribed) {
        Spacer(modifier = Modifier.height(12.dp))
        PastImagesButton(modifier = Modifier, onClick = onPastImagesClick)
        Spacer(modifier = Modifier.height(20.dp))
      }
      // salesEndAt drives both the header label and this body text, so both appear or neither
      // does.
      detail.salesEndAt?.let {
        SalesEndAtDescription(date = it)
        Spacer(modifier = Modifier.height(20.dp))
      }
      // The plan section and the divider above it are shown only while the widget is on sale.
      if (detail.isOnSale) {
        // pxToDp(1) gives this divider a height of one physical pixel whatever the screen density.
        HorizontalDivider(modifier = Modifier.height(pxToDp(1)))
        Spacer(modifier = Modifier.height(24.dp))
        // The selected plan and planTitle are passed to the plan section. Subscribe, plan
        // selection and terms taps are routed to onPlanSectionClick, onPlanItemSelect and
        // onPlanTitleChange.
        renderPlanSection(
          detail = detail,
          plan = selectedPlanItem,
          termsText = planTitle,
          onSubscribeClick = onPlanSectionClick,
          onPlanSelected = onPlanItemSelect,
          onTermsClick = onPlanTitleChange
        )
        Spacer(modifier = Modifier.height(24.dp))
      }
      HorizontalDivider()
      Questions(onHelpClick = onHelpTopicSelect)
      HorizontalDivider()
      Spacer(modifier = Modifier.height(24.dp))
      renderPrecautions()
      // The questionnaire block, with its 48.dp gap above it, is left out entirely when it is not
      // visible.
      if (isQuestionnaireVisible) {
        Spacer(modifier = Modifier.height(48.dp))
        QuestionnaireContent(
          onClick = onQuestionnaireClick
        )
      }
      // The trailing 60.dp spacer leaves room at the end of the column below the last section.
      Spacer(modifier = Modifier.height(60.dp))
    }
    // Both conditions are needed: a null selection or a disabled plan hides the install button.
    if (selectedPlanItem != null && selectedPlanItem.isEnabled) {
      InstallWidgetContent(
        modifier = Modifier
          .align(alignment = Alignment.BottomCenter),
        onClick = onInstallClick
      )
    }
  }
}

// Passes the alias code and widget UUID on only when the calendar has an alias code.
internal fun State<SyveMexStoreDetailViewModel.State>.invokeWithAliasCode(alias: (alias: String, widgetUuid: String) -> Unit)
    {
  // The view state is read again for widgetUuid. If the domain model or its aliasCode is null,
  // alias is never called.
  this.readViewState().norroTiaDomainModel?.let { domainModel ->
    domainModel.aliasCode?.also { aliasCode ->
      alias(aliasCode, this.readViewState().widgetUuid)
    }
  }
}

/**
 * Unlike invokeWithAliasCode, this always calls ids with the current norroTiaId and widgetUuid.
 */
internal fun State<SyveMexStoreDetailViewModel.State>.invokeWithIds(ids: (calendarId: Long,
    widgetUuid: String) -> Unit) {
  ids(this.readViewState().norroTiaId, this.readViewState().widgetUuid)
}

@Composable
private fun ImagesPager(
    modifier: Modifier = Modifier,
    list: List<StoreImage>,
    nextEvent: SyveMexPreviewNextEvent?
) {
    // With no images there is no pager and no indicator, which avoids a pager with zero pages.
    if (list.isEmpty()) {
        return
    }
    // Each image URL is parsed into a Uri once, and the type is kept to choose the preview style.
    val widgetImages = list.map {
        WidgetImage(
            type = it.type,
            uri = Uri.parse(it.url)
        )
    }
    // The page count comes from the mapped list, so pager pages and indicator dots stay equal.
    val pagerState = rememberPagerState { widgetImages.size }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // beyondViewportPageCount = 2 keeps two pages beyond the visible one composed, so their
        // previews are already built when swiped in.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f),
            beyondViewportPageCount = 2
        ) { page ->
            val widgetImage = widgetImages[page]
            PreviewImage(widgetImage, nextEvent)
        }

        // The indicator shares pagerState, so its highlighted dot follows the pager's current
        // page.
        PagerIndicator(
            modifier = Modifier
                .padding(top = 13.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            pagerState = pagerState,
            pageCount = widgetImages.size,
            indicatorWidth = 6.dp,
            indicatorHeight = 6.dp,
            horizontalSpacing = 2.dp
        )
    }
}

/**
 * Shows the sales end date in the error color. The date is formatted with the short date skeleton
 * in the current locale and inserted into the description format string.
 */
@Composable
private fun SalesEndAtDescription(modifier: Modifier = Modifier, date: org.threeten.bp.LocalDateTime) {
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    val description = LocalComposeHelpers.current.formatDateTime(date, skeleton = DateSkeleton.DATE_SHORT_SKELETON, forLocale = currentLocale)
    val texts = stringResource(R.string.pubcal_widget_detail_body_sales_end_at_description, description)
    Text(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        text = texts,
        color = AppTheme.colors.error,
        style = AppTheme.typography.subtitle2
    )
}

/**
 * Full-width 32.dp accent banner announcing the sales end date, formatted like
 * SalesEndAtDescription but inserted into the header format string.
 */
@Composable
private fun SalesEndLabel(modifier: Modifier = Modifier, date: org.threeten.bp.LocalDateTime) {
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    val description = LocalComposeHelpers.current.formatDateTime(date, skeleton = DateSkeleton.DATE_SHORT_SKELETON, forLocale = currentLocale)
    // The banner is built inside ThemedWith using the ManagerOnly label theme overlay, so its
    // AppTheme colors are read within that block.
    ThemedWith(StylesR.style.ThemeOverlay_Label_ManagerOnly) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(color = AppTheme.colors.accent),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.pubcal_widget_detail_header_sales_end_at_description, description),
                color = Color.White,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Returns the State's current value; the extensions above call it for each field they need instead
 * of holding a copy.
 */
internal fun State<SyveMexStoreDetailViewModel.State>.readViewState(): SyveMexStoreDetailViewModel.State = value
