package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.text.SpannableStringBuilder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import syvemex.store.SyveMexStoreDetail
import syvemex.store.StorePlanItem

/**
 * A null detail stands for "not loaded yet". Title, share action and body stay hidden until it
 * arrives, while the back button always works.
 */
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
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    if (syveMexStoreDetail != null) {
                        Text(text = syveMexStoreDetail.title)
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
                        // Share is offered only once a detail exists, so onShareClick never fires
                        // while loading.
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
            SyveMexStoreDetailContent(
                syveMexStoreDetail = syveMexStoreDetail,
                termsText = termsText,
                modifier = Modifier.padding(contentPadding),
                selectedPlanItem = selectedPlanItem,
                showQuestionnaire = showQuestionnaire,
                onSubscribeClick = onSubscribeClick,
                onPlanClick = onPlanClick,
                onLinkClick = onLinkClick,
                onHelpClick = onHelpClick,
                onInstallClick = onInstallClick,
                onBannerClick = onBannerClick,
                onQuestionClick = onQuestionClick,
                onPastImagesClick = onPastImagesClick,
            )
        }
    }
}

@Composable
private fun Description(
    modifier: Modifier = Modifier,
    text: String?,
) {
    // A null text renders nothing, with no padding or space kept.
    if (text != null) {
        val builder = SpannableStringBuilder(text)
        SpannableText(
            modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            builder,
        )
    }
}

@Composable
private fun Questions(
    modifier: Modifier = Modifier,
    onHelpClick: (HelpTopic) -> Unit,
) {
    // Shows one row per question, in enum declaration order, so a new enum entry appears here
    // without further changes.
    SyveMexStoreQuestionsContent(
        modifier,
        SyveMexStoreQuestion.entries.map { SyveMexStoreQuestionItem(it) },
        onHelpClick,
    )
}

@Composable
private fun ImageUpdateCycleLabel(text: String) {
    RoundedBoxLabel(text, AppTheme.colors.accent)
}

@Composable
private fun RoundedBoxLabel(text: String, color: Color) {
    // The 24dp side inset matches Description, so labels line up with the body text.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
    ) {
        // Background is applied before padding, so the colored pill reaches 8dp past the text on
        // each side and 2dp above and below. The Text wraps its content, so the pill is only as
        // wide as the text and sits at the start of the full-width Box.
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
