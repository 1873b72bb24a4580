/*
 * Shows a placeholder screen while content loads: an empty top app bar over a circular progress
 * indicator, with a preview that wraps it in the app theme.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.compose.AppTheme

@Composable
public fun LoadingContent(): Unit {
  // The Scaffold's padding values go onto the Box, so the spinner is centered in the space below
  // the top bar rather than in the whole window.
  Scaffold(
      topBar = { TopAppBar(title = {}) }
  ) { paddingValues ->
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.Center
    ) {
      CircularProgressIndicator()
    }
  }
}

@Preview
@Composable
public fun LoadingContentPreview(): Unit {
  AppTheme(isPreview = true) {
    LoadingContent()
  }
}
