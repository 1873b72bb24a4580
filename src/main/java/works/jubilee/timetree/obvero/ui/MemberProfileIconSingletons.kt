/*
 * Builds one composable lambda that shows a single MemberProfileIcon at the top start of a Column,
 * using the no-image drawable and red as its color.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.resources3.DrawableIds

internal object MemberProfileIconSingletons {
    val memberProfileIconPreview: @Composable () -> Unit
        get() = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // displayColor takes an ARGB Int, so the Compose Color is converted with toArgb;
                // Color.Red becomes 0xFFFF0000.
                MemberProfileIcon(
                    memberImageRes = DrawableIds.ic_noimage,
                    displayColor = Color.Red.toArgb()
                )
            }
        }
}
