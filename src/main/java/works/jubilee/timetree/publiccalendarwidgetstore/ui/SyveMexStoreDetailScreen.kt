/*
 * Builds the Compose UI for the detail page of a public calendar widget store item, from the
 * screen entry point down to its plan rows, buttons, labels and text helpers.
 * SyveMexStoreDetailScreen gets a Mavericks view model and reads the detail and the selected plan
 * from its state. It passes them into a Scaffold whose body appears only once a detail exists,
 * then adds a loading or error view based on the sync result. The plan section picks a manage or
 * subscribe button from the plan's subscription status, and gets an error line from the same
 * status. Descriptions use a platform TextView for link detection, and the terms text turns HTML
 * links into annotated links that call back into the caller.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.core.text.util.LinkifyCompat
import app.res.ThemeColorResources as ColorResources
import syvemex.store.SyveMexStorePlanItem as StorePlanItem
import app.resources.StyleResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus
import app.resources4.StringResources as AppStringResources
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import designsystem.R
import java.util.UUID
import app.theme.AppTextStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import syvemex.store.SyveMexStoreDetail
import app.resources4.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import android.text.style.CharacterStyle
import android.text.style.URLSpan
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.core.text.HtmlCompat as HtmlText
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.data.syvemex.response.SaleStatus

/**
 * Draws one selectable plan row. The caller owns the selection, and a tap only reports through
 * onClick, so the row never changes its own state. When selected, the border becomes 2dp in the
 * accent colour instead of 1dp in the border colour. The modifier order matters: clip comes before
 * clickable so the ripple stays inside the 16dp rounded shape, and padding comes last so the 20dp
 * inset is inside both the border and the touch area.
 */
@Composable
internal fun MonthlyPlanItem(
    storePlanItem: StorePlanItem,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val borderColor = if (isSelected) AppTheme.colors.accent else AppTheme.colors.border
    val borderWidth = if (isSelected) 2.dp else 1.dp

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable { onClick() }
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleCheckBox(
            modifier = Modifier.size(22.dp),
            checked = isSelected
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) lets the title take all leftover width, which pushes the price to the end of
        // the row.
        Text(
            text = stringResource(id = storePlanItem.titleResId),
            fontWeight = FontWeight.W900,
            style = AppTheme.typography.subtitle1.asPrimary(),
            modifier = Modifier.weight(1f)
        )

        PriceText(
            price = storePlanItem.price,
            unit = stringResource(AppStringResources.public_calendar_widget_store_plan_period_format),
            subPrice = AppTheme.typography.subtitle1.asPrimary()
        )
    }
}

// Plans on hold or in an undefined state can be changed unless they were bought with another TimeTree account.
internal fun StorePlanItem.canChangeSubscription(): Boolean {
    // For any status other than the two above, a plan bought through the App Store can never be
    // changed here, and otherwise only the purchasing account can change it. For example, a
    // Subscribed plan not from the App Store with isPurchasedAccount false returns false, so the
    // manage button is disabled.
    return when (subscriptionStatus) {
        SubscriptionStatus.OnHold,
        SubscriptionStatus.Undefined -> isSubscribeWithAnotherTimeTreeAccount.not()

        else ->
            if (isPlatformAppStore()) {
                false
            } else {
                isPurchasedAccount
            }
    }
}

/**
 * An outlined button that fills the width, is at least 56dp tall and uses the layer3 background;
 * when disabled, its content turns white.
 */
@Composable
internal fun ManageButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.layer3,
            contentColor = AppTheme.colors.textPrimary,
            disabledContentColor = Color.White,
        ),
        contentPadding = PaddingValues(18.dp, 12.dp),
        content = {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth(),
                style = AppTheme.typography.subtitle2,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            )
        },
    )
}

@Composable
internal fun ManagerOnlyLabel() {
    // All styling of this label comes from the theme overlay that wraps the text.
    ThemedWith(R.style.ThemeOverlay_Label_ManagerOnly) {
        Text(
            text = stringResource(AppStringResources.public_calendar_widget_detail_manager_only_label),
        )
    }
}

@Composable
internal fun Name(
    modifier: Modifier = Modifier,
    name: String
) {
    Text(
        text = name,
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        fontWeight = FontWeight.W900,
        style = AppTheme.typography.h6.asPrimary(),
    )
}

/**
 * The TextView is created once and remembered, so each recomposition reuses the same view. The
 * update block re-applies styleDescriptionText every time it runs, so the view always shows the
 * latest builder.
 */
@Composable
private fun linkifyText(
    modifier: Modifier = Modifier,
    builder: SpannableStringBuilder
) {
    val context = LocalContext.current
    val textView = remember { TextView(context) }
    AndroidView(
        factory = { textView },
        modifier = modifier,
        update = { view ->
            styleDescriptionText(builder, context, view)
        }
    )
}

// Opens the Play Store subscription page; a failure to start the activity is ignored.
internal fun openSubscriptionSettings(context: Context, sku: String?) {
    // With a SKU, the URL adds the SKU and this app's package name as query parameters, which
    // targets that one subscription. With null, it opens the general subscriptions list.
    val uri = if (sku != null) {
        "https://play.google.com/store/account/subscriptions?sku=$sku&package=${context.packageName}"
    } else {
        "https://play.google.com/store/account/subscriptions"
    }
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
        context.startActivity(intent)
    }
}

/**
 * 有効期限表示 ({{...}} マーカーを太字化)
 */
@Composable
private fun NextRenewalDateText(modifier: Modifier = Modifier, text: String) {
  // The regex is non-greedy, and find returns only the first match. Example: for "Renews {{in 3
  // days}} then {{x}}", beforeText is "Renews ", highlightText is "in 3 days", and afterText is "
  // then {{x}}", so the second marker stays as raw text.
  val regex = """\{\{(.*?)\}\}""".toRegex()
  val result = regex.find(text)
  val highlightText = result?.groupValues?.get(1).orEmpty()
  // マーカーが無い場合は全文をそのまま表示する
  val beforeText = result?.range?.first?.let { text.substring(0, it) } ?: text
  // range.last is the index of the last closing brace, so the substring starts just after the
  // marker. When there is no match, afterText is empty, and the bold span below is empty too.
  val afterText = result?.range?.last?.let { text.substring(it + 1) }.orEmpty()

  val annotatedText = buildAnnotatedString {
    append(beforeText)
    // 有効期限（太字・アクセントカラー）
    withStyle(style = SpanStyle(color = AppTheme.colors.accent, fontWeight = FontWeight.Bold)) {
      append(highlightText)
    }
    append(afterText)
  }

  Text(
    modifier = modifier,
    text = annotatedText,
    style = AppTheme.typography.body2.asPrimary(),
    textAlign = TextAlign.Start,
  )
}

/**
 * 販売停止中ラベル
 */
@Composable
private fun NotOnSaleLabel() {
  // The text style comes entirely from the not-on-sale theme overlay.
  ThemedWith(R.style.ThemeOverlay_Label_NotOnSale) {
    Text(text = stringResource(R.string.store_page_sidebar_banner_notonsale))
  }
}

/**
 * 公開カレンダーウィジェット ストア詳細画面の Composable エントリポイント。
 *
 * Mavericks の ViewModel を取得し、その状態とクリックコールバックをコンテンツに渡す。
 */
@Composable
fun SyveMexStoreDetailScreen(
  termsText: String,
  isEnabled: Boolean,
  onBackClick: () -> Unit,
  onPlanClick: (StorePlanItem) -> Unit,
  onSubscribeClick: () -> Unit,
  onLinkClick: (String) -> Unit,
  onInstallClick: () -> Unit,
  onHelpClick: (HelpTopic) -> Unit,
  onShareClick: (calendarPublicAliasCode: String, packageId: UUID) -> Unit,
  onGooglePlayClick: () -> Unit,
  onBannerClick: () -> Unit,
  onQuestionClick: () -> Unit,
  onPastImagesClick: (bannerId: Long, packageId: UUID) -> Unit,
) {
  // The view model is scoped by Mavericks, and collectAsState recomposes this screen each time its
  // state changes.
  val viewModel: SyveMexStoreDetailViewModel = mavericksViewModel()
  val state = viewModel.collectAsState()
  val viewState = state.readViewState()
  val detail = viewState.syveMexStoreDetail
  val selectedPlan = viewState.selectedSyveMexStorePlanItem

  // トップアプリバー付きコンテンツ
  ContentWithTopAppBar(
    syveMexStoreDetail = detail,
    termsText = termsText,
    selectedPlanItem = selectedPlan,
    showQuestionnaire = isEnabled,
    onBackClick = onBackClick,
    onPlanClick = onPlanClick,
    onSubscribeClick = onSubscribeClick,
    onLinkClick = onLinkClick,
    onInstallClick = onInstallClick,
    onHelpClick = onHelpClick,
    onShareClick = { state.invokeWithAliasCode { aliasCode, widgetUuid -> onShareClick(aliasCode, UUID.fromString(widgetUuid)) } },
    onBannerClick = onBannerClick,
    onQuestionClick = onQuestionClick,
    onPastImagesClick = { state.invokeWithIds { norroTiaId, widgetUuid -> onPastImagesClick(norroTiaId, UUID.fromString(widgetUuid)) } },
  )

  // ローディング / エラー表示
  val syncAsync = viewState.syncSyveMexStoreDetailAsync
  // These views are emitted after the content rather than instead of it, so they sit beside the
  // top-bar content. Any state that is neither Loading nor Fail adds nothing.
  when (syncAsync) {
    is Loading -> SyveMexStoreDetailLoadingContent()
    is Fail -> {
      ErrorContent(
        error = syncAsync.error,
        onReloadButtonClick = { viewModel.load() },
        onHelpClick = {},
        onGooglePlayClick = onGooglePlayClick,
      )
    }
    else -> Unit
  }
}

/**
 * Draws the plan section in this order: heading, plan list, an optional renewal date, an action
 * button, an optional error line, and an optional terms link. A null plan means nothing is
 * selected: the list shows no selection, the subscribe button has empty text and stays enabled,
 * and no error or terms text appears.
 */
@Composable
internal fun renderPlanSection(
    detail: SyveMexStoreDetail,
    plan: StorePlanItem? = null,
    termsText: String,
    onSubscribeClick: () -> Unit,
    onPlanSelected: (StorePlanItem) -> Unit,
    onTermsClick: (String) -> Unit,
) {
    val context = LocalContext.current
    Text(
        text = stringResource(detail.planSectionLabelResId),
        modifier =
            Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        fontWeight = FontWeight.W900,
        style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
    )
    Spacer(modifier = Modifier.height(20.dp))
    PlanItemList(
        plans = detail.syveMexStoreItems,
        selectedPlan = plan,
        onSelect = onPlanSelected,
    )
    // The renewal date appears only for a subscribed plan bought with this account. If
    // getDisplayExpiredAt returns null, only the spacers remain, so the gap above the button is
    // 10dp + 12dp instead of 6dp + label + 10dp + 12dp.
    if (plan?.isSubscribed == true && plan.isPurchasedAccount) {
        val label = plan.getDisplayExpiredAt(context)
        if (label != null) {
            Spacer(modifier = Modifier.height(6.dp))
            NextRenewalDateText(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp),
                text = label,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
    Spacer(modifier = Modifier.height(12.dp))
    // A subscribed plan gets the manage button, which opens the store's subscription page for the
    // plan's product ID. Any other case gets the subscribe button, which only forwards to
    // onSubscribeClick.
    if (plan?.isSubscribed == true) {
        ManageButton(
            text = plan.getManageButtonText(context),
            modifier =
                Modifier.padding(horizontal = 24.dp),
            enabled = plan.canChangeSubscription(),
            onClick = { openProductPage(context, plan) },
        )
    } else {
        SubscribeButton(
            text = plan?.getSubscribeButtonText(context).orEmpty(),
            modifier = Modifier.padding(horizontal = 24.dp),
            enabled = plan?.canChangeSubscription() ?: true,
            onClick = onSubscribeClick,
        )
    }
    // The error text is computed once here and reused below, so the terms link and the error line
    // are never shown together.
    val errorText = plan?.getErrorText(context)
    if (errorText != null) {
        Text(
            text = errorText,
            modifier =
                Modifier.padding(
                    horizontal = 34.dp,
                    vertical = 12.dp,
                ),
            color = LocalLegacyAppColors.current.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
    // The terms link is only shown for a plan that is not subscribed yet and has no error.
    if (plan != null && !plan.isSubscribed && errorText == null) {
        Spacer(modifier = Modifier.height(8.dp))
        TermsAndPrivacyPolicyText(
            modifier = Modifier,
            text = termsText,
            onUrlClick = onTermsClick,
        )
    }
}

@Composable
internal fun appBarActions(
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit,
) {
    // The menu's open state is local and remembered, so it resets to closed whenever this
    // composable leaves the composition.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = { menuExpanded = !menuExpanded },
            content = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = null) },
        )
    }
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false },
    ) {
        // The item closes the menu before it calls onShareClick, so the menu is dismissed even if
        // the share action moves to another screen.
        AppBarActionsDropDownMenuItem(
            title = stringResource(StringResources.share_dialog_other_button),
            onClick = {
                menuExpanded = false
                onShareClick()
            },
        )
    }
}

/**
 * The error line under the plan's button, as the premium plans give theirs; null when none applies.
 */
private fun StorePlanItem.getErrorText(context: Context): String? {
    // The plan name is resolved for every status, even though only some of the messages below use
    // it.
    val planName = context.getString(titleResId)
    return when (subscriptionStatus) {
        // A plan in review shows the not-acknowledged message; on hold and grace period share the
        // payment message. Note that OnHold still counts as changeable in canChangeSubscription
        // unless the isSubscribeWithAnotherTimeTreeAccount flag is set.
        SubscriptionStatus.InReview -> context.getString(StringResources.subscription_error_not_acknowledged)
        SubscriptionStatus.OnHold,
        SubscriptionStatus.InGracePeriod -> context.getString(StringResources.subscription_error_payment_information)
        SubscriptionStatus.Paused -> context.getString(StringResources.subscription_error_paused, planName)
        // For an active subscription, App Store purchases are checked first. For example, a
        // Subscribed plan from the App Store gets the App Store message even if isPurchasedAccount
        // is false; a non-App Store plan with isPurchasedAccount false gets the different Google
        // account message.
        SubscriptionStatus.Subscribed -> when {
            isPlatformAppStore() -> context.getString(StringResources.subscription_error_subscribing_on_appstore, planName)
            !isPurchasedAccount -> context.getString(StringResources.subscription_error_different_google_account, planName)
            else -> null
        }
        // An undefined status shows an error only when the isSubscribeWithAnotherTimeTreeAccount
        // flag is set. This matches the rule that disables changes in canChangeSubscription.
        SubscriptionStatus.Undefined ->
            if (isSubscribeWithAnotherTimeTreeAccount) {
                context.getString(StringResources.subscription_error_different_timetree_account, planName)
            } else {
                null
            }
        else -> null
    }
}

private fun openProductPage(
    context: Context,
    plan: StorePlanItem,
) {
    // The plan's product ID is passed as the SKU, so the store opens the page for this one
    // subscription and not the general list.
    openSubscriptionSettings(context, plan.productDetails.productId)
}

@Composable
internal fun renderPrecautions() {
    Text(
        text = stringResource(StringResources.subscription_precautions_title),
        modifier =
            Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        fontWeight = FontWeight.W900,
        style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = stringResource(StringResources.public_calendar_widget_store_precautions),
        modifier =
            Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContentWithTopAppBar(
    syveMexStoreDetail: SyveMexStoreDetail?,
    termsText: String,
    selectedPlanItem: StorePlanItem? = null,
    showQuestionnaire: Boolean,
    onBackClick: () -> Unit,
    onPlanClick: (StorePlanItem) -> Unit,
    onSubscribeClick: () -> Unit,
    onLinkClick: (String) -> Unit,
    onInstallClick: () -> Unit,
    onHelpClick: (HelpTopic) -> Unit,
    onShareClick: () -> Unit,
    onBannerClick: () -> Unit,
    onQuestionClick: () -> Unit,
    onPastImagesClick: () -> Unit,
) {
    // The title and the share action appear only once the detail has loaded, so sharing can't
    // start before the view model has data. The top bar container is transparent.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    if (syveMexStoreDetail != null) {
                        Text(text = syveMexStoreDetail.name)
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                ),
                actions = {
                    if (syveMexStoreDetail != null) {
                        IconButton(onClick = onShareClick) {
                            Icon(
                                imageVector = Icons.Default.Share,
                                contentDescription = "Share",
                            )
                        }
                    }
                },
            )
        },
    ) { contentPadding ->
        // 詳細が取得できるまでは本文を表示しない
        if (syveMexStoreDetail != null) {
            // Content gets the caller's values under its own names: termsText becomes planTitle,
            // onSubscribeClick becomes onPlanSectionClick, onPlanClick becomes onPlanItemSelect,
            // and onLinkClick becomes onPlanTitleChange. The scaffold padding is applied so the
            // body starts below the top bar.
            Content(
                detail = syveMexStoreDetail,
                planTitle = termsText,
                modifier = Modifier.padding(contentPadding),
                selectedPlanItem = selectedPlanItem,
                isQuestionnaireVisible = showQuestionnaire,
                onPlanSectionClick = onSubscribeClick,
                onPlanItemSelect = onPlanClick,
                onPlanTitleChange = onLinkClick,
                onHelpTopicSelect = onHelpClick,
                onInstallClick = onInstallClick,
                onBannerClick = onBannerClick,
                onQuestionnaireClick = onQuestionClick,
                onPastImagesClick = onPastImagesClick,
            )
        }
    }
}

@Composable
internal fun Description(
    modifier: Modifier = Modifier,
    text: String?,
) {
    // A null description draws nothing. Otherwise a new SpannableStringBuilder is made on each
    // recomposition and handed to the remembered TextView.
    if (text != null) {
        val builder = SpannableStringBuilder(text)
        linkifyText(
            modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            builder,
        )
    }
}

@Composable
internal fun Questions(
    modifier: Modifier = Modifier,
    onHelpClick: (HelpTopic) -> Unit,
) {
    // Builds one QuestionState for each FaqQuestion entry, in declaration order, and passes the
    // help callback through unchanged.
    SyveMexStoreQuestionsContent(
        modifier,
        FaqQuestion.entries.map { QuestionState(it) },
        onHelpClick,
    )
}

@Composable
private fun ImageUpdateCycleLabel(text: String) {
    RoundedBoxLabel(text, AppTheme.colors.accent)
}

@Composable
private fun RoundedBoxLabel(text: String, color: Color) {
    // The full-width Box lets the label keep its own width and sit at the start instead of
    // stretching. The background is applied before the padding, so the rounded colour also covers
    // the 8dp by 2dp inner padding.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = text,
            modifier = Modifier
                .background(color, RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp),
            color = Color.White,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption,
        )
    }
}

@Composable
internal fun InstallWidgetContent(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.layer1)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single call-to-action button, at least 44dp tall, on the layer1 background with 16dp
        // padding.
        StrongEmphasisCallToActionButton(
            onClick = onClick,
            text = stringResource(StringResources.public_calendar_widget_store_install_widget_button),
            minHeight = 44.dp,
        )
    }
}

@Composable
private fun SubscribeButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // border = null removes the outline, so this looks like a filled accent button, unlike
    // ManageButton. The explicit white colour and 18sp size on the Text take priority over the
    // colour and size in the passed style.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.accent,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp)
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) { AppTheme.typography.subtitle1.asPrimary() },
        )
    }
}

@Composable
internal fun Label(detail: SyveMexStoreDetail) {
    // An item on sale shows its image update cycle in an accent label; any other sale status shows
    // the not-on-sale label.
    if (with(SaleStatus) { detail.salesStatus.isOnSale() }) {
        ImageUpdateCycleLabel(text = stringResource(detail.imageUpdateCycle.textResId))
    } else {
        NotOnSaleLabel()
    }
}

@Composable
private fun TermsAndPrivacyPolicyText(
    modifier: Modifier = Modifier,
    text: String,
    onUrlClick: (String) -> Unit
) {
    // The HTML is parsed into a Spanned. Its plain text is appended first, at offset 0 of an empty
    // builder, so the span offsets read from the Spanned match positions in the annotated string.
    val spanned = HtmlText.fromHtml(text, 63)
    val annotatedString = buildAnnotatedString {
        append(spanned)
        // Only URLSpan entries are used here: each one gets bold text, the accent colour and a
        // link annotation over the same range. Other character styles are skipped in this loop.
        spanned
            .getSpans(0, spanned.length, CharacterStyle::class.java)
            .forEach {
                when (it) {
                    is URLSpan -> {
                        // Add bold and color style
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold
                            ),
                            start = spanned.getSpanStart(it),
                            end = spanned.getSpanEnd(it)
                        )
                        addStyle(
                            SpanStyle(
                                color = AppTheme.colors.accent,
                            ),
                            start = spanned.getSpanStart(it),
                            end = spanned.getSpanEnd(it)
                        )
                        val url = it.url
                        // The listener acts only on Url annotations and hands their URL to
                        // onUrlClick, so the caller decides what a tap does. It is remembered per
                        // span, keyed by the callback.
                        val linkInteractionListener = remember(onUrlClick) {
                            LinkInteractionListener { if (it is LinkAnnotation.Url) onUrlClick(it.url) }
                        }
                        addLink(
                            LinkAnnotation.Url(
                                url = url,
                                linkInteractionListener = linkInteractionListener,
                            ),
                            start = spanned.getSpanStart(it),
                            end = spanned.getSpanEnd(it)
                        )
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
    }

    // Center alignment is merged into the body2 style, so the terms text is centered within the
    // 28dp side padding.
    Text(
        modifier = modifier.padding(horizontal = 28.dp),
        text = annotatedString,
        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() }
            .merge(textAlign = TextAlign.Center),
    )
}

/**
 * Does the same work as linkifyText, but the factory goes through viewOf, which returns the
 * remembered TextView unchanged.
 */
@Composable
private fun LinkifyText(
    modifier: Modifier = Modifier,
    builder: SpannableStringBuilder
) {
    val context = LocalContext.current
    val textView = remember { TextView(context) }
    AndroidView(
        factory = { viewOf(textView, it) },
        modifier = modifier,
        update = { styleDescriptionText(builder, context, it) }
    )
}

private fun viewOf(textView: TextView, context: Context): TextView = textView

/**
 * The text must be set before LinkifyCompat.addLinks, because that call scans the view's current
 * text and adds URL spans to it. Setting the movement method last matters: setTextIsSelectable
 * replaces the movement method, so calling it after this line would stop the links from responding
 * to taps.
 */
private fun styleDescriptionText(builder: SpannableStringBuilder, context: Context, view: TextView) {
    view.text = builder
    view.setTextColor(context.obtainThemeColor(ColorResources.textColorPrimary))
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    view.setTextIsSelectable(true)
    // This spacing multiplier makes each line about 1.3 times the normal height of 14sp text.
    view.setLineSpacing(0f, 1.3f)
    LinkifyCompat.addLinks(view, Linkify.WEB_URLS)
    view.movementMethod = LinkMovementMethod.getInstance()
}
