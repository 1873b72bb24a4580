/*
 * Composables for the promoted-calendar screen: a two-tab segmented row switching between
 * RECOMMEND_LIST and TOKUBAI, a modal dialog for the TOKUBAI location-permission guide, and a
 * location-permission check. The tab row holds no state of its own. The caller supplies the
 * selected type, the tooltip visibility and the pager state, and must feed selections reported
 * through onTabTypeSelected back in as promotedScreenType.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import app.theme.AppTextStyles.Companion.asPrimary
import android.Manifest

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted

import app.resources4.StringResources

import app.theme.AppTextStyles
import app.theme.AppTheme

import app.calendar4.TooltipType

import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.app.composables.TabRowSegmentItem
import works.jubilee.timetree.app.composables.TabRowSegment
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.TooltipTheme
import works.jubilee.timetree.core.composables.tooltip

/**
 * The default pager state has a page count of zero, so callers with a real pager should pass the
 * screen's own state.
 */
@Composable
internal fun NorroTiaRecommendListScreenTabRow(
    modifier: Modifier = Modifier,
    promotedScreenType: PromotedScreenType,
    pagerState: PagerState = rememberPagerState { 0 },
    isTooltipVisible: Boolean = false,
    onTooltipDismissRequest: () -> Unit,
    onTabTypeSelected: (PromotedScreenType) -> Unit
) {
    // List order fixes tab positions: RECOMMEND_LIST is index 0 and TOKUBAI is index 1. A type not
    // in this list makes indexOf return -1.
    val options = listOf(PromotedScreenType.RECOMMEND_LIST, PromotedScreenType.TOKUBAI)
    // The click handler drops the index and forwards only the type. Padding is applied in order:
    // 12dp at the bottom, then 16dp on each side.
    TabRowSegment(
        selectedTabIndex = options.indexOf(promotedScreenType),
        tabs = options,
        onClick = { _, type -> onTabTypeSelected(type) },
        modifier = modifier
            .padding(bottom = 12.dp)
            .padding(horizontal = 16.dp),
        syncedPagerState = pagerState,
    ) { _, type ->
        TabRowSegmentItem(
            title = stringResource(id = type.titleId),
            style = AppTheme.typography.caption.asPrimary(),
            // Only the TOKUBAI tab carries the tooltip
            modifier = if (type == PromotedScreenType.TOKUBAI) {
                // The tooltip's visibility comes only from isTooltipVisible. A tap outside it just
                // calls onTooltipDismissRequest, so the caller must pass false to hide it.
                Modifier.tooltip(
                    visible = isTooltipVisible,
                    content = stringResource(id = TooltipType.TOKUBAI.messageId),
                    styleProperties = TooltipDefaults.tooltipStyleProperties(
                        tooltipTheme = TooltipTheme.Variant,
                        textStyle = AppTheme.typography.caption.copy(color = AppTheme.colors.onPrimary, fontWeight = FontWeight.Bold)
                    ),
                    onClickOutsideTooltip = onTooltipDismissRequest
                )
            } else {
                // Every other tab gets a bare Modifier with no tooltip.
                Modifier
            }
        )
    }
}

/**
 * As a DialogScope extension, this is callable only inside a dialog scope. Close and the guide
 * button report through separate callbacks.
 */
@Composable
internal fun DialogScope.TokubaiLocationGuideDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onGuideButtonClicked: () -> Unit
) {
    ModalDialogContent(
        modifier = modifier,
        onClose = onDismissRequest,
        action = CallToAction.strongButton(StringResources.tokubai_location_permission_guide_button, onClick = { onGuideButtonClicked() }),
        dialogContent = NorroTiaRecommendListComposables.modalDialogContentLambda,
    )
}

/** True when coarse or fine location access has been granted. */
@OptIn(ExperimentalPermissionsApi::class)
internal fun MultiplePermissionsState.hasLocationPermission(): Boolean {
    // Any other permissions in the state are ignored. For example, coarse granted with fine denied
    // returns true, and an empty permission list returns false.
    return permissions.any { (it.permission == Manifest.permission.ACCESS_COARSE_LOCATION || it.permission == Manifest.permission.ACCESS_FINE_LOCATION) && it.status.isGranted }
}
