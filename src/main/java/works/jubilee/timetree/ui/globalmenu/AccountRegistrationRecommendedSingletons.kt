/*
 * Holds stored composable lambdas that show the account registration recommendation content in two
 * modes, each inside a modal dialog container. The first two lambdas run with a Dismissible
 * receiver and pass an empty callback. The third stacks both in a column.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.composables.ModalDialogContainer

internal object AccountRegistrationRecommendedSingletons {
    /**
     * Renders the content in USE_PUBLIC_CALENDAR mode.
     */
    internal val lambda1: @Composable Dismissible.() -> Unit = {
        AccountRegistrationRecommendedContent(
            NorroTiaMode.USE_PUBLIC_CALENDAR,
            {},
        )
    }

    /**
     * Same as lambda1, but in JOIN_PUBLIC_CALENDAR_MANAGER mode.
     */
    internal val lambda2: @Composable Dismissible.() -> Unit = {
        AccountRegistrationRecommendedContent(
            NorroTiaMode.JOIN_PUBLIC_CALENDAR_MANAGER,
            {},
        )
    }

    internal val lambda3: @Composable () -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The container supplies the Dismissible receiver that lambda1 needs.
                ModalDialogContainer(content = lambda1)

                // The spacer has no size of its own, so its 16dp top padding sets the gap between
                // the dialogs.
                Spacer(modifier = Modifier.padding(top = 16.dp))

                ModalDialogContainer(content = lambda2)
            }
        }
}
