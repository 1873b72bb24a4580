/*
 * Renders a scrollable store list in Compose. The list has a banner at the top, then one divider
 * and one row per item, and optionally a questionnaire entry at the end. SyveMexStoreScreen owns
 * the list state and passes the click callbacks down. Each row builds WidgetImage and
 * WidgetContent, which pick their overlay and status labels from the item's fields. Changing
 * scrollKey animates the list back to its first entry.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import billing.ApiRequest
import app.resources3.DrawableIds
import app.resources4.StringResources
import styles.R as StylesR
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.AutoSizeText
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.data.syvemex.response.AccessScope
import works.jubilee.timetree.data.syvemex.response.SaleStatus

@Composable
public fun SyveMexStoreScreen(
  storeItems: List<GalveRexListItem>,
  showQuestionnaire: Boolean,
  scrollKey: Long = 0L,
  onItemClick: (GalveRexListItem) -> Unit,
  onQuestionClick: () -> Unit,
  onBannerClick: () -> Unit,
) {
  val listState: LazyListState = rememberLazyListState()
  // The effect runs on first composition and again whenever scrollKey changes, so a caller scrolls
  // to the top by passing a new value. Passing the same value twice does nothing.
  LaunchedEffect(scrollKey) {
    listState.animateScrollToItem(index = 0)
  }
  LazyColumn(state = listState) {
    item {
      Banner(
        modifier = Modifier
          .padding(all = 8.dp),
        onClick = onBannerClick,
      )
    }
    // Every item is preceded by a divider, so one divider also separates the banner from the first
    // item. An empty storeItems list leaves only the banner and the optional questionnaire.
    items(storeItems.size) { index ->
      HorizontalDivider()
      WidgetListItem(item = storeItems[index], onClick = onItemClick)
    }
    // The questionnaire is always the last entry and is added only while showQuestionnaire is
    // true.
    if (showQuestionnaire) {
      item {
        QuestionnaireContent(onClick = onQuestionClick)
      }
    }
  }
}

@Composable
private fun Label(
  modifier: Modifier = Modifier,
  text: String,
  background: Color,
  textColor: Color,
) {
  // The box's horizontal padding adds to the text's own padding, giving 12 + 6 = 18dp on each side
  // of the text inside the 28dp pill.
  Box(
    modifier = modifier
      .height(28.dp)
      .clip(CircleShape)
      .background(background)
      .padding(horizontal = 12.dp, vertical = 0.dp),
  ) {
    Text(
      text = text,
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
      color = textColor,
      fontWeight = FontWeight.W900,
      style = AppTheme.typography.caption,
    )
  }
}

@Composable
private fun PriceLabel(
  item: GalveRexListItem,
) {
  val context = LocalContext.current
  val comHelp = LocalComposeHelpers.current
  // The price text comes from the item's produce details and the current locale. When it is null
  // nothing is drawn, so the row shows no status label at all.
  val price = ApiRequest.getPrice(item.produceDetailsList, context, comHelp.currentLocale())
  if (price != null) {
    Label(text = price, background = AppTheme.colors.accent, textColor = Color.White)
  }
}

@Composable
private fun NotSaleLabel() {
  Label(
    text = stringResource(StringResources.public_calendar_widget_store_sales_status_not_on_sale),
    background = AppTheme.colors.border,
    textColor = AppTheme.colors.textSecondary,
  )
}

@Composable
private fun SubscribingLabel() {
  Label(
    text = stringResource(StringResources.public_calendar_widget_store_label_purchased),
    background = AppTheme.colors.border,
    textColor = AppTheme.colors.textPrimary,
  )
}

@Composable
private fun ManagerOnlyLabel(modifier: Modifier = Modifier) {
  ThemedWith(StylesR.style.ThemeOverlay_Label_ManagerOnly) {
    // The 8dp padding is applied before the clip, so it spaces the pill away from the image
    // corner. This Box sits inside WidgetImage's Box without its own alignment, so it lands at the
    // top-start corner.
    Box(
      modifier
        .padding(8.dp)
        .clip(CircleShape)
        .height(20.dp)
        .background(AppTheme.colors.error),
    ) {
      Text(
        text = stringResource(StringResources.public_calendar_widget_list_item_manager_only_label),
        modifier = Modifier
          .padding(horizontal = 8.dp, vertical = 2.dp)
          .align(Alignment.Center)
          .height(20.dp),
        style = AppTheme.typography.overline,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.W600,
        color = Color.White,
      )
    }
  }
}

@Composable
private fun BoxScope.ImageUpdateCycleLabel(
  modifier: Modifier = Modifier,
  item: GalveRexListItem,
) {
  // The BoxScope receiver is what allows align(BottomCenter). The result is a translucent black
  // strip along the bottom of the parent image box.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .heightIn(min = 12.dp)
      .align(Alignment.BottomCenter)
      .background(Color.Black.copy(alpha = 0.25f)),
  ) {
    // The cycle's own text resource is resolved first and inserted into the update-frequency
    // string. AutoSizeText is limited to one line, starting from an 8sp size.
    AutoSizeText(
      text = stringResource(
        StringResources.public_calendar_widget_store_update_frequency,
        stringResource(item.imageUpdateCycle.textResId),
      ),
      modifier = Modifier
        .align(Alignment.Center)
        .padding(vertical = 4.dp),
      color = Color.White,
      fontSize = 8.sp,
      fontWeight = FontWeight.W900,
      maxLines = 1,
      style = AppTheme.typography.caption,
    )
  }
}

@Composable
private fun WidgetImage(
  modifier: Modifier = Modifier,
  item: GalveRexListItem,
) {
  // Children draw in order, so the manager-only pill and the cycle strip sit on top of the cropped
  // image. The rounded clip also trims both overlays at the corners.
  Box(
    modifier
      .size(152.dp)
      .clip(RoundedCornerShape(20.dp)),
  ) {
    val image = imageDrawerFromUrl(
      uri = item.imageUrl,
      loadingRes = DrawableIds.ic_image_loading,
    )
    Image(imageDrawer = image, contentScale = ContentScale.Crop)
    if (item.accessScope == AccessScope.ManagerOnly) {
      ManagerOnlyLabel(modifier = Modifier)
    }
    ImageUpdateCycleLabel(item = item)
  }
}

@Composable
private fun WidgetContent(
  modifier: Modifier = Modifier,
  item: GalveRexListItem,
) {
  Column(
    modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = item.name,
      fontWeight = FontWeight.W900,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = with(AppTextStyles) { AppTheme.typography.subtitle2.asPrimary() },
    )
    Spacer(Modifier.height(4.dp))
    // weight(1f) gives the description all height left over in the column, which pushes the status
    // label and end date to the bottom of the row.
    Text(
      text = item.description,
      modifier = Modifier.weight(1f),
      fontWeight = FontWeight.W400,
      overflow = TextOverflow.Ellipsis,
      style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
    )
    // The branches are checked in order. A subscribed item shows the purchased label even if it is
    // not on sale, and the price is tried only when neither case applies.
    when {
      item.isSubscribing -> {
        SubscribingLabel()
      }

      with(SaleStatus) { item.salesStatus.isNotOnSale() } -> {
        NotSaleLabel()
      }

      else -> {
        PriceLabel(item = item)
      }
    }

    // The end-date line appears only when salesEndAt is non-null. It is formatted with the short
    // date skeleton in the current locale and shown in the error color.
    item.salesEndAt?.also { salesEndAt ->
      Spacer(Modifier.height(8.dp))
      val locale = LocalComposeHelpers.current.currentLocale()
      val endAtText = LocalComposeHelpers
        .current
        .formatDateTime(salesEndAt, DateSkeleton.DATE_SHORT_SKELETON, locale)
      Text(
        text = stringResource(StringResources.pubcal_widget_store_list_sales_end_at_description, endAtText),
        fontWeight = FontWeight.Bold,
        style = AppTheme.typography.caption.copy(color = AppTheme.colors.error),
      )
    }
  }
}

@Composable
private fun WidgetListItem(
  modifier: Modifier = Modifier,
  item: GalveRexListItem,
  onClick: (GalveRexListItem) -> Unit,
) {
  // The row height is 184dp, which minus 16dp padding on each side leaves 152dp, exactly the image
  // size. Because clickable comes before padding, the padded area is also tappable.
  Row(
    modifier
      .fillMaxWidth()
      .height(184.dp)
      .clickable {
        onClick(item)
      }
      .padding(16.dp),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start,
  ) {
    WidgetImage(item = item)
    Spacer(Modifier.width(16.dp))
    WidgetContent(item = item)
  }
}
