/*
 * Builds a scrollable Compose debug screen, hosted in a Fragment, for premium subscription
 * features. From this screen a tester can toggle a premium override, reset stored premium flags
 * and counters, and open promotion dialogs, subscription screens and the NPS screen. onCreateView
 * hosts screen() inside LegacyAppTheme. The callbacks in screen() read and write the two injected
 * objects, premiumManager and premiumPromotionDialog. Both must be set before the view is
 * composed, because screen() reads premiumManager on first composition.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.compose.content
import app.analytics.AnalyticsEvent
import app.theme2.LocalLegacyAppColors
import javax.inject.Inject
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog
import works.jubilee.timetree.ui.subscription.nps.PremiumNpsActivity
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumContent
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogFragment
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumPromotionDialogFragment

/**
 * プレミアム・サブスクリプション関連のデバッグ機能をまとめている
 */
class DebugSubscriptionFragment : HiltDebugSubscriptionFragment() {
    /**
     * Returns a Compose-backed view made by the fragment content helper, with screen() drawn
     * inside LegacyAppTheme.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return content {
            LegacyAppTheme {
                screen()
            }
        }
    }

    @Composable
    internal fun screen() {
        // Vertical scrolling is needed because the list of buttons can be taller than the screen.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // remember seeds the state once from the stored preference. Later changes made
            // elsewhere are not re-read while this screen stays composed.
            val isPremiumEnabled = remember { mutableStateOf(premiumManager.isPremiumEnabledForDevelop) }
            textWithSwitch(
                text = "Premiumを有効化",
                checked = isPremiumEnabled.value,
                modifier = Modifier.padding(bottom = 20.dp)
            ) { currentSwitchState ->
                // スイッチの値を更新
                isPremiumEnabled.value = currentSwitchState
                // Both writes are needed. The local state drives the Switch's checked value, so
                // the Switch would not move without it, and the preference write persists the
                // choice.
                premiumManager.isPremiumEnabledForDevelop = currentSwitchState
            }
            Text(
                modifier = Modifier.padding(16.dp),
                text = "プロモーションダイアログ",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // Sets both start flags back to true and confirms with a toast. No dialog is shown
            // here.
            FlatButton(
                text = "プロモーションダイアログのフラグをリセット",
                onClick = {
                    premiumPromotionDialog.shouldShowForStart30Days = true
                    premiumPromotionDialog.shouldShowForStart14Days = true
                    ToastUtils.show(requireContext(), "プロモーションダイアログの表示フラグを全てリセット")
                }
            )
            // The tag string passed to show() identifies the dialog in the parent fragment
            // manager.
            FlatButton(
                text = "プロモーションダイアログを表示",
                onClick = {
                    PremiumPromotionDialogFragment.newInstance(PremiumContent.PromotionContent.All)
                        .show(parentFragmentManager, "premium_promotion")
                }
            )
            // The three feature-promotion buttons differ only in the PromotionFeature value and
            // the fragment tag.
            FlatButton(
                text = "プロモーションダイアログフラグ(広告非表示訴求)",
                onClick = {
                    PremiumFeaturePromotionDialogFragment.newInstance(PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsFree)
                        .show(parentFragmentManager, "promotion_ads")
                }
            )
            FlatButton(
                text = "プロモーションダイアログフラグ(ファイル添付toB訴求)",
                onClick = {
                    PremiumFeaturePromotionDialogFragment.newInstance(PremiumFeaturePromotionDialogFragment.PromotionFeature.FileAttachmentToBusiness)
                        .show(parentFragmentManager, "promotion_file_attachments_to_b")
                }
            )
            FlatButton(
                text = "プロモーションダイアログフラグ(ファイル添付toC訴求)",
                onClick = {
                    PremiumFeaturePromotionDialogFragment.newInstance(PremiumFeaturePromotionDialogFragment.PromotionFeature.FileAttachmentToCustomer)
                        .show(parentFragmentManager, "promotion_file_attachments_to_c")
                }
            )
            // Takes no arguments, unlike the other promotion dialogs.
            FlatButton(
                text = "プロモーションダイアログフラグ(フリートライアル訴求)",
                onClick = {
                    PremiumFreeTrialPromotionDialogFragment.newInstance()
                        .show(parentFragmentManager, "promotion_free_trial")
                }
            )
            Text(
                modifier = Modifier.padding(16.dp),
                text = "購読画面",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // Opens the subscription screen with an Unknown referer and no featured feature.
            FlatButton(
                text = "サブスク画面(すべて)",
                onClick = {
                    startActivity(
                        PremiumSubscriptionActivity.createIntent(
                            requireContext(),
                            AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Unknown
                        )
                    )
                }
            )
            // Same as the button above, plus PremiumFeaturedFeature.Vertical as the featured
            // feature.
            FlatButton(
                text = "サブスク画面(バーチカル)",
                onClick = {
                    startActivity(
                        PremiumSubscriptionActivity.createIntent(
                            requireContext(),
                            AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Unknown,
                            PremiumFeaturedFeature.Vertical
                        )
                    )
                }
            )
            // Only sets the stored flag. Nothing is displayed from this screen, and no toast
            // confirms the change.
            FlatButton(
                text = "解約後アンケートポップアップを表示",
                onClick = {
                    premiumManager.shouldShowSubscriptionCancelReasonSurveyPopup = true
                }
            )
            FlatButton(
                text = "プレミアムNPSを表示",
                onClick = {
                    startActivity(PremiumNpsActivity.createIntent(requireContext()))
                }
            )
            // Puts the stored NPS send count back to zero, then shows a toast.
            FlatButton(
                text = "プレミアムNPSの表示回数をリセット",
                onClick = {
                    premiumManager.premiumNpsSendCount = 0
                    ToastUtils.show(requireContext(), "リセットしました")
                }
            )
            // Marks the first-time file attachment flag as true again, with no toast.
            FlatButton(
                text = "ファイル添付初回利用フラグをリセット",
                onClick = {
                    premiumManager.isFirstTimeOfAttachingFiles = true
                }
            )
        }
    }

    /**
     * Holds no state of its own. The caller owns the checked value and must update it in
     * onCheckedChange, otherwise the switch will not change.
     */
    @Composable
    private fun textWithSwitch(
        text: String,
        checked: Boolean,
        modifier: Modifier = Modifier,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // Tapping anywhere on the row reports the inverted value. For example, checked = false
        // calls onCheckedChange(true).
        Row(
            modifier = modifier.clickable { onCheckedChange(!checked) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1F) lets the label fill the remaining width, which pushes the Switch to the
            // end of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1F).padding(start = 20.dp).align(Alignment.CenterVertically),
                color = LocalLegacyAppColors.current.textPrimary,
                fontSize = 16.sp
            )
            // The Switch reports its own new value, which matches what a row tap would send.
            Switch(
                checked = checked,
                onCheckedChange = { onCheckedChange(it) },
                modifier = Modifier.padding(end = 20.dp)
            )
        }
    }

    companion object {
        /**
         * JvmStatic lets Java code call DebugSubscriptionFragment.newInstance() without going
         * through the Companion.
         */
        @JvmStatic
        fun newInstance(): DebugSubscriptionFragment {
            return DebugSubscriptionFragment()
        }
    }

    /**
     * Being lateinit, reading this field before injection throws
     * UninitializedPropertyAccessException. screen() reads it during its first composition.
     */
    @Inject
    lateinit var premiumManager: PremiumPreferences

    /**
     * Used only by the reset button, which sets both of its start flags to true.
     */
    @Inject
    lateinit var premiumPromotionDialog: PremiumPromotionDialog
}
