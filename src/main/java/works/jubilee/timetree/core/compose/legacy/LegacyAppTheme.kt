/*
 * Wraps composable content in the legacy app theme: it optionally applies a theme overlay to the
 * context, builds legacy colors from it and feeds them to MaterialTheme. It then supplies a
 * compose-helper object to the content, choosing its source by mode. In preview it uses a default
 * helper built from the context, while at runtime it uses one built from the activity's Hilt
 * component.
 */
package works.jubilee.timetree.core.compose.legacy

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.theme2.LegacyAppColors
import app.theme2.LocalLegacyAppColors
import dagger.hilt.EntryPoints
import dagger.hilt.android.EntryPointAccessors
import designsystem.themedWith
import app.compose.ComposeHelpersImpl
import works.jubilee.timetree.R
import works.jubilee.timetree.core.compose.ActivityComposeComponent
import works.jubilee.timetree.core.compose.ComposeDependencies
import works.jubilee.timetree.core.compose.DefaultComposeHelper
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.ui.display.requireActivityContext

@Composable
fun LegacyAppTheme(
  modifier: Modifier = Modifier,
  darkTheme: Boolean = isSystemInDarkTheme(),
  preview: Boolean = LocalInspectionMode.current,
  themeRes: Int = if (preview) R.style.Theme_App_Legacy_Preview else 0,
  content: @Composable () -> Unit
) {
  // A themeRes of 0 means no overlay, so outside preview the caller's context is kept as is unless
  // a style is passed.
  val context =
    if (themeRes != 0) LocalContext.current.themedWith(themeRes, applyStyle = true)
    else LocalContext.current
  // Colors are read from the context chosen above, so the overlay style shapes them.
  val legacyAppColors = LegacyAppColors.create(context, darkTheme)
  CompositionLocalProvider(
    LocalContext provides context,
    LocalLegacyAppColors provides legacyAppColors,
  ) {
    // This reads the colors provided just above.
    MaterialTheme(colors = LocalLegacyAppColors.current.materialColors) {
      // The preview branch never touches the activity or Hilt, and only here are the background
      // and the caller's modifier applied.
      if (preview) {
        Box(Modifier
          .background(LocalLegacyAppColors.current.backgroundContainer)
          .then(modifier),
          contentAlignment = Alignment.TopStart
        ) {
          CompositionLocalProvider(
            LocalComposeHelpers provides DefaultComposeHelper(LocalContext.current),
            content = content
          )
        }
      } else {
        // The entry-point lookup below needs an Activity, not just any Context.
        val activity = LocalContext.current.requireActivityContext<android.app.Activity>()
        // Helpers are built once from the activity's injected compose component.
        val helper = remember {
          ComposeHelpersImpl(
            EntryPoints.get(
              EntryPointAccessors.fromActivity(activity, ActivityComposeComponent::class.java)
                .composeInjectComponent().get().build(),
              ComposeDependencies::class.java
            )
          )
        }
        CompositionLocalProvider(LocalComposeHelpers provides helper) {
          content()
        }
      }
    }
  }
}
