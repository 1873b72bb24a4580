/*
 * Holds three standalone composable lambdas, each drawing one error screen inside a Surface with
 * its click callback left empty, so the screens render but their actions do nothing.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

// Error contents wrapped in a Surface, each with a no-op exit handler.
object ErrorContentComposables {
    internal val lambda_2 =
        @Composable {
            Surface {
                // Passed positionally as the sole argument.
                NotSupportedErrorContent(
                    {}
                )
            }
        }

    internal val lambda_4 =
        @Composable {
            Surface {
                UnavailableErrorContent(
                    {}
                )
            }
        }

    internal val lambda_6 =
        @Composable {
            Surface {
                // Passed by name; the empty body makes the button inert.
                UnsupportedClientVersionErrorContent(
                    onGooglePlayClick = {}
                )
            }
        }
}
