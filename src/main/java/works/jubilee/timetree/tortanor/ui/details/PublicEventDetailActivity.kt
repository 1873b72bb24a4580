/*
 * Shows one public event's details in a Compose screen driven by a Mavericks view model, and turns
 * each screen callback into navigation, dialogs, clipboard copies or analytics logging. State is
 * read in two ways: the composable collects it reactively, while click handlers and helpers take a
 * snapshot with withState and return early when the model they need is still null. onCreate
 * registers the activity-result launcher and the map-chooser fragment result listener. Copying to
 * a shared event launches through that launcher, and the result comes back to onCopyResult, which
 * shows a snackbar linking to the new event. Closing through finish, including after a confirmed
 * delete, logs how many images were shown.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import works.jubilee.timetree.R as DesignR
import eventdate.TortaNorHelper as OfficialEventFormatter
import tortanor.nav.TortaNorNavigator as Navigation
import javax.inject.Inject
import works.jubilee.timetree.R as StringR
import designsystem.compatColor
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.core.getEnum
import works.jubilee.timetree.core.navigation.MapChooserNavigation
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.util.setHorizontalMargin
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.core.ui.view.contentView
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.share.ShareDialogLauncher2 as CalendarShareHelper

/**
 * The injected lateinit fields below are read only from callbacks and overrides, never during
 * construction, since reading a lateinit field before it is set throws
 * UninitializedPropertyAccessException.
 */
class PublicEventDetailActivity :
    PublicEventDetailActivityBase(),
    MavericksView {

    /**
     * Reports whether map apps are installed for openMapApp and builds the share text for
     * showShareDialog.
     */
    @Inject
    internal lateinit var helper: OfficialEventFormatter

    /**
     * Shows the share dialog from showShareDialog, given the calendar name, title, message and
     * calendar URL.
     */
    @Inject
    internal lateinit var shareDialogHelper: CalendarShareHelper

    /**
     * Opens the map, edit, copy, inquiry, image preview, link and event detail screens, and builds
     * the shared-event edit intent used by copyToSharedEvent.
     */
    @Inject
    internal lateinit var navigation: Navigation

    /**
     * Receives one analytics event per tracked tap, plus the image count sent from finish.
     */
    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Lazily created Mavericks view model scoped to this activity; its Args come from the intent
     * extra written by createIntent.
     */
    private val viewModel: PublicEventDetailViewModel by viewModel()

    /**
     * Stays null until onCreate registers it; copyToSharedEvent launches through a safe call, so a
     * call made before registration launches nothing.
     */
    private var publicEventCreateActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Nothing to do here, because the Compose content collects state itself and recomposes on each
     * change.
     */
    override fun invalidate() = Unit

    /**
     * Handles the choice made in the map chooser fragment. It does nothing unless the current
     * state holds an event with a location name. It then requires the bundle's type entry: Place
     * opens the location in a map, and Route opens a route to it.
     */
    private fun onMapChooserResult(requestKey: String, result: Bundle) {
        val domainModel = withState(viewModel) { it.tortaNorDomainModel } ?: return
        domainModel.locationName ?: return

        // The key is checked first, so a bundle without the entry fails here with its own message
        // instead of inside requireNotNull.
        if (!result.containsKey("type")) {
            throw IllegalArgumentException("Bundle has no key type")
        }
        // The enum read from the bundle is forced non-null and then cast, and either failure
        // throws before the when is reached.
        val type = requireNotNull(result.getEnum<MapChooserNavigation.MapChooserTarget>("type")) as? MapChooserNavigation.MapChooserTarget
            ?: throw IllegalStateException("Wrong type key type")

        when (type) {
            MapChooserNavigation.MapChooserTarget.Place -> {
                // The name is known to be non-null from the early return above; latitude and
                // longitude may be null and are passed on unchanged.
                navigation.openMap(
                    this,
                    requireNotNull(domainModel.locationName),
                    domainModel.locationLat,
                    domainModel.locationLon,
                )
            }

            MapChooserNavigation.MapChooserTarget.Route -> {
                navigation.openGoogleMapRoute(
                    this,
                    requireNotNull(domainModel.locationName),
                    domainModel.locationLat,
                    domainModel.locationLon,
                )
            }

            else -> {}
        }
    }

    /**
     * Takes the first target that applies, in this order: helper.isGoogleMapInstalled, then
     * helper.isOtherMapInstalled, and otherwise a store page opened through a market URI. For
     * example, if the first check is false and the second is true, navigation.openMap receives the
     * same name and coordinates.
     */
    internal fun openMapApp(locationName: String, locationLat: Double?, locationLon: Double?) {
        when {
            helper.isGoogleMapInstalled(locationName, locationLat, locationLon) -> {
                navigation.openGoogleMap(
                    this,
                    locationName,
                    locationLat,
                    locationLon,
                )
            }

            helper.isOtherMapInstalled(locationName, locationLat, locationLon) -> {
                navigation.openMap(
                    this,
                    locationName,
                    locationLat,
                    locationLon,
                )
            }

            else -> {
                // Reached only when both helper checks return false for this location.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.apps.maps"),
                    )
                )
            }
        }
    }

    /**
     * Logs the largest number of images shown before the activity closes. The close button and a
     * confirmed delete both reach this method.
     */
    override fun finish() {
        withState(viewModel) {
            val count = it.maxShowImageCount!!
            // A count of 0 logs nothing; a count of 3 is sent as 3L.
            if (count > 0) {
                eventLogger.logEvent(AnalyticsEvent.PublicEventImageShowCount(count.toLong()))
            }
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate and before setContent, so the window is configured before
        // any content is attached.
        window.drawOverStatusBar()

        // The composable collects state, so each view model update recomposes the screen with the
        // new values.
        setContent {
            AppTheme {
                val state: PublicEventDetailViewModel.State =
                    viewModel.collectAsState().value

                val eventModel = state.tortaNorDomainModel
                val eventDate = state.eventDate
                val calendarDomainModel = state.cyraNixDomainModel

                // Both the event and its formatted date are needed; until both exist, the loading
                // content is shown instead.
                if (eventModel != null && eventDate != null) {
                    // isManager falls back to false while the calendar model is null. Edit and
                    // delete each log their tap no matter what happens next.
                    PublicEventDetailScreen(
                        photoUrlsList = eventModel.getImageUrls(), // urls
                        title = eventModel.title, // タイトル
                        note = eventModel.note.orEmpty(), // メモ
                        eventMainText = eventDate.eventMainText, // 日付
                        startTimeMain = eventDate.startMainText, // 開始時間
                        startTimeSub = eventDate.startSubText,
                        endTimeMain = eventDate.endMainText, // 終了時間
                        endTimeSub = eventDate.endSubText,
                        eventColor = Color(eventModel.color), // カラー
                        linkUrl = eventModel.linkUrl,
                        ogp = state.ogp,
                        placeName = eventModel.locationName,
                        placeLat = eventModel.locationLat,
                        placeLon = eventModel.locationLon,
                        isManager = calendarDomainModel?.isManager ?: false,
                        isShowAnalyticsBadge = state.showAnalyticsBadge,
                        onCloseClick = {
                            finish()
                        },
                        onAnalyticsClick = {
                            showAnalytics()
                        },
                        onEditClick = {
                            if (eventModel.canEditEvent()) {
                                // Editing opens only when canEditEvent allows it; otherwise a
                                // one-button dialog shows the lock message. The edit tap below is
                                // logged in both cases.
                                navigation.openTortaNorEdit(
                                    this,
                                    eventModel.cyraNixId,
                                    eventModel.id,
                                )
                            } else {
                                // dismiss is called from both onDismissRequest and the positive
                                // button, so an outside tap and the button each close the dialog.
                                createAlertDialogWithComposeContent(
                                    this,
                                    dialogContent = {
                                        AlertDialog(
                                            onDismissRequest = {
                                                dismiss()
                                            },
                                            text = {
                                                Text(
                                                    text = stringResource(id = StringR.string.public_event_suggestions_lock_message),
                                                )
                                            },
                                            confirmButton = {
                                                TextButton(
                                                    onClick = {
                                                        dismiss()
                                                    }
                                                ) {
                                                    Text(stringResource(id = StringR.string.common_positive_button))
                                                }
                                            }
                                        )
                                    }
                                ).show()
                            }

                            eventLogger.logEvent(AnalyticsEvent.PublicEventEditTap)
                        },
                        onDeleteClick = {
                            showEventDeleteDialog(StringR.string.public_event_detail_delete_dialog_message)
                            eventLogger.logEvent(AnalyticsEvent.PublicEventDeleteTap)
                        },
                        onDuplicateClick = {
                            navigation.copyTortaNor(
                                this,
                                eventModel.cyraNixId,
                                eventModel.id,
                            )
                        },
                        onOpenInquiryClicked = {
                            val tortaNorDomainModel = withState(viewModel) { it.tortaNorDomainModel }
                            val cyraNixDomainModel = withState(viewModel) { it.cyraNixDomainModel }
                            if (tortaNorDomainModel != null && cyraNixDomainModel != null) {
                                // State is read again here instead of using the captured
                                // eventModel. The inquiry opens, and the violation tap is logged,
                                // only when both the event and the calendar model exist.
                                navigation.openInquiry(
                                    this,
                                    tortaNorDomainModel.cyraNixId,
                                    cyraNixDomainModel.name,
                                    tortaNorDomainModel.id,
                                    tortaNorDomainModel.title,
                                )
                                eventLogger.logEvent(AnalyticsEvent.PublicEventReportViolationTap)
                            }
                        },
                        onOgpClick = {
                            eventLogger.logEvent(AnalyticsEvent.PublicEventDotsTap)
                        },
                        onClipClick = {
                            copyToClipboard("title", eventModel.title)
                        },
                        onInfoChange = { page, uri ->
                            viewModel.onImagePagerChange(page, uri)
                        },
                        onImageClick = { images, i ->
                            navigation.openImagePreview(
                                this,
                                images.map { it.toString() },
                                i,
                                eventModel.id,
                                eventModel.cyraNixId,
                            )
                        },
                        onShareEventButtonClicked = {
                            showShareDialog()
                            eventLogger.logEvent(AnalyticsEvent.PublicEventShareTap)
                        },
                        onCopyEventButtonClicked = {
                            copyToSharedEvent()
                            eventLogger.logEvent(AnalyticsEvent.PublicEventCopyTap)
                        },
                        onEventLocationClick = { locationName, placeLat, placeLon ->
                            openMapApp(
                                locationName,
                                placeLat,
                                placeLon,
                            )
                            eventLogger.logEvent(AnalyticsEvent.PublicEventLocationTap)
                        },
                        onEventLinkClick = { linkUrl ->
                            navigation.openCustomTabs(this, linkUrl)
                            eventLogger.logEvent(AnalyticsEvent.PublicEventLinkTap)
                        }
                    )
                } else {
                    // Shown while either the event or its date is still null.
                    LoadingContent()
                }
            }
        }

        // Registered in onCreate because AndroidX requires activity-result launchers to be
        // registered before the activity is started. Each result is passed to onCopyResult.
        publicEventCreateActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onCopyResult,
        )

        // Results posted under this key are delivered while this activity's lifecycle is at least
        // started, and each is handed to onMapChooserResult.
        supportFragmentManager.setFragmentResultListener(
            "map_intent_chooser_fragment",
            this
        ) { requestKey: String, result: Bundle ->
            onMapChooserResult(requestKey, result)
        }
    }

    /**
     * A snackbar appears only when the copy screen returns RESULT_OK with an OvenEvent in the
     * oven_event extra. A cancelled result, missing data or a missing extra all end without one.
     */
    private fun onCopyResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            return
        }
        result.data
            ?.let { IntentCompat.getParcelableExtra(it, "oven_event", OvenEvent::class.java) }
            ?.also { ovenEvent ->
                showCopySnackbar(ovenEvent)
            }
    }

    /**
     * Builds the share text from the calendar name and the event, then shows the dialog with the
     * calendar URL. The title string is loaded first, but nothing is shown if either model is
     * still null.
     */
    internal fun showShareDialog() {
        val topicTitle = getString(StringR.string.public_event_share_dialog_title)
        val eventModel = withState(viewModel) { it.tortaNorDomainModel } ?: return
        val calendarDomainModel = withState(viewModel) { it.cyraNixDomainModel } ?: return
        val shareMessage = helper.getShareMessage(calendarDomainModel.name, eventModel)

        shareDialogHelper.showDialog(
            this,
            calendarDomainModel.name,
            topicTitle,
            shareMessage,
            calendarDomainModel.url,
        )
    }

    /**
     * Confirms a finished copy with a snackbar whose action opens the copied event.
     */
    private fun showCopySnackbar(ovenEvent: OvenEvent) {
        val contentView = window.contentView
        val snackbar = Snackbar.make(
            contentView,
            getString(StringR.string.copy_public_event_to_shared_event_done),
            Snackbar.LENGTH_LONG,
        )
        // Overrides LENGTH_LONG with an explicit 5000 ms, so the snackbar stays for five seconds.
        snackbar.duration = 5000

        snackbar.setTextColor(compatColor(DesignR.color.text_white))
        snackbar.setActionTextColor(compatColor(DesignR.color.text_white))

        val snackbarView = snackbar.view
        // The 16dp dimension is resolved to pixels through resources before it is applied as the
        // horizontal margin.
        snackbarView.setHorizontalMargin(
            resources.getDimension(DesignR.dimen.space_16dp),
        )

        val text = SpannableString(getString(StringR.string.common_show))
        // The span runs from 0 to the string's length, so the whole action label is underlined.
        text.setSpan(UnderlineSpan(), 0, text.length, 0)
        // Tapping the action opens the copied event and logs that tap.
        snackbar.setAction(text) {
            onEventDetailClick(ovenEvent, it)
        }
        snackbar.show()
    }

    private fun onEventDetailClick(ovenEvent: OvenEvent, view: View) {
        navigation.openEventDetail(this, ovenEvent)
        eventLogger.logEvent(AnalyticsEvent.PublicEventViewCopiedEventTap)
    }

    /**
     * Needs both the analytics model and the event, whose color is passed to the dialog. If either
     * is null, no dialog is shown, the badge stays and nothing is logged.
     */
    internal fun showAnalytics() {
        val analytics = withState(viewModel) { it.tortaNorAnalyticsDomainModel } ?: return
        val eventModel = withState(viewModel) { it.tortaNorDomainModel } ?: return

        PublicEventAnalyticsDialogFragment.newInstance(analytics, eventModel.color)
            .show(supportFragmentManager, "analytics")

        // Cleared only after the dialog is shown, so the badge remains whenever an early return is
        // taken.
        viewModel.clearAnalyticsBadge()

        eventLogger.logEvent(AnalyticsEvent.PublicEventMetricsOpen)
    }

    /**
     * Two-button confirmation for deleting; cancel and an outside tap only dismiss. Confirm calls
     * viewModel.delete before finish, so the delete is requested while the activity is still open,
     * and finish then logs the image count.
     */
    private fun showEventDeleteDialog(resId: Int) {
        createAlertDialogWithComposeContent(
            this,
            dialogContent = {
                AlertDialog(
                    onDismissRequest = {
                        dismiss()
                    },
                    text = {
                        Text(
                            text = stringResource(id = resId),
                        )
                    },
                    dismissButton = {
                        TextButton(
                            onClick = {
                                dismiss()
                            }
                        ) {
                            Text(stringResource(id = StringR.string.common_negative_button))
                        }
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                viewModel.delete()
                                finish()
                            }
                        ) {
                            Text(stringResource(id = StringR.string.common_positive_button))
                        }
                    }
                )
            }
        ).show()
    }

    /**
     * Puts the text on the clipboard under the given label and confirms with a toast; the screen
     * passes the event title under the label title.
     */
    internal fun copyToClipboard(label: String, text: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        ToastUtils.show(this, StringR.string.event_activity_comment_copied)
    }

    /**
     * Passes every other component in order, so the copy keeps all other values of the event. The
     * edit intent goes through the launcher, so its result reaches onCopyResult. Nothing is
     * launched while the event is still null.
     */
    internal fun copyToSharedEvent() {
        val domainModel = withState(viewModel) { it.tortaNorDomainModel } ?: return
        // Same event with only its nineteenth property cleared
        val intent = navigation.createShareEventEditIntent(
            this,
            domainModel.copy(
                domainModel.component1(),
                domainModel.component2(),
                domainModel.component3(),
                domainModel.component4(),
                domainModel.component5(),
                domainModel.component6(),
                domainModel.component7(),
                domainModel.component8(),
                domainModel.component9(),
                domainModel.component10(),
                domainModel.component11(),
                domainModel.component12(),
                domainModel.component13(),
                domainModel.component14(),
                domainModel.component15(),
                domainModel.component16(),
                domainModel.component17(),
                domainModel.component18(),
                null,
            ),
        )
        publicEventCreateActivityResultLauncher?.launch(intent)
    }

    /**
     * Args は、Maverircks が Intent から取得して中身を構築するクラスです。
     */
    companion object {
        /**
         * Packs all arguments into PublicEventDetailViewModel.Args under Mavericks.KEY_ARG, where
         * viewModel() reads them. showShare defaults to false and date to 0, and the three utm
         * fields are always empty strings from this entry point.
         */
        fun createIntent(
            context: Context,
            norroTiaId: Long,
            publicEventId: String,
            referer: app.analytics.AnalyticsEvent.PublicEventDetailOpen.DetailReferer,
            showShare: Boolean = false,
            date: Long = 0,
        ): Intent {
            return Intent(context, PublicEventDetailActivity::class.java).apply {
                putExtra(
                    Mavericks.KEY_ARG,
                    PublicEventDetailViewModel.Args(
                        norroTiaId,
                        publicEventId,
                        showShare,
                        date,
                        referer,
                        utmCampaign = "",
                        utmSource = "",
                        utmMedium = "",
                    )
                )
            }
        }
    }
}
