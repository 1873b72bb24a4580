package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import designsystem.R
import java.util.UUID
import app.theme.AppTextStyles
import app.theme.AppTheme
import syvemex.store.StorePlanItem
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * 有効期限表示 ({{...}} マーカーを太字化)
 */
@Composable
private fun NextRenewalDateText(modifier: Modifier = Modifier, text: String) {
  // The non-greedy group together with find() means only the first {{...}} pair is bolded. Any
  // later markers stay in afterText as literal braces.
  val regex = """\{\{(.*?)\}\}""".toRegex()
  val result = regex.find(text)
  // With no marker, both highlightText and afterText are empty, so the whole text shows unstyled.
  val highlightText = result?.groupValues?.get(1).orEmpty()
  // マーカーが無い場合は全文をそのまま表示する
  val beforeText = result?.range?.first?.let { text.substring(0, it) } ?: text
  // range.last is the inclusive index of the closing brace, so the tail starts one past it. For
  // example, "until {{5/1}}." gives before "until ", highlight "5/1" and after ".".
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
    style = AppTextStyles.asPrimary(AppTheme.typography.body2, playFont = false),
    textAlign = TextAlign.Start,
  )
}

/**
 * 販売停止中ラベル
 */
@Composable
private fun NotOnSaleLabel() {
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
  val viewModel: SyveMexStoreDetailViewModel = mavericksViewModel()
  val state = viewModel.collectAsState()
  val viewState = readViewState(state)
  val detail = viewState.syveMexStoreDetail
  val selectedPlan = viewState.selectedSyveMexStorePlanItem

  // トップアプリバー付きコンテンツ
  ContentWithTopAppBar(
    detail = detail,
    termsText = termsText,
    selectedPlan = selectedPlan,
    isEnabled = isEnabled,
    onBackClick = onBackClick,
    onPlanClick = onPlanClick,
    onSubscribeClick = onSubscribeClick,
    onLinkClick = onLinkClick,
    onInstallClick = onInstallClick,
    onHelpClick = onHelpClick,
    onShareClick = { invokeWithAliasCode(state, onShareClick) },
    onBannerClick = onBannerClick,
    onQuestionClick = onQuestionClick,
    onPastImagesClick = { invokeWithIds(onPastImagesClick, state) },
  )

  // ローディング / エラー表示
  val syncAsync = viewState.syncSyveMexStoreDetailAsync
  // Only Loading and Fail add anything on top of the content. Any other state, such as success or
  // not yet started, shows the content alone.
  when (syncAsync) {
    is Loading -> SyveMexStoreDetailLoadingContent()
    is Fail -> {
      // Retry reloads through the ViewModel, so a later state change replaces this error view.
      ErrorContent(
        e = syncAsync.error,
        onRetryClick = { loadModel(viewModel) },
        onCloseClick = ::doNothing,
        onGooglePlayClick = onGooglePlayClick,
      )
    }
    else -> Unit
  }
}
