/*
 * Opens a plugin event detail screen from a link. It builds an initial event from the URI using
 * the local user and the time zone fetched from its provider at launch time. It then starts the
 * detail activity with the calendar alias code read from the same URI. With no local user it
 * returns false silently. If no event can be built, it shows an invalid-params toast and returns
 * false.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import javax.inject.Provider
import org.joda.time.DateTimeZone
import app.resources4.StringResources
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivity
import works.jubilee.timetree.util.EventUrlHelper

class PluginEventLauncher(
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val uri: Uri
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        val localUser = localUserRepository.user ?: return false
        val initialEvent = EventUrlHelper.createInitialEventFromURL(
            activity,
            uri,
            dateTimeZoneProvider.get(),
            localUser
        )
        return if (initialEvent != null) {
            val calendarAliasCode = EventUrlHelper.getCalendarAliasCodeFromURL(activity, uri)
            val intent = PluginEventDetailActivity.createIntent(
                activity,
                initialEvent,
                calendarAliasCode
            )
            activity.startActivity(intent)
            true
        } else {
            Toast.makeText(activity, StringResources.error_plugin_invalid_params, Toast.LENGTH_SHORT).show()
            false
        }
    }
}
