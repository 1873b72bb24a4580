/*
 * Holds one stored composable lambda that draws a back-arrow icon with the content description
 * "Back", so callers can pass the same instance as a slot instead of building a new one.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import ui.icons.ArrowBack

object AddWelroLioScreenComposables {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1087795170, false, @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
        }) as Function2<Composer, Int, Unit>
}
