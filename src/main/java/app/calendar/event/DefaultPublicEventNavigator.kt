/*
 * Turns public-event navigation requests into Android UI actions. Most methods build an intent
 * with a target activity's createIntent helper or with IntentUtils and start it on the given
 * Context. The dialog methods instead show a fragment on the activity's supportFragmentManager,
 * and the two create methods return the intent for the caller to launch. Only
 * navigateToNorroTiaCalendar changes injected state, writing the calendar id into CalendarState
 * and DialogPreferences before the home intent starts. No method keeps its own state between
 * calls.
 */
package app.calendar.event

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsEvent
import app.resources4.StringResources
import javax.inject.Inject
import javax.inject.Singleton
import tortanor.nav.TortaNorNavigator
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.tortanor.ui.edit.EditMode
import works.jubilee.timetree.tortanor.ui.edit.EventTimeType
import works.jubilee.timetree.tortanor.ui.edit.PublicEventDateType
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedListActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditActivity
import works.jubilee.timetree.ui.calendarlabeledit.LabelEditArgs
import works.jubilee.timetree.ui.common.MapIntentChooserDialog
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.ui.locationpicker.LocationPickerFragment
import works.jubilee.timetree.ui.publiceventcreate.DateSelectDialog
import works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectFragment
import works.jubilee.timetree.util.IntentHelper as IntentUtils

/**
 * Maps each TortaNorNavigator call to an activity launch, a dialog, or a returned intent. It
 * is a singleton, and its only side effects are writes to the injected CalendarState and
 * DialogPreferences.
 */
@Singleton
internal class DefaultPublicEventNavigator @Inject constructor(
    private val appIntentProvider: AppStarter,
    private val calendarDisplayState: CalendarState,
    private val dialogCandidateStateManager: DialogPreferences
) : TortaNorNavigator {
    /**
     * Both state writes happen before startActivity, so they are already done when the launched
     * screen starts.
     */
    override fun navigateToNorroTiaCalendar(context: Context, calendar: CyraNixDomainModel) {
        // Replaces the group calendar selection with a one-element list holding only this
        // calendar's id, for example listOf(42L) for id 42.
        calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(
            cyraNixIds = listOf(calendar.id)
        )
        val intent = appIntentProvider.homeIntentForCyraNix(
            cyraNixId = calendar.id,
            referer = AnalyticsEvent.NorroTiaMonthlyOpen.Referer.RecommendList
        )
        // The same id is also stored in DialogPreferences, so both shared stores point at the
        // calendar being opened.
        dialogCandidateStateManager.cyraNixId = calendar.id
        // removeFlags clears FLAG_ACTIVITY_CLEAR_TOP if the provider set it and does nothing
        // otherwise. An existing instance of the target activity, and the activities above it, are
        // then left in place, and the home screen is pushed onto the current stack.
        intent.removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    override fun openTortaNor(
        context: Context,
        cyraNixId: Long,
        tortaNorId: String,
        recurrenceStartAt: Long,
        referer: AnalyticsEvent.PublicEventDetailOpen.DetailReferer
    ) {
        // recurrenceStartAt goes in as the date argument, so callers must pass the start of the
        // occurrence they want shown.
        context.startActivity(
            PublicEventDetailActivity.createIntent(
                context = context,
                norroTiaId = cyraNixId,
                publicEventId = tortaNorId,
                referer = referer,
                date = recurrenceStartAt,
            )
        )
    }

    /**
     * openTortaNorEdit and copyTortaNor differ only in the EditMode they pass: EDIT here, COPY
     * below.
     */
    override fun openTortaNorEdit(context: Context, cyraNixId: Long, tortaNorId: String) {
        context.startActivity(
            PublicEventEditActivity.createIntent(
                context,
                cyraNixId,
                publicEventId = tortaNorId,
                editType = EditMode.EDIT
            )
        )
    }

    /**
     * Opens the same edit activity for the same event id, with EditMode.COPY.
     */
    override fun copyTortaNor(context: Context, cyraNixId: Long, tortaNorId: String) {
        context.startActivity(
            PublicEventEditActivity.createIntent(
                context,
                cyraNixId,
                publicEventId = tortaNorId,
                editType = EditMode.COPY
            )
        )
    }

    override fun navigateToInterestedList(context: Context) {
        context.startActivity(
            PublicEventInterestedListActivity.createIntent(context)
        )
    }

    override fun openGoogleMap(
        activity: AppCompatActivity,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?,
    ) {
        // Latitude and longitude may be null and are handed to the chooser unchanged. The fragment
        // tag is the dialog's simple class name.
        MapIntentChooserDialog.newInstance(
            locationName, locationLat, locationLon
        ).show(activity.supportFragmentManager, MapIntentChooserDialog::class.java.simpleName)
    }

    override fun openConfirmDialog(activity: AppCompatActivity, message: String, onClick: () -> Unit) {
        // The positive button is labelled with common_discard, and onClick is wired only to that
        // button.
        activity.showConfirmDialog(
            message = message,
            positiveButtonResId = StringResources.common_discard,
            positiveCallback = onClick
        )
    }

    override fun openGoogleMapRoute(
        context: Context,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?,
    ) {
        // Null coordinates are passed on as they are. Unlike createMapPlaceIntent in openMap, the
        // route helper is not given a Context.
        context.startActivity(
            IntentUtils.createGoogleMapRouteIntent(
                location = locationName,
                latitude = locationLat,
                longitude = locationLon
            )
        )
    }

    override fun createShareEventEditIntent(
        context: Context, tortaNorDomainModel: TortaNorDomainModel
    ): Intent {
        // The intent is returned rather than started, so the caller decides how to launch it. The
        // String id goes through toLong(), which throws NumberFormatException when the id is not
        // numeric; for example, "12345" becomes 12345L. The time zone is passed as its id string.
        return CreateEventActivity.createIntentFromPublicEvent(
            context = context,
            initialTitle = tortaNorDomainModel.title,
            initialAllDay = tortaNorDomainModel.isAllDay,
            initialStartAt = tortaNorDomainModel.startAt,
            initialEndAt = tortaNorDomainModel.endAt,
            initialTimeZone = tortaNorDomainModel.dateTimeZone.id,
            initialRecurrence = tortaNorDomainModel.recurrences,
            publicEventId = tortaNorDomainModel.id.toLong(),
            url = tortaNorDomainModel.linkUrl,
            note = tortaNorDomainModel.note,
            location = tortaNorDomainModel.location,
            locationLat = tortaNorDomainModel.locationLat,
            locationLon = tortaNorDomainModel.locationLon
        )
    }

    /**
     * Label editing is scoped to this public calendar through LabelEditArgs.NorroTia.
     */
    override fun createEventLabelEditIntent(context: Context, norroTiaId: Long): Intent {
        return LabelEditActivity.createIntent(
            context = context,
            labelEditArgs = LabelEditArgs.NorroTia(norroTiaId)
        )
    }

    override fun openDateSelectDialog(
        activity: AppCompatActivity,
        norroTiaId: Long,
        requestDateType: PublicEventDateType,
        dateMillis: Long,
        color: Int
    ) {
        // The dialog is shown with the tag "date_select". dateMillis becomes the preselected date
        // and time.
        DateSelectDialog.newInstance(
            dateType = requestDateType,
            norroTiaId = norroTiaId,
            color = color,
            selectedDateTime = dateMillis
        ).show(activity.supportFragmentManager, "date_select")
    }

    override fun openTimeSelectDialog(
        activity: AppCompatActivity,
        requestTimeType: EventTimeType,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        color: Int,
        isEdit: Boolean
    ) {
        // The time picker reuses the "date_select" tag from openDateSelectDialog, so a lookup by
        // that tag can return either fragment. isEdit is forwarded as the fragment's edit flag.
        PublicEventTimeSelectFragment.newInstance(
            requestTimeType = requestTimeType,
            startHour = startHour,
            startMin = startMin,
            endHour = endHour,
            endMin = endMin,
            color = color,
            edit = isEdit
        ).show(activity.supportFragmentManager, "date_select")
    }

    override fun openLocationPicker(activity: AppCompatActivity, requestKey: String, location: String?) {
        // A null location gives a null prediction, so the picker opens with nothing preselected.
        // Otherwise a new LocationPrediction is built with only its name set; for example,
        // "Central Park" gives a prediction whose name is "Central Park" and whose other fields
        // keep their defaults.
        val prediction = location?.let { LocationPrediction().apply { name = it } }
        LocationPickerFragment.newInstance(
            requestKey,
            prediction
        ).show(activity.supportFragmentManager, "location_picker")
    }

    override fun openEventDetail(context: Context, ovenEvent: OvenEvent) {
        // Wraps the event in an instance that uses 0L as its first value and the event's own
        // startAt and endAt as its times, because DetailEventActivity takes an instance rather
        // than a bare event.
        val ovenInstance = OvenInstance(0L, ovenEvent.startAt, ovenEvent.endAt, ovenEvent)
        // The third argument is false, and the referer is always Other, whichever screen made the
        // call.
        context.startActivity(
            DetailEventActivity.createIntent(
                context,
                ovenInstance,
                false,
                fromReferer = AnalyticsEvent.EventDetail.DetailReferer.Other
            )
        )
    }

    /**
     * The place intent is built from the name plus whatever coordinates are present; nulls are
     * passed through unchanged.
     */
    override fun openMap(context: Context, locationName: String, locationLat: Double?, locationLon: Double?) {
        context.startActivity(
            IntentUtils.createMapPlaceIntent(
                context = context,
                location = locationName,
                latitude = locationLat,
                longitude = locationLon,
            ),
        )
    }

    override fun openEmail(context: Context, contactEmail: String) {
        // The email intent has only a recipient, with null for the other two arguments.
        try {
            context.startActivity(
                IntentUtils.getEmailIntent(
                    contactEmail,
                    null,
                    null
                )
            )
        } catch (_: ActivityNotFoundException) {
            // When no installed app can handle the email intent, startActivity throws
            // ActivityNotFoundException. The catch turns that into a toast, so the user is told
            // there is no mail app.
            ToastUtils.show(
                context,
                StringResources.public_event_inquiry_no_mail_app
            )
        }
    }

    override fun openImagePreview(
        context: Context,
        images: List<String>,
        selectedIndex: Int,
        publicEventId: String,
        norroTiaId: Long
    ) {
        // ActionType.None is passed, and the public event and calendar ids go along with the image
        // URLs.
        context.startActivity(
            ImagePreviewActivity.createIntent(
                context = context,
                urls = images,
                initialImageIndex = selectedIndex,
                actionType = ImagePreviewActivity.ActionType.None,
                publicEventId = publicEventId,
                norroTiaId = norroTiaId
            )
        )
    }

    override fun openCustomTabs(context: Context, url: String) {
        // Launching is left entirely to the helper; this method adds no checks and handles no
        // errors.
        IntentUtils.launchChromeCustomTabs(context, url)
    }

    override fun openInquiry(
        context: Context,
        norroTiaId: Long,
        norroTiaName: String,
        publicEventId: String,
        publicEventTitle: String
    ) {
        // The four calendar and event values are packed into a PublicEventInquiryType, so the
        // inquiry screen gets them as one typed argument.
        context.startActivity(
            InquiryActivity.createIntent(
                context,
                InquiryType.PublicEventInquiryType(
                    norroTiaId = norroTiaId,
                    norroTiaName = norroTiaName,
                    publicEventId = publicEventId,
                    publicEventTitle = publicEventTitle
                )
            )
        )
    }
}
