/*
 * Holds ready-made composable lambdas for the location permission guide dialog and the recommend
 * list tab row. Every argument is fixed and every callback is empty. modalDialogContentLambda lays
 * out the guide's title, illustration and description inside a modal dialog column.
 * modalDialogContainerPreviewLambda supplies the DialogScope that modalDialogContainerLambda needs
 * by handing it to ModalDialogContainer.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

internal object NorroTiaRecommendListComposables {
    /**
     * Stacks the title, illustration and description from the top, centred, with 24dp side
     * padding. Separate spacers of 8dp, 24dp and 16dp set the gaps, so each gap can differ.
     */
    val modalDialogContentLambda: @Composable ModalDialogColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(
                horizontal = 24.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text =
                    stringResource(StringResources.tokubai_location_permission_guide_title),
                style =
                    AppTheme.typography.h6.copy(
                        fontWeight = FontWeight.Black,
                    ),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Drawn at a fixed 338 by 188 dp.
            Image(
                imageDrawer =
                    imageDrawerFromResource(
                        DrawableIds.tokubai_location_permission_dialog,
                    ),
                modifier =
                    Modifier
                        .width(338.dp)
                        .height(188.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text =
                    stringResource(StringResources.tokubai_location_permission_guide_description),
                style =
                    AppTheme.typography.body1.copy(
                        fontWeight = FontWeight.Medium,
                    ),
                textAlign = TextAlign.Center,
            )

            // The column pads only its sides, so this spacer gives the only space below the
            // description.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    /**
     * Fills the width with 16dp of vertical padding. spacedBy(24.dp) has no visible effect while
     * the column holds a single child.
     */
    val recommendListTabsLambda: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The selected tab is fixed to RECOMMEND_LIST, and onTabTypeSelected does nothing, so the
            // highlighted tab never moves.
            NorroTiaRecommendListScreenTabRow(
                promotedScreenType = PromotedScreenType.RECOMMEND_LIST,
                onTooltipDismissRequest = {},
                onTabTypeSelected = {},
            )
        }
    }

    /**
     * Both callbacks are empty, so dismissing the dialog or pressing its guide button does
     * nothing. The lambda needs a DialogScope receiver before it can be called.
     */
    val modalDialogContainerLambda: @Composable DialogScope.() -> Unit = {
        TokubaiLocationGuideDialog(
            onDismissRequest = {},
            onGuideButtonClicked = {},
        )
    }

    /**
     * ModalDialogContainer receives modalDialogContainerLambda as its dialog content and provides
     * that scope, so this lambda can be invoked without a receiver.
     */
    val modalDialogContainerPreviewLambda: @Composable () -> Unit =
        {
            ModalDialogContainer(
                dialogContent =
                    modalDialogContainerLambda,
            )
        }
}
