/*
 * Prebuilt composable lambdas for the loading screen of the event details view. They include a
 * transparent top bar with a back arrow, a column of fading skeleton blocks laid out inside the
 * PaddingValues it receives, and a Surface that hosts LoadingContent. The lambdas reference each
 * other: lambda-5 builds its bar from lambda-1, lambda-3 (which uses lambda-2) and lambda-4, and
 * lambda-8 wraps lambda-7. All colors are read from LocalAppColors at composition time, so they
 * follow whichever app colors are current there.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import app.theme3.LocalAppColors

/**
 * Composable lambdas shared by the loading screen of the official event details.
 */
object LoadingContentSingletons {
  // Empty toolbar title
  internal val `lambda-1`: @Composable () -> Unit = {
  }

  /**
   * Back-arrow icon passed as the button content in lambda-3; "Back" is its accessibility label.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.ArrowBack,
      contentDescription = "Back"
    )
  }

  internal val `lambda-3`: @Composable () -> Unit = {
    IconButton(
      onClick = {
      },
      content = `lambda-2`
    )
  }

  // Empty toolbar actions
  internal val `lambda-4`: @Composable RowScope.() -> Unit = {
  }

  /**
   * Transparent background and zero elevation let what lies behind show through without a shadow.
   * statusBarsPadding keeps the bar below the status bar, and contentColor tints the arrow with
   * the primary text color.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    TopAppBar(
      title = `lambda-1`,
      modifier = Modifier.statusBarsPadding(),
      navigationIcon = `lambda-3`,
      actions = `lambda-4`,
      backgroundColor = Color.Transparent,
      contentColor = LocalAppColors.current.textPrimary,
      elevation = 0.dp
    )
  }

  // Skeleton placeholders shown while the event details load
  internal val `lambda-6`: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
      modifier = Modifier.padding(paddingValues).fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Companion.Start
    ) {
      // aspectRatio is width over height, so a 360dp-wide screen gives a 4:3 box 270dp tall. With
      // visible always true, the placeholder stays drawn, fading the border color over the surface
      // color.
      Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(1.3333334f).placeholder(
            visible = true,
            color = LocalAppColors.current.materialColors.surface,
            highlight = PlaceholderHighlight.fade(LocalAppColors.current.border)
        )
      )
      // Padding comes before fillMaxWidth and placeholder, so the 24dp insets stay outside the
      // painted, rounded 30dp bar.
      Box(
        modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp).fillMaxWidth().height(30.dp).placeholder(
            visible = true,
            color = LocalAppColors.current.materialColors.surface,
            shape = RoundedCornerShape(12.dp),
            highlight = PlaceholderHighlight.fade(LocalAppColors.current.border)
        )
      )
      // Same insets and shape as the bar above, but twice as tall at 60dp.
      Box(
        modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp).fillMaxWidth().height(60.dp).placeholder(
            visible = true,
            color = LocalAppColors.current.materialColors.surface,
            shape = RoundedCornerShape(12.dp),
            highlight = PlaceholderHighlight.fade(LocalAppColors.current.border)
        )
      )
      // Top gap is 20dp here, against 24dp for the bars above.
      Row(
        modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.Top
      ) {
        // weight(1f) on both boxes splits the row's leftover width equally, and fillMaxWidth then
        // fills only that share. On a 360dp screen the row has 312dp inside its 24dp sides; minus
        // the 14dp spacer that leaves 298dp, so each box is 149dp.
        Box(
          modifier = Modifier.fillMaxWidth().height(40.dp).weight(1.0f).placeholder(
              visible = true,
              color = LocalAppColors.current.materialColors.surface,
              shape = RoundedCornerShape(12.dp),
              highlight = PlaceholderHighlight.fade(LocalAppColors.current.border)
          )
        )
        // Fixed gap, taken off before the weighted split.
        Spacer(modifier = Modifier.width(14.dp))
        // Same weight as the left box, so the two halves stay equal.
        Box(
          modifier = Modifier.fillMaxWidth().height(40.dp).weight(1.0f).placeholder(
              visible = true,
              color = LocalAppColors.current.materialColors.surface,
              shape = RoundedCornerShape(12.dp),
              highlight = PlaceholderHighlight.fade(LocalAppColors.current.border)
          )
        )
      }
      // As the last child, fillMaxHeight takes whatever height the column has left. Only the top
      // corners are rounded, and its side insets are 20dp instead of 24dp.
      Box(
        modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp).fillMaxWidth().fillMaxHeight().placeholder(
            visible = true,
            color = LocalAppColors.current.materialColors.surface,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            highlight = PlaceholderHighlight.fade(LocalAppColors.current.border)
        )
      )
    }
  }

  /**
   * Delegates to LoadingContent; lambda-8 places it inside a Surface.
   */
  internal val `lambda-7`: @Composable () -> Unit = {
    LoadingContent()
  }

  /**
   * Surface gives LoadingContent a background and content color to draw on.
   */
  internal val `lambda-8`: @Composable () -> Unit = {
    Surface(
      content = `lambda-7`
    )
  }
}
