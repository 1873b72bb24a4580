/*
 * Builds the memo list screen as a themed Scaffold. A centered memos title with a back action sits
 * in the top bar, and a floating button uses surface colors and raises the add callback. The
 * button icon and the body come from lambdas held in MemoListScreenSingletons.
 */
package works.jubilee.timetree.ui.memo

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeContent
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.composables.CenteredTitleToolbar

/**
 * Both callbacks are passed straight through to the toolbar and the button, so the screen keeps no
 * state of its own.
 */
@Composable
fun MemoListScreen(onAddClick: () -> Unit, onBackClick: () -> Unit) {
  ScreenTheme {
    // The safeContent insets make the Scaffold report padding for system bars and cutouts, and
    // that padding reaches the body lambda.
    Scaffold(
        contentWindowInsets = WindowInsets.safeContent,
        topBar = {
          CenteredTitleToolbar(
              title = stringResource(id = StringResources.home_tab_menu_label_memos),
              onBack = onBackClick,
          )
        },
        floatingActionButton = {
          val theme = AppTheme
          FloatingActionButton(
              onClick = onAddClick,
              backgroundColor = theme.colors.surface,
              contentColor = theme.colors.onSurface,
              content = MemoListScreenSingletons.lambda_819642990,
          )
        },
        content = MemoListScreenSingletons.lambda_1025801246,
    )
  }
}
