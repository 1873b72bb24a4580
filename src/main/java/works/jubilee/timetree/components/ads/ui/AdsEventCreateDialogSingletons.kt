/*
 * Holds two stored composable lambdas: a divider drawn at the thin border width, and a call to
 * AdsEventCreateDialog that uses fixed literal values and callbacks that do nothing.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider

internal object AdsEventCreateDialogSingletons {
    //region Composable lambdas
    internal val `lambda$1980628831`: @Composable () -> Unit = {
        HorizontalDivider(
            thickness = BorderWidth.Thin,
        )
    }
    /**
     * The arguments are positional, so their order must match AdsEventCreateDialog's parameters; a
     * green colour is passed as an ARGB int.
     */
    internal val `lambda$2030079257`: @Composable () -> Unit = {
        AdsEventCreateDialog(
            "Title",
            null,
            listOf("2023/10/16 - 10/17"),
            null,
            "Example Shop",
            "calendar name",
            true,
            "label",
            "",
            Color.Green.toArgb(),
            false,
            {},
            {},
            {},
            {},
            {},
        )
    }
    //endregion
}
