/*
 * Turns each navigation request into one of two actions: it builds an Intent through the target
 * screen's factory and starts it with context.startActivity, or it shows a DialogFragment on the
 * activity's supportFragmentManager. The class keeps no state, so the single injected instance can
 * serve every caller. Methods that show dialogs take an AppCompatActivity for its fragment
 * manager, while the others need only a Context. Only openEmail catches a failure to find a
 * handling app. createShareEventEditIntent returns its Intent without starting it.
 */
package app.publicevent.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import javax.inject.Inject
import javax.inject.Singleton

import app.res.icon.DrawableIds
import app.resources4.StringResources
import androidx.navigation.Navigation
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.tortanor.ui.edit.EventEditMode
import works.jubilee.timetree.tortanor.ui.edit.PublicEventEditActivity
import works.jubilee.timetree.ui.common.MapIntentChooserDialog
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaMenuDialogFragment
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCalendarDialogFragment
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateFragment
import works.jubilee.timetree.util.IntentHelper
import works.jubilee.timetree.ui.locationpicker.LocationPickerFragment

@Singleton
class PublicEventNavigator @Inject constructor() : Navigation {
    /**
     * Name and coordinates go straight to IntentHelper, and null lat/lon values are forwarded
     * unchanged.
     */
    override fun openGoogleMapRoute(context: Context, locationName: String, locationLat: Double?, locationLon: Double?) {
        context.startActivity(IntentHelper.createGoogleMapRouteIntent(locationName, locationLat, locationLon))
    }

    override fun openInquiry(
        context: Context,
        norroTiaId: Long,
        norroTiaName: String,
        publicEventId: String,
        publicEventTitle: String
    ) {
        // The four identifiers are packed into one InquiryType.PublicEventInquiryType, so the
        // inquiry screen gets them as a single typed value instead of separate extras.
        context.startActivity(
            InquiryActivity.createIntent(
                context = context,
                inquiryType = InquiryType.PublicEventInquiryType(
                    norroTiaId = norroTiaId,
                    norroTiaName = norroTiaName,
                    publicEventId = publicEventId,
                    publicEventTitle = publicEventTitle
                )
            )
        )
    }

    /**
     * Same screen as openTortaNorEdit; only the mode differs, COPY here and EDIT there.
     */
    override fun copyTortaNor(context: Context, cyraNixId: Long, tortaNorId: String) {
        context.startActivity(
            PublicEventEditActivity.createIntent(
                context = context,
                cyraNixId = cyraNixId,
                tortaNorId = tortaNorId,
                mode = EventEditMode.COPY,
            )
        )
    }

    /**
     * No startActivity call happens here, unlike the other start methods; the context and url are
     * handed to IntentHelper as they are.
     */
    override fun openCustomTabs(context: Context, url: String) {
        IntentHelper.launchChromeCustomTabs(
            context = context,
            url = url
        )
    }

    /**
     * Uses the same factory and arguments as copyTortaNor, so the two calls can differ only in the
     * mode passed.
     */
    override fun openTortaNorEdit(context: Context, cyraNixId: Long, tortaNorId: String) {
        context.startActivity(
            PublicEventEditActivity.createIntent(
                context = context,
                cyraNixId = cyraNixId,
                tortaNorId = tortaNorId,
                mode = EventEditMode.EDIT
            )
        )
    }

    /**
     * Builds a menu with a single entry: id 0, viewType 2, the filled visibility icon and the
     * visitor_count label, with pvCount as its value. The first two arguments are passed as null.
     * The tag "analytics_menu" names the shown fragment in the manager.
     */
    override fun openAnalytics(activity: AppCompatActivity, pvCount: Int) {
        NorroTiaMenuDialogFragment.newInstance(
            null,
            null,
            arrayListOf(
                NorroTiaMenuDialogFragment.Menu(
                    id = 0,
                    viewType = 2,
                    iconRes = DrawableIds.ic_visibility_filled,
                    labelRes = StringResources.visitor_count,
                    value = pvCount
                )
            )
        ).show(activity.supportFragmentManager, "analytics_menu")
    }

    /**
     * Unlike openMap, this opens a chooser dialog rather than an Intent. The dialog's class simple
     * name is used as its fragment tag.
     */
    override fun openGoogleMap(
        activity: AppCompatActivity,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?
    ) {
        MapIntentChooserDialog.newInstance(locationName, locationLat, locationLon)
            .show(activity.supportFragmentManager, MapIntentChooserDialog::class.java.simpleName)
    }

    override fun openMap(
        context: Context,
        locationName: String,
        locationLat: Double?,
        locationLon: Double?
    ) {
        // IntentHelper gets the context here as well as the place data, unlike the route variant
        // above.
        context.startActivity(IntentHelper.createMapPlaceIntent(context, locationName, locationLat, locationLon))
    }

    /**
     * The preview always opens with ActionType.None, whatever the caller's images or index.
     */
    override fun openImagePreview(context: Context, images: List<String>, selectedIndex: Int) {
        context.startActivity(
            ImagePreviewActivity.newIntent(context, images, selectedIndex, ImagePreviewActivity.ActionType.None)
        )
    }

    override fun openEmail(context: Context, contactEmail: String) {
        // startActivity throws ActivityNotFoundException when no app can take the email Intent;
        // the catch turns that into a toast, so the caller never sees the exception.
        try {
            // Only the address is filled in; both other arguments are passed as null.
            context.startActivity(IntentHelper.getEmailIntent(contactEmail, null, null))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show(
                context = context,
                stringId = StringResources.public_event_inquiry_no_mail_app
            )
        }
    }

    /**
     * Copies the domain model's fields into the create-event screen's factory and hands the Intent
     * back, so the caller decides how and when to launch it. The time zone goes in as its id, the
     * recurrences as rrule, and the model id, converted with toLong(), as clonedEventId.
     */
    override fun createShareEventEditIntent(context: Context, tortaNorDomainModel: TortaNorDomainModel): Intent {
        return CreateEventActivity.createIntentFromPublicEvent(
            context = context,
            title = tortaNorDomainModel.title,
            isAllDay = tortaNorDomainModel.isAllDay,
            startAt = tortaNorDomainModel.startAt,
            endAt = tortaNorDomainModel.endAt,
            dateTimeZone = tortaNorDomainModel.dateTimeZone.id,
            rrule = tortaNorDomainModel.recurrences,
            clonedEventId = tortaNorDomainModel.id.toLong(),
            linkUrl = tortaNorDomainModel.linkUrl,
            note = tortaNorDomainModel.note,
            locationName = tortaNorDomainModel.location,
            locationLat = tortaNorDomainModel.locationLat,
            locationLon = tortaNorDomainModel.locationLon
        )
    }

    /**
     * The positive button is always labelled with the common_discard string, and the callback is
     * wired only to that positive click.
     */
    override fun openConfirmDialog(activity: AppCompatActivity, message: String, onClick: () -> Unit) {
        activity.showConfirmDialog(
            message = message,
            positiveButtonTextResId = StringResources.common_discard,
            onPositiveClick = onClick
        )
    }

    override fun openDateSelectDialog(
        activity: AppCompatActivity,
        norroTiaId: Long,
        requestKey: String,
        startDateMillis: Long,
        endDateMillis: Long,
        color: Int
    ) {
        // Parameters are renamed on the way in: color becomes themeColor, and the millis values
        // become startAt and endAt. The fragment is shown under the tag "date_select".
        PublicEventCalendarDialogFragment.newInstance(
            requestKey = requestKey,
            norroTiaId = norroTiaId,
            themeColor = color,
            startAt = startDateMillis,
            endAt = endDateMillis
        ).show(activity.supportFragmentManager, "date_select")
    }

    override fun openEventDetail(context: Context, ovenEvent: OvenEvent) {
        // A fresh OvenInstance wraps the event, with id 0 and start/end copied from the event
        // itself. The detail screen is opened with no calendarId, with isFromNotification false
        // and with referer Other.
        context.startActivity(
            DetailEventActivity.createIntent(
                context = context,
                ovenInstance = OvenInstance(
                    id = 0L,
                    startAt = ovenEvent.startAt,
                    endAt = ovenEvent.endAt,
                    ovenEvent = ovenEvent
                ),
                calendarId = null,
                isFromNotification = false,
                referer = AnalyticsEvent.EventDetailEvent.EventDetailReferer.Other,
            ),
        )
    }

    override fun openTimeSelectDialog(
        activity: AppCompatActivity,
        requestKey: String,
        startDateMillis: Long,
        endDateMillis: Long,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        color: Int,
        isEdit: Boolean
    ) {
        // This dialog is shown under the same "date_select" tag that openDateSelectDialog uses.
        PublicEventCreateFragment.newInstance(
            requestKey = requestKey,
            startAt = startDateMillis,
            endAt = endDateMillis,
            startHour = startHour,
            startMin = startMin,
            endHour = endHour,
            endMin = endMin,
            themeColor = color,
            isEdit = isEdit,
        ).show(activity.supportFragmentManager, "date_select")
    }

    override fun openLocationPicker(activity: AppCompatActivity, requestKey: String, location: String?) {
        // A null location gives a null prediction. Otherwise a new LocationPrediction is built
        // with only its name set from the given string.
        LocationPickerFragment.newInstance(
            requestKey = requestKey,
            locationPrediction = location?.let { placeName ->
                LocationPrediction().apply {
                    this.name = placeName
                }
            }
        ).show(activity.supportFragmentManager, "location_picker")
    }

    override fun openTortaNor(
        context: Context,
        cyraNixId: Long,
        tortaNorId: String,
        date: Long,
        referer: AnalyticsEvent.PublicEventDetailOpen.DetailReferer
    ) {
        // The date parameter reaches the detail screen as startAt.
        context.startActivity(
            PublicEventDetailActivity.createIntent(
                context = context,
                cyraNixId = cyraNixId,
                tortaNorId = tortaNorId,
                referer = referer,
                startAt = date,
            )
        )
    }
}
