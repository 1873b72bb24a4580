/*
 * Holds composable lambdas: one draws the reason placeholder text used by ReasonContents, the
 * other renders ReasonContents with an empty reason and edits ignored.
 */
package works.jubilee.timetree.features.lansavik.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources

internal object ReasonContentsSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.dependable_kpi_reason_placeholder),
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        ReasonContents(reason = "") { }
    }
}
