/*
 * Shows a thank-you screen with an image, a title and a survey button, and logs analytics about
 * it. newInstance packs the widget UUID and referer into the arguments bundle, and the two lazy
 * properties read them back the first time either log method runs. onCreateView composes Screen
 * inside the theme wrappers and logs the show event. Tapping the button opens the survey page in a
 * custom tab through the navigator and then logs the tap. Both events carry the same dash-free
 * UUID and a referer mapped from NpsReferer.value.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.compose.content
import works.jubilee.timetree.R.drawable as DrawableResources
import works.jubilee.timetree.core.navigation.AppNavigator
import app.resources4.StringResources
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.core.putEnum
import java.util.UUID
import javax.inject.Inject

class NpsThankYouDialogFragment : BaseComposeFragment() {

    /**
     * Field-injected, so reading it before injection throws UninitializedPropertyAccessException;
     * both log methods depend on it.
     */
    @Inject lateinit var eventLogger: EventLogger

    @Inject lateinit var navigation: AppNavigator

    // The typed getSerializable overload is only used above API 33.
    private val widgetUUID: UUID by lazy {
        val bundle = requireArguments()
        // Fails with IllegalArgumentException on first access when the key is absent or holds
        // something other than a UUID. requireArguments above throws IllegalStateException if the
        // fragment has no arguments at all.
        requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                bundle.getSerializable(EXTRA_UUID, UUID::class.java)
            } else {
                bundle.getSerializable(EXTRA_UUID) as? UUID
            }
        )
    }

    /**
     * Read the same way as widgetUUID, so a missing or wrongly typed referer fails on first
     * access, not at creation.
     */
    private val referer: NpsReferer by lazy {
        val bundle = requireArguments()
        requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                bundle.getSerializable(EXTRA_REFERER, NpsReferer::class.java)
            } else {
                bundle.getSerializable(EXTRA_REFERER) as? NpsReferer
            }
        )
    }

    @Composable
    fun Screen(onSurveyClick: () -> Unit) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(36.dp))

            Image(
                imageDrawerFromResource(DrawableResources.ic_nps_survey),
                Modifier
                    .padding(horizontal = 16.dp)
                    .size(140.dp),
            )

            Spacer(Modifier.height(20.dp))
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(
                    StringResources.public_calendar_widget_nps_thanks_dialog_title
                ),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W600,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.caption
            )

            Spacer(Modifier.height(48.dp))
            HorizontalDivider()
            SurveyButton(onClick = onSurveyClick)
        }
    }

    @Composable
    private fun SurveyButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StrongEmphasisCallToActionButton(
                onClick,
                stringResource(
                    StringResources.public_calendar_widget_nps_survey_button
                ),
                Modifier
                    .fillMaxWidth()
                    .height(44.dp)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        ThemedWith(Styles.ThemeOverlay_New) {
            works.jubilee.timetree.core.compose.AppTheme {
                // The custom tab opens before the tap is logged, and both steps need the fragment
                // attached, through requireContext and the lazy argument reads.
                Screen(onSurveyClick = {
                    navigation.openChromeCustomTabs(
                        requireContext(),
                        "https://survey.example/forms/nps-thanks/viewform"
                    )
                    logSurveyClick()
                })
            }
        }
        // Called from inside the content lambda, so it runs when that content composes, not when
        // onCreateView returns.
        logScreenView()
    }

    private fun logScreenView() {
        // Drops the four dashes from the 36-character form, so
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000, which is
        // 32 hex digits.
        val hexStringUUID = widgetUUID.toString().replace("-", "")
        eventLogger.logEvent(
            AnalyticsEvent.SyveMexNpsShow(
                AnalyticsEvent.SyveMexNpsShow.NpsStep.Thanks,
                hexStringUUID,
                AnalyticsEvent.SyveMexNpsShow.WidgetReferer.get(referer.value)
            )
        )
    }

    /**
     * Builds the same UUID string as logScreenView but sends the tap event with the Thanks page
     * name.
     */
    internal fun logSurveyClick() {
        val hexStringUUID = widgetUUID.toString().replace("-", "")
        eventLogger.logEvent(
            AnalyticsEvent.SyveMexNpsCtaTap(
                AnalyticsEvent.SyveMexNpsCtaTap.NpsPageName.Thanks,
                hexStringUUID,
                AnalyticsEvent.SyveMexNpsCtaTap.NpsReferer.get(referer.value)
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(
            widgetUUID: UUID,
            referer: NpsReferer,
        ): NpsThankYouDialogFragment = NpsThankYouDialogFragment().apply {
            // The UUID goes in through bundleOf and the referer through putEnum on the same
            // bundle. The keys must match the ones the lazy readers use.
            arguments = bundleOf(EXTRA_UUID to widgetUUID).apply {
                putEnum(EXTRA_REFERER, referer)
            }
        }

        private const val EXTRA_UUID = "widget_uuid"
        private const val EXTRA_REFERER = "referer"
    }
}
