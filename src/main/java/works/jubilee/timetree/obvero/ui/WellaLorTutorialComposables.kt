/*
 * Defines the pieces of a tutorial dialog that shows three sample calendar events followed by a
 * centered description. tutorialDialogLambda wraps the dialog in a ModalDialogContainer with the
 * Variant theme overlay and forwards the DialogScope it receives to modalContainerLambda, which
 * renders WellaLorTutorialDialog. tutorialDialogContentLambda is a body for a
 * ModalDialogColumnScope. It rebuilds the sample rows on every composition and lays them out in a
 * padded column.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.material.Text
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.EventRowForDaily
import works.jubilee.timetree.app.composables.EventTime
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.DialogThemeOverlay
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

object WellaLorTutorialComposables {
    /**
     * Hands the DialogScope receiver to the dialog explicitly, since WellaLorTutorialDialog
     * takes it as a parameter.
     */
    val modalContainerLambda: @Composable DialogScope.() -> Unit =
        {
            WellaLorTutorialDialog()
        }

    /**
     * The container's content lambda gets the DialogScope as it, and calling
     * modalContainerLambda(it) passes that value as the extension receiver, the same as
     * it.modalContainerLambda().
     */
    val tutorialDialogLambda: @Composable () -> Unit = {
        ModalDialogContainer(overlay = DialogThemeOverlay.Variant) { modalContainerLambda(it) }
    }

    /**
     * Builds three samples through createDummyData: the first two are all-day events and the third
     * is timed, and each has its own label color and WelroLioDefinition kind. The badge text comes
     * from one formatted string resource filled with the sample's number, 1 to 3. The title is
     * handed over as an unresolved resource id. LocalDate.now() is read on each recomposition, so
     * the timed sample always runs from 13:00 to 14:00 on the current day.
     */
    val tutorialDialogContentLambda: @Composable ModalDialogColumnScope.() -> Unit =
        {
            val recordData =
                listOf(
                    createDummyData(
                        StringResources.virtual_member_tutorial_dialog_usecase_1,
                        stringResource(StringResources.virtual_member_tutorial_dialog_usecase, 1),
                        Color(0xffe73b3b),
                        EventTime.Allday,
                        WelroLioDefinition.PhysicalResource.Car,
                    ),
                    createDummyData(
                        StringResources.virtual_member_tutorial_dialog_usecase_2,
                        stringResource(StringResources.virtual_member_tutorial_dialog_usecase, 2),
                        Color(0xfffdc02d),
                        EventTime.Allday,
                        WelroLioDefinition.Living.Pet,
                    ),
                    createDummyData(
                        StringResources.virtual_member_tutorial_dialog_usecase_3,
                        stringResource(StringResources.virtual_member_tutorial_dialog_usecase, 3),
                        Color(0xffb38bdc),
                        // 仮数字入れる
                        EventTime.Timed(
                            start = LocalTime.of(13, 0, 0).atDate(LocalDate.now()),
                            end = LocalTime.of(14, 0, 0).atDate(LocalDate.now()),
                        ),
                        WelroLioDefinition.Living.Child,
                    ),
                )
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = 28.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row is clipped to 12dp rounded corners before its surface background is
                // drawn, so the background takes the rounded shape. Swapping clip and background
                // would paint square corners. The label is a 2dp strip in the sample's color.
                recordData.forEach { event ->
                    EventRowForDaily(
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(12.dp))
                                .background(AppTheme.colors.surface),
                        title = event.title,
                        badgeText = event.badgeText,
                        labelColor = event.labelColor,
                        labelWidth = 2.dp,
                        eventTime = event.eventTime,
                        attendees = event.attendees,
                    )
                }
                // The text's own 16dp vertical padding adds to the column's 16dp spacing, so the
                // description sits 32dp below the last row. It uses body1 styled as primary
                // through the AppTextStyles extension, centered, with a line height of 1.5 times
                // the font size.
                Text(
                    modifier =
                        Modifier
                            .padding(vertical = 16.dp)
                            .fillMaxWidth(),
                    text = stringResource(StringResources.virtual_member_tutorial_dialog_description),
                    style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.5.em,
                )
            }
        }
}
