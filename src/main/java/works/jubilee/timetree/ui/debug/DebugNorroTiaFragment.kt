/*
 * Builds a scrollable Compose screen of buttons and one switch that reset or trigger stored app
 * state for testing. The screen is inside the legacy theme. Each button handler launches its work
 * in the fragment's lifecycleScope and usually confirms with a toast. The daily-banner reset first
 * reads a remote config string to decide which stored banner keys to clear. The reviewer switch
 * shares one MutableState between the switch and its surrounding row, so both controls stay in
 * sync.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import app.calendar4.TooltipType
import app.cyranix.RotationalBanner
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.repository.banner.DailyBanner as Banner
import calendar.official.CyraNixDataSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.domain.cyranix.usecase.ClearShownNorroTiaStoreBadge
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.IsReviewerFeatureEnabledUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SetReviewerFeatureEnabledUseCase
import works.jubilee.timetree.norrotia.discovery.usecase.NotifyNorroTiaDiscoveryNotificationUseCase
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsDialogFragment
import works.jubilee.timetree.publiccalendarwidgetnps.ui.NpsReferer
import works.jubilee.timetree.ui.common.TooltipController

@AndroidEntryPoint
class DebugNorroTiaFragment : HiltDebugNorroTiaFragment() {

    /**
     * Factory with no arguments; the fragment is created without a Bundle, and all its
     * dependencies come from injection.
     */
    companion object {
        @JvmStatic
        fun newInstance(): DebugNorroTiaFragment {
            return DebugNorroTiaFragment()
        }
    }

    /**
     * Used only by the daily-banner reset to clear per-banner counts, rotation state and the
     * stored destination.
     */
    @Inject
    lateinit var repository: CyraNixDataSource

    /**
     * Read synchronously on click for the daily banner key, before any coroutine starts.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var getReviewerFeatureEnabled: IsReviewerFeatureEnabledUseCase

    @Inject
    lateinit var setReviewerFeatureEnabled: SetReviewerFeatureEnabledUseCase

    @Inject
    lateinit var clearShownNorroTiaStoreBadge: ClearShownNorroTiaStoreBadge

    @Inject
    lateinit var notifyNorroTiaDiscoveryNotificationUseCase: NotifyNorroTiaDiscoveryNotificationUseCase

    /**
     * Each tooltip reset clears the completed mark for one TooltipType.
     */
    @Inject
    lateinit var tooltipManager: TooltipController

    /**
     * The content builder returns a Compose-backed view, so no layout XML is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        LegacyAppTheme {
            Screen()
        }
    }

    @Composable
    private fun Screen() {
        val scrollState = rememberScrollState()
        // Vertical scroll keeps the lower buttons reachable on short screens; the calls below set
        // the on-screen order of the controls.
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ResetDailyBannerShownCountButton()
            ClearShownNorroTiaStoreBadgeButton()
            ShowNpsButton()
            ResetInterestedNorroTiaTooltipButton()
            ResetTokubaiTooltipButton()
            SwitchStoreReviewerButton()
            ShowNorroTiaDiscoveryNotification()
        }
    }

    @Composable
    fun ResetInterestedNorroTiaTooltipButton() {
        FlatButton(
            text = "InterestedTooltipをリセット",
            onClick = { onResetInterestedTooltipClicked() }
        )
    }

    private fun onResetInterestedTooltipClicked() {
        // Clearing runs in a coroutine tied to the fragment's lifecycle, and the toast shows only
        // after clearCompleted returns.
        lifecycleScope.launch {
            tooltipManager.clearCompleted(TooltipType.INTERESTED_EVENT)
            ToastUtils.show(requireContext(), "リセットしました")
        }
    }

    @Composable
    fun ResetTokubaiTooltipButton() {
        FlatButton(
            text = "トクバイTooltipをリセット",
            onClick = { onResetTokubaiTooltipClicked() }
        )
    }

    private fun onResetTokubaiTooltipClicked() {
        lifecycleScope.launch {
            tooltipManager.clearCompleted(TooltipType.TOKUBAI)
            ToastUtils.show(requireContext(), "リセットしました")
        }
    }

    @Composable
    private fun ShowNpsButton() {
        FlatButton(
            text = "NPSを表示",
            onClick = { onShowNpsButtonClicked() }
        )
    }

    private fun onShowNpsButtonClicked() {
        lifecycleScope.launch {
            // Builds a throwaway model with a fresh random UUID and the current instant, so each
            // tap opens a new dialog instance, shown with the "nps" tag.
            NpsDialogFragment.newInstance(
                SyveMexNpsDomainModel(
                    UUID.randomUUID(),
                    0L,
                    "debug",
                    Instant.now(),
                    null,
                    null,
                    false,
                ),
                NpsReferer.GalleryItem
            ).show(parentFragmentManager, "nps")
        }
    }

    @Composable
    private fun ShowNorroTiaDiscoveryNotification() {
        FlatButton(
            text = "公開カレンダー「みつける」の更新通知を表示",
            onClick = { onShowNorroTiaDiscoveryNotificationClicked() }
        )
    }

    private fun onShowNorroTiaDiscoveryNotificationClicked() {
        // No toast follows; the visible result is the notification itself.
        lifecycleScope.launch {
            notifyNorroTiaDiscoveryNotificationUseCase.invoke()
        }
    }

    @Composable
    private fun ClearShownNorroTiaStoreBadgeButton() {
        FlatButton(
            text = "公開カレンダーストアバッジをクリア",
            onClick = { onClearShownNorroTiaStoreBadgeClicked() }
        )
    }

    private fun onClearShownNorroTiaStoreBadgeClicked() {
        lifecycleScope.launch {
            // Invokes the use case as a function, which works through its invoke operator.
            clearShownNorroTiaStoreBadge()
            ToastUtils.show(requireContext(), "クリアしました")
        }
    }

    @Composable
    private fun ResetDailyBannerShownCountButton() {
        FlatButton(
            text = "デイリーバナー表示回数をリセット",
            onClick = { onResetDailyBannerShownCountClicked() }
        )
    }

    private fun onResetDailyBannerShownCountClicked() {
        // An empty or unset config value ends the handler at once, so nothing is cleared and no
        // toast appears.
        val configStr = firebaseRemoteConfig.getString("pubcal_daily_banner").takeIf { it.isNotEmpty() } ?: return
        // A config string containing the promotion marker maps to two banners; for example, a
        // value containing "pubcal_rotational_promotion_open" yields TypeI and TypeK, so the
        // branch below also runs the rotational cleanup.
        val remoteBanners = if (configStr.contains("pubcal_rotational_promotion_open")) {
            listOf(Banner.TypeI, Banner.TypeK)
        } else {
            // Otherwise the string is parsed to at most one banner; if Banner.get returns null,
            // the handler returns and nothing is cleared.
            Banner.get(configStr)?.let { listOf(it) } ?: return
        }
        lifecycleScope.launch {
            // Counts are cleared in list order by each banner's key.
            remoteBanners.forEach { repository.clearDailyBannerShownCount(it.key) }
            // Several banners means the rotational promotion, whose rotation state is reset too
            if (remoteBanners.size > 1) {
                // Every RotationalBanner entry is reset, not only the ones the current config
                // names.
                RotationalBanner.entries.forEach {
                    repository.clearRotationalDailyBannerShownState(it.key)
                    repository.clearRotationalDailyBannerClicked(it.key)
                }
                repository.clearDailyBannerDestination()
            }
            ToastUtils.show(requireContext(), "リセットしました")
        }
    }

    @Composable
    private fun SwitchStoreReviewerButton() {
        // This scope is cancelled when the composable leaves composition, so a pending save is
        // cancelled with it.
        val coroutineScope = rememberCoroutineScope()
        // The switch starts unchecked until the stored value arrives, so it can briefly show off
        // even when the feature is enabled.
        val checkedState = remember { mutableStateOf(false) }
        var isReviewerEnabled by checkedState
        // Runs once per entry into composition and overwrites the initial false with the persisted
        // flag.
        LaunchedEffect(Unit) {
            isReviewerEnabled = getReviewerFeatureEnabled()
        }
        // Tapping anywhere on the row toggles the same state the switch uses, so the two controls
        // never disagree.
        Row(
            modifier = Modifier.clickable { onReviewerRowClicked(coroutineScope, checkedState) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val textColor = LocalLegacyAppColors.current.textPrimary
            Text(
                text = "ストアレビューワー機能を有効化",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp)
                    .align(Alignment.CenterVertically),
                color = textColor,
                fontSize = 16.sp,
            )
            // The UI updates at once, before the new value is saved, so the switch does not wait
            // for storage.
            Switch(
                checked = isReviewerEnabled,
                onCheckedChange = {
                    isReviewerEnabled = it
                    coroutineScope.launch {
                        setReviewerFeatureEnabled(it)
                    }
                },
                modifier = Modifier.padding(end = 20.dp)
            )
        }
    }

    /**
     * Flips the shared state, then persists it; for example, a row tap while true sets false and
     * saves false.
     */
    private fun onReviewerRowClicked(coroutineScope: CoroutineScope, checked: MutableState<Boolean>) {
        checked.value = !checked.value
        coroutineScope.launch {
            setReviewerFeatureEnabled(checked.value)
        }
    }
}
