/*
 * Shows a dialog promoting a premium free trial. It logs a display event when created, then builds
 * a Compose screen whose title shows the trial length loaded from the user's subscription. The
 * primary action only dismisses the dialog. The secondary action opens the subscription screen
 * with a promotion-dialog referer, logs a detail event, then dismisses. The screen first renders
 * with no trial and a zero period, and recomposes once the subscription lookup finishes.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.compose.content
import app.resources3.DrawableIds
import java.util.concurrent.CancellationException
import javax.inject.Inject
import app.resources4.StringResources
import app.resources.StyleResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity

class PremiumFreeTrialPromotionDialogFragment : PremiumFreeTrialPromotionDialogFragmentBase() {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var getCurrentUserSubscription: GetUserSubscriptionUseCase

    @Inject
    lateinit var premiumManager: PremiumPreferences

    @Composable
    internal fun Screen(
        modifier: Modifier = Modifier,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
    ) {
        // Defaults of no trial and period 0 let the screen draw before the lookup returns, and
        // remember keeps the loaded values across recompositions.
        var isFreeTrialAvailable by remember { mutableStateOf(false) }
        var freeTrialPeriod by remember { mutableIntStateOf(0) }

        // Keyed on Unit, this effect runs once when Screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            try {
                val currentUserSubscription = getCurrentUserSubscription(false)
                isFreeTrialAvailable = currentUserSubscription.isFreeTrialAvailable
                freeTrialPeriod = currentUserSubscription.trialPeriod
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The default state stays when the subscription can't be loaded.
            }
        }

        // Arguments are passed by position, so their order must match the base screen's
        // parameters; the title and image go in the trailing content slot.
        PremiumPromotionDialogBaseScreen(
            modifier,
            isFreeTrialAvailable,
            freeTrialPeriod,
            LocalLegacyAppColors.current.surfaceInverse,
            onPrimaryClick,
            onSecondaryClick,
        ) {
            Text(
                modifier = Modifier.padding(
                    start = 28.dp,
                    top = 44.dp,
                    end = 28.dp,
                ),
                text = stringResource(
                    StringResources.premium_promotion_dialog_free_trial_title,
                    freeTrialPeriod,
                ),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Image(
                modifier = Modifier.padding(top = 30.dp),
                painter = painterResource(DrawableIds.premium_promotion_illust),
                contentDescription = null,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation with a non-null savedInstanceState, so
        // one display can be logged more than once; the count is read from premiumManager when the
        // event is logged.
        eventLogger.logEvent(
            AnalyticsEvent.PromotionDialogEvent(
                premiumManager.premiumPromotionDialogCount,
                AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.Free,
            ),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = content {
        LegacyAppTheme {
            Surface {
                Screen(
                    onPrimaryClick = { dismiss() },
                    onSecondaryClick = {
                        requireContext().startActivity(
                            PremiumSubscriptionActivity.createIntent(
                                requireContext(),
                                AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionDialog,
                            ),
                        )
                        eventLogger.logEvent(
                            AnalyticsEvent.PromotionDialogDetailEvent(
                                AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.Free,
                            ),
                        )
                        dismiss()
                    },
                )
            }
        }
    }

    /**
     * This style is what the dialog window uses in place of the default dialog theme.
     */
    override fun getTheme(): Int = StyleResources.Theme_App_Premium_Dialog

    /**
     * The callbacks here are no-ops, but Screen still runs the subscription lookup through the
     * injected use case.
     */
    @Composable
    fun ScreenPreview() {
        LegacyAppTheme {
            Surface {
                Screen(
                    onPrimaryClick = { },
                    onSecondaryClick = { },
                )
            }
        }
    }

    companion object {
        /**
         * No arguments Bundle is set, because the fragment reads all of its data from injected
         * dependencies.
         */
        fun newInstance(): PremiumFreeTrialPromotionDialogFragment = PremiumFreeTrialPromotionDialogFragment()
    }
}
