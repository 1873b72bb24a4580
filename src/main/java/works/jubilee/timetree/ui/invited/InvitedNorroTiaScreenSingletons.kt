/*
 * Holds ready-made composable lambdas, each built once as an object field so every caller reuses
 * the same instance: a bold title row, a close icon, and a full screen filled with fixed sample
 * values.
 */
package works.jubilee.timetree.ui.invited

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel

object InvitedNorroTiaScreenSingletons {
    /**
     * The 56dp end padding narrows the box, so the title centres within the remaining width; on a
     * 400dp row its centre sits at 172dp instead of 200dp.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(end = 56.dp), contentAlignment = Alignment.TopStart) {
            // Align Center here overrides the box's TopStart content alignment for this child
            // only.
            Text(text = stringResource(StringResources.invited_calendar_title), modifier = Modifier.align(Alignment.Center), fontWeight = FontWeight.Bold)
        }
    }

    /**
     * The localized close string serves as the accessibility label for the icon.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(StringResources.common_close))
    }

    // Screen filled with fixed sample data and callbacks that do nothing.
    internal val lambda_3: @Composable () -> Unit = {
        InvitedNorroTiaScreen(onSubscribe = { }, onClickClose = { }, cyraNix = InvitedNorroTiaDomainModel(1L, "Sample Calendar", null, "Sample User"))
    }
}
