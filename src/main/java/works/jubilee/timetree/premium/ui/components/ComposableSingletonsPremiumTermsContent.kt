/*
 * Holds prebuilt composable lambdas for PremiumTermsContent. Two of them draw matching bold,
 * centered 12sp labels for the privacy policy and terms of service. The other two render the terms
 * content with do-nothing callbacks, first with vertical padding and then inside a Material
 * Surface. The Surface lambda only calls the padded one, so any change to the padding or callbacks
 * shows in both.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * Static composable lambdas of [PremiumTermsContent].
 */
internal object ComposableSingletonsPremiumTermsContent {
    /**
     * The label text and the AppTheme colour are read when the lambda composes, so they follow the
     * current locale and theme. The RowScope receiver means it can only be invoked from a Row-like
     * scope.
     */
    val privacyPolicyText: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(StringResources.subscription_privacy_policy),
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
        }
    /**
     * Styled the same as privacyPolicyText so the two labels match; only the string resource
     * differs.
     */
    val termsOfServiceText: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(StringResources.subscription_term_of_service),
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
        }
    /**
     * The two empty lambdas fill the first two parameters, so every action the content reports
     * does nothing. The padding is 12dp at the top and bottom only.
     */
    val premiumTermsContentWithPadding: @Composable () -> Unit =
        {
            PremiumTermsContent(
                {},
                {},
                Modifier.padding(top = 12.dp, bottom = 12.dp),
            )
        }
    /**
     * The Surface supplies the theme's background and content colour behind the padded content.
     */
    val premiumTermsContentSurfaceWrapper: @Composable () -> Unit =
        {
            Surface { premiumTermsContentWithPadding() }
        }
}
