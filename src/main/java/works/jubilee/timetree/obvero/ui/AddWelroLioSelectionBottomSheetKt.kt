/*
 * Opens a bottom sheet for picking one preset definition to add to a calendar, and can show a
 * guide dialog before it. The guided entry point checks the guide helper. If the guide can't show,
 * it opens the sheet at once. Otherwise it hosts AnnouncementScreen with a locale-specific URL in
 * an alert dialog, and on dismiss it marks the guide complete and opens the sheet. Opening the
 * sheet runs the count check in the lifecycle owner's coroutine scope and then shows either an
 * error dialog or the sheet, whose preset grid reports the tapped definition to the caller's
 * callback.
 */
package works.jubilee.timetree.obvero.ui

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import drawables.R as DrawablesR

import kotlinx.coroutines.launch

import strings.R

import app.theme.AppTextStyles
import app.theme.AppTheme as TimeTreeTheme

import works.jubilee.timetree.obvero.domain.WelroLioDefinition
import works.jubilee.timetree.obvero.usecase.WelroLioGuideHelper as WelroLioBirthdayStickerGuide
import works.jubilee.timetree.obvero.usecase.WelroLioCountChecker
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.net.ApiErrorCode as ErrorCode
import works.jubilee.timetree.features.announcement.AnnouncementScreen

/**
 * Limit passed to the count checker on every open; it is fixed here at 5 rather than read per
 * calendar.
 */
private const val DEFAULT_MAX_VIRTUAL_MEMBERS_LIMIT = 5

/**
 * onAddWelroLio is forwarded unchanged to the sheet. Guide completion is recorded only inside the
 * dialog's onDismiss, so it is marked done only when that dismissal fires.
 */
fun showAddWelroLioSelectionBottomSheetWithGuideIfRequired(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    welroLioBirthdayStickerGuide: WelroLioBirthdayStickerGuide,
    checkWellaLorMaxCountLimit: WelroLioCountChecker,
    calendarId: Long,
    onAddWelroLio: ModalDialogColumnScope.(WelroLioDefinition) -> Unit,
) {
    // Wrapping the call lets both the early-return path and the dialog's onDismiss open the sheet
    // with the same arguments.
    val runShowBottomSheet: () -> Unit = {
        showAddWelroLioSelectionBottomSheet(
            context,
            lifecycleOwner,
            checkWellaLorMaxCountLimit,
            calendarId,
            onAddWelroLio,
        )
    }
    // On this path complete() is never called, so the guide's state is left untouched and only the
    // sheet flow runs.
    if (!welroLioBirthdayStickerGuide.canShow()) {
        runShowBottomSheet()
        return
    }

    // The guide is shown first; the selection sheet opens once the guide is dismissed.
    createAlertDialogWithComposeContent(
        context = context,
        onDismiss = {
            welroLioBirthdayStickerGuide.complete()
            runShowBottomSheet()
        },
        dialogContent = {
            val guideUrl = welroLioBirthdayStickerGuide.guideUrlForLocale(LocalComposeHelpers.current.currentLocale())
            AnnouncementScreen(guideUrl, onDialogCloseClick = {
                this.dismiss()
            })
        },
    ).show()
}

fun showAddWelroLioSelectionBottomSheet(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    checkWellaLorMaxCountLimit: WelroLioCountChecker,
    calendarId: Long,
    onAddWelroLio: ModalDialogColumnScope.(WelroLioDefinition) -> Unit,
) {
    // Launching in the owner's lifecycleScope ties the check and everything after it to that
    // lifecycle, so a scope already cancelled shows neither the error dialog nor the sheet.
    lifecycleOwner.lifecycleScope.launch {
        // A false result for this calendar id and the limit of 5 shows the
        // MAX_CALENDAR_VIRTUAL_MEMBERS error dialog and ends the coroutine. Only a true result
        // reaches the sheet.
        if (!checkWellaLorMaxCountLimit.invoke(calendarId, DEFAULT_MAX_VIRTUAL_MEMBERS_LIMIT)) {
            ErrorDialogs.showDialogForCode(context, ErrorCode.MAX_CALENDAR_VIRTUAL_MEMBERS)
            return@launch
        }
        // The sheet uses the Variant theme. Its content lambda provides the ModalDialogColumnScope
        // receiver that onAddWelroLio is invoked with.
        createBottomSheetWithComposeContent(
            context,
            initialTheme = BottomSheetTheme.Variant,
        ) {
            // The sheet is not dismissed here after a selection. onAddWelroLio runs with the
            // sheet's ModalDialogColumnScope as receiver, so closing it is left to that callback.
            AddWelroLioSelectionBottomSheetContent { definition ->
                onAddWelroLio(definition)
            }
        }.show()
    }
}

/**
 * Declared on ColumnScope so the title texts can call align to centre themselves in the sheet's
 * column. It holds no state and only lays out presets and reports taps.
 */
@Composable
private fun ColumnScope.AddWelroLioSelectionBottomSheetContent(
    onSelectDefinition: (WelroLioDefinition) -> Unit,
) {
    Text(
        modifier = Modifier
            .align(alignment = Alignment.CenterHorizontally)
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.select_virtual_member_preselection_title),
        style = with(AppTextStyles) { TimeTreeTheme.typography.body1.asPrimary() },
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center,
    )

    Text(
        modifier = Modifier
            .align(alignment = Alignment.CenterHorizontally)
            .padding(top = 4.dp)
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.select_virtual_member_preselection_description),
        style = with(AppTextStyles) { TimeTreeTheme.typography.caption.asSecondary() },
        textAlign = TextAlign.Center,
    )

    // Every cell in a row gets weight(1f), so a short final row doesn't keep the width of full
    // rows. For example, 7 presets chunk into rows of 3, 3 and 1, and the lone last cell spans the
    // whole width, with its square image growing to match.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 32.dp, bottom = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Presets are laid out three per row.
        WelroLioDefinition.PRESETS.chunked(3).forEach { rowDefinitions ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Presets keep the order of PRESETS, filled left to right and then top to bottom.
                rowDefinitions.forEach { definition ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                // Because clickable comes before padding, the padded cell is the
                                // tap target. Each tap calls the callback again, so repeated taps
                                // report the same definition repeatedly.
                                onSelectDefinition(definition)
                            }
                            .padding(8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A null backgroundColor falls back to the theme's layer2 colour. Both
                        // clip and background use CircleShape, so the icon sits in a circle.
                        Image(
                            // An icon id of 0 falls back to the generic preset icon.
                            painter = painterResource(definition.defaultIcon.takeIf { it != 0 } ?: DrawablesR.drawable.ic_vmember_preset_other),
                            contentDescription = stringResource(definition.label),
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .clip(CircleShape)
                                .background(definition.backgroundColor?.let { Color(it) } ?: TimeTreeTheme.colors.layer2, CircleShape),
                        )

                        // label is a string resource id, also used as the image's content
                        // description, so the visible text and the accessibility text always
                        // match.
                        Text(
                            modifier = Modifier.padding(top = 8.dp),
                            text = stringResource(id = definition.label),
                            style = with(AppTextStyles) { TimeTreeTheme.typography.caption.asPrimary() },
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
