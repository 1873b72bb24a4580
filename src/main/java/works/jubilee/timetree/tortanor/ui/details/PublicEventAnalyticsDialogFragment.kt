/*
 * Displays a public event's visitor count and its increase, drawn with Compose. newInstance stores
 * an analytics model and an ARGB color int in the fragment arguments. Lazy properties read them
 * back on first access. onCreateView runs both counts through formatCount and hands the strings to
 * Screen, which draws a handle bar, a title and a row of icon, label and right-aligned numbers.
 * formatCount reads the injected localeManager, so injection must be complete before onCreateView
 * runs.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.compose.content
import works.jubilee.timetree.R as IconsR
import app.analytics.EventLogger
import works.jubilee.timetree.R
import app.theme.AppTextStyles
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as AppThemeTokens
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.tortanor.model.TortaNorAnalyticsDomainModel
import javax.inject.Inject

class PublicEventAnalyticsDialogFragment : PublicEventAnalyticsDialogBase() {
    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var localeManager: LocaleManager

    /**
     * Resolved on first access, which has to come after the arguments are set. A missing
     * parcelable gives null, which onCreateView treats as counts of zero.
     */
    private val analytics: TortaNorAnalyticsDomainModel? by lazy {
        BundleCompat.getParcelable(requireArguments(), EXTRA_ANALYTICS, TortaNorAnalyticsDomainModel::class.java)
    }
    /**
     * getInt returns 0 when the key is absent, and Color(0) is fully transparent.
     */
    private val color: Int by lazy {
        requireArguments().getInt(EXTRA_COLOR)
    }

    /**
     * The argument reads and the formatting happen inside composition, not when the view is
     * created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        content {
            AppTheme {
                // A null model or a null count both fall back to 0, so the screen shows "0" and
                // "+0" rather than failing.
                Screen(
                    pvCount = formatCount(analytics?.pvCount ?: 0),
                    diff = formatCount(analytics?.diff ?: 0),
                    color = Color(color),
                )
            }
        }

    @Composable
    @Suppress("ModifierMissing")
    private fun Screen(
        pvCount: String,
        diff: String,
        color: Color,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A 36 by 4 dp bar in the theme border color. Clipping to CircleShape makes both short
            // ends fully round.
            Box(
                Modifier
                    .padding(top = 12.dp)
                    .width(36.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(color = AppThemeTokens.colors.border),
            )
            // Fixed at 36 dp high and centered across the full width, so the title's space stays
            // the same whatever the text length.
            Text(
                text = stringResource(R.string.public_event_analytics),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(36.dp),
                style =
                    AppThemeTokens.typography.caption.asSecondary().merge(
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                    ),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is tinted with the theme accent color.
                Image(
                    imageDrawer = imageDrawerFromResource(IconsR.drawable.visibility_filled),
                    modifier = Modifier.width(20.dp),
                    colorFilter = ColorFilter.tint(color = AppThemeTokens.colors.accent),
                )
                Text(
                    text = stringResource(R.string.visitor_count),
                    modifier = Modifier.padding(start = 12.dp),
                    style =
                        AppThemeTokens.typography.subtitle1.asPrimary().merge(
                            fontWeight = FontWeight.W500,
                        ),
                )
                // weight(1f) gives this column the width left over after the icon and label.
                // Alignment.End then pushes both numbers to the row's right edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(1f),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = pvCount,
                        modifier = Modifier,
                        style =
                            AppThemeTokens.typography.h6.asPrimary().merge(
                                fontWeight = FontWeight.W900,
                                textAlign = TextAlign.End,
                            ),
                    )
                    // A plus sign is always placed before the formatted diff, for example 100
                    // becomes "+100".
                    Text(
                        text = "+$diff",
                        modifier = Modifier,
                        style =
                            AppThemeTokens.typography.subtitle1.asSecondary().merge(
                                textAlign = TextAlign.End,
                            ),
                    )
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

    /**
     * Renders Screen with fixed strings, so it needs no arguments and no injected locale.
     */
    @Composable
    fun ScreenPreview() {
        AppTheme {
            Surface {
                Screen(
                    pvCount = "1,000",
                    diff = "100",
                    color = Color.Blue,
                )
            }
        }
    }

    companion object {
        private const val EXTRA_ANALYTICS = "analytics"
        private const val EXTRA_COLOR = "color"

        /**
         * Building through this keeps the model and color in the arguments bundle, so they are
         * available again after the fragment is recreated. The keys are private, so this is the
         * only way to supply them.
         */
        fun newInstance(
            tortaNorAnalyticsDomainModel: TortaNorAnalyticsDomainModel,
            color: Int,
        ): PublicEventAnalyticsDialogFragment =
            PublicEventAnalyticsDialogFragment().apply {
                arguments =
                    bundleOf(
                        EXTRA_ANALYTICS to tortaNorAnalyticsDomainModel,
                        EXTRA_COLOR to color,
                    )
            }
    }

    /**
     * A new formatter is built on each call, so the current locale at that moment decides the
     * separators. For example, 1234567 becomes "1,234,567" with comma grouping symbols.
     */
    private fun formatCount(count: Int): String {
        // Only the symbols come from the locale. The pattern fixes grouping to every three digits.
        val formatter = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(localeManager.currentLocale))
        return formatter.format(count)
    }
}
