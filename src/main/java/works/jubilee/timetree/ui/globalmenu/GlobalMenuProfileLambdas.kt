/*
 * Holds composable lambdas that draw parts of the global-menu profile with fixed values. One shows
 * the app settings image at 32 dp, with a string resource as its content description. The other
 * stacks two GlobalMenuProfile entries for the same user in a column, 8 dp apart and aligned to
 * the start. The second entry adds a subtitle and the first does not.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources3.DrawableIds
import app.resources4.StringResources

import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

@Suppress("ClassName")
internal object GlobalMenuProfileLambdas {
    val settingsIconLambda =
        @Composable {
            Image(
                painterResource(DrawableIds.ic_app_settings),
                stringResource(StringResources.settings_title),
                Modifier.size(32.dp)
            )
        }
    val columnLambda =
        @Composable {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Only the user is passed here, so the profile is drawn without a subtitle.
                GlobalMenuProfile(
                    user = LocalUserDomainModel(1L, 0L, null, "John Doe"),
                )

                // Same user as above, with a plain string turned into an AnnotatedString through
                // asAnnotatedString to act as the subtitle.
                GlobalMenuProfile(
                    user = LocalUserDomainModel(1L, 0L, null, "John Doe"),
                    subtitle = "john@mail.example".asAnnotatedString(),
                )
            }
        }
}
