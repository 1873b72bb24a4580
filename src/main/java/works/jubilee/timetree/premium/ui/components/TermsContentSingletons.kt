/*
 * Keeps composable lambdas as single shared instances: two bold, centered 12 sp labels for the
 * privacy policy and terms of service text buttons, plus sample content that draws
 * PremiumTermsContent inside a Surface. The two labels differ only in their string resource.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors

/**
 * lambda4 reads lambda3 while the object is initialized, and initializers run in declaration
 * order, so lambda3 has to stay above it.
 */
object TermsContentSingletons {
  // Label of the privacy policy text button
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(StringResources.subscription_privacy_policy),
      color = LocalLegacyAppColors.current.textPrimary,
      fontSize = 12.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )
  }

  // Label of the terms of service text button
  internal val lambda2: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(StringResources.subscription_term_of_service),
      color = LocalLegacyAppColors.current.textPrimary,
      fontSize = 12.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )
  }

  /**
   * Both callbacks passed here are empty, so any interaction they receive has no effect, and the
   * content gets 12 dp of space above and below.
   */
  internal val lambda3: @Composable () -> Unit = {
    PremiumTermsContent({}, {}, Modifier.padding(top = 12.dp, bottom = 12.dp))
  }

  /**
   * Surface supplies the background and content color that PremiumTermsContent is drawn on.
   */
  internal val lambda4: @Composable () -> Unit = {
    Surface(content = lambda3)
  }
}
