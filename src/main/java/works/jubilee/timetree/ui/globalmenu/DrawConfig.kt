/*
 * Holds ready-made dialog content and a screen that shows two of them together. The two
 * DialogScope lambdas differ only in the ApiRequest passed to
 * AccountRegistrationRecommendedContent, and each passes an empty trailing lambda.
 * RecommendAccountRegistrationScreen puts each lambda in its own ModalDialogContainer, stacked top
 * to bottom and aligned to the start.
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
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer

object DrawConfig {
    /**
     * The trailing lambda is a no-op, so any action it reports does nothing here.
     */
    internal val AccountRegistrationOptionalContent: @Composable DialogScope.() -> Unit = {
        AccountRegistrationRecommendedContent(
            apiRequest = ApiRequest.USE_PUBLIC_CALENDAR,
        ) {}
    }

    internal val AccountRegistrationModalContent: @Composable DialogScope.() -> Unit = {
        AccountRegistrationRecommendedContent(
            apiRequest = ApiRequest.JOIN_PUBLIC_CALENDAR_MANAGER,
        ) {}
    }

    internal val RecommendAccountRegistrationScreen: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ModalDialogContainer(
                content = AccountRegistrationOptionalContent,
            )

            // A Spacer has no size of its own, so the 16 dp top padding alone makes the gap
            // between the two containers.
            Spacer(modifier = Modifier.padding(top = 16.dp))

            ModalDialogContainer(
                content = AccountRegistrationModalContent,
            )
        }
    }
}
