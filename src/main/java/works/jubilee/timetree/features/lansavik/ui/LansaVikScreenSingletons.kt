/*
 * Holds a composable lambda that draws the auto-mirrored back-arrow icon, which flips for
 * right-to-left layouts, with the content description "Back".
 */
package works.jubilee.timetree.features.lansavik.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

internal object LansaVikScreenSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        val icon = Icons.AutoMirrored.Default.ArrowBack
        Icon(icon, contentDescription = "Back")
    }
}
