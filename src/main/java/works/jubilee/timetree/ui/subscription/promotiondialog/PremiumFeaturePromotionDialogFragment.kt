/*
 * Shows a dialog that promotes one premium feature and offers a way into the subscription screen.
 * The feature comes from the fragment arguments written by newInstance and is read lazily under
 * the same EXTRA_FEATURE key. onCreate logs a display event with the stored promotion count.
 * onCreateView then builds the Compose Screen, which loads trial eligibility in the background and
 * places the feature's image and texts inside the shared base layout. The subscribe callback opens
 * the subscription activity, logs a detail event and closes the dialog.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.compose.content
import app.res.ColorResources
import app.resources3.DrawableIds
import app.theme2.LocalLegacyAppColors
import app.resources4.StringResources
import app.resources.StyleResources
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import java.util.concurrent.CancellationException
import javax.inject.Inject

class PremiumFeaturePromotionDialogFragment : PremiumFeaturePromotionDialogFragmentBase() {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var getCurrentUserSubscription: GetUserSubscriptionUseCase

    @Inject
    lateinit var premiumManager: PremiumPreferences

    /**
     * Resolved on first access, which first happens in onCreate, so the arguments must already be
     * set. If the arguments hold no value, or a value of another type, this falls back to AdsFree
     * instead of failing; requireArguments still throws when there are no arguments at all.
     */
    private val feature: PromotionFeature by lazy {
        val extras = requireArguments()
        // The typed getSerializable overload is only used above API 33
        val feature = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            extras.getSerializable(EXTRA_FEATURE, PromotionFeature::class.java)
        } else {
            extras.getSerializable(EXTRA_FEATURE) as? PromotionFeature
        }
        feature ?: PromotionFeature.AdsFree
    }

    @Composable
    internal fun Screen(
        feature: PromotionFeature,
        modifier: Modifier = Modifier,
        onDismiss: () -> Unit,
        onSubscribe: () -> Unit
    ) {
        // Both values start as "no trial" and 0 days, so the base screen first renders without a
        // trial offer and recomposes if the lookup succeeds.
        var isFreeTrialAvailable by remember { mutableStateOf(false) }
        var freeTrialPeriod by remember { mutableIntStateOf(0) }
        // Keyed on Unit, the lookup runs once while Screen stays in composition and is cancelled
        // when Screen leaves it.
        LaunchedEffect(key1 = Unit) {
            try {
                with(getCurrentUserSubscription(false)) {
                    isFreeTrialAvailable = this.isFreeTrialAvailable
                    freeTrialPeriod = trialPeriod
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // ignore
            }
        }

        PremiumPromotionDialogBaseScreen(
            modifier,
            isFreeTrialAvailable,
            freeTrialPeriod,
            LocalLegacyAppColors.current.textLight,
            onDismiss,
            onSubscribe
        ) {
            // Crop scales the image to fill the full width at 264dp high and trims whatever
            // overflows. The feature color fills any area the drawable leaves transparent.
            Image(
                painter = painterResource(id = feature.image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = feature.color))
                    .height(264.dp),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The small, faded feature name sits above the larger title; the 4dp top padding
                // on the title is the only gap between them.
                Text(
                    text = stringResource(id = feature.featureName),
                    color = LocalLegacyAppColors.current.textPrimaryA60,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(id = feature.title),
                    modifier = Modifier.padding(top = 4.dp),
                    color = LocalLegacyAppColors.current.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * Previews the AdsFree layout with no-op callbacks. The trial lookup here uses the injected
     * use case, which is not set up outside a running fragment.
     */
    @Preview
    @Composable
    fun ScreenPreview() {
        LegacyAppTheme {
            Surface {
                Screen(
                    feature = PromotionFeature.AdsFree,
                    onDismiss = {},
                    onSubscribe = {}
                )
            }
        }
    }

    companion object {
        const val EXTRA_FEATURE = "feature"

        /**
         * Use this to create the dialog, because it writes the feature under the key that the lazy
         * feature property reads back.
         */
        fun newInstance(feature: PromotionFeature): PremiumFeaturePromotionDialogFragment {
            val fragment = PremiumFeaturePromotionDialogFragment()
            val extras = Bundle()
            extras.putEnum(EXTRA_FEATURE, feature)
            fragment.arguments = extras
            return fragment
        }
    }

    /**
     * Gives the dialog window the premium dialog style instead of the default dialog theme.
     */
    override fun getTheme(): Int = StyleResources.Theme_App_Premium_Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access also resolves the lazy feature, so a missing arguments bundle fails
        // here before any view is built.
        val promotionDialogType = feature.promotionDialogType
        // Only reads the stored count for the event and does not change it, so the count is
        // updated elsewhere.
        val totalCount = premiumManager.premiumPromotionDialogCount
        eventLogger.logEvent(
            AnalyticsEvent.PromotionDialogEvent(
                totalCount,
                promotionDialogType,
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        LegacyAppTheme {
            Surface {
                // The dismiss callback only closes the dialog and logs nothing, while the
                // subscribe path logs before closing.
                Screen(
                    feature = feature,
                    onDismiss = { dismiss() },
                    onSubscribe = {
                        requireContext().startActivity(
                            PremiumSubscriptionActivity.createIntent(
                                requireContext(),
                                AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionDialog,
                                PremiumFeaturedFeature.AdsFree,
                            )
                        )
                        eventLogger.logEvent(
                            AnalyticsEvent.PromotionDialogDetailEvent(feature.promotionDialogDetailType)
                        )
                        dismiss()
                    }
                )
            }
        }
    }

    /**
     * Each constant bundles the drawable, the two strings and the background color for the dialog,
     * along with the two analytics types. AdsFree, AdsStart and Ads2WeekAgo look identical and
     * differ only in those analytics types. The two file-attachment constants share an image and a
     * name but use different titles.
     */
    enum class PromotionFeature(
        @DrawableRes val image: Int,
        @StringRes val featureName: Int,
        @StringRes val title: Int,
        @ColorRes val color: Int,
        val promotionDialogDetailType: AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType,
        val promotionDialogType: AnalyticsEvent.PromotionDialogEvent.PromotionDialogType,
    ) {
        AdsFree(
            image = DrawableIds.premium_promotion_ads_free,
            featureName = StringResources.premium_promotion_features_name_free_ads,
            title = StringResources.premium_promotion_features_title_free_ads,
            color = ColorResources.red,
            promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.AdsFree,
            promotionDialogType = AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.AdsFree,
        ),
        AdsStart(
            image = DrawableIds.premium_promotion_ads_free,
            featureName = StringResources.premium_promotion_features_name_free_ads,
            title = StringResources.premium_promotion_features_title_free_ads,
            color = ColorResources.red,
            promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.AdsStart,
            promotionDialogType = AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.AdsStart,
        ),
        Ads2WeekAgo(
            image = DrawableIds.premium_promotion_ads_free,
            featureName = StringResources.premium_promotion_features_name_free_ads,
            title = StringResources.premium_promotion_features_title_free_ads,
            color = ColorResources.red,
            promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.Ads2weekAgo,
            promotionDialogType = AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.Ads2weekAgo,
        ),
        FileAttachmentToCustomer(
            image = DrawableIds.premium_promotion_file_attachment,
            featureName = StringResources.premium_promotion_features_name_file_attachment,
            title = StringResources.premium_promotion_features_title_file_attachment,
            color = ColorResources.green,
            promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.FileToc,
            promotionDialogType = AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.FileToc,
        ),
        FileAttachmentToBusiness(
            image = DrawableIds.premium_promotion_file_attachment,
            featureName = StringResources.premium_promotion_features_name_file_attachment,
            title = StringResources.premium_promotion_features_title_file_attachment_to_business,
            color = ColorResources.green,
            promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.FileTob,
            promotionDialogType = AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.FileTob,
        )
    }
}
