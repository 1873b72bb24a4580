/*
 * Provides shared composable lambdas: an empty content block and a transparent Surface whose
 * content is also empty.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The headline layout composable internal usage lambda placed in this file
 */
@Suppress("ktlint")
internal object HeadlineLayoutLambdas {

  internal val emptyContent: @Composable () -> Unit = @Composable { }

  /**
   * emptySurfaceContent is declared below, but it is only read when this lambda runs, after the
   * object has finished initializing.
   */
  internal val transparentSurface: @Composable () -> Unit = @Composable { Surface(color = Color.Transparent, content = emptySurfaceContent) }

  internal val emptySurfaceContent: @Composable () -> Unit = @Composable { }
}
