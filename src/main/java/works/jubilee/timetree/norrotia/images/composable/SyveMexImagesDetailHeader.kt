/*
 * Draws a header that overlays the top of a Box and fades and slides in or out as visible changes.
 * It holds a toolbar with a back arrow that calls onBackClick. Beside the arrow is a centered
 * block showing the title and description, and a thick divider sits below. The text block switches
 * layout depending on which of title and description are null.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.core.composables.Toolbar

@Composable
fun BoxScope.SyveMexImagesDetailHeader(
    title: String?,
    description: String?,
    visible: Boolean,
    onBackClick: () -> Unit,
) {
    // align needs the BoxScope receiver. The theme background is set here because the Toolbar
    // below is transparent, so this colour is what covers the content underneath.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.TopCenter).background(AppTheme.colors.background),
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically(),
    ) {
        // The divider sits inside this Column, so it appears and hides together with the toolbar.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Toolbar(
                navigationContent = {
                    IconButton(onClick = onBackClick) {
                        // With contentDescription null, accessibility services get no label for
                        // the back button.
                        Icon(
                            modifier = Modifier,
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                actions = {},
                mainContent = {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(end = 52.dp).height(44.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Case choice: no title but a description shows the description in the
                        // bold title style. Both null leaves the fixed 44 dp block empty. A title
                        // present shows the title, then the description as a smaller second line.
                        if (title == null) {
                            if (description != null) {
                                Text(
                                    text = description,
                                    style = AppTheme.typography.subtitle2.asPrimary(),
                                    fontWeight = FontWeight.Bold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        } else {
                            // The title is capped at one line and ends with an ellipsis when too
                            // long.
                            Text(
                                text = title,
                                style = AppTheme.typography.subtitle2.asPrimary(),
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The caption is 10 converted through dpToSp and limited to one line.
                            // No overflow is passed here, so Text's default applies rather than
                            // the title's ellipsis.
                            if (description != null) {
                                Text(
                                    text = description,
                                    style = AppTheme.typography.caption.asSecondary(),
                                    fontSize = dpToSp(10),
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                },
                containerColor = Color.Transparent,
            )
            // BorderWidth.Thick sets the divider's thickness, and it spans the full width under
            // the toolbar.
            HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = BorderWidth.Thick)
        }
    }
}
