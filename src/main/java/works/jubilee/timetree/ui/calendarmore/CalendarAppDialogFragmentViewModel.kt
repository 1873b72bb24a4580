/*
 * Turns a calendar app installation held in saved state into display-ready LiveData for a dialog.
 * calendarApp is the single source, and each derived field is a MediatorLiveData that recomputes
 * from it on every change. distinctUntilChanged then drops repeats that compare equal. The two
 * Spannable lines combine a localized template with a value highlighted in the theme's inverse
 * surface color.
 */
package works.jubilee.timetree.ui.calendarmore

import android.content.Context
import android.text.Spannable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import attributes.ThemeAttributes
import app.resources4.StringResources as AppStrings
import designsystem.obtainThemeColor
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import works.jubilee.timetree.db.CalendarAppInstallation
import works.jubilee.timetree.util.StringUtils

class CalendarAppDialogFragmentViewModel @Inject constructor(
    context: Context,
    dateTimeZoneProvider: Provider<DateTimeZone>,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Backed by the SavedStateHandle, so assigning a new installation both persists it and
     * triggers every derived field.
     */
    val calendarApp: MutableLiveData<CalendarAppInstallation> =
        savedStateHandle.getLiveData<CalendarAppInstallation>(EXTRA_CALENDAR_APP)

    /**
     * Resolved once at construction, so a later theme change is not reflected.
     */
    private val highlightTextColor: Int =
        context.obtainThemeColor(ThemeAttributes.colorSurfaceInverse)

    val name: LiveData<String> = MediatorLiveData<String>().apply {
        // The !! means calendarApp must never be set to null while observed.
        addSource(calendarApp) { value = calendarApp.value!!.name }
    }.distinctUntilChanged()
    val iconUrl: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(calendarApp) { value = calendarApp.value!!.iconUrl }
    }.distinctUntilChanged()

    val installedBy: LiveData<Spannable> = MediatorLiveData<Spannable>().apply {
        addSource(calendarApp) {
            val app = calendarApp.value!!
            value = StringUtils.parseIOSHighlightText(
                context.getString(AppStrings.calendar_app_installed_by),
                highlightTextColor,
                true,
                app.installedBy.takeIf { !it.isNullOrEmpty() } ?: context.getString(AppStrings.unspecified)
            )
        }
    }.distinctUntilChanged()
    val installedDate: LiveData<Spannable> = MediatorLiveData<Spannable>().apply {
        addSource(calendarApp) {
            val app = calendarApp.value!!
            value = StringUtils.parseIOSHighlightText(
                context.getString(AppStrings.calendar_app_installed_date),
                highlightTextColor,
                true,
                DateTimeFormat.shortDate().withZone(dateTimeZoneProvider.get()).print(app.installedAt)
            )
        }
    }.distinctUntilChanged()

    companion object {
        const val EXTRA_CALENDAR_APP: String = "calendar_app"
    }
}
