/*
 * Holds one composable lambda that renders AlbumSampleImagesContent from string resources, with a
 * click handler that does nothing.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.core.parseIOSHighlightText

public object AlbumSampleImagesComposables {
  /**
   * Only the message is parsed with parseIOSHighlightText (inBold = true) and turned into an
   * annotated string, while the title and button text stay plain strings.
   */
  public val lambda: @Composable (() -> Unit) = {
      AlbumSampleImagesContent(
        onCTAClick = {},
        title = stringResource(
          StringResources.album_pre_permission_post_title,
        ),
        message = stringResource(
          StringResources.album_pre_permission_post_description,
        ).parseIOSHighlightText(
          inBold = true,
        ).asAnnotatedStringWithSpans(),
        ctaText = stringResource(
          StringResources.common_confirm,
        ),
      )
    }
}
