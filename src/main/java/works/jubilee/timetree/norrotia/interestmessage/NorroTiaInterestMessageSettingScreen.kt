/*
 * Renders the interest-message settings from the view model held by the activity. The list shows
 * once it has loaded, and a spinner shows before that. A LaunchedEffect watches both the load and
 * the save results: it shows their errors, and on a successful save it logs and finishes the
 * activity. Back presses from the system and from the toolbar go through one handler. The confirm
 * dialog's visibility is local Compose state, not view-model state.
 */
package works.jubilee.timetree.norrotia.interestmessage

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.resources4.StringResources
import app.theme.AppTheme
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.core.error.ErrorDialogs

/**
 * The interest-message setting screen that [NorroTiaInterestMessageSettingActivity] shows: one text
 * field a message slot, each with its example text as placeholder. Save sends them all and closes
 * the screen; leaving with unsaved edits asks first. Written from its activity and
 * [NorroTiaInterestMessageSettingViewModel] (the tree holds no body for it), in its plainest form.
 */
@Composable
internal fun NorroTiaInterestMessageSettingScreen(eventLogger: EventLogger) {
    // Being activity-scoped, this is the same view model instance that
    // NorroTiaInterestMessageSettingActivity reaches.
    val viewModel = mavericksActivityViewModel<NorroTiaInterestMessageSettingViewModel, NorroTiaInterestMessageSettingViewModel.State>()
    val state by viewModel.collectAsState()
    val activity = LocalContext.current as Activity
    var showCancelConfirm by remember { mutableStateOf(false) }
    // The same lambda serves BackHandler and the toolbar's back, so both ask for confirmation only
    // when state.isEdited is true and finish straight away otherwise.
    val onBack = { if (state.isEdited) showCancelConfirm = true else activity.finish() }
    BackHandler(onBack = onBack)

    // Keyed on both results, this effect runs again whenever either of them changes, so a new Fail
    // or a Success is acted on as it arrives.
    LaunchedEffect(state.interestMessages, state.saveInterestMessagesAsync) {
        (state.interestMessages as? Fail<*>)?.let { ErrorDialogs.showErrorAsDialogOrToast(activity, it.error) }
        when (val save = state.saveInterestMessagesAsync) {
            is Success -> {
                // The event is logged before finish so it is sent while the screen is still alive.
                eventLogger.logEvent(AnalyticsEvent.PubcalInterestSettingsOk(state.norroTiaId))
                activity.finish()
            }
            is Fail -> ErrorDialogs.showErrorAsDialogOrToast(activity, save.error)
            else -> Unit
        }
    }

    ContentWithCenteredTitleToolbar(
        title = stringResource(StringResources.pubcal_section_interested_thanks_setting),
        onBack = onBack,
        actions = {
            TextButton(
                onClick = { viewModel.saveInterestMessages() },
                enabled = state.canSaveInterestMessages && state.saveInterestMessagesAsync !is Loading<*>,
            ) {
                Text(stringResource(StringResources.common_save))
            }
        },
    ) {
        when (val messages = state.interestMessages) {
            is Success -> LazyColumn(Modifier.fillMaxSize()) {
                // The items are the Success value; each one brings its own field state and
                // placeholder resource.
                items(messages()) { message ->
                    BasicTextField(
                        state = message.messageState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        textStyle = AppTheme.typography.body1,
                        decorator = { innerTextField ->
                            if (message.messageState.text.isEmpty()) {
                                // The placeholder is drawn only while the field is empty, in the
                                // tertiary colour so it reads as a hint.
                                Text(
                                    text = stringResource(message.placeholderTextResId),
                                    style = AppTheme.typography.body1,
                                    color = AppTheme.colors.textTertiary,
                                )
                            }
                            innerTextField()
                        },
                    )
                }
            }
            is Loading, is com.airbnb.mvrx.Uninitialized -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Uninitialized is grouped with Loading so the spinner shows from the first frame,
                // before the load starts. Fail shows an empty body, because the effect above
                // reports the error.
                CircularProgressIndicator()
            }
            else -> Unit
        }
    }

    if (showCancelConfirm) {
        // OK leaves without saving, while Cancel or dismissing the dialog only hides it and keeps
        // the edits.
        AlertDialog(
            onDismissRequest = { showCancelConfirm = false },
            text = { Text(stringResource(StringResources.pubcal_interest_message_setting_cancel_confirm)) },
            confirmButton = {
                TextButton(onClick = { activity.finish() }) { Text(stringResource(StringResources.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showCancelConfirm = false }) { Text(stringResource(StringResources.cancel)) }
            },
        )
    }
}
