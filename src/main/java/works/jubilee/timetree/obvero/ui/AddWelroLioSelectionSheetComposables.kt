/*
 * Keeps one stored composable lambda, run with a ModalDialogScope receiver, that shows
 * AddWelroLioSelectionBottomSheet and passes it an empty lambda, so whatever the sheet invokes
 * through that parameter does nothing.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import works.jubilee.timetree.core.composables.view.ModalDialogScope

object AddWelroLioSelectionSheetComposables {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: Function3<ModalDialogScope, Composer, Int, Unit> =
        composableLambdaInstance(-289310026, false, @Composable fun ModalDialogScope.() {
            AddWelroLioSelectionBottomSheet({})
        }) as Function3<ModalDialogScope, Composer, Int, Unit>
}
