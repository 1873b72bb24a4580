/*
 * Implements the calendar settings screen's handler for three actions: opening the share-schedule
 * dialog, requesting calendar permission, and opening the premium subscription screen. Each action
 * receives its fragment or context from the caller, so the class holds no UI state. It keeps only
 * the user-setting repository, which is read when the share dialog is built, and the event logger.
 * The permission request runs in a coroutine tied to the fragment's view lifecycle and reports its
 * outcome through the supplied callback instead of returning a value.
 */
package works.jubilee.timetree.di.feature.calendarsettings

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.launch
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions
import works.jubilee.timetree.features.shareschedule.ShareScheduleFragment
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.coroutines.sendSuspend
import com.fondesa.kpermissions.isPermanentlyDenied
import com.fondesa.kpermissions.isRequestRequired

class CalendarSettingsActions @Inject constructor(
	private val userSettingManager: UserSettingRepository,
	private val eventLogger: EventLogger
) : CalendarPermissions.AllCalendarSettingsHandler {
	override fun openShareSchedule(fragment: Fragment) {
		eventLogger.logEvent(AnalyticsEvent.CalendarSettingSchedulingTap)
		// The display config is built from the user setting as it stands at tap time, and the
		// dialog is attached to the given fragment's child fragment manager under a fixed tag.
		ShareScheduleFragment
			.create(
				calendarDisplayConfig = with(CalendarDisplayConfig) { userSettingManager.getUserSetting().toCalendarDisplayConfig() },
				calendarId = 0L,
			)
			.show(
				fragment.childFragmentManager,
				"ShareScheduleFragment"
			)
	}

	override fun requestCalendarPermission(
		fragment: Fragment,
		currStatus: PermissionStatus,
		callback: CalendarPermissions.AllCalendarSettingsHandler.AllCalendarSettingsHandlerCallback
	) {
		// The view lifecycle scope cancels the suspended request if the fragment's view is
		// destroyed, so the callback is then never called. The fragment's view must exist when
		// this runs.
		fragment.viewLifecycleOwner.lifecycleScope.launch {
			val request = with(CalendarPermissions) { fragment.calendarPermissionRequest() }
			val statuses = request.sendSuspend()
			// Only the first returned status is checked. For example, a status that needed a
			// request before and is permanently denied after it goes to app settings; any other
			// result goes back to the callback unchanged.
			if (statuses.first().isPermanentlyDenied() && (currStatus.isPermanentlyDenied() || currStatus.isRequestRequired())) {
				callback.onOpenAppPermissionSettings(fragment)
			} else {
				callback.onRequestCalendarPermission(statuses.first())
			}
		}
	}

	override fun showPremiumSubscription(context: Context) {
		PremiumSubscriptionActivity.createIntent(
			context,
			AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.CalendarVertical,
			PremiumFeaturedFeature.Vertical,
		).also { context.startActivity(it) }
	}
}
