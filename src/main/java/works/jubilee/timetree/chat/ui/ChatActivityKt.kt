/*
 * Builds the chat screen in Compose as a column holding a centered top app bar over an embedded
 * Android view container that takes up the rest of the layout. The screen draws no chat content
 * itself: the caller supplies it through replaceFragment, which receives the newly created
 * FragmentContainerView after it has been given an id. Everything is wrapped in LegacyAppTheme and
 * in MaterialThemeOverride, which is passed a chat background color resolved from the context
 * theme.
 */
package works.jubilee.timetree.chat.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import app.theme2.LocalLegacyAppColors
import app.res.StyleIds
import app.res.ThemeColorResources
import app.theme.obtainThemeColorAsColor
import works.jubilee.timetree.core.compose.MaterialThemeOverride
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

@Composable
internal fun ChatScreen(
    displayName: String = "",
    preview: Boolean = false,
    onBackClick: () -> Unit = {},
    replaceFragment: (View) -> Unit = {},
) {
    LegacyAppTheme(preview = preview) {
        // The color is resolved from the current Context's theme under the chat theme overlay
        // style, not from Compose theme values.
        MaterialThemeOverride(
            background = LocalContext.current.obtainThemeColorAsColor(
                ThemeColorResources.chatBackgroundColor,
                StyleIds.ThemeOverlay_New_Legacy_Chat
            )
        ) {
            Surface {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both the normal and scrolled container colors are set to the surface color,
                    // so the bar keeps one color when content scrolls under it.
                    CenterAlignedTopAppBar(
                        title = {
                            Text(
                                text = displayName,
                                color = LocalLegacyAppColors.current.textPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = onBackClick) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                                    contentDescription = "Back"
                                )
                            }
                        },
                        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                            containerColor = MaterialTheme.colors.surface,
                            scrolledContainerColor = MaterialTheme.colors.surface
                        ),
                    )
                    // Creates a container with a fresh id and lets the caller put its fragment into it.
                    val factory = remember(replaceFragment) {
                        { context: Context ->
                            FragmentContainerView(context).apply {
                                // A fragment transaction finds its container by view id, so the id
                                // must be set before replaceFragment runs. generateViewId gives an
                                // id that does not clash with ids generated earlier in the
                                // process.
                                id = View.generateViewId()
                                replaceFragment(this)
                            }
                        }
                    }
                    // The factory runs when the view is first created, so the fragment is placed
                    // once. The empty update block means later recompositions, such as a new
                    // displayName, leave the container untouched.
                    AndroidView(
                        factory = factory,
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(),
                        update = {}
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ScreenPreview() {
    // The default no-op replaceFragment is used here, so the preview shows only the app bar over
    // an empty container.
    ChatScreen(displayName = "Chat", preview = true)
}
