/*
 * Renders the album empty state from the onboarding message and background picture, passing no
 * button click handler.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.resources4.StringResources
import drawables.ApiRequest

@Composable
fun AlbumEmptyContentLambda() = AlbumEmptyContent(
    message = stringResource(StringResources.album_onboarding_message),
    picture = painterResource(ApiRequest.album_onboarding_background),
    onButtonClick = null,
)
