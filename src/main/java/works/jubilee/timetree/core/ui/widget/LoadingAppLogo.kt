/*
 * A full-size Box takes all the space it is given and centres the logo drawable, at its intrinsic
 * size, over the theme's background colour.
 */
package works.jubilee.timetree.core.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import works.jubilee.timetree.R

/** LoadingActivity's screen: the app's logo in the middle of the background. */
@Composable
fun LoadingAppLogo() {
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        // A null description keeps the logo out of accessibility services as a decorative image.
        Image(painter = painterResource(R.drawable.ic_logo), contentDescription = null)
    }
}
