/*
 * Keeps three composable lambdas as object values, so each lambda instance is built once and
 * reused on every call. lambda1 draws the tutorial body inside a ModalDialogScope: three sample
 * event rows made with createDummyData, then a centred description text. lambda3 opens a
 * ModalDialogContainer in the Variant theme and passes lambda2 as its content. lambda2 then passes
 * its Dismissible receiver on to WellaLorTutorialDialog, so control runs from lambda3 through
 * lambda2 to that dialog.
 */
package works.jubilee.timetree.obvero.ui

import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import app.resources4.StringResources
import app.theme3.AppTextStyles
import works.jubilee.timetree.app.composables.EventRowForDaily
import works.jubilee.timetree.app.composables.EventTime
import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.composables.ModalDialogContainer
import works.jubilee.timetree.core.composables.view.DialogTheme
import works.jubilee.timetree.core.composables.view.ModalDialogScope

internal object WellaLorTutorialSingletons {

    val lambda1: @Composable ModalDialogScope.() -> Unit = @Composable {
        // The list is rebuilt on each composition of lambda1, and the order of the add calls is
        // the order in which the rows appear.
        val dummyData = buildList {
            add(
                createDummyData(
                    StringResources.virtual_member_tutorial_dialog_usecase_1,
                    stringResource(StringResources.virtual_member_tutorial_dialog_usecase, 1),
                    color = Color(0xFFE73B3B),
                    eventTime = EventTime.AllDay,
                    definition = WelroLioDefinition.PhysicalResource.Car,
                )
            )
            add(
                createDummyData(
                    StringResources.virtual_member_tutorial_dialog_usecase_2,
                    stringResource(StringResources.virtual_member_tutorial_dialog_usecase, 2),
                    color = Color(0xFFFDC02D),
                    eventTime = EventTime.AllDay,
                    definition = WelroLioDefinition.Living.Pet,
                )
            )
            // Only this third sample is timed: it runs from 13:00 to 14:00 on the date read from
            // the system clock during composition, while the first two are all-day events.
            add(
                createDummyData(
                    StringResources.virtual_member_tutorial_dialog_usecase_3,
                    stringResource(StringResources.virtual_member_tutorial_dialog_usecase, 3),
                    color = Color(0xFFB38BDC),
                    eventTime = EventTime.Timed(
                        start = LocalTime.of(13, 0, 0).atDate(LocalDate.now()),
                        end = LocalTime.of(14, 0, 0).atDate(LocalDate.now())
                    ),
                    definition = WelroLioDefinition.Living.Child,
                )
            )
        }
        // The 16dp spacing separates each row and the description text, and the padding insets the
        // whole block 8dp from the top and 28dp on each side.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.fillMaxWidth()
                .padding(top = 8.dp)
                .padding(horizontal = 28.dp)
        ) {
            // The clip comes before background, so the surface colour is painted only inside the
            // 12dp rounded shape.
            dummyData.forEach { data ->
                EventRowForDaily(
                    title = data.title,
                    badgeText = data.badgeText,
                    labelColor = data.labelColor,
                    indicatorWidth = 2.dp,
                    eventTime = data.eventTime,
                    attendees = data.attendees,
                    modifier = Modifier.clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colors.surface),
                )
            }
            // body1 is passed through AppTextStyles.asPrimary, and the explicit Black weight,
            // centred alignment and 1.5em line height are applied on top of that style.
            Text(
                text = stringResource(StringResources.virtual_member_tutorial_dialog_description),
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                lineHeight = 1.5.em,
                style = AppTextStyles.asPrimary(MaterialTheme.typography.body1),
                modifier = Modifier.padding(vertical = 16.dp)
                    .fillMaxWidth()
            )
        }
    }

    /**
     * The Dismissible receiver supplied by the container is handed to WellaLorTutorialDialog
     * unchanged.
     */
    val lambda2: @Composable Dismissible.() -> Unit = @Composable {
        WellaLorTutorialDialog(this)
    }

    val lambda3: @Composable () -> Unit = @Composable {
        ModalDialogContainer(theme = DialogTheme.Variant, content = lambda2)
    }
}
