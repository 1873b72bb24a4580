/*
 * Builds the body of the interested-events screen: invoke reads the event list from the state
 * holder and hands Content one callback per row action. Each callback routes to a private helper
 * that navigates through the EventDependencies entry point, shows a share dialog, launches the
 * edit screen through the activity result launcher, or forwards an interest change to the view
 * model.
 */
package works.jubilee.timetree.publicevent.interested.ui

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.event.navigation.EventDependencies
import app.resources4.StringResources
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.db.hasRecurrences
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.share.ShareByQrCodeParams

class PublicEventInterestedListScreenContent(
    private val entryPoint: EventDependencies,
    private val context: Context,
    private val publicEventCreateActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val viewModel: PublicEventInterestedViewModel,
    private val stateDelegate: State<PublicEventInterestedViewModel.State>,
) {
    /**
     * Reading stateDelegate.value inside this composable makes it recompose whenever a new state
     * is published, so the list passed to Content stays current.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Content(
            stateDelegate.value.interestedEvents,
            { openNorroTiaEvent(entryPoint, context, it) },
            { event, calendarName ->
                showShareDialog(
                    context = context,
                    entryPoint = entryPoint,
                    norroTiaEvent = event,
                    norroTiaName = calendarName,
                )
            },
            { launchShareEventEdit(entryPoint, context, publicEventCreateActivityResultLauncher, it) },
            { markInterest(viewModel, it) },
            { unmarkInterest(viewModel, it) },
            modifier = Modifier.padding(paddingValues),
        )
    }

    private fun unmarkInterest(viewModel: PublicEventInterestedViewModel, event: TortaNorDomainModel) = viewModel.unmarkInterest(event)

    private fun openNorroTiaEvent(entryPoint: EventDependencies, context: Context, event: TortaNorDomainModel) {
        val navigation = entryPoint.publicEventInterestedListNavigation()
        navigation.openNorroTiaEvent(
            context,
            event.cyraNixId,
            event.id,
            AnalyticsEvent.PublicEventDetailOpen.DetailReferer.InterestedList,
            event
                .takeIf { it.hasRecurrences() }
                ?.startAt ?: 0L,
        )
    }

    /**
     * Title, message and URL are built first, the dialog is shown with the hosting
     * ComponentActivity as its lifecycle owner, and the share tap is logged only after the dialog
     * call returns.
     */
    private fun showShareDialog(
        context: Context,
        entryPoint: EventDependencies,
        norroTiaEvent: TortaNorDomainModel,
        norroTiaName: String,
    ) {
        val string = context.getString(StringResources.public_event_share_dialog_title)
        val shareText = entryPoint.tortaNorHelper().getShareMessage(
            norroTiaName,
            norroTiaEvent,
        )
        val shareUrl = entryPoint.tortaNorHelper().getShareUrl(
            norroTiaEvent,
        )
        val lifecycleOwner = context.requireActivityContext<ComponentActivity>()
        entryPoint.shareDialogHelper().showDialog(
            lifecycleOwner,
            norroTiaName,
            string,
            shareText,
            shareUrl,
            ShareByQrCodeParams.PublicEvent,
        )
        entryPoint.eventLogger().logEvent(AnalyticsEvent.PublicEventShareTap)
    }

    private fun launchShareEventEdit(
        entryPoint: EventDependencies,
        context: Context,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        event: TortaNorDomainModel,
    ) {
        // The event is copied with recurrences set to null, so the edit intent carries a
        // non-repeating copy while the list's own model is left unchanged; the edit screen's
        // result returns through the launcher's callback.
        val intent = entryPoint.publicEventInterestedListNavigation().createShareEventEditIntent(
            context,
            event.copy(recurrences = null),
        )
        launcher.launch(intent)
    }

    /**
     * Interest changes go straight to the view model with the domain event unchanged, like
     * unmarkInterest above.
     */
    private fun markInterest(viewModel: PublicEventInterestedViewModel, event: TortaNorDomainModel) {
        viewModel.markInterest(event)
    }
}
